/*
 * Bridges the picker view to the dialog that hosts it, forwarding both callbacks to the dialog's
 * own listener.
 */
package unnamed;

import kr.co.callalin.toy.android.ui.etc.NXPDatePickerDialog;
import kr.co.callalin.toy.android.ui.etc.view.NXPDatePickerView;

/**
 * Hands the picker's answer to the dialog's listener and closes the dialog.
 */
public class DatePickerDialogListener implements NXPDatePickerView.NXPDatePcikerListener {
    final NXPDatePickerDialog dialog;

    public DatePickerDialogListener(NXPDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateSelected(int year, int month) {
        // The listener is read at callback time and may be absent.
        NXPDatePickerView.NXPDatePcikerListener listener = NXPDatePickerDialog.getDatePickerListener(dialog);
        if (listener != null) {
            listener.onDateSelected(year, month);
        }
        // The dialog closes even when no listener is set, so both callbacks always end the dialog.
        dialog.dismiss();
    }

    @Override
    public void onClose() {
        NXPDatePickerView.NXPDatePcikerListener listener = NXPDatePickerDialog.getDatePickerListener(dialog);
        if (listener != null) {
            listener.onClose();
        }
        // Close dismisses too, so the dialog never stays open after the picker answers.
        dialog.dismiss();
    }
}
