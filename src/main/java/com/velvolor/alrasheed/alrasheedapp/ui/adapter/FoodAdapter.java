/*
 * Lists RamdansFood items, each row showing an HTML-rendered title and a picture, with taps
 * forwarded to an OnFoodItemClickListener. onBindViewHolder decides from the image field whether a
 * picture exists, showing the app logo when it is null or "no_image". Otherwise Glide loads the
 * thumbnail name appended to a fixed thumbnails folder. The title, the image and the whole row
 * share one listener, so any of them reports the same item.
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
import com.velvolor.alrasheed.alrasheedapp.model.RamdansFood;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnFoodItemClickListener;

import java.util.List;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.CustomViewHolder> {

    private List<RamdansFood> feedItemList;
    private Context mContext;
    private OnFoodItemClickListener onFoodItemClickListener;

    public FoodAdapter(Context context, List<RamdansFood> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.food_layout, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Final so the anonymous listener below can capture it.
        final RamdansFood feedItem = feedItemList.get(i);
        customViewHolder.title.setText(Html.fromHtml(feedItem.getTitle()));

        // The image field only selects the branch; the picture actually fetched comes from
        // getThumbnail.
        if(feedItem.getImage() == null || feedItem.getImage().equals("no_image")){
            customViewHolder.image.setImageResource(R.drawable.logo);
        }else{
            Glide.with(mContext)
                    .load("https://charity.example/assets/uploads/thumbnails/" + feedItem.getThumbnail())
                    .into(customViewHolder.image);
        }

        // Created per bind so a recycled row reports the item it currently shows.
        // onFoodItemClickListener must be set before a tap, since it is called without a null
        // check.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFoodItemClickListener.onItemClick(feedItem);
            }
        };
        customViewHolder.title.setOnClickListener(clickListener);
        customViewHolder.image.setOnClickListener(clickListener);
        // The parent layout also gets the listener, so taps on the space around the title and
        // image count as well.
        customViewHolder.parentView.setOnClickListener(clickListener);
    }


    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView title;
        protected LinearLayout parentView;

        public CustomViewHolder(View view) {
            super(view);
            parentView = view.findViewById(R.id.parentView);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);

            // Depends on the adapter's mContext, so only an adapter instance can create this
            // holder.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/hacen-tunisia-lt.ttf");
            title.setTypeface(typeface);
        }
    }

    public OnFoodItemClickListener getOnFoodItemClickListener() {
        return onFoodItemClickListener;
    }

    public void setOnFoodItemClickListener(OnFoodItemClickListener onFoodItemClickListener) {
        this.onFoodItemClickListener = onFoodItemClickListener;
    }
}
