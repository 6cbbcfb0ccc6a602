/*
 * Checks first start end to end: the defaults and the alarm are read before any activity is built,
 * so the application's own startup must store the country and city and schedule a repeating daily
 * alarm that targets TimeService. The launcher activity is then built from the package's launch
 * intent and must show the app name in a styled title. After two seconds of looper time it must
 * have shown the language note toast, started MenuController and finished itself.
 */
package com.velvolor.alrasheed.alrasheedapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velvolor.alrasheed.alrasheedapp.manage.Manager;
import com.velvolor.alrasheed.alrasheedapp.services.TimeService;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.MainActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.MenuController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startStoresDefaultsSetsDailyAlarmAndOpensHomeGridAfterSplash() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("Syria", Manager.getCountry(app));
        assertEquals("Dimashq", Manager.getCity(app));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Takes the first alarm Robolectric recorded, which the startup code is expected to have
        // set.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // Converting to calendar fields lets the test compare only hour and minute, whatever date
        // the trigger falls on.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The component inside the pending intent's saved intent shows which class the alarm will
        // run.
        assertEquals(TimeService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Building from the launcher intent starts the splash the way the home screen would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.title)).getText().toString());
        // A non-null typeface shows that a font was applied to the title.
        assertNotNull(((TextView) splash.findViewById(R.id.title)).getTypeface());

        // Advances the looper by two seconds of fake time so the splash's delayed step runs; a
        // delay longer than that would fail the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.langnote), ShadowToast.getTextOfLatestToast());
        assertEquals(MenuController.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Finishing takes the splash off the back stack, so back from the menu cannot return to
        // it.
        assertEquals(true, splash.isFinishing());
    }
}
