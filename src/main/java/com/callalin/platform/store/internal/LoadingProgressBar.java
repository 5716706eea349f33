/*
 * Shows and hides one process-wide modal spinner.
 */
package com.callalin.platform.store.internal;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A modal spinner over the activity while a purchase or restore runs. The listeners that report
 * the end, on the main thread, hide it.
 */
public class LoadingProgressBar {
    /**
     * At most one dialog exists, and it holds the activity it was built with until it is hidden.
     */
    private static ProgressDialog dialog;

    public static void show(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A second show before hide is ignored, so overlapping operations share one
                // spinner.
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Unlike show, this runs on the caller's thread.
     */
    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
