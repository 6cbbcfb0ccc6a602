/*
 * Robolectric tests of the prayer-time flow. A country and state are chosen in
 * SelectCitiesActivity, the intent it starts is checked, and PrayerActivity shows the times it
 * fetches. Answers arrive asynchronously, so spinner contents and list rows are polled with
 * TestSupport.waitFor rather than read at once. The h1000dp qualifier gives a tall screen so that
 * RecyclerView lays out all seven rows as children.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PrayerActivityTest {

    @Test
    public void chosenCountryAndStateOpenTheSevenPrayerTimes() {
        TestSupport.grantInternet();
        SelectCitiesActivity select = Robolectric.buildActivity(SelectCitiesActivity.class).setup().get();
        Spinner countries = select.findViewById(R.id.calc_spinner);
        Spinner states = select.findViewById(R.id.state_spinner);
        // Both spinners fill asynchronously, and the wait ends only when each holds three entries.
        // The first entries checked below are what is selected before any choice is made.
        TestSupport.waitFor(() -> countries.getCount() == 3 && states.getCount() == 3);
        assertEquals("سوريا", countries.getItemAtPosition(0));
        assertEquals("Dimashq", states.getItemAtPosition(0));

        // Choosing the second country refills the state spinner. The wait ends once its first
        // entry has changed to that country's first state.
        countries.setSelection(1);
        TestSupport.waitFor(() -> "Makkah".equals(states.getItemAtPosition(0)));
        assertEquals("Madinah", states.getItemAtPosition(2));
        states.setSelection(1);
        select.findViewById(R.id.calculator).performClick();

        Intent opened = shadowOf(select).getNextStartedActivity();
        assertEquals(PrayerActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries the country's Arabic name under "name" and the chosen state under
        // "state". PrayerActivity is built below from this same intent.
        assertEquals("السعودية", opened.getStringExtra("name"));
        assertEquals("Riyadh", opened.getStringExtra("state"));

        PrayerActivity prayer = Robolectric.buildActivity(PrayerActivity.class, opened).setup().get();
        assertEquals(prayer.getString(R.string.prayer_time), prayer.getSupportActionBar().getTitle());
        RecyclerView list = prayer.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getChildCount() == 7);
        int[] names = {R.string.imsak, R.string.fajer, R.string.shroq, R.string.duher,
                R.string.Asr, R.string.Sunset, R.string.Isha};
        for (int i = 0; i < 7; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            TextView time = list.getChildAt(i).findViewById(R.id.time);
            assertEquals(prayer.getString(names[i]), name.getText().toString());
            // The first argument is the failure message, so a mismatch shows the actual text. Each
            // time must be two-digit hours and minutes, such as 04:37.
            assertTrue(time.getText().toString(), time.getText().toString().matches("\\d\\d:\\d\\d"));
        }
    }

    @Test
    public void countryWithoutStatesOpensNothing() throws Exception {
        TestSupport.grantInternet();
        SelectCitiesActivity select = Robolectric.buildActivity(SelectCitiesActivity.class).setup().get();
        Spinner countries = select.findViewById(R.id.calc_spinner);
        Spinner states = select.findViewById(R.id.state_spinner);
        // DownloadTask is fed a local answer from TestSupport.serve: two countries, and a state
        // array whose first entry is empty and whose second belongs to country id 1. The wait
        // below expects one state, so the empty first entry is not shown.
        select.new DownloadTask().execute(TestSupport.serve("{\"data\":[{\"id\":\"1\",\"name_ar\":\"سوريا\"},"
                + "{\"id\":\"4\",\"name_ar\":\"لبنان\"}],\"state\":[{},{\"id\":\"1\",\"name\":\"Dimashq\",\"country_id\":\"1\"}]}"));
        TestSupport.waitFor(() -> countries.getCount() == 2 && states.getCount() == 1);
        // The second country, id 4, matches no state's country_id, so the state spinner empties.
        // The click below must then start no activity.
        countries.setSelection(1);
        TestSupport.waitFor(() -> states.getCount() == 0);
        select.findViewById(R.id.calculator).performClick();
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void unknownCityShowsNetworkFailure() {
        TestSupport.grantInternet();
        // A state absent from the server's data makes the fetch fail. The activity is expected to
        // toast fail_network and leave the list empty.
        Intent intent = new Intent().putExtra("name", "x").putExtra("state", "Atlantis");
        PrayerActivity prayer = Robolectric.buildActivity(PrayerActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(prayer.getString(R.string.fail_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) prayer.findViewById(R.id.recycler_view)).getChildCount());
    }
}
