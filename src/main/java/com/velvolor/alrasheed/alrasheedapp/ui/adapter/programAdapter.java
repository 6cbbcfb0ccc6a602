/*
 * Lists Data.Song items as rows with a title and an image, showing either a bundled logo or a
 * remote picture loaded with Glide. The boolean given to the constructor fixes, for the adapter's
 * lifetime, which of two upload folders on the media server the image names are resolved against.
 * Taps on the image, title or row layout send the item to the onclick listener stored by
 * setOnItemClickListener. That listener must be set before the first tap, because the handler
 * calls it without checking for null.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.onclick;

import java.util.List;

public class programAdapter extends RecyclerView.Adapter<programAdapter.CustomViewHolder> {
    private List<Data.Song> feedItemList;

    private Context mContext;

    private onclick onItemClickListener;

    /**
     * Fixed at construction: true picks the events upload folder and false picks the images
     * folder.
     */
    private boolean type;


    public programAdapter(Context context, List<Data.Song> feedItemList, boolean t) {

        this.feedItemList = feedItemList;
        this.mContext = context;
        this.type=t;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_program, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        final Data.Song feedItem = feedItemList.get(i);
        // The title is parsed as HTML, so tags in it render as formatting.
        customViewHolder.title.setText(Html.fromHtml(feedItem.getTitle_ar()));


        // The null test comes first so that equals is never called on a null name. Both a missing
        // name and the literal value no_image show the bundled logo without any network load.
        if (feedItem.getImg() == null||feedItem.getImg().equals("no_image")) {

            customViewHolder.image.setImageResource(R.drawable.logo);


        } else {
            // type selects the events upload folder, otherwise the images folder
            if(type){
                // The image name is appended directly to the folder path; for example, img a.jpg
                // with type true loads the file a.jpg from the events folder.
                Glide.with(mContext)
                        .load("http://media-portal.example/assets/uploads/events/" + feedItem.getImg())
                        .into(customViewHolder.image);
            }else {
                Glide.with(mContext)
                        .load("http://media-portal.example/assets/uploads/images/" + feedItem.getImg())
                        .into(customViewHolder.image);
            }

        }
        // Created on each bind so it captures this row's item, which keeps recycled holders
        // reporting their current item.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(feedItem);
            }
        };
        customViewHolder.image.setOnClickListener(listener);
        customViewHolder.title.setOnClickListener(listener);
        // All three views share one listener, so a tap anywhere in the row gives the same result.
        customViewHolder.layout.setOnClickListener(listener);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    public onclick getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Must be set before any row can be tapped, since the click handler uses it directly.
     */
    public void setOnItemClickListener(onclick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;

        protected TextView title;
        protected LinearLayout layout;


        public CustomViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
            this.title = view.findViewById(R.id.title);
            this.layout = view.findViewById(R.id.layout);
            // The font is loaded once per holder and applies only to the title.
            Typeface noon_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/hacen-tunisia-lt.ttf");
            this.title.setTypeface(noon_font);


        }
    }





}
