// Stand-in for the android-networking library's Priority, written for development and tests.
package com.androidnetworking.common;

/**
 * How urgent a request is. The app only asks for HIGH; okhttp's dispatcher has no priorities, so
 * every request is started as soon as the dispatcher has room.
 */
public enum Priority {
    /**
     * The library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
