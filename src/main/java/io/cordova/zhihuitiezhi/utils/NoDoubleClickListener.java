/*
 * Timing state lives per listener instance, so one listener shared by several views throttles them
 * together.
 */
package io.cordova.zhihuitiezhi.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onNoDoubleClick unless it comes within MIN_CLICK_DELAY_TIME ms of the last
 * one passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at minus the delay lets the first click pass even when elapsedRealtime is still
     * below 1000 ms.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks leave lastClickTime alone: clicks at 0, 600 and 1100 ms pass the first
        // and third.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
