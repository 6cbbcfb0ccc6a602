/*
 * Builds the prayer-times request from two intent extras, sends it through Connection, and fills a
 * one-column list when the reply arrives. The progress bar shown before the call is hidden in both
 * the response and the error callback, so it goes away however the request ends. On error only a
 * toast appears and the list stays empty.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.network.Connection;
import com.velvolor.alrasheed.alrasheedapp.network.ConnectionsUrl;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.PrayerAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;

import org.json.JSONObject;

/**
 * Shows today's prayer times for the state and country chosen in SelectCitiesActivity, which come
 * as the intent extras "state" and "name".
 */
public class PrayerActivity extends AppCompatActivity {

    private RecyclerView recycler_view;
    private ProgressBar progressBar;
    private PrayerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        getSupportActionBar().setTitle(getResources().getString(R.string.prayer_time));

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // The extras are appended as they are. A missing extra becomes the text "null" through
        // string concatenation.
        String url = ConnectionsUrl.PRAYERURL + "?method=4&city=" + getIntent().getStringExtra("state") + "&country=" + getIntent().getStringExtra("name");

        Connection connection = new Connection(this);
        connection.setListener(new Connection.networkResponse() {
            @Override
            public void OnResponseDone(JSONObject data, String tag) {
                progressBar.setVisibility(View.GONE);
                // optJSONObject returns null when "data" is missing or is not an object, and that
                // null is what getPrayerTime then receives. Each reply creates a new adapter,
                // replacing any earlier one.
                adapter = new PrayerAdapter(PrayerActivity.this, JsonParser.getPrayerTime(data.optJSONObject("data")));
                recycler_view.setAdapter(adapter);
            }

            @Override
            public void OnError(ANError error, String tag) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PrayerActivity.this, getResources().getString(R.string.fail_network), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnBitmap(Bitmap picture, String tag) {

            }
        });
        // None of the callbacks looks at its tag argument. OnBitmap does nothing here.
        connection.get(url, new Object(), "tag", Priority.HIGH);
    }
}
