/*
 * Lists MenuItem entries in the menu row layout, each with an HTML-rendered title and an image
 * taken from a drawable resource id. Each bind attaches one listener to the image, the title and
 * the row layout. That listener passes the item to the OnMenuItemClickListener set with
 * setonMenuItemClickListener. The holder looks up its views once and gives the title the asset
 * font.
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

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.MenuItem;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnMenuItemClickListener;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.CustomViewHolder> {

    private List<MenuItem> feedItemList;
    private Context mContext;
    private OnMenuItemClickListener onMenuItemClickListener;

    public MenuAdapter(Context context, List<MenuItem> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_menu_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Final because the anonymous listener below captures it.
        final MenuItem feedItem = feedItemList.get(i);
        customViewHolder.title.setText(Html.fromHtml(feedItem.getTitle()));
        // getImage is passed to setImageResource, so it must hold a drawable resource id.
        customViewHolder.image.setImageResource(feedItem.getImage());

        // Built per bind so recycled rows report the item they now show. onMenuItemClickListener
        // must be set before the first tap, because onClick dereferences it directly.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuItemClickListener.onItemClick(feedItem);
            }
        };
        customViewHolder.image.setOnClickListener(onClickListener);
        customViewHolder.title.setOnClickListener(onClickListener);
        customViewHolder.main_layout.setOnClickListener(onClickListener);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView title;
        protected LinearLayout main_layout;

        public CustomViewHolder(View view) {
            super(view);
            main_layout = view.findViewById(R.id.main_layout);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);

            // Reads the enclosing adapter's mContext, which is why the holder is not a static
            // class.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/hacen-tunisia-lt.ttf");
            title.setTypeface(typeface);
        }
    }

    public OnMenuItemClickListener getonMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public void setonMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
