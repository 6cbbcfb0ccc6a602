package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.network.ConnectionApi;
import com.velvolor.alrasheed.alrasheedapp.network.ConnectionsUrl;

/**
 * The TV programs list: the song screen on the program layout, downloading the tvshow feed.
 */
public class ProgramActivity extends SongActivity {

    public ProgramActivity() {
        layout = R.layout.activity_program;
        title = R.string.ProgramActivity;
        url = ConnectionsUrl.MAINURL + ConnectionApi.tvshow;
    }
}
