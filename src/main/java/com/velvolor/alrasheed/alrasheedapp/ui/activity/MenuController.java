/*
 * Builds the main menu as a two-column grid and routes each tap to the screen that the entry
 * names. init_recycler_view fills feedsList with fourteen entries, each pairing a localized title,
 * an icon and a simple class name, and init then wraps that list in a MenuAdapter. onCreate
 * attaches a click listener that turns the name into a fully qualified class in this package and
 * starts it by reflection. The one exception is the share entry, which opens the system share
 * sheet instead.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.model.MenuItem;
import com.velvolor.alrasheed.alrasheedapp.ui.adapter.MenuAdapter;
import com.velvolor.alrasheed.alrasheedapp.ui.listener.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuController extends AppCompatActivity
{
    RecyclerView recycler_view;
    private    List<MenuItem> feedsList = new ArrayList<>();
    private MenuAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_menucontroller);
            init();

            // The listener is set after init because init is where the adapter is created; calling
            // this first would reach a null adapter.
            adapter.setonMenuItemClickListener(new OnMenuItemClickListener() {

                @Override
                public void onItemClick(MenuItem item) {
                        // Each menu entry names the activity class to open in this package
                        String activity_name = "com.velvolor.alrasheed.alrasheedapp.ui.activity."+item.getActivity_name();
                        try {

                            // ShareActivity is checked before reflection, so it needs no activity
                            // class. It sends a plain-text share of the app's download link
                            // through a chooser.
                            if(item.getActivity_name().equals("ShareActivity")){
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                i.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
                                i.putExtra(Intent.EXTRA_TEXT, "http://charity-portal.example/assets/uploads/betterlife/Better_life.apk");
                                startActivity(Intent.createChooser(i, "Share URL"));
                            }else{
                                // Class.forName uses the entry's name exactly as given, so a name
                                // like "CalculatorActivity" must match a class in the activity
                                // package. If no such class exists, the exception below is caught
                                // and the tap does nothing.
                                Class c = Class.forName(activity_name);
                                Intent i = new Intent(MenuController.this, c);
                                startActivity(i);
                            }
                        } catch (ClassNotFoundException e) {
                        }

                }

            });
        }catch (Exception e){}
    }
    private void init(){

        recycler_view = findViewById(R.id.recycler_view);
        // A span count of 2 lays the menu out two entries per row, so the fourteen entries fill
        // seven rows.
        GridLayoutManager lLayout = new GridLayoutManager(MenuController.this, 2);
        recycler_view.setLayoutManager(lLayout);
        // The list must be filled before the adapter is constructed below, because the adapter
        // receives it.
        init_recycler_view();
        adapter = new MenuAdapter(MenuController.this , feedsList);
        recycler_view.setAdapter(adapter);

    }
    private void init_recycler_view(){
        String title0 = getResources().getString(R.string.CalculatorActivity);
        // The third argument is the simple class name that the click listener resolves, so
        // renaming an activity means changing this string as well.
        MenuItem item0 = new MenuItem( title0, R.drawable.ic_zakat, "CalculatorActivity");
        feedsList.add(item0);

        String title1 = getResources().getString(R.string.AlbumsActivity);
        MenuItem item1 = new MenuItem(title1, R.drawable.ic_albums, "AlbumsActivity");
        feedsList.add(item1);

        String title2 = getResources().getString(R.string.prayer_time);
        // The prayer-time entry opens SelectCitiesActivity, so an entry's title and its target
        // class need not share a name.
        MenuItem item2 = new MenuItem(title2, R.drawable.ic_prayer, "SelectCitiesActivity");
        feedsList.add(item2);

        String title3 = getResources().getString(R.string.ProgramActivity);
        MenuItem item3 = new MenuItem(title3, R.drawable.ic_programs, "ProgramActivity");
        feedsList.add(item3);

        String title4 = getResources().getString(R.string.SongActivity);
        MenuItem item4 = new MenuItem(title4, R.drawable.ic_songs, "SongActivity");
        feedsList.add(item4);

        String title5 =  getResources().getString(R.string.MoralActivity);
        MenuItem item5 = new MenuItem(title5, R.drawable.ic_azkar, "MoralActivity");
        feedsList.add(item5);

        String title6 = getResources().getString(R.string.SupportActivity);
        MenuItem item6 = new MenuItem( title6, R.drawable.ic_support, "SupportActivity");
        feedsList.add(item6);

        String title7 = getResources().getString(R.string.RamdansFoodActivity);
        MenuItem item7 = new MenuItem( title7, R.drawable.ic_food, "RamdansFoodActivity");
        feedsList.add(item7);

        String title8 = getResources().getString(R.string.AboutApplicationActivity);
        MenuItem item8 = new MenuItem( title8, R.drawable.ic_aboutapp, "AboutApplicationActivity");
        feedsList.add(item8);

        String title9 = getResources().getString(R.string.AboutUsActivity);
        MenuItem item9 = new MenuItem( title9, R.drawable.ic_about, "AboutUsActivity");
        feedsList.add(item9);

        String title10 = getResources().getString(R.string.SettingActivity);
        MenuItem item10 = new MenuItem( title10, R.drawable.ic_setting, "SettingActivity");
        feedsList.add(item10);

        String title12 = getResources().getString(R.string.WebViewActivity);
        MenuItem item12 = new MenuItem( title12, R.drawable.ic_web, "WebViewActivity");
        feedsList.add(item12);


        String title13= getResources().getString(R.string.CalenderDataActivity);
        MenuItem item13 = new MenuItem(title13, R.drawable.ic_calendar, "CalenderDataActivity");
        feedsList.add(item13);

        String title14= getResources().getString(R.string.ShareActivity);
        // ShareActivity is a marker name here: the click listener handles it directly instead of
        // loading a class.
        MenuItem item14 = new MenuItem(title14, R.drawable.ic_share, "ShareActivity");
        feedsList.add(item14);

    }
}
