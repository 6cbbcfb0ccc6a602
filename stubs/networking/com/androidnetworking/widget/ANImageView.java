// Stand-in for the android-networking library's ANImageView, written for development and tests.
package com.androidnetworking.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;

/**
 * An ImageView that downloads its picture from a url. Only the last url asked for is shown; on an
 * error the view keeps what it showed before.
 */
public class ANImageView extends ImageView {

    private static final String TAG = "ANImageView";

    private String url;

    public ANImageView(Context context) {
        super(context);
    }

    public ANImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library waits for layout before loading and caches bitmaps; this stub loads at once,
     * without a cache.
     */
    public void setImageUrl(String url) {
        this.url = url;
        if (url == null || url.isEmpty()) {
            setImageBitmap(null);
            return;
        }
        final String requested = url;
        // Before layout the size is 0, which means no limit.
        AndroidNetworking.get(url)
                .setBitmapMaxWidth(getWidth())
                .setBitmapMaxHeight(getHeight())
                .setBitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
                .getAsBitmap(new BitmapRequestListener() {
                    @Override
                    public void onResponse(Bitmap response) {
                        if (requested.equals(ANImageView.this.url)) {
                            setImageBitmap(response);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.w(TAG, "Image not loaded: " + anError.getMessage());
                    }
                });
    }
}
