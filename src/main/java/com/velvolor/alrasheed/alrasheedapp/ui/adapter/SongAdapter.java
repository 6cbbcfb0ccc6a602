/*
 * Shows a list of Data.Song entries, and each row fills a title, content text, a download link and
 * a date from HTML strings in the item. The holder finds the four text views, gives them a font
 * from the app's assets and enables link taps on the URL view. Binding then writes the item at the
 * given position. The external URL is wrapped in an anchor, so tapping the word download opens it
 * through LinkMovementMethod.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnItemClickListener;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.CustomViewHolder> {
    private List<Data.Song> feedItemList;

    private Context mContext;

    private OnItemClickListener onItemClickListener;


    public SongAdapter(Context context, List<Data.Song> feedItemList) {

        this.feedItemList = feedItemList;
        this.mContext = context;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_song, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        Data.Song feedItem = feedItemList.get(i);




        // Both title and content go through Html.fromHtml, so any tags or entities in the stored
        // text render as formatted text.
        customViewHolder.textView.setText(Html.fromHtml(feedItem.getTitle_ar()));
        customViewHolder.titleView.setText(Html.fromHtml(feedItem.getContent_ar()));
        customViewHolder.urlView.setText("p");
        // A null URL makes this line throw.
        String url = Html.fromHtml(feedItem.getExternal_url()).toString();
        // The URL is first decoded from HTML so that entities become plain characters, for example
        // ?id=1&amp;n=2 becomes ?id=1&n=2. It is then placed in an href, so the row shows the word
        // download pointing at that address.
        customViewHolder.urlView.setText(Html.fromHtml("<a href=\""+url+"\"> download </a> "));
        // Without a LinkMovementMethod the anchor would still render but would not respond to
        // taps.
        customViewHolder.urlView.setMovementMethod(LinkMovementMethod.getInstance());
        // The date is also rendered from HTML, so it can carry markup like the other fields.
        customViewHolder.dateView.setText(Html.fromHtml(feedItem.getDate()));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        customViewHolder.textView.setOnClickListener(listener);

       customViewHolder.titleView.setOnClickListener(listener);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;
        protected TextView titleView;
        protected TextView urlView;
        protected TextView dateView;
        protected LinearLayout lin_image;


        public CustomViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.text);
            this.titleView = view.findViewById(R.id.title);
            this.urlView = view.findViewById(R.id.url);
            // Link taps in the spanned text only work while this movement method is set.
            this.urlView.setMovementMethod(LinkMovementMethod.getInstance());
            this.dateView = view.findViewById(R.id.date);
            this.lin_image = view.findViewById(R.id.lin_image);
            // The font is loaded once per holder and shared by all four text views.
            Typeface noon_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/hacen-tunisia-lt.ttf");
            this.textView.setTypeface(noon_font);
            this.titleView.setTypeface(noon_font);
            this.urlView.setTypeface(noon_font);
            this.dateView.setTypeface(noon_font);

        }
    }


}
