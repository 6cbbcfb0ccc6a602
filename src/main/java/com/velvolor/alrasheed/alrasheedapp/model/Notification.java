/*
 * Holds one notification option: int name and image, a flag string, and the booleans check and
 * active. Those two booleans are public, so callers can change them directly, and isCheck and
 * isActive read the same fields back.
 */
package com.velvolor.alrasheed.alrasheedapp.model;

public class Notification {

    private int name;
    private int image;
    public boolean check;
    public boolean active;
    private String flag;

    public Notification(int name, int image, boolean check, boolean active, String flag) {
        this.name = name;
        this.image = image;
        this.check = check;
        this.active = active;
        this.flag = flag;
    }

    public int getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isActive() {
        return active;
    }

    public String getFlag() {
        return flag;
    }
}
