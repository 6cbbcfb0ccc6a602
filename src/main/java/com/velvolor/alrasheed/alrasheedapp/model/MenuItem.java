/*
 * Holds one menu entry: a title string, an int image and an activity_name string. image is the
 * only value that can change after construction, through setImage.
 */
package com.velvolor.alrasheed.alrasheedapp.model;

public class MenuItem {

    private String title;
    private int image;
    private String activity_name;

    public MenuItem(String title, int image, String activity_name) {
        this.title = title;
        this.image = image;
        this.activity_name = activity_name;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getActivity_name() {
        return activity_name;
    }
}
