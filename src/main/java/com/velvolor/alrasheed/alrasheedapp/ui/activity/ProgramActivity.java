package com.velvolor.alrasheed.alrasheedapp.ui.activity;

import com.velvolor.alrasheed.alrasheedapp.R;
import com.velvolor.alrasheed.alrasheedapp.network.ConnectionApi;
import com.velvolor.alrasheed.alrasheedapp.network.ConnectionsUrl;

/**
 * The TV programs list: the song screen on the program layout, downloading the tvshow feed
 * with its images in the events uploads.
 */
public class ProgramActivity extends SongActivity {

    /**
     * The fields are set in the constructor, so they are in place before any lifecycle call of
     * SongActivity reads them.
     */
    public ProgramActivity() {
        type = true;
        layout = R.layout.activity_program;
        title = R.string.ProgramActivity;
        url = ConnectionsUrl.MAINURL + ConnectionApi.tvshow;
    }
}
