/*
 * Shows one album's images in a slider. init reads the album id and titles from the launching
 * Intent, so it must run before the request body is built from album_id. DownloadTask posts that
 * body, parses the returned "data" array into imagesList off the main thread, and onPostExecute
 * passes it to setData on the UI thread. setData adds one slide per image, pointing at a fixed
 * uploads folder on the server.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleAlbumsActivity extends AppCompatActivity {
    /**
     * Filled from Intent extras in init. Each one is null when its extra is missing; a null
     * album_id is still passed to MakeJsonObject.
     */
    String album_id,albm_title_en,albm_title_ar;
    private SliderLayout mDemoSlider;
    LinearLayout linearLayout;
    ProgressBar progressBar;
    TextView tvName;

    /**
     * Starts empty and is replaced by the parsed list in doInBackground; setData adds one slide
     * per entry.
     */
    List<Data.ImagesList> imagesList = new ArrayList<>();

    private static final String TAG = "SingleAlbumsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_single_album);
            init();

            // An array holding "id" followed by the album id, handed to JsonParser.MakeJsonObject
            // to build the request body string.
            String dataField[] = { "id", album_id };
            String jsonStr = JsonParser.MakeJsonObject(dataField);
            // The first parameter is the endpoint and the second is the body; doInBackground reads
            // them as params[0] and params[1].
            new DownloadTask().execute("http://app-server.example/index.php/api/album_gallery", jsonStr);
        }catch (Exception e){

        }
    }

    private void init() {
        album_id = getIntent().getStringExtra("album_id");
        albm_title_en = getIntent().getStringExtra("albm_title_en");
        albm_title_ar = getIntent().getStringExtra("albm_title_ar");

        progressBar = findViewById(R.id.single_pro_progress);
        linearLayout = findViewById(R.id.single_pro_linear);
        tvName = findViewById(R.id.s_pro_name);

        mDemoSlider = findViewById(R.id.s_pro_slider);

        // The Arabic title is shown at once, before any download; setData sets it again along with
        // the screen title.
        tvName.setText(albm_title_ar);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/hacen-tunisia-lt.ttf");
        tvName.setTypeface(custom_font);
    }


    public class DownloadTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                // Make Http call to the url.
                URL url = new URL(params[0]);
                String dataField = params[1];
                // Open Http connection.

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Both timeouts are in milliseconds, so 15 seconds each. A timeout throws, is
                // logged by the outer catch, and result stays 0.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                // Output must be enabled before getOutputStream. The body is written as UTF-8 and
                // closed before the status code is read.
                urlConnection.setDoOutput(true);
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(dataField);
                writer.flush();
                writer.close();
                os.close();



                // Reading the status code completes the exchange after the body has been sent.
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
                        // Malformed JSON or a failure in getListSlider is caught here and leaves
                        // result at 0, which leads to the failure toast.
                        JSONObject json_obj = new JSONObject(response.toString());
                        JSONArray json_arr = json_obj.optJSONArray("data");

                        //Fill List
                        imagesList = JsonParser.getListSlider(json_arr);
                        result = 1; // Successful

                    } catch (Exception e) {}

                }else{
                    result = 0;//"Failed to fetch data!";
                }
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Any result other than 1, whether from a bad status, a timeout or a parse error,
            // shows the same network-failure message.
            if (result == 1) {
                setData();

            } else {
                Toast.makeText(SingleAlbumsActivity.this, getResources().getString(R.string.fail_network), Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * For each item, appends item.url to the uploads folder path and adds a slide with an
         * empty description and center-crop scaling. The transformer, indicator and animation are
         * set again on every pass with the same values. An empty list adds no slides but still
         * sets both titles.
         */
        private void setData(){
            for (Data.ImagesList item : imagesList)
                {

                    TextSliderView textSliderView = new TextSliderView(SingleAlbumsActivity.this);
                    String iamge_resource_url = "http://app-server.example/assets/uploads/album_galleries/" + item.url;

                    textSliderView
                            .description("")
                            .image(iamge_resource_url)
                            .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);


                    mDemoSlider.addSlider(textSliderView);

                    mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                    mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                }
                    tvName.setText(albm_title_ar);
                    setTitle(albm_title_ar);


        }

    }

}
