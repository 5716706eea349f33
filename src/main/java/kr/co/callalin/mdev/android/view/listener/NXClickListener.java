/*
 * Throttles clicks for subclasses. The delay is set once, and each onClick asks
 * isClickEventAllowed, which compares the uptime clock with the time of the last click let
 * through.
 */
package kr.co.callalin.mdev.android.view.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that can let through at most one click per delay, so that a double tap acts
 * once: its onClick asks isClickEventAllowed first.
 */
public abstract class NXClickListener implements View.OnClickListener {
    private int clickEventDelayTime;
    /**
     * -1 marks that no click has passed yet, so the first click always does.
     */
    private long lastClickTime = -1;

    /**
     * The least time between two clicks let through, in milliseconds; 0 lets every click through.
     */
    public void setClickEventDelayTime(int clickEventDelayTime) {
        this.clickEventDelayTime = clickEventDelayTime;
    }

    /**
     * True, and the click's time kept, when the delay has passed since the last click let through.
     */
    public boolean isClickEventAllowed() {
        long now = SystemClock.uptimeMillis();
        // With a delay of 500, clicks at 1000, 1300 and 1600 give true, false, true: a refused
        // click keeps no time, so 1600 is measured from 1000.
        if (lastClickTime >= 0 && now - lastClickTime < clickEventDelayTime) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
