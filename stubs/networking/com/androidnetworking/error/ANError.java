// Stand-in for the android-networking library's ANError, written for development and tests.
package com.androidnetworking.error;

/**
 * A failed request: an HTTP answer outside 2xx, an IO failure, or a body that
 * could not be read as JSON or decoded as an image. getMessage() is never null.
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message == null ? "Request failed" : message);
    }

    /**
     * Unlike the library, there is no getErrorCode() or getErrorBody(); code and body go into the
     * message.
     */
    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode + (errorBody == null || errorBody.isEmpty() ? "" : ": " + errorBody));
    }

    public ANError(Throwable cause) {
        super(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
    }

}
