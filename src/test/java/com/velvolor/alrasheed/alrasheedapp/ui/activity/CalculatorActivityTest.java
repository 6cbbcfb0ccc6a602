/*
 * Drives the zakat calculator through calculate(). It taps the image of the mode row at the given
 * position, fills the public quantity and price fields, presses the button and returns the shown
 * result. The test names suggest gold, silver and money for positions 0, 1 and 2. open() builds a
 * fresh activity before each test. Calls within one test share that activity, so each visibility
 * check reflects the last mode chosen.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private CalculatorActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    private String calculate(int mode, String quantity, String price) {
        // Idling lets the RecyclerView lay out its rows; before that
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView modes = activity.findViewById(R.id.recycler_view);
        modes.findViewHolderForAdapterPosition(mode).itemView.findViewById(R.id.image).performClick();
        activity.quentity.setText(quantity);
        activity.valueofgolden.setText(price);
        activity.btn.performClick();
        return ((TextView) activity.findViewById(R.id.zakat_value)).getText().toString();
    }

    @Test
    public void goldSilverAndMoneyGiveAQuarterTenthAboveTheNisab() {
        // 100 times 50 is 5000, and a quarter tenth of it, 2.5%, is 125, shown as a double.
        assertEquals("125.0", calculate(0, "100", "50"));
        // 100000 times 100000 is 1e10, and 2.5% of that is 2.5e8; Double.toString switches to E
        // notation at 1e7.
        assertEquals("2.5E8", calculate(0, "100000", "100000"));
        assertEquals(View.VISIBLE, activity.nesab_gold.getVisibility());
        // 700 times 2 is 1400, and 2.5% of that is 35.
        assertEquals("35.0", calculate(1, "700", "2"));
        assertEquals(View.VISIBLE, activity.nesab_silver.getVisibility());
        assertEquals(View.GONE, activity.nesab_gold.getVisibility());
        // Money mode ignores the empty price: 2.5% of 1000 is 25.
        assertEquals("25.0", calculate(2, "1000", ""));
        assertEquals(View.GONE, activity.valueofgolden_linear.getVisibility());
    }

    @Test
    public void belowTheNisabShowsNoValue() {
        // 100 and 700 pass above while 79 and 649 fall below, so each threshold lies in between.
        assertEquals(activity.getString(R.string.no_value), calculate(0, "79", "50"));
        assertEquals(activity.getString(R.string.no_value), calculate(1, "649", "2"));
    }

    @Test
    public void anEmptyFieldIsMarkedRequired() {
        // Gold mode with an empty price flags the price field and leaves the filled quantity
        // unflagged.
        calculate(0, "100", "");
        assertEquals(activity.getString(R.string.error_field_required), activity.valueofgolden.getError().toString());
        assertNull(activity.quentity.getError());
        // In money mode the empty quantity is flagged; the price field is hidden there.
        calculate(2, "", "");
        assertEquals(activity.getString(R.string.error_field_required), activity.quentity.getError().toString());
    }
}
