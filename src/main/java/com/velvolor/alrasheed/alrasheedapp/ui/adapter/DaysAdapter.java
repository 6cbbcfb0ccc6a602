/*
 * Shows a list of strings, one per row in the calendar item layout, each rendered as HTML in the
 * date text view with the asset font. Rows carry no click handling.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;

import java.util.List;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.CustomViewHolder> {

    private List<String> feedItemList;
    private Context mContext;

    public DaysAdapter(Context context, List<String> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calendar_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Each entry may contain markup; for example, "<b>12</b>" shows 12 in bold.
        String s = feedItemList.get(i);
        customViewHolder.title.setText(Html.fromHtml(s));
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;

        public CustomViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.date);

            // Reads mContext from the enclosing adapter, so the holder must stay a non-static
            // inner class.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/hacen-tunisia-lt.ttf");
            title.setTypeface(typeface);
        }
    }
}
