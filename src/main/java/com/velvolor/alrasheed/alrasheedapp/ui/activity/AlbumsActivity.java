/*
 * Fetches the album list from a remote JSON endpoint and shows it in a single-column RecyclerView;
 * tapping an album opens SingleAlbumsActivity. onCreate binds views in init and then starts
 * DownloadTask. onPreExecute shows the progress bar, and doInBackground downloads the response and
 * parses its "data" array into feedsList. onPostExecute hides the bar and either builds the
 * adapter or shows a network-failure toast. feedsList is written on the background thread and read
 * only after that work returns.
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
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.AlbumAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnItemClickListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumsActivity extends AppCompatActivity {

    private static final String TAG = "AlbumsActivity";

    private RecyclerView recycler_view;
    private TextView cat_not_found;
    private AlbumAdapter adapter;
    private List<Data.Album> feedsList;

    private ProgressBar progressBar ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_album);
            setTitle(getResources().getString(R.string.AlbumsActivity));
            init();
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute("http://charity-site.example/index.php/api/albums");
        }catch (Exception e){}
    }

    public void init() {
        recycler_view = findViewById(R.id.recycler_view);
        // A span count of 1 lays the grid out as one item per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recycler_view.setLayoutManager(gridLayoutManager);
        progressBar = findViewById(R.id.progress_bar);
        cat_not_found = findViewById(R.id.cat_not_found);

    }

    public class DownloadTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // result becomes 1 only after a 200 response body has been fully read; non-200
            // statuses and exceptions leave it 0, and the exception message is logged under TAG.
            int result = 0;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                if (connection.getResponseCode() != 200) {

                } else {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = "";
                    // Lines are joined without separators, since readLine drops the line breaks.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReader.close();
                    connection.disconnect();

                    try {
                        JSONObject jsonRootObject = new JSONObject(stringBuilder.toString());
                        JSONArray jsonArray = jsonRootObject.optJSONArray("data");
                        // Parsing failures are swallowed, leaving feedsList as it was, which is
                        // null on the first run.
                        feedsList = JsonParser.getListAlbum(jsonArray);
                    } catch (Exception e) {
                    }
                    result = 1;

                }
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));

            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The bar is hidden before branching, so it disappears on both success and failure.
            progressBar.setVisibility(View.GONE);
            if (result == 1) {
                // an unparsable response leaves the list unset
                if (feedsList == null) {
                    feedsList = new ArrayList<>();
                }
                // An empty list still gets an adapter, so the not-found text is shown alongside an
                // empty RecyclerView; nothing here hides it again.
                if (feedsList.size() < 1) {
                    cat_not_found.setVisibility(View.VISIBLE);
                }
                adapter = new AlbumAdapter(AlbumsActivity.this, feedsList);
                recycler_view.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(Data.Album item) {
                        // Each tap starts a new SingleAlbumsActivity carrying the tapped album's
                        // id, both titles and image as extras under these key strings.
                        Intent intent = new Intent(AlbumsActivity.this, SingleAlbumsActivity.class);
                        intent.putExtra("album_id",item.getId());
                        intent.putExtra("albm_title_en",item.getAlbm_title_en());
                        intent.putExtra("albm_title_ar",item.getAlbm_title_ar());
                        intent.putExtra("image",item.getImage());
                        startActivity(intent);
                    }
                });

            } else {
                Toast.makeText(AlbumsActivity.this, getResources().getString(R.string.fail_network), Toast.LENGTH_SHORT).show();
            }


        }


    }
}
