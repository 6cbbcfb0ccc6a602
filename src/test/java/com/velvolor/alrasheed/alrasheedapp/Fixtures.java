package com.velvolor.alrasheed.alrasheedapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The stand-in's data files, and what a user sees in lists and sliders. */
public class Fixtures {

    /** A data file the stand-in serves, e.g. data("albums"). */
    public static JSONObject data(String name) throws Exception {
        // The path is relative to the working directory, so tests must run where stubs/server/data
        // can be reached. Files are read as UTF-8.
        return new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs", "server", "data", name + ".json")), StandardCharsets.UTF_8));
    }

    /** One field of every entry, with a prefix. */
    public static List<String> values(JSONArray entries, String prefix, String key) throws Exception {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            // getString throws when an entry lacks the key, which fails the test. An empty prefix
            // yields the raw values.
            values.add(prefix + entries.getJSONObject(i).getString(key));
        }
        return values;
    }

    /** The row a user sees at position i, scrolled into view and laid out. */
    public static View row(RecyclerView list, int i) {
        // RecyclerView creates holders only near the viewport. Without the scroll and the 100 ms
        // idle, the lookup below returns null and .itemView throws.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of the view with this id (or the row itself for 0) in every row of the list. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // An id of 0 reads the row itself, for rows whose root view is the TextView.
            texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return texts;
    }

    /** The image urls of the slides a SliderLayout holds. */
    public static List<String> slides(View slider) {
        // The slider's adapter is read by field name, so renaming that field in the slider library
        // breaks this helper.
        SliderAdapter adapter = ReflectionHelpers.getField(slider, "mSliderAdapter");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            urls.add(adapter.getSliderView(i).getUrl());
        }
        return urls;
    }
}
