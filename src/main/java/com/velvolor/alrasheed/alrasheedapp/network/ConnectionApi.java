/*
 * Request names kept as public static final strings, so callers share one spelling of each and
 * none can be reassigned at run time.
 */
package com.velvolor.alrasheed.alrasheedapp.network;

public class ConnectionApi {

    final public static String Login = "login";
    final public static String Sign_up = "register";
    final public static String tvshow = "tvshow";
    final public static String food = "food";
    final public static String cities = "cities";
    final public static String album = "albums";
    final public static String active_image = "Greg2Hijri";
    final public static String moral = "moral";
    final public static String album_gallery = "album_gallery";
    final public static String events = "events";
    final public static String ramadnSongs = "rsong";
    final public static String AboutUs = "about_us";
    final public static String Support = "support";

}
