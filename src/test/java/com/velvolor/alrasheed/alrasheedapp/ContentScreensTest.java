/*
 * Drives the morals, Ramadan food and About us screens under Robolectric and compares what each
 * displays with the JSON data files read through Fixtures.data. Each screen loads its content
 * asynchronously, so every test first waits on the main looper with TestSupport.waitFor until a
 * visible sign of loaded data appears. Only then does it compare ordered lists built by
 * Fixtures.values against the row texts collected by Fixtures.texts. The food test also follows a
 * row tap through the recorded intent into the recipe screen and checks what that screen shows.
 */
package com.velvolor.alrasheed.alrasheedapp;

import static com.velvolor.alrasheed.alrasheedapp.Fixtures.data;
import static com.velvolor.alrasheed.alrasheedapp.Fixtures.texts;
import static com.velvolor.alrasheed.alrasheedapp.Fixtures.values;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.ui.activity.AboutUsActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.FoodActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.MoralActivity;
import com.velvolor.alrasheed.alrasheedapp.ui.activity.RamdansFoodActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Morals, Ramadan food and About us: texts and images from the charity's content feeds. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    /**
     * Casts straight to TextView, so an id naming any other kind of view fails with a
     * ClassCastException rather than an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The adapter only appears once the download has finished, so a non-null adapter marks the
     * list as filled; waitFor fails the test if that never happens.
     */
    private static RecyclerView loadedList(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void moralsShowTitleTextAndAuthorOfEachEntry() throws Exception {
        JSONArray morals = data("moral").getJSONArray("data");
        RecyclerView list = loadedList(Robolectric.buildActivity(MoralActivity.class).setup().get());
        // List equality checks count and order together: rows must appear in the same order as the
        // entries in the data file.
        assertEquals(values(morals, "", "title"), texts(list, R.id.title));
        assertEquals(values(morals, "", "text"), texts(list, R.id.text));
        assertEquals(values(morals, "", "auther"), texts(list, R.id.auther));
    }

    @Test
    public void foodListTapOpensRecipeWithTitleTextAndImage() throws Exception {
        TestSupport.grantInternet();
        JSONArray foods = data("food").getJSONArray("data");
        RamdansFoodActivity activity = Robolectric.buildActivity(RamdansFoodActivity.class).setup().get();
        RecyclerView list = loadedList(activity);
        assertEquals(values(foods, "", "title_ar"), texts(list, R.id.title));

        // Position 1 is tapped rather than 0, so a screen that always opened its first entry would
        // fail the recipe checks below.
        Fixtures.row(list, 1).findViewById(R.id.title).performClick();
        // Robolectric records started activities without launching them, so the recorded intent is
        // replayed into a fresh FoodActivity.
        FoodActivity food = Robolectric.buildActivity(FoodActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(foods.getJSONObject(1).getString("title_ar"), text(food, R.id.title));
        assertEquals(foods.getJSONObject(1).getString("text_ar"), text(food, R.id.description));
        ImageView image = food.findViewById(R.id.image);
        // Passes as soon as any drawable is set; an image that never loads ends in waitFor's
        // timeout failure.
        TestSupport.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void aboutUsShowsTitleTextAndImageSlider() throws Exception {
        JSONObject about = data("about_us");
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // A non-empty title shows the download has been applied; the description and slider are
        // read only after that point.
        TestSupport.waitFor(() -> text(activity, R.id.au_title).length() > 0);
        assertEquals(about.getString("about_title_ar"), text(activity, R.id.au_title));
        assertEquals(about.getString("about_text_ar"), text(activity, R.id.au_desc));
        // Each expected slide is the uploads folder prefix joined to an entry's url field, in
        // entry order; Fixtures.slides reads the slider's private adapter by reflection.
        assertEquals(values(about.getJSONArray("data"), "http://charity-site.example/assets/uploads/about_image/", "url"),
                Fixtures.slides(activity.findViewById(R.id.s_pro_slider)));
    }
}
