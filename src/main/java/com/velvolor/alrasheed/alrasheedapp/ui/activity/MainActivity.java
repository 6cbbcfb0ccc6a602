/*
 * Splash screen that styles two text views with a custom font. After a two-second delay it shows a
 * language note as a toast and replaces itself with the menu screen.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvolor.alrasheed.alrasheedapp.R;

public class MainActivity extends AppCompatActivity
{
    TextView title;
    TextView betterlife;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            init();

            // A Handler made on the main thread posts to the main looper, so the Runnable runs on
            // the UI thread, where it can show toasts and start activities.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.langnote), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(MainActivity.this , MenuController.class);
                    startActivity(i);
                    // finish removes the splash from the back stack, so Back from the menu does
                    // not come back here.
                    finish();
                }
            },2000);

        }catch (Exception e){}
    }
    private void init(){
        title = findViewById(R.id.title);
        betterlife = findViewById(R.id.betterlife);
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/hacen-tunisia-lt.ttf");
        title.setTypeface(custom_font);
        betterlife.setTypeface(custom_font);
    }
}
