/*
 * Shows a static about screen: it inflates the layout, applies the hacen-tunisia-lt font from
 * assets to the about_us text and sets the action bar title from a string resource.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvolor.alrasheed.alrasheedapp.R;

public class AboutApplicationActivity extends AppCompatActivity {
    TextView about_us ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_application);
        about_us = findViewById(R.id.about_us);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/hacen-tunisia-lt.ttf");
        about_us.setTypeface(font);
        // getSupportActionBar returns null when the theme has no action bar, so this line relies
        // on the activity's theme providing one.
        getSupportActionBar().setTitle(getResources().getString(R.string.AboutApplicationActivity));

    }
}
