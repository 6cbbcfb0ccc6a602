/*
 * Fetches the day's prayer timings for the city and country held by Manager and turns them into
 * six repeating daily alarms that start NotificationService. All the work happens in the
 * listener's OnResponseDone: it stores each time through Manager, reads it back, moves it one
 * minute forward, stores that shifted value, and schedules an alarm at it. NotificationService
 * compares the clock with those shifted values, so the shift and the unpadded "h:m" form here must
 * stay in step with its check. Failures are caught per time, so one bad value does not stop the
 * rest.
 */
package com.velvolor.alrasheed.alrasheedapp.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.Nullable;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.velvolor.alrasheed.alrasheedapp.manage.Manager;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.network.Connection;
import com.velvolor.alrasheed.alrasheedapp.network.ConnectionsUrl;
import com.velvolor.alrasheed.alrasheedapp.ui.helper.JsonParser;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class TimeService extends IntentService {


    /**
     * Built per handled intent; its listener is set before the request below so the reply has
     * somewhere to go.
     */
    Connection connection;

    public TimeService(String t) {
        super(t);
    }


    public TimeService() {
        super(TimeService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Everything, including building the Connection, sits in one try whose catch discards
        // errors, so a failure here leaves no trace in the log.
        try {
            intent.getStringExtra("test");
            connection = new Connection(getApplicationContext());
            Manager.getNotification(getApplicationContext());

            // The full query is built here because connection.get is given an empty Object below
            // and adds no parameters of its own.
            String url = ConnectionsUrl.PRAYERURL + "?method=4&city=" + Manager.getCity(getApplicationContext()) + "&country=" + Manager.getCountry(getApplicationContext());

            connection.setListener(new Connection.networkResponse() {
                @Override
                public void OnResponseDone(JSONObject data, String tag) {
                    // The list's positions fix the meaning used below: 0 feeds the imsak setter, 1
                    // fajr, 3 doher, 4 asser, 5 mogreb and 6 isha; position 2 is not used.
                    List<Data.PrayerTime> prayerTimes = JsonParser.getPrayerTime(data.optJSONObject("data"));
                    String fagerTime = "";
                    String imsakTime = "";
                    String doherTime = "";
                    String asserTime = "";
                    String mogrebTime = "";
                    String ishaTime = "";
                    try {
                        // Any failure here, such as a list with fewer than seven entries, logs and
                        // returns before any alarm is scheduled; setters that already ran keep
                        // their new values.
                        Manager.setFagerTime(getApplicationContext(), prayerTimes.get(1).getTime());

                        Manager.setImsakTime(getApplicationContext(), prayerTimes.get(0).getTime());

                        Manager.setDoherTime(getApplicationContext(), prayerTimes.get(3).getTime());

                        Manager.setAsserTime(getApplicationContext(), prayerTimes.get(4).getTime());

                        Manager.setMogrebTime(getApplicationContext(), prayerTimes.get(5).getTime());

                        Manager.setIshaTime(getApplicationContext(), prayerTimes.get(6).getTime());

                        // Values are read back from Manager instead of using the parsed ones, so
                        // scheduling below works from the stored form.
                        fagerTime = Manager.getFagerTime(getApplicationContext());

                        imsakTime = Manager.getImsakTime(getApplicationContext());

                        doherTime = Manager.getDoherTime(getApplicationContext());

                        asserTime = Manager.getAsserTime(getApplicationContext());

                        mogrebTime = Manager.getMogrebTime(getApplicationContext());

                        ishaTime = Manager.getIshaTime(getApplicationContext());
                    } catch (Exception e) {
                        Log.e("error", String.valueOf(e.getMessage()));
                        return;
                    }


                    // A null read-back skips this time only; the other five are still scheduled.
                    if (fagerTime != null) {
                        try {
                            // Expects hours and minutes separated by a colon; e.g. "05:07" gives 5
                            // and 7, while a value without a colon throws inside the try and is
                            // dropped silently.
                            String[] times = fagerTime.split(":");

                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                            // One minute is added so the alarm lands a minute after the fetched
                            // time; Calendar is lenient, so "04:59" becomes minute 60 and rolls
                            // over to 5:00.
                            calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]) + 1);
                            // Seconds are zeroed so the alarm fires at the start of the minute,
                            // inside the window NotificationService accepts.
                            calendar.set(Calendar.SECOND, 0);

                            // The shifted time overwrites the stored one in unpadded form, e.g.
                            // "5:8" for 05:07, the exact string NotificationService builds from
                            // the clock at that minute.
                            Manager.setFagerTime(getApplicationContext(), calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

                            // The type extra must match one of the strings can_ring compares
                            // against, case included.
                            Intent intent = new Intent(getApplicationContext(), NotificationService.class);
                            intent.putExtra("type", "sobeh");
                            // Request code 0 belongs to this time; with FLAG_UPDATE_CURRENT a
                            // later run reuses the same PendingIntent, so setRepeating replaces
                            // the earlier alarm instead of adding a second.
                            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                            // INTERVAL_DAY repeats it every 24 hours and RTC_WAKEUP wakes the
                            // device; the date is today's, so a time already past today gives a
                            // trigger time in the past.
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                        } catch (Exception e) {
                        }


                    }

                    // Same steps with request code 1 and type "Imsak"; codes 0 to 5 must stay
                    // distinct so the six alarms do not replace one another.
                    if (imsakTime != null) {
                        try {
                            String[] times = imsakTime.split(":");

                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                            calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]) + 1);
                            calendar.set(Calendar.SECOND, 0);

                            Manager.setImsakTime(getApplicationContext(), calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

                            Intent intent = new Intent(getApplicationContext(), NotificationService.class);
                            intent.putExtra("type", "Imsak");
                            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                        } catch (Exception e) {
                        }


                    }

                    if (doherTime != null) {
                        try {
                            String[] times = doherTime.split(":");

                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                            calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]) + 1);
                            calendar.set(Calendar.SECOND, 0);

                            Manager.setDoherTime(getApplicationContext(), calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

                            Intent intent = new Intent(getApplicationContext(), NotificationService.class);
                            intent.putExtra("type", "duher");
                            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                        } catch (Exception e) {
                        }


                    }

                    if (asserTime != null) {
                        try {

                            String[] times = asserTime.split(":");

                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                            calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]) + 1);
                            calendar.set(Calendar.SECOND, 0);

                            Manager.setAsserTime(getApplicationContext(), calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

                            Intent intent = new Intent(getApplicationContext(), NotificationService.class);
                            intent.putExtra("type", "asr");
                            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                        } catch (Exception e) {
                        }


                    }

                    if (mogrebTime != null) {

                        try {
                            String[] times = mogrebTime.split(":");

                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                            calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]) + 1);
                            calendar.set(Calendar.SECOND, 0);

                            Manager.setMogrebTime(getApplicationContext(), calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

                            Intent intent = new Intent(getApplicationContext(), NotificationService.class);
                            intent.putExtra("type", "Sunset");
                            PendingIntent pendingIntent = PendingIntent
                                    .getService(getApplicationContext(), 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                        } catch (Exception e) {
                        }

                    }

                    // Last of the six blocks, with request code 5 and type "Isha"; a seventh time
                    // would need a new unused code and a matching branch in can_ring.
                    if (ishaTime != null) {
                        try {

                            String[] times = ishaTime.split(":");

                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
                            calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]) + 1);
                            calendar.set(Calendar.SECOND, 0);

                            Manager.setIshaTime(getApplicationContext(), calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

                            Intent intent = new Intent(getApplicationContext(), NotificationService.class);
                            intent.putExtra("type", "Isha");
                            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                        } catch (Exception e) {
                        }


                    }

                    try {
                        Log.i("ok", "ok");
                    } catch (Exception e) {
                        Log.e("error", String.valueOf(e.getMessage()));
                    }
                }

                // A failed request only logs; stored times and existing alarms stay as they were.
                @Override
                public void OnError(ANError error, String tag) {
                    Log.e("error", String.valueOf(error.getMessage()));
                }

                // Unused here, since only JSON is fetched; the empty body satisfies the interface.
                @Override
                public void OnBitmap(Bitmap picture, String tag) {

                }
            });


            // This listener never checks the tag, and the empty Object supplies no path
            // parameters, so url goes out as built above.
            connection.get(url, new Object(), "tag", Priority.HIGH);

        }catch (Exception ex){}
    }
}
