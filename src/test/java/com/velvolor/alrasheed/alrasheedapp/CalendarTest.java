/*
 * Checks the events flow. The loader activity must finish after starting the calendar with three
 * parallel extras that match the events fixture field by field. The calendar built from that
 * intent must title each month it moves to, mark exactly the event dates among its cells, and list
 * a tapped day's titles and contents in pairs.
 */
package com.velvolor.alrasheed.alrasheedapp;

import static com.velvolor.alrasheed.alrasheedapp.Fixtures.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velvolor.alrasheed.alrasheedapp.ui.activity.CalenderDataActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.MyCalendarView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void eventsOpenMonthGridMarkingEventDaysAndTappedDayListsItsEvents() throws Exception {
        JSONArray events = data("events").getJSONArray("data");
        CalenderDataActivity loader = Robolectric.buildActivity(CalenderDataActivity.class).setup().get();
        // The test waits until the loader is finishing, then takes the next activity it started as
        // the intent it sent.
        TestSupport.waitFor(loader::isFinishing);
        Intent opened = shadowOf(loader).getNextStartedActivity();
        List<String> dates = opened.getStringArrayListExtra("Ev");
        List<String> titles = opened.getStringArrayListExtra("titles");
        List<String> contents = opened.getStringArrayListExtra("Contents");
        assertEquals(Fixtures.values(events, "", "date"), dates);
        assertEquals(Fixtures.values(events, "", "title_ar"), titles);
        assertEquals(Fixtures.values(events, "", "content_ar"), contents);

        MyCalendarView calendar = Robolectric.buildActivity(MyCalendarView.class, opened).setup().get();
        TextView title = calendar.findViewById(R.id.title);
        SimpleDateFormat monthTitle = new SimpleDateFormat("MMMM yyyy"), monthKey = new SimpleDateFormat("yyyy-MM");
        Calendar month = Calendar.getInstance();
        assertEquals(monthTitle.format(month.getTime()), title.getText().toString());
        // The test clicks next and then previous, checking the title after each click, which ends
        // back on the current month.
        for (int step : new int[] {1, -1}) {
            calendar.findViewById(step > 0 ? R.id.next : R.id.previous).performClick();
            month.add(Calendar.MONTH, step);
            assertEquals(monthTitle.format(month.getTime()), title.getText().toString());
        }
        // on to the month of the day with most events, whatever today is
        String day = Collections.max(dates, Comparator.comparing(d -> Collections.frequency(dates, d)));
        while (!monthKey.format(month.getTime()).equals(day.substring(0, 7))) {
            // monthKey is compared with the full day string. While the first seven characters
            // differ, they alone decide the order, so a key that sorts after the day's month means
            // stepping back. When they are equal the loop has already stopped.
            boolean back = monthKey.format(month.getTime()).compareTo(day) > 0;
            calendar.findViewById(back ? R.id.previous : R.id.next).performClick();
            month.add(Calendar.MONTH, back ? -1 : 1);
        }
        assertEquals(monthTitle.format(month.getTime()), title.getText().toString());

        GridView grid = calendar.findViewById(R.id.gridview);
        ListAdapter days = grid.getAdapter();
        int eventColor = calendar.getColor(R.color.event_day), position = -1;
        for (int i = 0; i < days.getCount(); i++) {
            // Passing null builds a fresh cell each time. A cell counts as marked only if its
            // background is a ColorDrawable in the event_day color. Blank cells hold "", which is
            // not among the dates, so they must stay unmarked.
            Drawable cell = days.getView(i, null, grid).getBackground();
            boolean marked = cell instanceof ColorDrawable && ((ColorDrawable) cell).getColor() == eventColor;
            assertEquals(days.getItem(i) + " marked", dates.contains(days.getItem(i)), marked);
            // position ends on the last cell equal to day. The loop above moved to day's month, so
            // a match is present.
            position = day.equals(days.getItem(i)) ? i : position;
        }

        grid.performItemClick(days.getView(position, null, grid), position, days.getItemId(position));
        // The expected list pairs each of day's titles with its content, in fixture order. This is
        // the same order the activity builds on a tap.
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).equals(day)) {
                expected.add(titles.get(i));
                expected.add(contents.get(i));
            }
        }
        List<String> shown = Fixtures.texts(calendar.findViewById(R.id.recycler_view), 0);
        assertEquals(expected, shown);
    }
}
