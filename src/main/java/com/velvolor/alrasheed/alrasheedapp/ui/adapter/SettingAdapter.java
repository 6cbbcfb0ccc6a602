/*
 * Lists notification settings, one row per Notification with a name, an image and a bell thumbnail
 * that shows whether the notification is on. Each bind attaches one click listener to the image,
 * name and thumbnail, and it passes that row's Notification to the listener stored by
 * setonSettingItemClickListener, so the caller decides what a tap does. That setter has to be
 * called before the user taps a row, because the click handler calls the stored listener without
 * checking for null.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Notification;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnSettingItemClickListener;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.CustomViewHolder> {
    private List<Notification> feedItemList;

    private Context mContext;

    private OnSettingItemClickListener onSettingItemClickListener;

    public SettingAdapter(Context context, List<Notification> feedItemList) {

        this.feedItemList = feedItemList;
        this.mContext = context;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_setting, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        final Notification feedItem = feedItemList.get(i);
        customViewHolder.name.setText(feedItem.getName());

        customViewHolder.image.setImageResource(feedItem.getImage());



        // Active notifications get the bell icon with a wobble animation
        if (feedItem.isCheck()&&feedItem.isActive()) {
            customViewHolder.thumbnail.setImageResource(R.drawable.ic_notification);
            // The animation is loaded again on every bind and started on the thumbnail view
            // itself.
            Animation wobble = AnimationUtils.loadAnimation(mContext, R.anim.wobble);
            customViewHolder.thumbnail.startAnimation(wobble);
        } else {
            // Reached when either flag is false; for example, a notification that is checked but
            // not active gets the empty bell and no animation.
            customViewHolder.thumbnail.setImageResource(R.drawable.ic_empty_notification);
        }
        // A new listener is created on each bind so that it captures this position's item; a
        // recycled holder therefore reports the item it now shows, not an earlier one.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSettingItemClickListener.onItemClick(feedItem);
            }
        };
        customViewHolder.image.setOnClickListener(listener);
        customViewHolder.name.setOnClickListener(listener);
        customViewHolder.thumbnail.setOnClickListener(listener);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

   public OnSettingItemClickListener getonSettingItemClickListener() {
        return onSettingItemClickListener;
    }

    /**
     * Must be called before any row can be tapped, since onClick uses this field directly.
     */
    public void setonSettingItemClickListener(OnSettingItemClickListener onItemClickListener) {
        this.onSettingItemClickListener = onItemClickListener;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView name;
        protected ImageView thumbnail;
        protected ImageView image;


        public CustomViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.name);
            this.image = view.findViewById(R.id.image);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            // The font is loaded once per holder and applied only to the name; the image and
            // thumbnail need none.
            Typeface noon_font= Typeface.createFromAsset(mContext.getAssets(),"fonts/hacen-tunisia-lt.ttf");
            this.name.setTypeface(noon_font);

        }
    }


}
