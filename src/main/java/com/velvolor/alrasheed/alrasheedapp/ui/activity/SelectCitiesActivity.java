/*
 * Downloads one JSON response holding cities and states and fills a city spinner. When a city is
 * chosen, it fills a state spinner with the states filtered to that city's id, and the calculator
 * button then opens PrayerActivity with the city's Arabic name and the state name. DownloadTask
 * writes feedsList and stateList in the background, and onPostExecute installs the city spinner
 * and its listener only when both parsed. statecountryList is rebuilt on each city selection, and
 * the state spinner's positions index into it. Both fill methods preselect an entry using values
 * read from Manager.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.manage.Manager;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCitiesActivity extends AppCompatActivity {

  private static final String TAG = "SelectCitiesActivity";
  private List<Data.Cities> feedsList;

  private List<Data.States> stateList;
  List<Data.States> statecountryList;
  Button calculator;
  TextView ss, select, amalqura;
  LinearLayout calc;
  ProgressBar progress_bar;
  Spinner spinner, state_spinner;
  ScrollView scrollcity;

  /**
   * Setup runs inside one outer try, so if init or the task start throws, the button listener is
   * never attached.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_selectioncity);
      init();

      try {
        setTitle(getResources().getString(R.string.prayer_time));
      } catch (Exception ex) {
      }

      new DownloadTask().execute("http://content-api.example/index.php/api/cities");

      calculator.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          // Starts at -1, the same value getSelectedItemPosition returns when the spinner has no
          // selection, so a failure to read the position falls into the early return below.
          int cityPosition = -1;
          try {
            cityPosition = spinner.getSelectedItemPosition();
          } catch (Exception ex) {
          }

          String name = "";
          try {

            // With cityPosition -1 or a list not yet loaded, get throws, the catch leaves name as
            // "", and the check below returns before name is used.
            Data.Cities eCities = feedsList.get(cityPosition);

            name = eCities.getName_ar();
          } catch (Exception ex) {
          }

          // -1 means no city or no state is selected, so nothing is submitted.
          if (cityPosition == -1 || state_spinner.getSelectedItemPosition() == -1) {
            return;

          } else {
            int state = state_spinner.getSelectedItemPosition();
            // A selected state means a city selection event has filled statecountryList.
            String stateName = statecountryList.get(state).getName();

            Intent intent = new Intent(SelectCitiesActivity.this, PrayerActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("state", stateName);
            startActivity(intent);
          }
        }
      });
    } catch (Exception ex) {
    }
  }

  private void init() {

    scrollcity = findViewById(R.id.scrollcity);
    spinner = findViewById(R.id.calc_spinner);
    state_spinner = findViewById(R.id.state_spinner);
    calculator = findViewById(R.id.calculator);
    ss = findViewById(R.id.ss);
    select = findViewById(R.id.select);
    amalqura = findViewById(R.id.amalqura);
    progress_bar = findViewById(R.id.progress_bar);

    calc = findViewById(R.id.calc);
    // The font is loaded from the app's assets and applied to the button and three labels; if the
    // asset cannot be loaded, createFromAsset throws and init stops here.
    Typeface custom_font =
        Typeface.createFromAsset(getAssets(), "fonts/hacen-tunisia-lt.ttf");
    calculator.setTypeface(custom_font);
    select.setTypeface(custom_font);
    ss.setTypeface(custom_font);
    amalqura.setTypeface(custom_font);
  }

  private void fillStateSpinner(String state[]) {
    // A new adapter is built on each call, which replaces the states shown for the previously
    // selected city.
    ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_item, state);
    state_spinner.setAdapter(adapter);

    String storedCountry = Manager.getCountry(this);
    String storedCity = Manager.getCity(this);

    // Preselection happens only when both stored values exist; otherwise the spinner keeps its
    // default first item.
    if (storedCountry != null && storedCity != null) {
      int selected = 0;
      for (int i = 0; i < state.length; i++) {
        // Appending "" keeps a null-safe string form of storedCity, which the null check above
        // already guarantees.
        if (state[i].equals(storedCity + "")) {
          selected = i;
          break;
        }
      }

      // For states {"A","B","C"} and a stored city "B", the loop stops at i = 1 and selects it;
      // with no match, selected stays 0.
      state_spinner.setSelection(selected);
    }
  }

  public class DownloadTask extends AsyncTask<String, Void, Integer> {

    @Override protected void onPreExecute() {
      progress_bar.setVisibility(View.VISIBLE);
      // Hides the selection form while loading; onPostExecute shows it again whether or not the
      // download succeeded.
      calc.setVisibility(View.GONE);
    }

    @Override protected Integer doInBackground(String... strings) {
      Integer result = 0;
      try {
        URL url = new URL(strings[0]);

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        int statusCode = urlConnection.getResponseCode();

        if (statusCode == 200) {
          BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
          StringBuilder response = new StringBuilder();
          String line;
          while ((line = r.readLine()) != null) {
            response.append(line);
          }
          r.close();
          urlConnection.disconnect();
          JSONArray data;
          JSONArray state;
          // This line sits outside the inner tries, so invalid JSON goes to the outer catch and
          // the result stays 0.
          JSONObject jsonObject = new JSONObject(response.toString());
          // "data" and "state" are parsed independently; success needs both lists.
          try {
            data = jsonObject.optJSONArray("data");
            feedsList = JsonParser.getListCity(data);
            // result becomes 1 as soon as the city list parses, and the state block below resets
            // it to 0 if its parse throws, so a good city list with a failing state list still
            // gives 0.
            result = 1; // Successful
          } catch (Exception ex) {
          }
          try {
            state = jsonObject.optJSONArray("state");
            stateList = JsonParser.getListState(state);
          } catch (Exception ex) {
            result = 0;
          }
        } else {
          result = 0; // Failed
        }
      } catch (Exception e) {
        Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
      }
      return result;
    }

    @Override protected void onPostExecute(Integer result) {

      progress_bar.setVisibility(View.GONE);
      calc.setVisibility(View.VISIBLE);
      if (result == 1) {
        // feedsList and stateList are both filled whenever result is 1.
        String city[] = listtoString(feedsList);
        fillSpinner(city);

        // Each city selection rebuilds statecountryList and the state spinner from the full
        // stateList, keeping only the states that match the chosen city's id.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int city = spinner.getSelectedItemPosition();
            Data.Cities eCities = feedsList.get(city);
            // The city id must be numeric text; parseInt throws on anything else, and nothing in
            // this listener catches it.
            int cityid = Integer.parseInt(eCities.getId());
            statecountryList = JsonParser.getStatecountrylist(cityid, stateList);
            String statestr[] = JsonParser.getStatecountrystr(statecountryList);
            fillStateSpinner(statestr);
          }

          @Override public void onNothingSelected(AdapterView<?> parent) {
          }
        });
      } else {
        Toast.makeText(SelectCitiesActivity.this, getResources().getString(R.string.fail_network),
            Toast.LENGTH_SHORT).show();
      }
    }

    /**
     * Maps cities to their Arabic names by position, so spinner position i matches feedsList index
     * i. An entry whose name cannot be read becomes "", so a null second entry gives {name1, "",
     * name3}.
     */
    private String[] listtoString(List<Data.Cities> cities) {
      String city[] = new String[cities.size()];
      for (int i = 0; i < cities.size(); i++) {
        Data.Cities eCities = null;
        try {
          eCities = cities.get(i);
        } catch (Exception e) {
          e.printStackTrace();
        }
        String name = "";
        try {
          name = eCities.name_ar;
        } catch (Exception ex) {
        }
        city[i] = name;
      }
      return city;
    }

    private void fillSpinner(String city[]) {
      ArrayAdapter adapter = new ArrayAdapter<>(SelectCitiesActivity.this, R.layout.spinner_item, city);
      spinner.setAdapter(adapter);

      String storedCountry = Manager.getCountry(SelectCitiesActivity.this);
      String storedCity = Manager.getCity(SelectCitiesActivity.this);

      if (storedCountry != null && storedCity != null) {
        int selected = 0;
        for (int i = 0; i < city.length; i++) {
          // City names are compared with the value from Manager.getCountry; the first equal entry
          // is selected, or entry 0 if none matches.
          if (city[i].equals(storedCountry + "")) {
            selected = i;
            break;
          }
        }

        spinner.setSelection(selected);
      }
    }
  }
}
