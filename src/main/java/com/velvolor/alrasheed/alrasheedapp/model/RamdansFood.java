/*
 * Holds one entry made of four strings: title, desc, image and thumbnail. Each is set once in the
 * constructor and read back through its getter, and none is checked or formatted here.
 */
package com.velvolor.alrasheed.alrasheedapp.model;

public class RamdansFood {

    private String title;
    private String desc;
    private String image;
    private String thumbnail;

    public RamdansFood(String title, String desc, String image, String thumbnail) {
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
