/*
 * Holds plain value types for the app's lists. Each nested class stores what its constructor is
 * given and hands it out through getters, and none has a setter. ImagesList.url and Cities.name_ar
 * are public fields as well, so callers can also read or change them directly. PrayerTime keeps
 * its name and image as ints, while every other type keeps all its values as strings.
 */
package com.velvolor.alrasheed.alrasheedapp.model;

public class Data {

    /**
     * name and image are plain ints and time is a string. Nothing here checks or formats any of
     * them.
     */
    public static class PrayerTime {
        private int name;
        private String time;
        private int image;

        public PrayerTime(int name, String time, int image) {
            this.name = name;
            this.time = time;
            this.image = image;
        }

        public int getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public int getImage() {
            return image;
        }
    }

    public static class ImagesList {
        /**
         * The constructor always overwrites the "" default, so passing null leaves url null rather
         * than empty.
         */
        public String url = "";

        public ImagesList(String url) {
            this.url = url;
        }
    }

    /**
     * The getter names follow the field names as they stand, such as getAlbm_title_en. All four
     * values are fixed after construction.
     */
    public static class Album {
        private String id;
        private String albm_title_en;
        private String albm_title_ar;
        private String image;

        public Album(String id, String albm_title_en, String albm_title_ar, String image) {
            this.id = id;
            this.albm_title_en = albm_title_en;
            this.albm_title_ar = albm_title_ar;
            this.image = image;
        }

        public String getId() {
            return id;
        }

        public String getAlbm_title_en() {
            return albm_title_en;
        }

        public String getAlbm_title_ar() {
            return albm_title_ar;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * All three values are strings. date is kept exactly as given, with no parsing.
     */
    public static class Event {
        private String title_ar;
        private String content_ar;
        private String date;

        public Event(String title_ar, String content_ar, String date) {
            this.title_ar = title_ar;
            this.content_ar = content_ar;
            this.date = date;
        }

        public String getTitle_ar() {
            return title_ar;
        }

        public String getContent_ar() {
            return content_ar;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * id is stored but this class has no getter for it. Only title, text and auther can be read
     * back.
     */
    public static class Moral {
        private String id;
        private String title;
        private String text;
        private String auther;

        public Moral(String id, String title, String text, String auther) {
            this.id = id;
            this.title = title;
            this.text = text;
            this.auther = auther;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getAuther() {
            return auther;
        }
    }

    /**
     * Keeps six strings. id has no getter here, while the other five each have one.
     */
    public static class Song {
        private String id;
        private String title_ar;
        private String content_ar;
        private String external_url;
        private String date;
        private String img;

        public Song(String id, String title_ar, String content_ar, String external_url, String date, String img) {
            this.id = id;
            this.title_ar = title_ar;
            this.content_ar = content_ar;
            this.external_url = external_url;
            this.date = date;
            this.img = img;
        }

        public String getTitle_ar() {
            return title_ar;
        }

        public String getContent_ar() {
            return content_ar;
        }

        public String getExternal_url() {
            return external_url;
        }

        public String getDate() {
            return date;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * name_ar can be read both through getName_ar and directly as a public field. id is readable
     * only through getId.
     */
    public static class Cities {
        private String id;
        public String name_ar;

        public Cities(String id, String name_ar) {
            this.id = id;
            this.name_ar = name_ar;
        }

        public String getId() {
            return id;
        }

        public String getName_ar() {
            return name_ar;
        }
    }

    /**
     * id is stored without a getter. Only name and country_id are readable.
     */
    public static class States {
        private String id;
        private String name;
        private String country_id;

        public States(String id, String name, String country_id) {
            this.id = id;
            this.name = name;
            this.country_id = country_id;
        }

        public String getName() {
            return name;
        }

        public String getCountry_id() {
            return country_id;
        }
    }
}
