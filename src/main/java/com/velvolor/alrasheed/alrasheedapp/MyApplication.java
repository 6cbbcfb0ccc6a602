/*
 * Makes sure a city and country are stored in Manager's preferences at each process start, then
 * registers a daily repeating alarm that starts TimeService. It also offers static helpers that
 * check and request the INTERNET permission for an activity.
 */
package com.velvolor.alrasheed.alrasheedapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.velvolor.alrasheed.alrasheedapp.manage.Manager;
import com.velvolor.alrasheed.alrasheedapp.services.TimeService;

import java.util.Calendar;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        setTimers();
    }

    /**
     * Writes the default pair only when either value is missing, then reads both again, so the
     * alarm is set only if both are now present. Manager commits before returning, so the second
     * read sees the write.
     */
    public void setTimers() {
        String city = Manager.getCity(getApplicationContext());
        String country = Manager.getCountry(getApplicationContext());
        if (city == null || country == null) {
            // Manager.setCityCountry takes country first, so "Syria" is stored as country and
            // "Dimashq" as city.
            Manager.setCityCountry(this, "Syria", "Dimashq");
        }
        city = Manager.getCity(getApplicationContext());
        country = Manager.getCountry(getApplicationContext());
        if (city != null && country != null) {
            // Start TimeService every day at 11:30
            Calendar calendar = Calendar.getInstance();
            // If 11:30 has already passed today, the trigger time lies in the past, so the first
            // alarm fires at once and the next ones follow every INTERVAL_DAY.
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            Intent alarmIntent = new Intent(getApplicationContext(), TimeService.class);
            // Request code 0 and an equal Intent give the same PendingIntent on every call, so
            // each run replaces the earlier alarm instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager manager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
    public static boolean hasPermissions(Context context) {
        String[] PERMISSIONS = {Manifest.permission.INTERNET};
        // Below Marshmallow, or with a null context, nothing is checked and the method reports
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (String permission : PERMISSIONS) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void askForPermissions(Activity activity) {
        String[] PERMISSIONS = {Manifest.permission.INTERNET};
        if (!hasPermissions(activity)) {
            // Request code 1 is the value the activity's onRequestPermissionsResult receives.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
        }
    }

}
