/*
 * Builds a settings screen with six notification toggles in a two-column grid, a master
 * notification switch, and country and city spinners filled from a downloaded JSON list. onCreate
 * binds the views in init, builds the six entries from the on/off values stored in Manager,
 * attaches the adapter, and then starts DownloadTask. The master switch flips the active flag on
 * every entry; an entry's own toggle changes only while that entry is active. The download fills
 * counrtyList and stateList on a background thread, and onPostExecute uses them on the UI thread
 * to build the country spinner. Each country choice refilters the city spinner, and every
 * selection stores the displayed country and city names through Manager.setCityCountry.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.manage.Manager;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.model.Notification;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.SettingAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnSettingItemClickListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity {

    private static final String TAG = "SettingActivity";

    RecyclerView recycler_view;
    private SettingAdapter adapter;
    /**
     * Holds exactly the six entries added by fillPrayerTimeList, in a fixed order: imsak, fajer,
     * duher, Asr, Sunset, Isha. The click handler, active_adapter and deactive_adapter reach them
     * by index 0 to 5, so inserting or reordering entries changes which preference each toggle
     * writes.
     */
    private List<Notification> PrayerTimeList = new ArrayList<>();

    ProgressBar progress_bar;
    Switch notification_switcher ;
    LinearLayout layout;
    Spinner countries_spinner;
    Spinner state_spinner;
    /**
     * Written by DownloadTask off the main thread and read on the UI thread in onPostExecute and
     * in the country listener; it stays null when the "data" array fails to parse.
     */
    private List<Data.Cities> counrtyList;
    /**
     * Every state from the response's "state" array; each country selection filters it into
     * statecountryList.
     */
    private List<Data.States> stateList;
    List<Data.States> statecountryList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught and dropped, so a failure at one step skips every
        // later step, such as attaching the listeners or starting the download.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_setting);
            // Must run first, because it binds recycler_view, the switch, the layout and the
            // spinners that the steps below and DownloadTask use.
            init();
            //Setting Tab Title
            setTitle(getResources().getString(R.string.SettingActivity));

            //Fill Data to adapter
            fillPrayerTimeList();

            //Create adapter object to recycle List
            adapter = new SettingAdapter(this, PrayerTimeList);
            //Set adapter to recycleView
            recycler_view.setAdapter(adapter);

            // The stored master value is applied before the change listener is attached, so this
            // initial setChecked does not write the preference back or touch the entries.
            notification_switcher.setChecked(Manager.getNotification(this));

            // Runs asynchronously: the layout stays hidden and the spinners stay empty until
            // onPostExecute runs.
            new DownloadTask().execute("http://app-server.example/index.php/api/cities");

            notification_switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores the master switch as the string "on" or "off", then sets or clears
                    // the active flag on all six entries; notifyDataSetChanged redraws the grid
                    // with the new flags.
                    Manager.setNotification(SettingActivity.this,notification_switcher.isChecked() ?"on":"off");
                    if (notification_switcher.isChecked()){
                        active_adapter();
                    }else {
                        deactive_adapter();

                    }
                    adapter.notifyDataSetChanged();
                }
            });

            adapter.setonSettingItemClickListener(new OnSettingItemClickListener() {
                @Override
                public void onItemClick(Notification PrayerTime) {
                    // Each branch acts only when the tapped entry is active, that is, while the
                    // master switch is on. It flips that entry's check flag and stores the new
                    // value as "on" or "off" in its own preference. Flags are compared
                    // case-sensitively with the strings given in fillPrayerTimeList. Example:
                    // tapping the duher entry while its check is false sets index 2 to true and
                    // stores "on" through setDoher.
                    if (PrayerTime.getFlag().equals("imsak")&&PrayerTime.isActive()){
                        PrayerTimeList.get(0).check=!PrayerTimeList.get(0).check;
                        Manager.setImsak(SettingActivity.this,PrayerTimeList.get(0).check ?"on":"off");
                    }else if (PrayerTime.getFlag().equals("fajer")&&PrayerTime.isActive()){
                        PrayerTimeList.get(1).check=!PrayerTimeList.get(1).check;
                        Manager.setFager(SettingActivity.this,PrayerTimeList.get(1).check ?"on":"off");
                    }else if (PrayerTime.getFlag().equals("shroq")&&PrayerTime.isActive()){
                    }else if (PrayerTime.getFlag().equals("duher")&&PrayerTime.isActive()){
                        PrayerTimeList.get(2).check=!PrayerTimeList.get(2).check;
                        Manager.setDoher(SettingActivity.this,PrayerTimeList.get(2).check ?"on":"off");
                    }else if (PrayerTime.getFlag().equals("Asr")&&PrayerTime.isActive()){
                        PrayerTimeList.get(3).check=!PrayerTimeList.get(3).check;
                        Manager.setAsser(SettingActivity.this,PrayerTimeList.get(3).check ?"on":"off");
                    }else if (PrayerTime.getFlag().equals("Sunset")&&PrayerTime.isActive()){
                        PrayerTimeList.get(4).check=!PrayerTimeList.get(4).check;
                        Manager.setMogreb(SettingActivity.this,PrayerTimeList.get(4).check ?"on":"off");
                    }else if (PrayerTime.getFlag().equals("Isha")&&PrayerTime.isActive()){
                        PrayerTimeList.get(5).check=!PrayerTimeList.get(5).check;
                        Manager.setIsha(SettingActivity.this,PrayerTimeList.get(5).check ?"on":"off");
                    }
                    // Redraws after every tap, including taps on inactive entries that changed
                    // nothing.
                    adapter.notifyDataSetChanged();



                }
            });
        }catch (Exception e){

        }
    }


    /**
     * Indexes 0 to 5 exist only after fillPrayerTimeList has run; on a shorter list these calls
     * throw IndexOutOfBoundsException.
     */
    private void active_adapter() {
        PrayerTimeList.get(0).active=true;
        PrayerTimeList.get(1).active=true;
        PrayerTimeList.get(2).active=true;
        PrayerTimeList.get(3).active=true;
        PrayerTimeList.get(4).active=true;
        PrayerTimeList.get(5).active=true;
    }
    /**
     * Clears only the active flags and leaves the check values and the stored preferences as they
     * were, so each toggle's earlier choice is shown again when the master switch is turned back
     * on.
     */
    private void deactive_adapter() {
        PrayerTimeList.get(0).active=false;
        PrayerTimeList.get(1).active=false;
        PrayerTimeList.get(2).active=false;
        PrayerTimeList.get(3).active=false;
        PrayerTimeList.get(4).active=false;
        PrayerTimeList.get(5).active=false;
    }

    /**
     * Each entry carries a label, an icon, its stored on/off value from Manager, and the flag
     * string that the click handler matches. All six start active or inactive together, following
     * the master notification setting. Calling this twice would append a second set of six
     * entries.
     */
    private void fillPrayerTimeList() {
        boolean is_active = Manager.getNotification(this);
        Notification imsak = new Notification(R.string.imsak, R.drawable.ic_imsak,Manager.getImsak(this),is_active,"imsak");
        PrayerTimeList.add(imsak);

        Notification fajer = new Notification(R.string.fajer, R.drawable.ic_fajr,Manager.getFager(this),is_active,"fajer");
        PrayerTimeList.add(fajer);

        Notification duher = new Notification(R.string.duher, R.drawable.ic_dhuhr,Manager.getDoher(this),is_active,"duher");
        PrayerTimeList.add(duher);

        Notification Asr = new Notification(R.string.Asr, R.drawable.ic_asr,Manager.getAsser(this),is_active,"Asr");
        PrayerTimeList.add(Asr);

        Notification Sunset = new Notification(R.string.Sunset, R.drawable.ic_maghrib,Manager.getMogreb(this),is_active,"Sunset");
        PrayerTimeList.add(Sunset);

        Notification Isha = new Notification(R.string.Isha, R.drawable.ic_isha,Manager.getIsha(this),is_active,"Isha");
        PrayerTimeList.add(Isha);
    }

    private void init() {
        recycler_view = findViewById(R.id.recycler_view);
        // Two columns, so the six entries form three rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(mLayoutManager);

        progress_bar= findViewById(R.id.progress_bar);
        notification_switcher =findViewById(R.id.notification_switcher);
        layout = findViewById(R.id.layout);
        countries_spinner = findViewById(R.id.countries_spinner);
        state_spinner = findViewById(R.id.state_spinner);
        // Loads a font bundled in the app's assets and applies it to the master switch's label.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/hacen-tunisia-lt.ttf");
        notification_switcher.setTypeface(custom_font);
    }


    /**
     * Fetches the country and state lists with a plain GET off the main thread. It returns 1 only
     * when both arrays parse and 0 otherwise; onPostExecute then builds the spinners on the UI
     * thread.
     */
    public class DownloadTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // Hides the settings layout while loading, so the spinners cannot be used before they
            // have data.
            progress_bar.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                // Make Http call to the url.
                URL url = new URL(params[0]);
                // Open Http connection.
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Reading the status code sends the request. A connection error throws here and
                // goes to the outer catch, so result stays 0.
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

                    //Fill List
                    JSONObject json_obj = new JSONObject(response.toString());
                    // The two arrays are parsed separately. A failure on "data" leaves result at
                    // 0, and a failure on "state" sets it back to 0 even when the countries
                    // parsed.
                    try {
                        // optJSONArray returns null when "data" is missing or is not an array, and
                        // that null is passed on to JsonParser.
                        JSONArray json_arr = json_obj.optJSONArray("data");
                        counrtyList = JsonParser.getListCity(json_arr);
                        result = 1; // Successful

                    } catch (Exception e) {}

                    try {
                        JSONArray json_arr = json_obj.optJSONArray("state");
                        stateList = JsonParser.getListState(json_arr);

                    } catch (Exception e) { result = 0; }

                }else{
                    result = 0; //"Failed to fetch data!";
                }
            } catch (Exception e) {
                // Every exception that reaches this catch is thrown before result is set to 1, so
                // the method returns 0.
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Download complete. Let us update UI
            progress_bar.setVisibility(View.GONE);
            // The layout is shown again whether or not the download succeeded.
            layout.setVisibility(View.VISIBLE);

            if (result == 1) {
                // Each country keeps its position in the name array, so a spinner position can
                // index straight back into counrtyList.
                String[] country_str = listtoString(counrtyList);
                fillSpinner(country_str);

                countries_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position works as an index into counrtyList because the spinner
                        // items were built from that list in the same order. getId is parsed as an
                        // int outside the try below, so a non-numeric id throws
                        // NumberFormatException here.
                        int country_pos = countries_spinner.getSelectedItemPosition();
                         int country_id=Integer.parseInt(counrtyList.get(country_pos).getId());
                        // Keeps only the states whose country matches country_id and turns their
                        // names into the city spinner's items.
                        statecountryList = JsonParser.getStatecountrylist(country_id,stateList);
                        String[] state_str = JsonParser.getStatecountrystr(statecountryList);
                        fillStateSpinner(state_str);

                        // Stores the two displayed names. getSelectedItem returns null when a
                        // spinner has no selection, for example an empty city list; the exception
                        // from toString is then logged and nothing is stored.
                        try {
                            String country_name = countries_spinner.getSelectedItem().toString();
                            String city_name = state_spinner.getSelectedItem().toString();
                            Manager.setCityCountry(SettingActivity.this,country_name,city_name);
                        }catch (Exception e)
                        {
                            Log.e("error",String.valueOf(e.getMessage()));
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                // Stores the pair again whenever the city changes; the country name is read from
                // the other spinner's current selection.
                state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            String country_name = countries_spinner.getSelectedItem().toString();
                            String city_name = state_spinner.getSelectedItem().toString();
                            Manager.setCityCountry(SettingActivity.this,country_name,city_name);
                        }catch (Exception e) {
                            Log.e("error",String.valueOf(e.getMessage()));
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            } else {
                Toast.makeText(SettingActivity.this, getResources().getString(R.string.fail_network), Toast.LENGTH_SHORT).show();
            }
        }


        //Arabic names of the given cities, "" where unavailable
        private String[] listtoString(List<Data.Cities> s_country) {
            // Every slot keeps its list position. If get throws, the stack trace is printed and
            // cities stays null; the null dereference that follows is caught, so the slot holds
            // "". Example: a null element at index 1 yields {firstName, ""}.
            String[] values_str =new String[s_country.size()];
            for (int i =0;i< s_country.size();i++) {
                Data.Cities cities=null;
                try {
                    cities = s_country.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String name_ar="";
                try {
                    name_ar = cities.name_ar;
                } catch (Exception e) {}
                values_str[i]=name_ar;

            }
            return  values_str;
        }

        /**
         * Binds the country names. Only when both a stored country and a stored city exist does it
         * select the first name equal to the stored country; with no match it selects position 0.
         */
        private void fillSpinner(String[] s){
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SettingActivity.this,
                    R.layout.spinner_item,s);

            countries_spinner.setAdapter(dataAdapter);

            String stored_country = Manager.getCountry(SettingActivity.this);
            String stored_city = Manager.getCity(SettingActivity.this);
            if (stored_country!=null&&stored_city!=null){
            int selected=0;
            for (int i=0;i<s.length;i++){
                if (s[i].equals(stored_country)){
                    selected=i;
                    break;
                }
            }
            countries_spinner.setSelection(selected);

            }
        }
        /**
         * Runs on every country selection. The stored city is selected again only if it appears in
         * the new country's list; otherwise position 0 is selected. Nothing is selected when
         * either stored value is null.
         */
        private void fillStateSpinner(String[] s){
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(SettingActivity.this,
                    R.layout.spinner_item,s);

            state_spinner.setAdapter(dataAdapter);
            String stored_country = Manager.getCountry(SettingActivity.this);
            String stored_city = Manager.getCity(SettingActivity.this);
            if (stored_country!=null&&stored_city!=null){
                int selected=0;
                for (int i=0;i<s.length;i++){
                    if (s[i].equals(stored_city)){
                        selected=i;
                        break;
                    }
                }
                state_spinner.setSelection(selected);

            }
        }
    }

}
