/*
 * Drives a month grid whose cells come from CalendarAdapter, sharing one Calendar with it. The
 * previous and next buttons move that Calendar by a month, and refreshCalendar rebuilds the cells
 * and the title from it. The three parallel lists from the intent are read only when a cell is
 * tapped.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.CalendarAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.DaysAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month grid of the events handed on by CalenderDataActivity in the extras "Ev" (dates), "titles"
 * and "Contents", index i of each being one event. It opens on this month; tapping a day lists that
 * day's titles and contents.
 */
public class MyCalendarView extends AppCompatActivity {

    /**
     * This is the same object the adapter was given, so adding months here changes the month the
     * adapter rebuilds from.
     */
    Calendar month;
    CalendarAdapter adapter;
    TextView title;
    Button previous, next;
    GridView gridview;
    RecyclerView recycler_view;
    List<String> events, titles, contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        getSupportActionBar().setTitle(getResources().getString(R.string.CalenderDataActivity));

        events = getIntent().getStringArrayListExtra("Ev");
        titles = getIntent().getStringArrayListExtra("titles");
        contents = getIntent().getStringArrayListExtra("Contents");

        title = findViewById(R.id.title);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        gridview = findViewById(R.id.gridview);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));

        month = Calendar.getInstance();
        // Cell marking comes from the static CalendarAdapter.EventString, not from the "Ev" list
        // this activity reads.
        adapter = new CalendarAdapter(this, month);
        gridview.setAdapter(adapter);
        refreshCalendar();

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                refreshCalendar();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                refreshCalendar();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A blank cell yields "", which matches only an event whose date is empty. Each
                // matching index adds its title, then its content, so two events give four strings
                // in the order title, content, title, content.
                String day = (String) adapter.getItem(position);
                List<String> items = new ArrayList<>();
                for (int i = 0; i < events.size(); i++) {
                    if (events.get(i).equals(day)) {
                        items.add(titles.get(i));
                        items.add(contents.get(i));
                    }
                }
                // A new DaysAdapter replaces the previous one, so a day with no events empties the
                // list.
                recycler_view.setAdapter(new DaysAdapter(MyCalendarView.this, items));
            }
        });
    }

    /**
     * refreshDays must run before notifyDataSetChanged, or the grid would redraw the old month's
     * cells. The title is formatted from the same Calendar.
     */
    private void refreshCalendar() {
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(DateFormat.format("MMMM yyyy", month));
    }
}
