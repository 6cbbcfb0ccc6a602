/*
 * Shows a list of albums, one row per Data.Album, each with a title and a thumbnail.
 * onBindViewHolder renders the title as HTML. It shows the app logo when the album has no image
 * name or the marker "no_image", and otherwise has Glide fetch the file from a fixed upload
 * folder. Tapping the image or the title passes the bound album to the OnItemClickListener set
 * through setOnItemClickListener.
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

import com.bumptech.glide.Glide;
import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnItemClickListener;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.CustomViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear only after the adapter is notified
     * of them.
     */
    private List<Data.Album> feedItemList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public AlbumAdapter(Context context, List<Data.Album> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_album, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Declared final so the anonymous click listener below can capture this row's album.
        final Data.Album feedItem = feedItemList.get(i);
        // fromHtml turns markup and entities in the title into styled text; for example, an &amp;
        // entity becomes an ampersand.
        customViewHolder.textView.setText(Html.fromHtml(feedItem.getAlbm_title_ar()));

        // Null is tested first, so equals is never called on a missing image name.
        if(feedItem.getImage() == null || feedItem.getImage().equals("no_image")){
            customViewHolder.imageView.setImageResource(R.drawable.logo);
        }else{
            Glide.with(mContext)
                    .load("https://charity.example/assets/uploads/album_galleries/" + feedItem.getImage())
                    .into(customViewHolder.imageView);
        }

        // A new listener per bind ties the click to the album now shown in this recycled row. The
        // listener must be set before any tap, since onClick calls it without a null check.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(feedItem);
            }
        };
        customViewHolder.imageView.setOnClickListener(clickListener);
        customViewHolder.textView.setOnClickListener(clickListener);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;
        protected TextView textView;

        public CustomViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.thumbnail);
            textView = view.findViewById(R.id.title);

            // Uses the adapter's mContext, so this holder can only be built by an instance of its
            // enclosing adapter.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/hacen-tunisia-lt.ttf");
            textView.setTypeface(typeface);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
