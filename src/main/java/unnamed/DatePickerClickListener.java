/*
 * Handles clicks on the date picker view, routing them by view id to the picker's listener.
 */
package unnamed;

import android.view.View;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.etc.view.NXPDatePickerView;

/**
 * OK hands the picked year and month to the picker's listener; close tells it the picker closed.
 */
public class DatePickerClickListener extends NXClickListener {
    final NXPDatePickerView view;

    public DatePickerClickListener(NXPDatePickerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The gate inherited from NXClickListener decides whether this click counts. Blocked
        // clicks do nothing.
        if (!isClickEventAllowed()) {
            return;
        }
        NXPDatePickerView.NXPDatePcikerListener listener = NXPDatePickerView.getDatePickerListener(view);
        // With no listener set on the view, both buttons are ignored.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.number_picker_ok_btn) {
            // The year and month are the number pickers' current values, passed on as they are.
            // Clicks on any other view id are ignored.
            listener.onDateSelected(NXPDatePickerView.getYearPicker(view).getValue(), NXPDatePickerView.getMonthPicker(view).getValue());
        } else if (v.getId() == R.id.closeBtn) {
            listener.onClose();
        }
    }
}
