/*
 * Builds a customer-service web dialog whose arguments carry the theme, title, URL and JSON
 * params, then passes the params to setPostData before the parent creates the dialog.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * The customer-service board: a title-bar web dialog that opens its page with a POST of the
 * caller's extra info as JSON, e.g. {"characterName":"Mira"}, so the page knows who asks.
 */
public class NPNCSDialog extends NPWebDialogTitleBar {

    public static final String TAG = "NPNCSDialog";

    public static final String KEY_PARAMS = "params";

    public static NPNCSDialog newInstance(Activity activity, String title, String url, String params) {
        NPNCSDialog ncsDialog = new NPNCSDialog();

        Bundle bundle = new Bundle();
        // The theme is fixed when the dialog is built, from the activity's fullscreen flag at that
        // moment.
        bundle.putInt("android:theme", getToyDefaultTheme(activity));
        bundle.putString(NPWebDialogBase.KEY_TITLE, title);
        bundle.putString(NPWebDialogBase.KEY_URL, url);
        bundle.putString(KEY_PARAMS, params);

        ncsDialog.setArguments(bundle);

        return ncsDialog;
    }

    /**
     * This relies on the arguments from newInstance; a dialog built another way has none, and
     * getArguments() returns null here.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base loads the page in onCreateDialog, so the body has to be set before.
        setPostData(getArguments().getString(KEY_PARAMS));
        return super.onCreateDialog(savedInstanceState);
    }
}
