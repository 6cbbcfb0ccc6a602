/*
 * Opens the about-application screen and checks its action bar title and about text against their
 * string resources.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.velvolor.alrasheed.alrasheedapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutApplicationActivityTest {

    @Test
    public void showsTheAboutTextUnderItsTitle() {
        AboutApplicationActivity activity = Robolectric.buildActivity(AboutApplicationActivity.class).setup().get();
        // The title is not converted with toString, so the check passes only if it is a String
        // equal to the resource.
        assertEquals(activity.getString(R.string.AboutApplicationActivity), activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.about_app), ((TextView) activity.findViewById(R.id.about_us)).getText().toString());
    }
}
