// Stand-in for the android-networking library's request and request builder, written for development and tests.
package com.androidnetworking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One HTTP request, run by okhttp on its own threads; the listener is always called on the main
 * thread. Answers outside 2xx, IO failures and unreadable bodies go to onError.
 */
public class ANRequest {

    private final String method;
    private final String url;
    private final Map<String, String> bodyParameters;
    private final Object tag;
    private final int bitmapMaxWidth;
    private final int bitmapMaxHeight;
    private final Bitmap.Config bitmapConfig;

    private ANRequest(Builder builder) {
        String withParameters = builder.url;
        for (Map.Entry<String, String> entry : builder.pathParameters.entrySet()) {
            withParameters = withParameters.replace("{" + entry.getKey() + "}", encodePathValue(entry.getValue()));
        }
        this.method = builder.method;
        this.url = withParameters;
        this.bodyParameters = builder.bodyParameters;
        this.tag = builder.tag;
        this.bitmapMaxWidth = builder.bitmapMaxWidth;
        this.bitmapMaxHeight = builder.bitmapMaxHeight;
        this.bitmapConfig = builder.bitmapConfig;
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final Map<String, String> pathParameters = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private Object tag;
        private int bitmapMaxWidth;
        private int bitmapMaxHeight;
        private Bitmap.Config bitmapConfig;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        /** Each public field of the object replaces "{fieldName}" in the url. */
        public Builder addPathParameter(Object object) {
            pathParameters.putAll(publicFields(object));
            return this;
        }

        /** Each public field of the object is sent as a form field of the body. */
        public Builder addBodyParameter(Object object) {
            // The library's GET builder has no addBodyParameter at all, so misuse fails when
            // compiling. This stub offers the method on every builder and throws only at run time.
            if (!"POST".equals(method)) {
                throw new IllegalStateException(method + " requests carry no body");
            }
            bodyParameters.putAll(publicFields(object));
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored here, whereas the library itself orders requests through a
         * priority-based executor.
         */
        public Builder setPriority(Priority priority) {
            // okhttp's dispatcher has no priorities; requests start in the order they are made.
            return this;
        }

        public Builder setBitmapMaxHeight(int maxHeight) {
            this.bitmapMaxHeight = maxHeight;
            return this;
        }

        public Builder setBitmapMaxWidth(int maxWidth) {
            this.bitmapMaxWidth = maxWidth;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Call call = newCall();
        if (call == null) {
            postError(listener, null, new ANError("Bad url: " + url));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(listener, null, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        postError(listener, null, new ANError(response.code(), body));
                        return;
                    }
                    final JSONObject json = new JSONObject(body);
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(json);
                        }
                    });
                } catch (IOException | JSONException e) {
                    postError(listener, null, new ANError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void getAsBitmap(final BitmapRequestListener listener) {
        Call call = newCall();
        if (call == null) {
            postError(null, listener, new ANError("Bad url: " + url));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(null, listener, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(null, listener, new ANError(response.code(), response.body().string()));
                        return;
                    }
                    final Bitmap bitmap = decode(response.body().bytes());
                    if (bitmap == null) {
                        postError(null, listener, new ANError("Could not decode the image at " + url));
                        return;
                    }
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(bitmap);
                        }
                    });
                } catch (IOException e) {
                    postError(null, listener, new ANError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The okhttp call for this request, or null when the url cannot be parsed. */
    private Call newCall() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        Request.Builder request = new Request.Builder().url(httpUrl).tag(tag);
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            request.post(form.build());
        }
        return AndroidNetworking.client().newCall(request.build());
    }

    /** Decodes the image, scaled down (keeping its shape) to fit the max width and height if set. */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = 1f;
        if (bitmapMaxWidth > 0 && width > bitmapMaxWidth) {
            scale = Math.min(scale, bitmapMaxWidth / (float) width);
        }
        if (bitmapMaxHeight > 0 && height > bitmapMaxHeight) {
            scale = Math.min(scale, bitmapMaxHeight / (float) height);
        }
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));

        BitmapFactory.Options options = new BitmapFactory.Options();
        if (bitmapConfig != null) {
            options.inPreferredConfig = bitmapConfig;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null && scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        }
        return bitmap;
    }

    private static void postError(final JSONObjectRequestListener jsonListener,
                                  final BitmapRequestListener bitmapListener, final ANError error) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (jsonListener != null) {
                    jsonListener.onError(error);
                } else {
                    bitmapListener.onError(error);
                }
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Name and value of each public, non-static field that holds a value. */
    private static Map<String, String> publicFields(Object object) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (object == null) {
            return fields;
        }
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(object);
                if (value != null) {
                    fields.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    private static String encodePathValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
