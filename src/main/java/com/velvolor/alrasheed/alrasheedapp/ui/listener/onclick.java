/*
 * Callback interface with a single method that receives one Data.Song item.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.listener;

import com.velvolor.alrasheed.alrasheedapp.model.Data;

public interface onclick {

    void onItemClick(Data.Song item);
}
