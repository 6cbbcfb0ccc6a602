/*
 * Supplies rows inflated from the notification selection layout, each holding a switch drawn in
 * the asset font. The adapter keeps the Activity passed to its constructor.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    private Activity context;
    private Context con;

    public NotificationAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public NotificationAdapter.NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_selection_layout , parent , false);
        return  new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.NotificationHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Static, so it cannot reach the adapter's fields and takes its Context from the inflated view
     * instead.
     */
    public static class NotificationHolder extends RecyclerView.ViewHolder{

        Switch switcher;
        Context context;

        public NotificationHolder(View v) {
            super(v);
            switcher = v.findViewById(R.id.noti_switcher);
            // The view's context is available as soon as the view is inflated, which lets the
            // holder load the font asset without the adapter.
            context = v.getContext();

            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/hacen-tunisia-lt.ttf");
            switcher.setTypeface(typeface);
        }
    }
}
