/*
 * Shows one screen whose only content is a WebView. It loads one fixed page on creation, with
 * JavaScript turned on and file access turned off. Nothing here handles navigation, back presses
 * or load errors.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvolor.alrasheed.alrasheedapp.R;

/**
 * Shows the charity portal's site in a WebView.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getSupportActionBar().setTitle(getResources().getString(R.string.WebViewActivity));

        webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.loadUrl("http://charity-portal.example/");
    }
}
