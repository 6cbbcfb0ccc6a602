/*
 * Runs when an alarm scheduled by TimeService delivers an intent whose "type" extra names one of
 * six daily times. can_ring decides whether to sound: it checks the global and per-time switches
 * held by Manager, compares the stored time with the clock, and sets header as it goes. When it
 * agrees, AlarmActivity opens with header as its title and a bundled sound plays through a static
 * MediaPlayer that stop() halts later. IntentService handles each intent on its worker thread, one
 * at a time.
 */
package com.velvolor.alrasheed.alrasheedapp.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.manage.Manager;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.AlarmActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.MainActivity;

import java.sql.Time;

public class NotificationService extends IntentService {


    /**
     * Static so stop() can reach the player without a service instance; each ringing intent
     * replaces it with a fresh player, so stop() acts on the most recent one.
     */
    public static MediaPlayer player;


    public NotificationService() {
        super(NotificationService.class.getName());
    }

    public NotificationService(String t) {
        super(t);
    }

    private static int id;
    /**
     * Written by can_ring as a side effect and read right after it returns true, so it is only
     * meaningful after can_ring has run for the same intent.
     */
    public String header = "";

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        int requestCode = 0;

        Intent mainIntent = new Intent(this, MainActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri sound = Uri.parse("android.resource://com.velvolor.alrasheed.alrasheedapp/" + R.raw.notificationsong);
        // A type other than the six strings TimeService sets (sobeh, Imsak, duher, asr, Sunset,
        // Isha, matched case-sensitively) falls through every branch, and nothing rings.
        if (can_ring(intent.getStringExtra("type"))) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context,
                // which has no task of its own.
                Intent myIntent = new Intent(getApplicationContext(), AlarmActivity.class);
                myIntent.putExtra("title", header);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
                try {
                    // The volume is set on the music stream because the player below is routed to
                    // that same stream; the inner try lets a playback failure be logged without
                    // undoing the activity already started.
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                    player = new MediaPlayer();

                    player = MediaPlayer.create(this, R.raw.notificationsong);

                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.start();
                } catch (Exception e) {
                    Log.i("err", "");
                }
            } catch (Exception e) {
                Log.e("error", String.valueOf(e.getMessage()));
            }
        }

    }

    /**
     * Halts the player held in the static field, even after the service instance that started it
     * has finished.
     */
    public static void stop() {
        player.stop();
    }

    // Rings only when the stored time matches the current minute or the one before it
    private boolean can_ring(String type_alarm) {

        // Read once and required by every branch, so turning it off silences all six times
        // whatever their own switches say.
        boolean current_can_ring = Manager.getNotification(getApplicationContext());
        if (type_alarm.equals("sobeh") && Manager.getFager(getApplicationContext()) && current_can_ring) {
            // Hour and minute are joined without zero padding, e.g. 5:08 gives "5:8", the same
            // unpadded form TimeService stores.
            int current_hour = new Time(System.currentTimeMillis()).getHours();
            int current_minute = new Time(System.currentTimeMillis()).getMinutes();
            String current = current_hour + ":" + current_minute;
            String fagerTime = Manager.getFagerTime(this);
            // Subtracting 60000 ms, rather than one from the minute, handles hour changes: at 6:00
            // the previous minute is "5:59".
            String current_minus_one = new Time(System.currentTimeMillis() - 60000).getHours() + ":" + new Time(System.currentTimeMillis() - 60000).getMinutes();
            // TimeService stores a time one minute after the fetched one and schedules the alarm
            // at that minute, so a fire at 5:08 or a late run at 5:09 both match a stored "5:8";
            // any other moment fails.
            if (current.equals(fagerTime) || current_minus_one.equals(fagerTime)) {
                header = getResources().getString(R.string.prayer_time_now) + " " + getResources().getString(R.string.fajer);
                return true;
            }
        } else if (type_alarm.equals("Imsak") && Manager.getImsak(getApplicationContext()) && current_can_ring) {
            int current_hour = new Time(System.currentTimeMillis()).getHours();
            int current_minute = new Time(System.currentTimeMillis()).getMinutes();

            String current = current_hour + ":" + current_minute;
            String current_minus_one = new Time(System.currentTimeMillis() - 60000).getHours() + ":" + new Time(System.currentTimeMillis() - 60000).getMinutes();
            String imsakTime = Manager.getImsakTime(this);
            if (current.equals(imsakTime) || current_minus_one.equals(imsakTime)) {
                header =  getResources().getString(R.string.imsak);
                return true;
            }
        } else if (type_alarm.equals("duher") && Manager.getDoher(getApplicationContext()) && current_can_ring) {
            int current_hour = new Time(System.currentTimeMillis()).getHours();
            int current_minute = new Time(System.currentTimeMillis()).getMinutes();

            String current = current_hour + ":" + current_minute;
            String current_minus_one = new Time(System.currentTimeMillis() - 60000).getHours() + ":" + new Time(System.currentTimeMillis() - 60000).getMinutes();
            String doherTime = Manager.getDoherTime(this);
            if (current.equals(doherTime) || current_minus_one.equals(doherTime)) {
                header = getResources().getString(R.string.prayer_time_now) + " " + getResources().getString(R.string.duher);
                return true;
            }
        } else if (type_alarm.equals("asr") && Manager.getAsser(getApplicationContext()) && current_can_ring) {
            int current_hour = new Time(System.currentTimeMillis()).getHours();
            int current_minute = new Time(System.currentTimeMillis()).getMinutes();
            String current = current_hour + ":" + current_minute;
            String current_minus_one = new Time(System.currentTimeMillis() - 60000).getHours() + ":" + new Time(System.currentTimeMillis() - 60000).getMinutes();

            String asserTime = Manager.getAsserTime(this);
            if (current.equals(asserTime) || current_minus_one.equals(asserTime)) {
                header = getResources().getString(R.string.prayer_time_now) + " " + getResources().getString(R.string.Asr);
                return true;
            }
        } else if (type_alarm.equals("Sunset") && Manager.getMogreb(getApplicationContext()) && current_can_ring) {
            int current_hour = new Time(System.currentTimeMillis()).getHours();
            int current_minute = new Time(System.currentTimeMillis()).getMinutes();
            String current = current_hour + ":" + current_minute;
            String current_minus_one = new Time(System.currentTimeMillis() - 60000).getHours() + ":" + new Time(System.currentTimeMillis() - 60000).getMinutes();
            String mogrebTime = Manager.getMogrebTime(this);
            if (current.equals(mogrebTime) || current_minus_one.equals(mogrebTime)) {
                header =  getResources().getString(R.string.prayer_time_now) + " "+getResources().getString(R.string.Sunset);
                return true;
            }
        } else if (type_alarm.equals("Isha") && Manager.getIsha(getApplicationContext()) && current_can_ring) {
            int current_hour = new Time(System.currentTimeMillis()).getHours();
            int current_minute = new Time(System.currentTimeMillis()).getMinutes();
            String current = current_hour + ":" + current_minute;
            String current_minus_one = new Time(System.currentTimeMillis() - 60000).getHours() + ":" + new Time(System.currentTimeMillis() - 60000).getMinutes();
            String ishaTime = Manager.getIshaTime(this);
            if (current.equals(ishaTime) || current_minus_one.equals(ishaTime)) {
                header =  getResources().getString(R.string.prayer_time_now) + " " +getResources().getString(R.string.Isha);
                return true;
            }
        }
        // Reached when no type matched, its switch was off, or the clock was outside the
        // two-minute window; header is then left as it was.
        return false;
    }


}
