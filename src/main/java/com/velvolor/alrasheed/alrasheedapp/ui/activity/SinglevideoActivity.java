/*
 * Shows the page named by the Intent's "url" extra in a WebView with JavaScript on and file access
 * off. The page is loaded only when the value has an http or https scheme; any other value, or no
 * value, leaves the view blank.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.velvolor.alrasheed.alrasheedapp.R;

public class SinglevideoActivity extends Activity {

    private  WebView webView;

    String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video);
            init();

            webView = findViewById(R.id.webView1);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(false);
            if (isWebUrl(url)) {
                webView.loadUrl(url);
            }
        }catch (Exception e){

        }
    }

    private void init(){
        url = getIntent().getStringExtra("url");
    }

    private static boolean isWebUrl(String value) {
        if (value == null) {
            return false;
        }
        String scheme = Uri.parse(value).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
