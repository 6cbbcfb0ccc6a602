package com.velvolor.alrasheed.alrasheedapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the host's grants, waiting on the main looper, a one-answer server. */
public class TestSupport {

    /** Android grants INTERNET at install; Robolectric does not read that from the manifest. */
    public static void grantInternet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time. Each pass runs the main looper's posted
        // work, then sleeps 20 ms so worker threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapping the interruption keeps callers free of checked exceptions.
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }

    /** A server on this machine answering every request with one JSON body; returns its base url. */
    public static String serve(String json) throws Exception {
        // Port 0 lets the system pick a free port, bound to loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length is the exact UTF-8 byte count of the body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The returned base url ends in "/" and answers any path with the same body.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
