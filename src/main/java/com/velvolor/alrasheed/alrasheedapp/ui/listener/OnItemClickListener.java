/*
 * Callback interface with a single method that receives one Data.Album item.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.listener;

import com.velvolor.alrasheed.alrasheedapp.model.Data;

public interface OnItemClickListener {

    void onItemClick(Data.Album item);
}
