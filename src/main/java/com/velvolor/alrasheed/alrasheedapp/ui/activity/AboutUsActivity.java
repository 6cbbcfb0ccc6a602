/*
 * Loads an about page from a remote JSON endpoint and shows its title, text and an image slider.
 * onCreate binds views and fonts through init, then starts DownloadTask. On a background thread
 * the task fetches and parses the response, keeps title and text in its own fields and replaces
 * the activity's imagesList. onPostExecute then writes those values into the views on the UI
 * thread and builds one slide per image. A result other than 1 shows a network-failure toast. init
 * must run before the task so the views exist when results arrive.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity{

    private static final String TAG = "AboutUsActivity";
    TextView tvTitle , tvDesc  ;
    private SliderLayout mDemoSlider;
    /**
     * Replaced wholesale in doInBackground and read in setData, which runs only after
     * doInBackground has returned.
     */
    List<Data.ImagesList> imagesList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, including from init or from starting the task, is caught
        // here and dropped without logging.
        try {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
            setTitle(getResources().getString(R.string.AboutUsActivity));

        init();
        DownloadTask downloadTask = new DownloadTask();
       downloadTask.execute("http://charity-site.example/index.php/api/about_us");

        }catch (Exception e){}
    }


    private void init(){
        tvTitle = findViewById(R.id.au_title);
        tvDesc = findViewById(R.id.au_desc);
        mDemoSlider = findViewById(R.id.s_pro_slider);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hacen-tunisia-lt.ttf");
        tvTitle.setTypeface(font);
        tvDesc.setTypeface(font);
    }
    /**
     * Returns 1 when a 200 response body was read, whether or not it parsed, and 0 for any other
     * status or a connection failure; onPostExecute uses only this flag to choose between filling
     * the views and the toast.
     */
    public class DownloadTask extends AsyncTask<String, Void, Integer> {
        String title = "";
        String text = "";

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Integer doInBackground(String... strings) {
            int result =0;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Non-200 statuses fall through with result still 0, so the caller shows the
                // toast.
                if (connection.getResponseCode() != 200) {

                } else {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = "";
                    // readLine strips line breaks, so the lines are joined with no separator
                    // before the JSON is parsed.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReader.close();
                    connection.disconnect();

                    try {
                        JSONObject jsonRootObject = new JSONObject(stringBuilder.toString());
                        // optString returns an empty string for a missing key rather than
                        // throwing, so a response without these fields leaves title and text
                        // empty.
                        try{
                            title = jsonRootObject.optString("about_title_ar");
                        }catch (Exception e){}
                        try{
                            text = jsonRootObject.optString("about_text_ar");
                        }catch (Exception e){}
                        // optJSONArray returns null when "data" is absent or not an array; any
                        // exception during parsing is swallowed by the surrounding catch, so
                        // imagesList keeps its previous empty list.
                        JSONArray jsonArray = jsonRootObject.optJSONArray("data");
                        imagesList = JsonParser.getListSlider(jsonArray);

                    }
                    catch (Exception e){}
                    // Set even when parsing failed, so a malformed body still counts as success
                    // and shows empty text instead of the toast.
                    result=1;

                }
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));

            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if(result==1){
                try{
                    tvTitle.setText(title);
                }catch (Exception e){}
                try{

                    tvDesc.setText(text);
                }catch (Exception e){}
                try{
                    setData();
                }catch (Exception e){}
            }
            else{
                Toast.makeText(AboutUsActivity.this, getResources().getString(R.string.fail_network), Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Adds one slide per image, building each URL as the fixed upload path plus the item's url
         * field. The transformer, indicator and animation are re-applied on each pass, so an empty
         * list leaves the slider with no slides and none of these settings.
         */
        private void setData(){
            for(Data.ImagesList it : imagesList){
                TextSliderView textSliderView = new TextSliderView(AboutUsActivity.this);
                textSliderView .description("")
                        .image("http://charity-site.example/assets/uploads/about_image/"+it.url)
                        .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                mDemoSlider.addSlider(textSliderView);
                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mDemoSlider.setCustomAnimation(new DescriptionAnimation());

            }
        }


    }


}
