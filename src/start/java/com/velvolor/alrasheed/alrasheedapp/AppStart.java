package com.velvolor.alrasheed.alrasheedapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.manage.Manager;
import com.velvolor.alrasheed.alrasheedapp.services.TimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's start on this machine (mvn -B -Pstart test). Robolectric hosts it as Android would:
 * the manifest's Application, the launcher activity from the launcher intent, INTERNET granted as
 * at install. After the splash it opens every tile of the home grid, follows what each screen opens
 * by itself, taps its first list row or button once, and for each screen reached saves a
 * screenshot in target/screens and prints its texts. Last it fires the daily alarm
 * (TimeService) and prints the prayer times it stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int screens = 0;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        Activity menu = open(follow(splash));
        RecyclerView grid = menu.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            settle(100);
            tap(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.main_layout));
            Activity screen = open(follow(menu));
            if (screen == null) {
                continue;
            }
            Intent opened = follow(screen);
            if (opened != null) {
                screen = open(opened);
            }
            View first = firstAction(screen.getWindow().getDecorView());
            if (first != null) {
                System.out.println("-- tap: " + first.getClass().getSimpleName());
                tap(first);
                open(follow(screen));
            }
        }

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent daily = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        System.out.println("== daily alarm: " + daily.getComponent().getShortClassName());
        Robolectric.buildIntentService(TimeService.class, daily).create().get().onStartCommand(daily, 0, 1);
        settle(3000);
        System.out.println("stored times for " + Manager.getCity(app) + ", " + Manager.getCountry(app)
                + ": imsak " + Manager.getImsakTime(app) + ", fajr " + Manager.getFagerTime(app)
                + ", dhuhr " + Manager.getDoherTime(app) + ", asr " + Manager.getAsserTime(app)
                + ", maghrib " + Manager.getMogrebTime(app) + ", isha " + Manager.getIshaTime(app));
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("alarm " + new Date(alarm.getTriggerAtMs()) + ", every "
                    + alarm.getIntervalMs() / 3600000 + " h: " + intent.getComponent().getShortClassName()
                    + " " + (intent.hasExtra("type") ? intent.getStringExtra("type") : ""));
        }
    }

    /** Starts the activity an intent names, lets it load and shows it; a chooser is only printed. */
    private Activity open(Intent intent) throws Exception {
        if (intent == null) {
            return null;
        }
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("== chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\": "
                    + shared.getStringExtra(Intent.EXTRA_TEXT));
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(3000);
        show(activity);
        return activity;
    }

    private Intent follow(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    private void tap(View view) throws InterruptedException {
        view.performClick();
        settle(300);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /** The first row of a list that reacts to a tap, else the first button. */
    private View firstAction(View root) {
        View button = null;
        for (View view : walk(root, new ArrayList<>())) {
            if (view.getParent() instanceof RecyclerView && ((ViewGroup) view.getParent()).indexOfChild(view) == 0) {
                for (View inner : walk(view, new ArrayList<>())) {
                    if (inner.hasOnClickListeners()) {
                        return inner;
                    }
                }
            }
            if (button == null && view instanceof Button && view.isShown()) {
                button = view;
            }
        }
        return button;
    }

    private List<View> walk(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), all);
            }
        }
        return all;
    }

    private void show(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        System.out.println("== " + name + " (" + activity.getTitle() + ")");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        settle(500);
        root.layout(0, 0, 480, 800);
        for (View view : walk(root, new ArrayList<>())) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println("   " + ((TextView) view).getText());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
