/*
 * Fetches a JSON list of food entries from a fixed HTTP endpoint on a background task and shows
 * them in a one-column RecyclerView; tapping an entry opens FoodActivity with its details.
 * onCreate binds the views through init before it starts DownloadTask, because the task's
 * onPreExecute and onPostExecute use progressBar, recycler_view and cat_not_found. doInBackground
 * stores the parsed list in the activity's feedsList field and returns 1 or 0. onPostExecute reads
 * that code on the UI thread and either builds the adapter or shows a network-failure toast.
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
import com.velvolor.alrasheed.alrasheedapp.model.RamdansFood;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.FoodAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnFoodItemClickListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RamdansFoodActivity extends AppCompatActivity{
    private static final String TAG = "RamdansFoodActivity";
    private List<RamdansFood> feedsList;
    private RecyclerView recycler_view;
    private FoodAdapter adapter;
    boolean type=false;
    private ProgressBar progressBar;
    private TextView cat_not_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup shares one try with an empty catch, so an exception from setContentView, init,
        // the action bar title or the task start ends onCreate quietly, and the later steps do not
        // run.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ramdans_food);
            init();

            getSupportActionBar().setTitle(getResources().getString(R.string.RamdansFoodActivity));

            new DownloadTask().execute("http://content-api.example/index.php/api/food");
        } catch (Exception ex){}
    }

    private void init() {
        recycler_view = findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid lay items out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this,1);
        recycler_view.setLayoutManager(manager);

        progressBar = findViewById(R.id.progress_bar);
        cat_not_found = findViewById(R.id.cat_not_found);
    }

    public class DownloadTask extends AsyncTask<String,Void,Integer>{

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // Starts at 0, so any path that does not reach a full parse reports failure, including
            // a non-200 status or an I/O exception caught below.
            Integer result = 0;
            try {
                URL url = new URL(strings[0]);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                int statusCode = urlConnection.getResponseCode();

                if (statusCode == 200) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();

                    String line;
                    // readLine strips line breaks, so the lines are joined without separators; for
                    // JSON this is harmless, since newlines there are only whitespace.
                    while ((line = r.readLine()) != null) {
                        response.append(line);
                    }
                    r.close();
                    urlConnection.disconnect();
                    JSONArray data;
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // optJSONArray returns null instead of throwing when "data" is missing or
                        // is not an array, and that null is passed on to JsonParser as is.
                        data = jsonObject.optJSONArray("data");
                        // If the body isn't valid JSON or parsing throws, result stays 0 and the
                        // network toast shows.
                        feedsList = JsonParser.getListFood(data);
                        result = 1; // Successful
                    } catch (Exception e) {

                    }
                } else {
                    result = 0; // Failed
                }
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread, so the progress bar is hidden for both outcomes before the
            // result code is checked.
            progressBar.setVisibility(View.GONE);
            if (result == 1) {
                // feedsList is filled whenever result is 1; an empty list shows the empty message.
                if(feedsList.size()<1){
                    cat_not_found.setVisibility(View.VISIBLE);
                }
                    // The adapter is set even for an empty list, so the list area is emptied while
                    // the empty message is shown.
                    adapter = new FoodAdapter(RamdansFoodActivity.this, feedsList);
                recycler_view.setAdapter(adapter);



                adapter.setOnFoodItemClickListener(new OnFoodItemClickListener(){
                    @Override
                    public void onItemClick(RamdansFood eFood) {

                        Intent intent = new Intent(RamdansFoodActivity.this,FoodActivity.class);
                        // The item's fields go to the next screen under the keys title, desc,
                        // image and thumbnail.
                        intent.putExtra("title",eFood.getTitle());
                        intent.putExtra("desc",eFood.getDesc());
                        intent.putExtra("image",eFood.getImage());
                        intent.putExtra("thumbnail",eFood.getThumbnail());
                        startActivity(intent);
                    }
                });


            } else {
                // Result 0 covers every failure path: a non-200 status, a network exception, and
                // JSON or parsing errors.
                Toast.makeText(RamdansFoodActivity.this, getResources().getString(R.string.fail_network), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
