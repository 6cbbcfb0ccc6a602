/*
 * refreshDays rebuilds the cell list from the Calendar it was given, which the caller may move
 * between calls. getView turns each stored date back into a day number and colors the cell when
 * that date is in the shared static list. getItem returns the stored date string, so taps can be
 * matched against dates in the same format.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvolor.alrasheed.alrasheedapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Day cells of one month for a GridView of seven columns. Each cell holds its date as "yyyy-MM-dd"
 * (blank cells before the first day hold ""), and days found in EventString are marked.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * This list is static, so every adapter instance reads the same list. A date is marked only
     * when it equals an entry exactly, as a "yyyy-MM-dd" string.
     */
    public static List<String> EventString = new ArrayList<>();

    private Context mContext;
    private Calendar month;
    private List<String> days = new ArrayList<>();

    public CalendarAdapter(Context context, Calendar month) {
        this.mContext = context;
        this.month = month;
        refreshDays();
    }

    public void refreshDays() {
        days.clear();
        // Working on a clone keeps the caller's month where it is while the cloned day is stepped
        // through the month.
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // The blank count is the offset of the month's first day from the first day of the week.
        // If the first falls on a Wednesday (4) and weeks start on Sunday (1), (4 - 1 + 7) % 7 = 3
        // blanks. If weeks start on Monday (2) and the first is a Sunday (1), (1 - 2 + 7) % 7 = 6
        // blanks.
        int blanks = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        for (int i = 0; i < blanks; i++) {
            days.add("");
        }
        // Locale.US keeps the digits ASCII, so the stored strings compare equal to event dates
        // written in the same pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= last; i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            days.add(format.format(day.getTime()));
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The font is set only on a newly inflated cell. Recycled cells keep the font they
            // already have.
            view = LayoutInflater.from(mContext).inflate(R.layout.calendar_item, parent, false);
            TextView date = view.findViewById(R.id.date);
            date.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/hacen-tunisia-lt.ttf"));
        }
        TextView date = view.findViewById(R.id.date);
        String day = days.get(position);
        // substring(8) takes the day part, and parseInt drops its leading zero, so "07" is shown
        // as 7. Blank cells show nothing.
        date.setText(day.isEmpty() ? "" : String.valueOf(Integer.parseInt(day.substring(8))));
        if (!day.isEmpty() && EventString.contains(day)) {
            view.setBackgroundResource(R.color.event_day);
        } else {
            // Clearing the background matters for recycled views, which would otherwise keep an
            // earlier cell's event color.
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
