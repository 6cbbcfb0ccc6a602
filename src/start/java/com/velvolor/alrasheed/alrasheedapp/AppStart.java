package com.velvolor.alrasheed.alrasheedapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start on this machine (mvn -B -Pstart test). Robolectric hosts it and this does the
 * host's part, as Android does when the user taps the app's icon: INTERNET granted as at install,
 * the launcher activity started from the launcher intent (the manifest's Application with it), the
 * splash's time let pass and the activity it asks for started. Each screen's texts are printed and
 * its screenshot saved in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before anything starts, as an install would.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);

        // The splash is kept so the intent it starts can be read after its time has passed.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        pass(2000);
        open(shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the activity an intent names, lets it load for a second and shows it. */
    private Activity open(Intent intent) throws Exception {
        // The class named by the intent's component must be an Activity subclass, or asSubclass
        // throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        pass(1000);
        show(activity);
        return activity;
    }

    /** Lets time pass on the main looper as on a device. */
    private void pass(long millis) throws InterruptedException {
        // Runs at least once. Each round moves the looper clock 50 ms and sleeps 50 real ms, so
        // work on other threads has time to post back; 2000 ms is about 40 rounds.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at exactly 480x800 so views have sizes before drawing. The bitmap
        // below matches that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by the activity's simple class name, so a later screen of the same class
        // overwrites the file.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void printTexts(View view) {
        // Only shown TextViews with text are printed. Buttons are TextViews, so their labels print
        // too. Children are visited depth first, in order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
