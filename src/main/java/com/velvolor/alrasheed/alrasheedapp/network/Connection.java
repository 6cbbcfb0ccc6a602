/*
 * Wraps the Fast Android Networking library so a caller registers one networkResponse listener and
 * then issues GET, POST or image requests whose results all come back through it. Each request
 * carries a caller-chosen tag that is handed back unchanged with its result or error, so one
 * listener can tell requests apart. The listener is a single shared field, so setListener must run
 * before a reply arrives, and replacing it redirects replies to requests already in flight.
 */
package com.velvolor.alrasheed.alrasheedapp.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.velvolor.alrasheed.alrasheedapp.MyApplication;

import org.json.JSONObject;

public class Connection {
private networkResponse networkResponse;

    /**
     * OnResponseDone receives JSON from get and post, OnBitmap receives images from getBitmap, and
     * OnError receives failures from all three, each with the request's tag.
     */
    public interface networkResponse {
        public void OnResponseDone(JSONObject data, String tag);

        public void OnError(ANError error, String tag);

        public void OnBitmap(Bitmap picture, String tag);
    }

    /**
     * Only checks permissions and, when they are missing, asks for them through the context cast
     * to Activity; no reference to the context is kept.
     */
    public Connection(Context context) {
        if (!MyApplication.hasPermissions(context)) {
            MyApplication.askForPermissions((Activity) context);
        }
    }

    /**
     * param is handed to the library as path parameters for url; an object without fields, as
     * TimeService passes, leaves url as written.
     */
    public void get(final String url, Object param, final String tag, Priority priority) {

        AndroidNetworking.get(url)
                .addPathParameter(param)
                .setTag(tag)
                .setPriority(priority)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        networkResponse.OnResponseDone(response, tag);

                    }

                    @Override
                    public void onError(ANError anError) {
                        networkResponse.OnError(anError, tag);


                    }
                });

    }

    /**
     * Same flow as get, but param is sent as body parameters of the POST request.
     */
    public void post(final String url, Object param, final String tag, Priority priority) {

        AndroidNetworking.post(url)
                .addBodyParameter(param)
                .setTag(tag)
                .setPriority(priority)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        networkResponse.OnResponseDone(response, tag);

                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.getMessage();
                        networkResponse.OnError(anError, tag);
                    }
                });

    }

    /**
     * The decoded image is capped at width by height and kept as ARGB_8888, four bytes per pixel,
     * before OnBitmap receives it.
     */
    public void getBitmap(String url, int width, int height, final String tag, Priority priority) {
        AndroidNetworking.get(url)
                .setTag(tag)
                .setPriority(priority)
                .setBitmapMaxHeight(height)
                .setBitmapMaxWidth(width)
                .setBitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
                .getAsBitmap(new BitmapRequestListener() {
                    @Override
                    public void onResponse(Bitmap response) {
                        networkResponse.OnBitmap(response, tag);
                    }

                    @Override
                    public void onError(ANError anError) {

                        networkResponse.OnError(anError, tag);
                    }
                });
    }

    public void setListener(networkResponse networkResponse) {
        this.networkResponse = networkResponse;
    }

}
