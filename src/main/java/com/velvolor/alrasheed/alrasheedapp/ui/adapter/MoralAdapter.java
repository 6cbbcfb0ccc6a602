/*
 * Lists Data.Moral entries, each row showing a text, a title and an auther line. All three are
 * rendered from HTML and set in the asset font. Binding only fills the three views, which the
 * holder looks up once when the row is created. An OnItemClickListener can be stored and read back
 * through the getter and setter.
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
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnItemClickListener;

import java.util.List;

public class MoralAdapter extends RecyclerView.Adapter<MoralAdapter.CustomViewHolder> {

    private List<Data.Moral> feedItemList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public MoralAdapter(Context context, List<Data.Moral> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_moral, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // All three fields go through fromHtml, so tags such as <br> in the text become line
        // breaks.
        Data.Moral feedItem = feedItemList.get(i);
        customViewHolder.textView.setText(Html.fromHtml(feedItem.getText()));
        customViewHolder.titleView.setText(Html.fromHtml(feedItem.getTitle()));
        customViewHolder.autherView.setText(Html.fromHtml(feedItem.getAuther()));

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        customViewHolder.textView.setOnClickListener(clickListener);
        customViewHolder.titleView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;
        protected TextView titleView;
        protected TextView autherView;

        /**
         * Finds the three text views once per holder, so binding does no lookups.
         */
        public CustomViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
            titleView = view.findViewById(R.id.title);
            autherView = view.findViewById(R.id.auther);

            // Reads the enclosing adapter's mContext, so the holder must stay an inner class; the
            // same typeface goes on all three views.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/hacen-tunisia-lt.ttf");
            titleView.setTypeface(typeface);
            textView.setTypeface(typeface);
            autherView.setTypeface(typeface);
        }
    }

    /**
     * Returns the listener last passed to the setter, or null if none was set.
     */
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
