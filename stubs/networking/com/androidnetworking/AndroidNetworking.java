// Stand-in for the android-networking library's AndroidNetworking entry point, written for development and tests.
package com.androidnetworking;

import okhttp3.OkHttpClient;

/**
 * Starts GET and POST requests. All requests share one OkHttpClient, made on first use (not when
 * the class loads, so that it picks up the TLS provider installed by then).
 */
public class AndroidNetworking {

    /**
     * The library needs initialize(context) before requests; this stub has no such call.
     */
    private static OkHttpClient client;

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
