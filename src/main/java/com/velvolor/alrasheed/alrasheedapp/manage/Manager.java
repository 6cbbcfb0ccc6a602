/*
 * Stores the login token and id, user profile, language, location, background image, a general
 * notification switch, and a set of named on/off switches with matching time strings, all as
 * strings in one private preferences file. Each key has a static setter and getter, and every
 * method opens the file by the same name, so all of them share one store. The getters never throw:
 * each one catches exceptions, logs an empty message and returns its own fallback. The switch
 * getters also write "on" the first time they find their key missing, so reading a switch can
 * change the file.
 */
package com.velvolor.alrasheed.alrasheedapp.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velvolor.alrasheed.alrasheedapp.model.User;

/**
 * Static accessors over one private SharedPreferences file. Every writer uses commit(),
 * which writes to disk on the calling thread before returning.
 */
public class Manager {

    /**
     * Overwrites any earlier token. Passing null to putString removes the key, so getToken then
     * returns null.
     */
    public static void setToken(Context context,String value) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("token",value);
        pref.commit();
    }
    public static void setId(Context context,String value) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("id",value);
        pref.commit();
    }
    public static void setbackground(Context context,String value) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("img",value);
        pref.commit();
    }
    /**
     * Unlike the other string getters, a missing key gives an empty string here. It returns null
     * only when reading the file throws.
     */
    public static String getbackground(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String id = pref.getString("img","");
            return id;
        }catch (Exception i){
            Log.i("","");
            return null;
        }
    }
    /**
     * Returns null both when no id is stored and when reading fails, so callers cannot tell the
     * two cases apart.
     */
    public static String getId(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String id = pref.getString("id",null);
            if (id!=null){
                return id;
            }else {
                return null;
            }
        }catch (Exception i){
            Log.i("","");
            return null;
        }
    }


    /**
     * Returns false only when the stored value is exactly "ar". A missing key, any other code, or
     * a read failure all give true. For example, setLang(ctx, "ar") makes this return false, but
     * setLang(ctx, "AR") gives true, because equals is case-sensitive.
     */
    public static boolean getLang(Context context ){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String lang = pref.getString("lang",null);
            if (lang!=null){
                if (lang.equals("ar")){
                    return false;
                }else {
                    return true;
                }
            }else {
                return true;
            }
        }catch (Exception i){
            Log.i("","");
            return true;
        }


    }

    public static void setLang(Context context,String lang) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("lang",lang);
        pref.commit();
    }
    /**
     * Both keys go into one editor and one commit, so they are written together.
     */
    public static void setCityCountry(Context context, String country, String city) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("country", country);
        pref.putString("city", city);
        pref.commit();
    }

    /**
     * A null result means no city is stored. MyApplication.setTimers relies on this to decide
     * whether to write the default location.
     */
    public static String getCity(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String value = pref.getString("city",null);
            if (value!=null){
                return value;
            }else {
                return null;
            }
        }catch (Exception i){
            Log.i("","");
            return null;
        }

    }

    public static String getCountry(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String value = pref.getString("country",null);
            if (value!=null){
                return value;
            }else {
                return null;
            }
        }catch (Exception i){
            Log.i("","");
            return null;
        }

    }


    /**
     * Gives null when no token is stored or when reading fails, the same as getId.
     */
    public static String getToken(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String token = pref.getString("token",null);
            if (token!=null){
                return token;
            }else {
                return null;
            }
        }catch (Exception i){
            Log.i("","");
            return null;
        }

    }


    /**
     * Writes only email, first name and last name. The "type" key that getUserInfo reads is not
     * written here. This setter has no try block, so a null userInfo throws.
     */
    public static void setUserData(Context context, User.UserInfo userInfo) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("email",userInfo.email);
        pref.putString("firstname",userInfo.firstname);
        pref.putString("lastname",userInfo.lastname);
        pref.commit();
    }

    /**
     * Missing keys become empty strings, so the result is non-null unless reading throws. The
     * fourth constructor argument is always "", and type carries whatever is stored under "type",
     * or "".
     */
    public static User.UserInfo getUserInfo(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String firstname = pref.getString("firstname","");
            String lastname = pref.getString("lastname","");
            String email = pref.getString("email","");
            String type = pref.getString("type","");
            User.UserInfo info = new User.UserInfo(firstname,lastname,email,"" ,type);
            return info;
        }catch (Exception i){
            Log.i("","");
            return null;
        }

    }

    /**
     * Clears every key in the file, not just login data: location, language, switches and times
     * all go. Afterwards each switch reads as "on" and is rewritten on its first read, and the
     * next setTimers run stores the default location again.
     */
    public static void logout(Context context){
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.clear();
        pref.commit();
    }


    /**
     * On the first read with no stored value, it writes "on" and returns true, so the default is
     * persisted as enabled. Only the exact string "on" counts as enabled. A read failure returns
     * true here, while the named switch getters below return false.
     */
    public static boolean getNotification(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String notification = pref.getString("notification",null);
            if (notification!=null){
                if (notification.equals("on")){
                    return true;
                }else{
                    return false;
                }

            }else {
                setNotification(context,"on");
                return true;
            }
        }catch (Exception i){
            Log.i("","");
            return true;
        }
    }

    /**
     * Accepts any string. Only "on" reads back as enabled, so "off", "ON" or "" all read as
     * disabled.
     */
    public static void setNotification(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("notification",type);
        pref.commit();
    }


    public static void setImsak(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("Imsak",type);
        pref.commit();
    }

    /**
     * Follows the same first-read rule as getNotification, but a read failure gives false.
     */
    public static boolean getImsak(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String notification = pref.getString("Imsak",null);
            if (notification!=null){
                if (notification.equals("on")){
                    return true;
                }else{
                    return false;
                }

            }else {
                // Writing from inside a getter means a read can commit to disk on the calling
                // thread.
                setImsak(context,"on");
                return true;
            }
        }catch (Exception i){
            Log.i("","");
            return false;
        }
    }


    public static void setFager(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("Fager",type);
        pref.commit();
    }

    /**
     * Same pattern on the "Fager" key. It is separate from "FagerTime", so turning this switch off
     * leaves the stored time as it was.
     */
    public static boolean getFager(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String notification = pref.getString("Fager",null);
            if (notification!=null){
                if (notification.equals("on")){
                    return true;
                }else{
                    return false;
                }

            }else {
                setFager(context,"on");
                return true;
            }
        }catch (Exception i){
            Log.i("","");
            return false;
        }
    }



    public static void setDoher(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("Doher",type);
        pref.commit();
    }

    /**
     * Same switch pattern on "Doher": a missing key is written as "on" and reads true, and an
     * exception reads false.
     */
    public static boolean getDoher(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String notification = pref.getString("Doher",null);
            if (notification!=null){
                if (notification.equals("on")){
                    return true;
                }else{
                    return false;
                }

            }else {
                setDoher(context,"on");
                return true;
            }
        }catch (Exception i){
            Log.i("","");
            return false;
        }
    }

    public static void setAsser(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("Asser",type);
        pref.commit();
    }

    /**
     * Same switch pattern on "Asser". The comparison is exact, so a stored "On" reads false.
     */
    public static boolean getAsser(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String notification = pref.getString("Asser",null);
            if (notification!=null){
                if (notification.equals("on")){
                    return true;
                }else{
                    return false;
                }

            }else {
                setAsser(context,"on");
                return true;
            }
        }catch (Exception i){
            Log.i("","");
            return false;
        }
    }


    public static void setMogreb(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("Mogreb",type);
        pref.commit();
    }

    /**
     * Same switch pattern on "Mogreb", independent of every other key in the file.
     */
    public static boolean getMogreb(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String notification = pref.getString("Mogreb",null);
            if (notification!=null){
                if (notification.equals("on")){
                    return true;
                }else{
                    return false;
                }

            }else {
                setMogreb(context,"on");
                return true;
            }
        }catch (Exception i){
            Log.i("","");
            return false;
        }
    }

    public static void setIsha(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("Isha",type);
        pref.commit();
    }

    /**
     * Same switch pattern on "Isha". logout resets it to missing, so the next read makes it "on"
     * again.
     */
    public static boolean getIsha(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String notification = pref.getString("Isha",null);
            if (notification!=null){
                if (notification.equals("on")){
                    return true;
                }else{
                    return false;
                }

            }else {
                setIsha(context,"on");
                return true;
            }
        }catch (Exception i){
            Log.i("","");
            return false;
        }
    }


    /**
     * Stores the string unchecked, so the format read back is whatever the last caller passed in.
     */
    public static void setImsakTime(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("ImsakTime",type);
        pref.commit();
    }
    /**
     * A missing value and a read failure both give "00:00", so this getter never returns null.
     * Callers cannot tell a stored "00:00" from no value.
     */
    public static String getImsakTime(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String value = pref.getString("ImsakTime",null);
            if (value!=null){
                return value;
            }else {
                return "00:00";
            }
        }catch (Exception i){
            Log.i("","");
            return "00:00";
        }
    }

    public static void setFagerTime(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("FagerTime",type);
        pref.commit();
    }

    /**
     * Same fallback rule as getImsakTime, for "FagerTime".
     */
    public static String getFagerTime(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String value = pref.getString("FagerTime",null);
            if (value!=null){
                return value;
            }else {
                return "00:00";
            }
        }catch (Exception i){
            Log.i("","");
            return "00:00";
        }
    }

    public static void setDoherTime(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("DoherTime",type);
        pref.commit();
    }

    /**
     * Returns the stored "DoherTime" string, or "00:00" when it is missing or unreadable.
     */
    public static String getDoherTime(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String value = pref.getString("DoherTime",null);
            if (value!=null){
                return value;
            }else {
                return "00:00";
            }
        }catch (Exception i){
            Log.i("","");
            return "00:00";
        }
    }


    public static void setAsserTime(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("AsserTime",type);
        pref.commit();
    }

    /**
     * Returns the stored "AsserTime" string, or "00:00" when it is missing or unreadable.
     */
    public static String getAsserTime(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String value = pref.getString("AsserTime",null);
            if (value!=null){
                return value;
            }else {
                return "00:00";
            }
        }catch (Exception i){
            Log.i("","");
            return "00:00";
        }
    }

    public static void setMogrebTime(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("MogrebTime",type);
        pref.commit();
    }

    /**
     * Returns the stored "MogrebTime" string, or "00:00" when it is missing or unreadable.
     */
    public static String getMogrebTime(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String value = pref.getString("MogrebTime",null);
            if (value!=null){
                return value;
            }else {
                return "00:00";
            }
        }catch (Exception i){
            Log.i("","");
            return "00:00";
        }
    }
    public static void setIshaTime(Context context,String type) {
        SharedPreferences.Editor pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE).edit();
        pref.putString("IshaTime",type);
        pref.commit();
    }

    /**
     * Returns the stored "IshaTime" string, or "00:00" when it is missing or unreadable. After
     * logout every time getter reads "00:00" until its setter runs again.
     */
    public static String getIshaTime(Context context){
        try {
            SharedPreferences pref = context.getSharedPreferences("com.velvolor.alrasheed.alrasheedapp", Context.MODE_PRIVATE);
            String value = pref.getString("IshaTime",null);
            if (value!=null){
                return value;
            }else {
                return "00:00";
            }
        }catch (Exception i){
            Log.i("","");
            return "00:00";
        }
    }

}
