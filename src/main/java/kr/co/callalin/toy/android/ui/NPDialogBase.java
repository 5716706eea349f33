/*
 * Gives each SDK screen a DialogFragment base that records the host activity, builds a dialog
 * whose theme comes from the arguments or from the activity's fullscreen flag, and routes the back
 * key to an overridable onBackPressed. The activity is set by showDialog, onAttach or
 * onCreateDialog. The loading spinner exists only after onCreateDialog has run, and the spinner
 * helpers go through runOnUiThread so they may be called from any thread.
 */
package kr.co.callalin.toy.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.dialog.NPLoadingDialog;

/**
 * Base of every SDK screen: a DialogFragment on the host's activity whose dialog takes the theme
 * that newInstance put under "android:theme", hands the back key to onBackPressed and carries a
 * loading spinner.
 */
public class NPDialogBase extends DialogFragment {

    /**
     * The host activity. It is public because the screens' clients and listeners, in other
     * packages, read it.
     */
    public Activity activity;

    /**
     * Made with the dialog in onCreateDialog.
     */
    public NPLoadingDialog progressDialog;

    /**
     * Bound to the main looper at construction, whatever thread builds the fragment, so posts from
     * worker threads run on the UI thread.
     */
    private final Handler mainLooperHandler = new Handler(Looper.getMainLooper());

    /**
     * The SDK's dialog theme for the activity: full screen when the activity's window is.
     */
    public static int getToyDefaultTheme(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // Only the FLAG_FULLSCREEN bit of the window's flags is tested; other flags do not change
        // the choice.
        if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return R.style.NPDialogTheme_Fullscreen;
        }
        return R.style.NPDialogTheme;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check leaves the field unchanged when the context is not an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Null when there is no activity or it is finishing; the screens then dismiss themselves.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // A new spinner is made each time the dialog is created, replacing any earlier one.
        progressDialog = new NPLoadingDialog(activity);

        // getInt returns 0 for a missing key, so no arguments, no theme key or an explicit 0 all
        // fall back to the activity-based default.
        int theme = getArguments() == null ? 0 : getArguments().getInt("android:theme");
        return new BackKeyDialog(this, theme != 0 ? theme : getToyDefaultTheme(activity));
    }

    /**
     * The back key lands here. By default it closes the screen.
     */
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Adds the screen to the activity under the tag, also after the activity saved its state.
     */
    public void showDialog(Activity activity, String tag) {
        this.activity = activity;
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.add(this, tag);
        // The commit runs later on the main thread, so the dialog is created after this method
        // returns; allowing state loss means the add can be lost if the activity is later restored
        // from saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs at once on the main thread, else posts to it; it needs no activity.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainLooperHandler.post(runnable);
        }
    }

    public Handler getMainLooperHandler() {
        return mainLooperHandler;
    }

    public void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check happens when the runnable runs, not when it is posted; before
                // onCreateDialog there is no spinner and this does nothing.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowingProgressDialog()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public boolean isShowingProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * The screen's dialog: the back key goes to the screen instead of cancelling the dialog.
     */
    private static class BackKeyDialog extends Dialog {
        private final NPDialogBase screen;

        BackKeyDialog(NPDialogBase screen, int theme) {
            // screen.activity is non-null here because onCreateDialog returns before building the
            // dialog when it is null.
            super(screen.activity, theme);
            this.screen = screen;
        }

        @Override
        public void onBackPressed() {
            // This replaces Dialog's default cancel, so subclasses decide what back does by
            // overriding NPDialogBase.onBackPressed.
            screen.onBackPressed();
        }
    }
}
