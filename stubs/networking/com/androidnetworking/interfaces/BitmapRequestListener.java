// Stand-in for the android-networking library's BitmapRequestListener, written for development and tests.
package com.androidnetworking.interfaces;

import android.graphics.Bitmap;

import com.androidnetworking.error.ANError;

/** Called on the main thread with the decoded image, or with the error. */
public interface BitmapRequestListener {

    void onResponse(Bitmap response);

    void onError(ANError anError);
}
