/*
 * Converts JSON responses into model lists and builds URL-encoded request strings. Each JSON list
 * method walks its array in index order and reads every field in its own try block, so a missing
 * field leaves an empty string instead of aborting the item or the list. MakeJsonObject packs
 * alternating key/value strings into a JSONObject and hands it to getJsonDataString, which joins
 * the pairs into a query string. getPrayerTime pulls out the "timings" object and passes it to
 * getListPrayerTime, while the two state helpers filter a parsed state list by country and flatten
 * it to names. All methods are static and share no state.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.helper;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.Data;
import com.velvolor.alrasheed.alrasheedapp.model.RamdansFood;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Builds one Event per array element from title_ar, content_ar and date, with each absent key
     * left as an empty string.
     */
    public static ArrayList<Data.Event> getListEvent(JSONArray arraylist) {

        ArrayList<Data.Event> data = new ArrayList<>();
        for (int i = 0; i < arraylist.length(); i++) {
            // If element i is not an object this stays null, and each getString below then throws
            // NullPointerException. The generic catch absorbs it, so an Event with all fields
            // empty is still added.
            JSONObject jsonObject = null;
            try {
                jsonObject = arraylist.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String title_ar = "";
            try {
                title_ar = jsonObject.getString("title_ar");
            } catch (Exception e) {
            }
            String text_ar = "";
            try {
                text_ar = jsonObject.getString("content_ar");
            } catch (Exception e) {
            }

            String date = "";
            try {
                date = jsonObject.getString("date");
            } catch (Exception e) {
            }

            Data.Event event = new Data.Event(title_ar, text_ar, date);
            data.add(event);
        }
        return data;
    }


    // Parameters come as alternating key/value entries.
    public static String MakeJsonObject(String[] parameter) {
        JSONObject jsonObject = new JSONObject();
        // The loop steps by two, once in the body and once in the header. For {"a","1","b","2"},
        // i=1 stores a=1 and i=3 stores b=2, then i=5 ends the loop. With an odd length the last
        // key has no value and is skipped.
        for (int i = 1; i < parameter.length; i++) {
            try {
                jsonObject.put(parameter[i - 1], parameter[i]);
                i++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Stays null only if encoding throws. A zero- or one-element array gives an empty
        // JSONObject and so returns "".
        String data = null;
        try {
            data = getJsonDataString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    // Builds a URL-encoded "key=value&key=value" string.
    public static String getJsonDataString(JSONObject jsonObject) {
        // firstValue keeps the separator off the front, so & appears only between pairs.
        boolean firstValue=true;
        StringBuilder data=new StringBuilder();
        Iterator<String> keys=jsonObject.keys();
        while (keys.hasNext()){
            String strKey=keys.next();
            String strValue= null;
            try {
                // The value's toString is used, so numbers and booleans are sent as text; for
                // example, 5 becomes "5".
                strValue = jsonObject.get(strKey).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (firstValue){
                firstValue=false;
            }else {
                data.append("&");
            }
            try {
                // URLEncoder applies form encoding: a space becomes + and reserved characters
                // become percent escapes. For example, key "a b" with value "x&y" gives a+b=x%26y.
                data.append(URLEncoder.encode(strKey,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            data.append("=");
            try {
                data.append(URLEncoder.encode(strValue,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return data.toString();
    }

    /**
     * Builds one Album per element from id, alb_title_en, alb_title_ar and image. Absent keys stay
     * empty strings, and a non-object element yields an all-empty Album.
     */
    public static List<Data.Album> getListAlbum(JSONArray arraylist) {
        List<Data.Album> data = new ArrayList<>();
        for (int i = 0; i < arraylist.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = arraylist.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String alb_title_en = "";
            try {
                alb_title_en = jsonObject.getString("alb_title_en");
            } catch (Exception e) {
            }
            String alb_title_ar = "";
            try {
                alb_title_ar = jsonObject.getString("alb_title_ar");
            } catch (Exception e) {
            }
            String image = "";
            try {
                image = jsonObject.getString("image");
            } catch (Exception e) {
            }
            String id = "";
            try {
                id = jsonObject.getString("id");
            } catch (Exception e) {
            }

            Data.Album album = new Data.Album(id, alb_title_en, alb_title_ar, image);
            data.add(album);

        }
        return data;
    }

    /**
     * Copies string entries into a fixed three-slot array by index. A shorter array leaves the
     * trailing slots null. Entries past index 2 are dropped because the out-of-range store throws
     * and is caught. An entry that getString cannot read leaves its slot null.
     */
    public static String[] getDatehijri(JSONArray arraylist) {
        String[] data = new String[3];
        for (int i = 0; i < arraylist.length(); i++) {
            String jsonObject = null;
            try {
                jsonObject = arraylist.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                data[i] =jsonObject;
            } catch (Exception e) {
            }
        }
        return data;
    }


    /**
     * Builds one Moral per element from the keys text, title, id and auther. They are passed to
     * the constructor in the order id, title, text, auther, which differs from the order they are
     * read.
     */
    public static List<Data.Moral> getListMoral(JSONArray arraylist) {
        List<Data.Moral> data = new ArrayList<>();
        for (int i = 0; i < arraylist.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = arraylist.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String text = "";
            try {
                text = jsonObject.getString("text");
            } catch (Exception e) {
            }
            String title = "";
            try {
                title = jsonObject.getString("title");
            } catch (Exception e) {
            }
            String id = "";
            try {
                id = jsonObject.getString("id");
            } catch (Exception e) {
            }
            String auther = "";
            try {
                auther = jsonObject.getString("auther");
            } catch (Exception e) {
            }
            Data.Moral moral = new Data.Moral(id, title, text, auther);
            data.add(moral);
        }
        return data;
    }

    /**
     * Builds one Song per element from id, title_ar, content_ar, external_url, date and img. Each
     * of these defaults to an empty string when absent.
     */
    public static List<Data.Song> getListSong(JSONArray arraylist) {
        List<Data.Song> data = new ArrayList<>();
        for (int i = 0; i < arraylist.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = arraylist.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String id = "";
            try {
                id = jsonObject.getString("id");
            } catch (Exception e) {
            }
            String title_ar = "";
            try {
                title_ar = jsonObject.getString("title_ar");
            } catch (Exception e) {
            }
            String content_ar = "";
            try {
                content_ar = jsonObject.getString("content_ar");
            } catch (Exception e) {
            }
            String external_url = "";
            try {
                external_url = jsonObject.getString("external_url");
            } catch (Exception e) {
            }
            String date = "";
            try {
                date = jsonObject.getString("date");
            } catch (Exception e) {
            }
            String img = "";
            try {
                img = jsonObject.getString("img");
            } catch (Exception e) {
            }


            Data.Song song = new Data.Song(id, title_ar, content_ar, external_url, date, img);
            data.add(song);

        }
        return data;
    }


    /**
     * These locals start empty for each item, so a missing field stays empty.
     */
    public static List<RamdansFood> getListFood(JSONArray arraylist) {
        List<RamdansFood> data = new ArrayList<>();
        for (int i = 0; i < arraylist.length(); i++) {
            String title_ar = "";
            String text = "";
            String image = "";
            String thumbnail = "";

            // Each field fetches element i again with getJSONObject, so a non-object element makes
            // every lookup throw JSONException. The item is then added with all four fields empty.
            // The key text_ar fills the text field.
            try {
                title_ar = arraylist.getJSONObject(i).getString("title_ar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                text = arraylist.getJSONObject(i).getString("text_ar");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                image = arraylist.getJSONObject(i).getString("image");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                thumbnail = arraylist.getJSONObject(i).getString("thumbnail");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            RamdansFood food = new RamdansFood(title_ar, text, image, thumbnail);
            data.add(food);
        }

        return data;
    }

    /**
     * Wraps each element's url in an ImagesList. A missing url gives an entry with an empty url;
     * the element is not skipped.
     */
    public static List<Data.ImagesList> getListSlider(JSONArray arraylist) {
        List<Data.ImagesList> data = new ArrayList<>();
        for (int i = 0; i < arraylist.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = arraylist.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "";
            try {
                url = jsonObject.getString("url");
            } catch (Exception e) {
            }

            Data.ImagesList  imagesList = new Data.ImagesList(url);
            data.add(imagesList);
        }
        return data;
    }
    /**
     * Builds one Cities per element from id and name_ar only, and ignores any other keys.
     */
    public static List<Data.Cities> getListCity(JSONArray arraylist) {
        List<Data.Cities> data = new ArrayList<>();
        for (int i = 0; i < arraylist.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = arraylist.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String id = "";
            try {
                id = jsonObject.getString("id");
            } catch (Exception e) {
            }
            String name_ar = "";
            try {
                name_ar = jsonObject.getString("name_ar");
            } catch (Exception e) {
            }

            Data.Cities  cities = new Data.Cities(id,name_ar);
            data.add(cities);
        }
        return data;
    }
    /**
     * Builds States entries from the keys id, name and country_id, with each absent key left as an
     * empty string.
     */
    public static List<Data.States> getListState(JSONArray arraylist) {
        List<Data.States> data = new ArrayList<>();
        for (int i = 1; i < arraylist.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = arraylist.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String id = "";
            try {
                id = jsonObject.getString("id");
            } catch (Exception e) {
            }
            String name = "";
            try {
                name = jsonObject.getString("name");
            } catch (Exception e) {
            }
            String country_id = "";
            try {
                country_id = jsonObject.getString("country_id");
            } catch (Exception e) {
            }

            Data.States  cities = new Data.States(id,name,country_id);
            data.add(cities);
        }
        return data;
    }

    /**
     * Expects an object that holds a "timings" object. If that key is missing, null is passed on,
     * and getListPrayerTime then returns its seven entries with empty times.
     */
    public static List<Data.PrayerTime> getPrayerTime(JSONObject jsonObject){
        JSONObject timeObject=null;
        try {
           timeObject=jsonObject.getJSONObject("timings");
        }catch (Exception e){

        }

        return getListPrayerTime(timeObject);
    }

    /**
     * Returns seven PrayerTime entries in the fixed order Imsak, Fajr, Sunrise, Dhuhr, Asr,
     * Maghrib, Isha. Each entry pairs a string resource and an icon with the text read from the
     * matching key.
     */
    public static List<Data.PrayerTime> getListPrayerTime(JSONObject jsonObject) {
        List<Data.PrayerTime> data = new ArrayList<>();
        // The value is reused across lookups; optString gives "" for a missing key.
        String value="";
         // If jsonObject is null, every lookup throws NullPointerException and is caught, so value
         // stays "" for all seven entries.
         try {
         value=jsonObject.getString("Imsak");
        }catch (Exception e){

        }
        // Only Imsak uses getString, which throws for a missing key. The catch leaves value at its
        // initial "", the same result optString gives for the other keys.
        data.add(new Data.PrayerTime(R.string.imsak,value,R.drawable.ic_imsak));
        try {
            value=jsonObject.optString("Fajr");
        }catch (Exception e){

        }
        data.add(new Data.PrayerTime(R.string.fajer,value,R.drawable.ic_fajr));
        try {
            value=jsonObject.optString("Sunrise");
        }catch (Exception e){

        }
        data.add(new Data.PrayerTime(R.string.shroq,value,R.drawable.ic_sunrise));
        try {
            value=jsonObject.optString("Dhuhr");
        }catch (Exception e){

        }
        data.add(new Data.PrayerTime(R.string.duher,value,R.drawable.ic_dhuhr));
        try {
            value=jsonObject.optString("Asr");
        }catch (Exception e){

        }
        data.add(new Data.PrayerTime(R.string.Asr,value,R.drawable.ic_asr));
        try {
            value=jsonObject.optString("Maghrib");
        }catch (Exception e){

        }
        data.add(new Data.PrayerTime(R.string.Sunset,value,R.drawable.ic_maghrib));
        try {
            value=jsonObject.optString("Isha");
        }catch (Exception e){

        }
        data.add(new Data.PrayerTime(R.string.Isha,value,R.drawable.ic_isha));
        return data;
    }

    /**
     * Keeps, in their original order, the states whose country_id parsed as an int equals
     * countryId. For example, countryId 5 keeps a state with "5" and drops one with "12". An empty
     * or non-numeric country_id makes Integer.parseInt throw NumberFormatException, which is not
     * caught here.
     */
    public static List<Data.States> getStatecountrylist(int countryId,List<Data.States>list) {
        List<Data.States>stateByCountry=new ArrayList<>();
        for (int i = 0;i<list.size();i++){
           Data.States states=list.get(i);
           if (Integer.parseInt(states.getCountry_id())==countryId){
               stateByCountry.add(states);
           }
        }
        return stateByCountry;
    }

    /**
     * Returns the names in list order, so index i of the array matches index i of the list. An
     * empty list gives a zero-length array.
     */
    public static String[] getStatecountrystr(List<Data.States>list) {
        String[] stateByCountry=new String[list.size()];
        for (int i = 0;i<list.size();i++){
            stateByCountry[i]=list.get(i).getName();
        }
        return stateByCountry;
    }
}
