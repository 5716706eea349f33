package kr.co.callalin.mdev.android.view.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click per delay, so a quick double tap acts once. Subclasses
 * handle the click in onSingleClick.
 */
public abstract class NXClickListener implements View.OnClickListener {
    private static final int DEFAULT_CLICK_EVENT_DELAY_TIME = 500;

    private long lastClickTime = -DEFAULT_CLICK_EVENT_DELAY_TIME;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DEFAULT_CLICK_EVENT_DELAY_TIME) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
