/*
 * Shows an alarm screen with the title from the "title" intent extra and a wobbling button, and
 * calls the static NotificationService.stop. stop runs on a button tap, a back press, onStop and
 * onDestroy, so every way of leaving the screen reaches it. A tap followed by finish reaches it
 * again through onStop and onDestroy.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.services.NotificationService;

public class AlarmActivity extends AppCompatActivity {
    Button btn ;
    TextView tv ;
  MediaPlayer player ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        String title = getIntent().getStringExtra("title");
        tv = findViewById(R.id.tv_alarm_title);
        btn = findViewById(R.id.btn_alarm);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.wobble);
        btn.startAnimation(anim);
       tv.setText(title);
       btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               stop();
               finish();
           }
       });
    }

    private void stop(){
        NotificationService.stop();
    }
  @Override
    protected void onDestroy() {
        stop();
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        stop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        stop();
        super.onBackPressed();
    }
}
