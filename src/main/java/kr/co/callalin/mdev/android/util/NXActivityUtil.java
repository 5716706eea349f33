/*
 * Checks whether any installed activity resolves an intent, so callers can avoid
 * ActivityNotFoundException when they start it.
 */
package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.content.Intent;

/**
 * Activity helpers.
 */
public class NXActivityUtil {

    /**
     * Whether an installed activity can take the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
