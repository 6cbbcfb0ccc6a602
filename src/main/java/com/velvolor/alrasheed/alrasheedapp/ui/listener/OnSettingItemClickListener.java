/*
 * Callback interface with a single method that receives one Notification.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.listener;

import com.velvolor.alrasheed.alrasheedapp.model.Notification;

public interface OnSettingItemClickListener {
    void onItemClick(Notification notification);
}
