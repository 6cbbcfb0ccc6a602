// Stand-in for the android-networking library's JSONObjectRequestListener, written for development and tests.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

/** Called on the main thread with the answer's JSON object, or with the error. */
public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError anError);
}
