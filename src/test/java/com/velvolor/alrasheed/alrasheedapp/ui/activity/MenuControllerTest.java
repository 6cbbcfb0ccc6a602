/*
 * Robolectric test of the menu grid in MenuController. It checks that the grid holds one tile for
 * each activity in the opens array plus a last share tile. It then clicks every tile in turn and
 * checks the intent that the click starts. Tile order must match the array, since position i is
 * compared with opens[i].
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuControllerTest {

    @Test
    public void eachTileOpensTheActivityItNamesAndShareOpensTheChooser() {
        MenuController menu = Robolectric.buildActivity(MenuController.class).setup().get();
        RecyclerView grid = menu.findViewById(R.id.recycler_view);
        Class<?>[] opens = {CalculatorActivity.class, AlbumsActivity.class, SelectCitiesActivity.class,
                ProgramActivity.class, SongActivity.class, MoralActivity.class, SupportActivity.class,
                RamdansFoodActivity.class, AboutApplicationActivity.class, AboutUsActivity.class,
                SettingActivity.class, WebViewActivity.class, CalenderDataActivity.class};
        // The extra item is the share tile at position opens.length, so with thirteen classes
        // listed the adapter must report 14.
        assertEquals(opens.length + 1, grid.getAdapter().getItemCount());

        for (int i = 0; i <= opens.length; i++) {
            // Scrolling to the position and then draining the main looper lays the tile out.
            // Without this, findViewHolderForAdapterPosition would give null for tiles off screen.
            grid.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.main_layout).performClick();
            // getNextStartedActivity hands back the oldest intent not yet read, so the intent read
            // here is the one this tile's click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            if (i < opens.length) {
                assertEquals(opens[i].getName(), started.getComponent().getClassName());
            } else {
                assertEquals(menu.getString(R.string.ShareActivity),
                        ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("text/plain", shared.getType());
                assertEquals("http://charity-portal.example/assets/uploads/betterlife/Better_life.apk",
                        shared.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }
}
