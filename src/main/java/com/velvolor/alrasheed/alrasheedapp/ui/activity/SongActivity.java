/*
 * Lists songs in one column. onCreate sets the layout and title, binds the views, and then starts
 * DownloadTask. DownloadTask fetches JSON with GET and parses its "data" array into feedsList off
 * the main thread. On success, onPostExecute binds the list to a programAdapter whose item clicks
 * open SinglevideoActivity with the song's external URL. The layout, title and endpoint come from
 * fields, not literals in onCreate.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.programAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.onclick;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongActivity extends AppCompatActivity {
    private static final String TAG = "SongActivity";

    /**
     * Passed unchanged to programAdapter; nothing in this class changes it from false.
     */
    boolean type = false;
    private RecyclerView recycler_view;
    private programAdapter adapter;
    private TextView cat_not_found;
    private ProgressBar progressBar;
    private List<Data.Song> feedsList;
    int layout = R.layout.activity_song;
    int title = R.string.SongActivity;
    String url = "http://app-server.example/index.php/api/rsong";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(layout);
            init();

            //Setting Tab Title
            getSupportActionBar().setTitle(getResources().getString(title));

            // Started after init, because onPreExecute and onPostExecute use progressBar,
            // recycler_view and cat_not_found.
            new DownloadTask().execute(url);

        }catch (Exception e){

        }
    }

    private void init() {
        recycler_view = findViewById(R.id.recycler_view);

        GridLayoutManager mLayoutManager;

        // One column, so items stack as a vertical list.
        mLayoutManager = new GridLayoutManager(this, 1);

        recycler_view.setLayoutManager(mLayoutManager);

        progressBar = findViewById(R.id.progress_bar);
        cat_not_found = findViewById(R.id.cat_not_found);

    }


    public class DownloadTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                // Make Http call to the url.
                URL url = new URL(params[0]);
                // Open Http connection.
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Reading the status code sends the request. Network errors throw here and are
                // logged by the outer catch, which returns 0.
                int statusCode = urlConnection.getResponseCode();

                // If response is ok.
                if (statusCode == 200) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
                        response.append(line);
                    }
                    r.close();
                    urlConnection.disconnect();

                    //Parsing json_obj
                    try {
                        // Invalid JSON or a failure in getListSong is caught below and leaves
                        // result at 0, which shows the failure toast.
                        JSONObject json_obj = new JSONObject(response.toString());
                        JSONArray json_arr = json_obj.optJSONArray("data");

                        //Fill List
                        feedsList = JsonParser.getListSong(json_arr);
                        result = 1; // Successful

                    } catch (Exception e) {}

                }else{
                    result = 0; //"Failed to fetch data!";
                }
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Download complete. Let us update UI
            progressBar.setVisibility(View.GONE);

            if (result == 1) {
                // An empty list still gets an adapter; cat_not_found is made visible here and
                // never hidden again in this class.
                if (feedsList.size()<1)
                    cat_not_found.setVisibility(View.VISIBLE);
                adapter = new programAdapter(SongActivity.this, feedsList, type);
                recycler_view.setAdapter(adapter);

                adapter.setOnItemClickListener(new onclick() {
                    @Override
                    public void onItemClick(Data.Song feed) {
                        // The clicked song's external URL becomes the "url" extra, which
                        // SinglevideoActivity loads only when its scheme is http or https.
                        Intent intent = new Intent(SongActivity.this, SinglevideoActivity.class);
                        intent.putExtra("url", feed.getExternal_url());
                        startActivity(intent);
                    }
                });

            } else {
                Toast.makeText(SongActivity.this, getResources().getString(R.string.fail_network), Toast.LENGTH_SHORT).show();

            }
        }
    }

}
