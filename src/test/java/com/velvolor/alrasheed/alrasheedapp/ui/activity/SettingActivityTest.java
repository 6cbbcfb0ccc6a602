/*
 * Robolectric tests of SettingActivity. They cover the master notification switch and the
 * per-prayer rows, whose state is read back through Manager, and the country and state spinners,
 * whose choice Manager stores. The bell helper returns the drawable resource a row's thumbnail was
 * made from, so the checks compare resource ids rather than images.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.TestSupport;
import com.velvolor.alrasheed.alrasheedapp.manage.Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SettingActivityTest {

    @Test
    public void masterSwitchGatesTheRowsAndARowTapFlipsItsPrayer() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        // The tall h1000dp qualifier lets all six rows be laid out, so getChildAt can reach each
        // one.
        TestSupport.waitFor(() -> rows.getChildCount() == 6);
        // rows: imsak, fajer, duher, Asr, Sunset, Isha
        assertEquals(R.drawable.ic_notification, bell(rows, 1));

        settings.findViewById(R.id.notification_switcher).performClick();
        assertFalse(Manager.getNotification(settings));
        // With the switch off, even the imsak row's bell empties. The wait is there because the
        // rows redraw asynchronously.
        TestSupport.waitFor(() -> bell(rows, 0) == R.drawable.ic_empty_notification);
        // With the switch off, a tap on the fajer name leaves its stored value true.
        rows.getChildAt(1).findViewById(R.id.name).performClick();
        assertTrue(Manager.getFager(settings));

        settings.findViewById(R.id.notification_switcher).performClick();
        assertTrue(Manager.getNotification(settings));
        TestSupport.waitFor(() -> bell(rows, 1) == R.drawable.ic_notification);
        // With the switch back on, a tap on the fajer image turns fajer off and empties its bell.
        // Imsak stays on and keeps its bell.
        rows.getChildAt(1).findViewById(R.id.image).performClick();
        assertFalse(Manager.getFager(settings));
        assertTrue(Manager.getImsak(settings));
        TestSupport.waitFor(() -> bell(rows, 1) == R.drawable.ic_empty_notification);
        assertEquals(R.drawable.ic_notification, bell(rows, 0));
    }

    @Test
    public void chosenCountryAndStateAreStored() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Spinner countries = settings.findViewById(R.id.countries_spinner);
        Spinner states = settings.findViewById(R.id.state_spinner);
        TestSupport.waitFor(() -> countries.getCount() == 3 && states.getCount() == 3);

        // Picking the third country refills the states, beginning with Amman. Choosing the second
        // state then stores it as the city and the country's Arabic name as the country. The store
        // happens asynchronously, hence the wait.
        countries.setSelection(2);
        TestSupport.waitFor(() -> "Amman".equals(states.getItemAtPosition(0)));
        states.setSelection(1);
        TestSupport.waitFor(() -> "Irbid".equals(Manager.getCity(settings)));
        assertEquals("الأردن", Manager.getCountry(settings));
    }

    /**
     * Reads the resource id that the thumbnail's drawable was created from, through the
     * Robolectric drawable shadow. row is a child index, which equals the adapter position only
     * while the list is unscrolled.
     */
    private static int bell(RecyclerView rows, int row) {
        ImageView thumbnail = rows.getChildAt(row).findViewById(R.id.thumbnail);
        return shadowOf(thumbnail.getDrawable()).getCreatedFromResId();
    }
}
