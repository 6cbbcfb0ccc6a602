/*
 * Holds one support request as seven public strings; the constructor overwrites every empty-string
 * default with its arguments, so a null argument leaves that field null.
 */
package com.velvolor.alrasheed.alrasheedapp.model;

public class Support {


    public String name = "";
    public String email = "";
    public String phone = "";
    public String info = "";
    public String student = "";
    public String food = "";
    public String orphans = "";

    public Support(String name, String email, String phone, String info, String student, String food, String orphans) {
    this.name=name;
    this.email=email;
    this.phone=phone;
    this.info=info;
    this.student=student;
    this.food=food;
    this.orphans = orphans;
    }
}
