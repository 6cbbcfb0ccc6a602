/*
 * Lists MenuItem entries in the calculator row layout, each showing an HTML-rendered title and an
 * image drawn from a resource id. Tapping the image, the title or the surrounding layout sends the
 * bound item to the OnMenuItemClickListener set through setonMenuItemClickListener. The holder
 * finds its three views once and applies the asset font to the title.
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

public class CalculatorAdapter extends RecyclerView.Adapter<CalculatorAdapter.CustomViewHolder> {

    private List<MenuItem> feedItemList;
    private Context mContext;
    private OnMenuItemClickListener onMenuItemClickListener;

    public CalculatorAdapter(Context context, List<MenuItem> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_calculator_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Final so the click listener created below can capture the item bound to this position.
        final MenuItem feedItem = feedItemList.get(i);
        customViewHolder.title.setText(Html.fromHtml(feedItem.getTitle()));
        // getImage supplies a drawable resource id here, not a URL, so no network loading is
        // involved.
        customViewHolder.image.setImageResource(feedItem.getImage());

        // One shared listener on all three views means any tap in the row gives the same result.
        // onMenuItemClickListener must be set first, because it is called without a null check.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuItemClickListener.onItemClick(feedItem);
            }
        };
        customViewHolder.image.setOnClickListener(listener);
        customViewHolder.title.setOnClickListener(listener);
        customViewHolder.main_layout.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, so an adapter built without data shows an empty list.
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

            // Needs the outer adapter's mContext, which is why this holder is an inner, not
            // static, class.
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
