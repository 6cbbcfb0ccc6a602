/*
 * Groups small request holders as static nested classes, each a bag of public fields filled by its
 * constructor in argument order. Most fields start as empty strings, but the constructors
 * overwrite them with their arguments, so passing null yields null. UserInfo's fields have no
 * default and stay null when it is built with its no-argument constructor. None of these classes
 * validates or checks its inputs.
 */
package com.velvolor.alrasheed.alrasheedapp.model;

public class User {


    public static class LoginUser {
        public String email = "";
        public String password = "";
        public LoginUser(String em, String pas) {
            this.email = em;
            this.password = pas;
        }
    }

    /**
     * Arguments map in order to first_name, last_name, email, password and type, so swapping two
     * strings at a call site compiles and silently swaps the fields.
     */
    public static class Signup {
        public String first_name="";
        public String last_name="";
        public String email = "";
        public String password = "";
        public String type = "";

        public Signup(String fn, String ln, String em, String pas, String tp) {
            this.first_name = fn;
            this.last_name = ln;
            this.email = em;
            this.password = pas;
            this.type = tp;

        }
    }

    public static class Logout {
        public String user_id = "";
        public String token = "";

        public Logout(String us, String tk) {
            this.user_id = us;
            this.token = tk;

        }
    }

    /**
     * Field names here drop the underscore Signup uses (firstname against first_name), so moving
     * values between the two must map them by hand.
     */
    public static class UserInfo {
        public String firstname;
        public String lastname;
        public String email;
        public String password;

        public UserInfo() {

        }

        public UserInfo(String fn, String ln, String em, String pas,String tp) {
            this.firstname = fn;
            this.lastname = ln;
            this.email = em;
            this.password = pas;
        }
    }

    public static class UserToken {
        public String user_id = "";

        public String token = "";
        public String firebasetoken = "";

        public UserToken(String us, String tk, String firebsetoken) {
            this.user_id = us;
            this.token = tk;
            this.firebasetoken = firebsetoken;


        }
    }

    /**
     * Carries the current password and the new one with the email, while ForgetPassword pairs the
     * email with a code instead of an old password.
     */
    public static class ResetPassword {
        public String email = "";
        public String password = "";
        public String new_password = "";

        public ResetPassword(String em, String p, String np) {
            this.email = em;
            this.password = p;
            this.new_password = np;
        }
    }

    public static class ContactUs {
        public int id = 0;
        public String subject = "";
        public String message = "";

        public ContactUs(int i, String sub, String msg) {
            this.id = i;
            this.subject = sub;
            this.message = msg;
        }
    }

    public static class ForgetPassword {
        public String email = "";
        public String code = "";
        public String password = "";

        public ForgetPassword(String em, String c, String p) {
            this.email = em;
            this.code = c;
            this.password = p;
        }
    }

    public static class NotificationSetting {
        public String cat_checked = "";

        public NotificationSetting(String cc) {
            this.cat_checked = cc;
        }
    }

    /**
     * offset is held as a String, not a number, so any arithmetic on it needs parsing first.
     */
    public static class UserID {
        public String user_id = "";
        public String offset = "";

        public UserID(String user, String of) {
            this.user_id = user;
            this.offset = of;
        }
    }


}
