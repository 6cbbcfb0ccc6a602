/*
 * Downloads the list of moral entries from the portal API and shows it as a single-column list.
 * onCreate finds the views in init and then starts DownloadTask. doInBackground fetches the body
 * when the HTTP code is 200 and parses its "data" array into feedsList. onPostExecute then either
 * binds that list to a MoralAdapter or shows a network-failure toast. Unlike the calendar screen,
 * this task checks no JSON status field.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.MoralAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoralActivity extends AppCompatActivity {
    Button bl ;
    RelativeLayout layout;
    private ProgressBar progressBar;
    private TextView cat_not_found;
    private RecyclerView recycler_view;
    private static final String TAG = "MoralActivity";
    private    List<Data.Moral> feedsList;
    private MoralAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout reused here must contain the recycler_view, progress_bar and
            // cat_not_found ids that init looks up.
            setContentView(R.layout.activity_program);

            // init runs before the task starts because onPreExecute uses progressBar straight
            // away.
            init();
            setTitle(getResources().getString(R.string.MoralActivity));
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute("http://charity-portal.example/index.php/api/moral");
        }catch (Exception e){}
    }
    private void init(){
        recycler_view = findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager lLayout = new GridLayoutManager(MoralActivity.this, 1);
        recycler_view.setLayoutManager(lLayout);
        progressBar=findViewById(R.id.progress_bar);
        cat_not_found = findViewById(R.id.cat_not_found);
    }
    public class DownloadTask extends AsyncTask<String , Void , Integer>{


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // A result of 1 means feedsList holds a parsed list. A result of 0 covers a non-200
            // HTTP code and any connection or read exception, which is logged below.
            int result = 0;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if(urlConnection.getResponseCode() == 200){
                    BufferedReader br = new BufferedReader(new InputStreamReader((urlConnection.getInputStream())));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    // The reader and the connection are closed before parsing, so a JSON error
                    // cannot leave them open.
                    urlConnection.disconnect();
                    try {
                        JSONObject jsonObject = new JSONObject(sb.toString());
                        JSONArray array = jsonObject.optJSONArray("data");
                        feedsList = JsonParser.getListMoral(array);
                        // result becomes 1 only once the list is filled, so a body that can't be
                        // parsed shows the network toast.
                        result=1;
                    } catch (Exception e) {
                    }
                }else {
                    result=0;
                }
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The progress bar is hidden on both outcomes, before the list or the toast appears.
            progressBar.setVisibility(View.GONE);
            if(result==1){
                // An empty list still gets an adapter. The not-found label is only ever made
                // visible here and is never hidden again.
                if(feedsList.size()<1){
                    cat_not_found.setVisibility(View.VISIBLE);
                }
                adapter = new MoralAdapter(MoralActivity.this ,feedsList);
                recycler_view.setAdapter(adapter);
            }else{
                Toast.makeText(MoralActivity.this, getResources().getString(R.string.fail_network), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
