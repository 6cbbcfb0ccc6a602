/*
 * Shows one food item whose title, description and image file name arrive as intent extras. The
 * title also becomes the action bar title, and the image is loaded by appending the file name to a
 * fixed uploads path on the portal.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.widget.ANImageView;
import com.velvolor.alrasheed.alrasheedapp.R;

public class FoodActivity extends AppCompatActivity {
    String title_str = "";
    String image = "";
    String desc = "";
    TextView title,description;
    ANImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);
        // init must run first, because it looks up the views that the lines below fill.
        init();
        title_str = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");
        image = getIntent().getStringExtra("image");
        getSupportActionBar().setTitle(title_str);
        String url = "http://charity-portal.example/assets/uploads/images/"+image;
        imageView.setImageUrl(url);
        title.setText(title_str);
        description.setText(desc);
    }

    private void init(){
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        imageView = findViewById(R.id.image);
        // Both text views share this one font, which is loaded from the app's assets.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/hacen-tunisia-lt.ttf");
        title.setTypeface(custom_font);
        description.setTypeface(custom_font);
    }
}
