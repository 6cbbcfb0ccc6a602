/*
 * Drives NotificationService by calling onHandleIntent directly with the type "sobeh" while the
 * stored Fajr time is the current minute. When the switches allow it, the service must start
 * AlarmActivity and start NotificationService.player. The player is a static field shared with
 * AlarmActivity, which must stop it from its button or from back. ring() runs the service, checks
 * both effects, and replays the started intent into a real AlarmActivity. setUp resets the player
 * before each test.
 */
package com.velvolor.alrasheed.alrasheedapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.manage.Manager;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.AlarmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.LocalTime;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // ShadowMediaPlayer needs media info for a data source before it can prepare and play; a
        // default MediaInfo for every source lets any sound play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The static player can survive between tests, so it is cleared to keep an earlier test's
        // player from satisfying these checks.
        NotificationService.player = null;
    }

    @Test
    public void fajrAtItsStoredTimeOpensTheAlarmWhoseButtonOrBackStopsTheSound() {
        // hm writes the time unpadded, as in "5:7", the same form TimeServiceTest expects the
        // service to store.
        Manager.setFagerTime(app, hm(LocalTime.now()));
        AlarmActivity alarm = ring();
        assertEquals(app.getString(R.string.prayer_time_now) + " " + app.getString(R.string.fajer),
                ((TextView) alarm.findViewById(R.id.tv_alarm_title)).getText().toString());
        alarm.findViewById(R.id.btn_alarm).performClick();
        assertFalse(NotificationService.player.isPlaying());
        assertTrue(alarm.isFinishing());

        // A time one minute in the past must still ring; at 5:08, for example, a stored "5:7"
        // triggers the alarm.
        Manager.setFagerTime(app, hm(LocalTime.now().minusMinutes(1)));
        alarm = ring();
        alarm.onBackPressed();
        assertFalse(NotificationService.player.isPlaying());
    }

    @Test
    public void prayerSwitchOffOrMasterOffStaysSilent() {
        Manager.setFagerTime(app, hm(LocalTime.now()));
        Manager.setFager(app, "off");
        // Runs once with the Fajr switch off, and again below with only the master switch off.
        handle("sobeh");
        Manager.setFager(app, "on");
        Manager.setNotification(app, "off");
        handle("sobeh");
        // Started activities stay queued, so one null check covers both silent runs.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Neither run created a player.
        assertNull(NotificationService.player);
    }

    private AlarmActivity ring() {
        handle("sobeh");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(NotificationService.player.isPlaying());
        return Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
    }

    private void handle(String type) {
        Intent intent = new Intent(app, NotificationService.class).putExtra("type", type);
        // create() attaches the service to its context; calling onHandleIntent directly runs the
        // work on the test thread instead of the worker thread.
        Robolectric.buildIntentService(NotificationService.class, intent).create().get().onHandleIntent(intent);
    }

    private static String hm(LocalTime time) {
        // Hour and minute are not zero-padded, so 5:07 becomes "5:7".
        return time.getHour() + ":" + time.getMinute();
    }
}
