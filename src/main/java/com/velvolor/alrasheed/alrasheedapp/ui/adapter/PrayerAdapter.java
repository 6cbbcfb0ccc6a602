/*
 * Shows a list of prayer times in a RecyclerView, one row per Data.PrayerTime, each with a name, a
 * time rendered from HTML and an image resource. The holder finds the row views and applies a font
 * from the app's assets once per created row. Binding then only fills text and the image from the
 * item at the given position.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Data;

import java.util.List;

public class PrayerAdapter extends RecyclerView.Adapter<PrayerAdapter.CustomViewHolder> {
    /**
     * Held by reference as passed in, not copied; it may be null, in which case the adapter
     * reports no rows.
     */
    private List<Data.PrayerTime> feedItemList;

    /**
     * Used only by the holder, to reach the asset manager for the font.
     */
    private Context mContext;


    public PrayerAdapter(Context context, List<Data.PrayerTime> feedItemList) {

        this.feedItemList = feedItemList;
        this.mContext = context;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_prayer_item, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        Data.PrayerTime feedItem = feedItemList.get(i);
        customViewHolder.name.setText(feedItem.getName());
        // The time string is parsed as HTML, so markup such as <b>05:10</b> shows as bold text
        // rather than as literal tags.
        customViewHolder.time.setText(Html.fromHtml(feedItem.getTime()));
        // getImage must return a drawable resource id, not a path or URL.
        customViewHolder.image.setImageResource(feedItem.getImage());


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is ever requested.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView name;
        protected TextView time;

        protected ImageView image;

        public CustomViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            image = view.findViewById(R.id.image);
            // The font is loaded each time a holder is created, not on each bind, and needs the
            // asset to exist at this path.
            Typeface noon_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/hacen-tunisia-lt.ttf");
            name.setTypeface(noon_font);
            time.setTypeface(noon_font);


        }
    }


}
