/*
 * Base addresses as fixed strings: one API root, several upload folders for images, a prayer-times
 * service and a download link for sharing.
 */
package com.velvolor.alrasheed.alrasheedapp.network;

public class ConnectionsUrl {
    final public static String MAINURL = "https://charity-portal.example/index.php/api/";
    final public static String IMGURLIMS = "http://charity-portal.example/assets/uploads/images/";
    final public static String IMGURLAbout = "http://charity-portal.example/assets/uploads/about_image/";
    final public static String IMGURL = "http://charity-portal.example/assets/uploads/album_galleries/";
    final public static String IMGEvent = "http://charity-portal.example/assets/uploads/events/";
    final public static String FOODIMGURL = "http://charity-portal.example/assets/uploads/thumbnails/";
    final public static String FOODIMGURLSecond = "http://charity-portal.example/assets/uploads/images/";
    /**
     * TimeService appends its own query string, starting with "?", to this base, so the constant
     * must stay free of any query part.
     */
    public final static String PRAYERURL = "http://api.aladhan.com/timingsByCity";
    public final static String SHAREURL = "http://charity-portal.example/assets/uploads/betterlife/Better_life.apk";

}
