/*
 * Callback interface with a single method that receives one MenuItem.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.listener;

import com.velvolor.alrasheed.alrasheedapp.model.MenuItem;

public interface OnMenuItemClickListener {

    void onItemClick(MenuItem item);
}
