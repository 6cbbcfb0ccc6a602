/*
 * Fetches the events list from the portal API on a background thread and hands it to
 * MyCalendarView. onCreate starts DownloadTask. doInBackground reads the whole response, checks
 * both the HTTP code and the JSON status, and parses the "data" array into feedsList.
 * onPostExecute splits that list into three parallel string lists of dates, Arabic titles and
 * Arabic contents, stores the dates on CalendarAdapter and starts the calendar screen. This screen
 * itself shows only a progress bar, or a toast on failure, and finishes once the data is handed
 * on.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.CalendarAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalenderDataActivity extends AppCompatActivity {
    private static final String TAG = "Download data";
    ProgressBar progressBar;
    /**
     * Written by doInBackground and read by onPostExecute, and AsyncTask makes the background
     * write visible on the UI thread. It is only assigned on the path that also sets the result to
     * 1.
     */
    private ArrayList<Data.Event> feedsList;

    ArrayList<Data.Event> myList = new ArrayList();
    List<String> res;
    List<String> titles;
    List<String> contents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calenderdata);

        getSupportActionBar().setTitle(getResources().getString(R.string.CalenderDataActivity));
        progressBar = findViewById(R.id.cal_progress);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.execute("http://charity-portal.example/index.php/api/events");
    }

    /**
     * Each helper walks the events in the same order, so index i in the dates, titles and contents
     * lists describes the same event, and the three lists travel together as parallel extras.
     */
    private List<String> get_Dates(List<Data.Event> events) {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            dates.add(events.get(i).getDate());
        }

        return dates;
    }

    private List<String> get_titles(List<Data.Event> events) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            titles.add(events.get(i).getTitle_ar());
        }

        return titles;
    }

    private List<String> get_Contents(List<Data.Event> events) {
        List<String> cont = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            cont.add(events.get(i).getContent_ar());
        }

        return cont;
    }

    public class DownloadTask extends AsyncTask<String, Void, Integer> {


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected Integer doInBackground(String... strings) {
            // Stays 0 for a non-200 HTTP code, a JSON status other than "200", a parse error or an
            // I/O exception; only a completed parse sets it to 1.
            int result = 0;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == 200) {
                    BufferedReader br = new BufferedReader(new InputStreamReader((urlConnection.getInputStream())));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops the line breaks, so the body is joined into one string, which
                    // JSON parsing does not mind.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    urlConnection.disconnect();
                    try {
                        JSONObject jsonObject = new JSONObject(sb.toString());
                        // optString returns an empty string when "status" is absent, so a missing
                        // status takes the else branch rather than throwing.
                        String status = jsonObject.optString("status");
                        if (status.equals("200")) {
                            JSONArray array = jsonObject.optJSONArray("data");
                            feedsList = JsonParser.getListEvent(array);
                            result = 1;
                        } else {
                            result = 0;
                        }
                    } catch (Exception e) {
                    }
                } else {
                    result = 0;
                }

            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }

            return result;

        }

        @Override
        protected void onPostExecute(Integer result) {
            progressBar.setVisibility(View.GONE);
            if (result == 1) {
                res = get_Dates(feedsList);
                titles = get_titles(feedsList);
                contents = get_Contents(feedsList);
                // The dates are also kept in a static field on CalendarAdapter, so they outlive
                // this activity, which finishes below.
                CalendarAdapter.EventString = res;
                Intent i = new Intent(CalenderDataActivity.this, MyCalendarView.class);

                // These casts hold because the three helpers above each build an ArrayList.
                i.putStringArrayListExtra("Ev", (ArrayList<String>) res);
                i.putStringArrayListExtra("titles", (ArrayList<String>) titles);
                i.putStringArrayListExtra("Contents", (ArrayList<String>) contents);
                startActivity(i);
                // Finishing removes this loading screen from the back stack, so Back from the
                // calendar does not return to it.
                finish();
            } else {
                Toast.makeText(CalenderDataActivity.this, getResources().getString(R.string.fail_network), Toast.LENGTH_SHORT).show();
            }

        }



    }
}
