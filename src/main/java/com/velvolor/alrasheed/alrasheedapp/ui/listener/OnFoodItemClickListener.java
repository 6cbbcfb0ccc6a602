/*
 * Callback interface with a single method that receives one RamdansFood item.
 */
package com.velvolor.alrasheed.alrasheedapp.ui.listener;

import com.velvolor.alrasheed.alrasheedapp.model.RamdansFood;

public interface OnFoodItemClickListener {

    void onItemClick(RamdansFood item);
}
