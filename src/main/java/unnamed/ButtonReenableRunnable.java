/*
 * Posted to run later, it re-enables only the given button, so a switch disabled on tap stays off
 * until this runs.
 */
package unnamed;

import android.widget.CompoundButton;

import kr.co.callalin.toy.android.ui.NPDialogBase;

/**
 * Gives a settings switch back to the user after its tap was taken.
 */
public class ButtonReenableRunnable implements Runnable {
    final NPDialogBase dialog;
    final CompoundButton button;

    public ButtonReenableRunnable(NPDialogBase dialog, CompoundButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void run() {
        button.setEnabled(true);
    }
}
