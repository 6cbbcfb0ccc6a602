/*
 * Compares TimeService with live data: the expected timings are fetched from the public Aladhan
 * API for Dimashq, Syria before the service runs. That requires network access during the test.
 * The service runs once, and the test waits for six alarms that target NotificationService. Each
 * alarm is keyed by its "type" extra and handed to check, which expects the stored time and the
 * trigger time to be one minute after the API time, repeating daily. check then fires the pending
 * intent twice. The second test stores an unknown place and expects an error log, unchanged times
 * and no prayer alarms.
 */
package com.velvolor.alrasheed.alrasheedapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.velvolor.alrasheed.alrasheedapp.TestSupport;
import com.velvolor.alrasheed.alrasheedapp.manage.Manager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storesEachTimeOneMinuteLaterAndSetsADailyAlarmPerPrayer() throws Exception {
        JSONObject timings;
        // These city and country values match the defaults StartTest expects at first start, so
        // the service should request the same timings.
        try (InputStream in = new URL("http://api.aladhan.com/timingsByCity?method=4&city=Dimashq&country=Syria").openStream()) {
            timings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONObject("timings");
        }
        runService();
        // One alarm per stored prayer time, six in all; the download is asynchronous, hence the
        // wait.
        TestSupport.waitFor(() -> prayerAlarms().size() == 6);

        Map<String, ScheduledAlarm> alarms = new HashMap<>();
        for (ScheduledAlarm alarm : prayerAlarms()) {
            // Each alarm is keyed by its type extra; two alarms of one type would leave only the
            // last in the map.
            alarms.put(shadowOf(alarm.operation).getSavedIntent().getStringExtra("type"), alarm);
        }
        // The type names are the ones the service puts on its intents; a missing type gives a null
        // alarm and a NullPointerException inside check.
        check(timings.getString("Fajr"), Manager::getFagerTime, alarms.get("sobeh"));
        check(timings.getString("Imsak"), Manager::getImsakTime, alarms.get("Imsak"));
        check(timings.getString("Dhuhr"), Manager::getDoherTime, alarms.get("duher"));
        check(timings.getString("Asr"), Manager::getAsserTime, alarms.get("asr"));
        check(timings.getString("Maghrib"), Manager::getMogrebTime, alarms.get("Sunset"));
        check(timings.getString("Isha"), Manager::getIshaTime, alarms.get("Isha"));
    }

    @Test
    public void unknownStoredCityKeepsTimesAndSetsNoAlarm() {
        // A place the API cannot resolve, so the service must fail without touching the stored
        // times.
        Manager.setCityCountry(app, "Syria", "Atlantis");
        runService();
        // A log entry under the tag "error" marks that the service has finished failing.
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("error").isEmpty());
        // "00:00" is the stored time's default, so no time was written.
        assertEquals("00:00", Manager.getFagerTime(app));
        assertTrue(prayerAlarms().isEmpty());
    }

    private void runService() {
        TestSupport.grantInternet();
        Intent daily = new Intent(app, TimeService.class);
        // Calling onStartCommand directly starts the service's work; startId 1 is just the first
        // start.
        Robolectric.buildIntentService(TimeService.class, daily).create().get().onStartCommand(daily, 0, 1);
    }

    private List<ScheduledAlarm> prayerAlarms() {
        // Keeping only alarms that target NotificationService drops the daily TimeService alarm
        // set at application start.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .filter(a -> NotificationService.class.getName().equals(
                        shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .collect(Collectors.toList());
    }

    private void check(String apiTime, Function<Context, String> stored, ScheduledAlarm alarm) throws Exception {
        // LocalTime.parse expects HH:mm; for "04:59" the expected time is 05:00, stored as "5:0",
        // and "23:59" wraps to "0:0".
        LocalTime later = LocalTime.parse(apiTime).plusMinutes(1);
        assertEquals(apiTime, later.getHour() + ":" + later.getMinute(), stored.apply(app));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(later.getHour(), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(later.getMinute(), at.get(Calendar.MINUTE));
        // Every prayer alarm must repeat once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Each send runs the alarm's pending intent; a cancelled intent would throw here.
        alarm.operation.send(); // today's ring
        alarm.operation.send(); // the next day's ring sends the same intent again
    }
}
