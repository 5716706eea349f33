/*
 * Handles taps on the don't-show-today row by toggling the checkbox in code and then writing the
 * stored date from the box's new state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.util.NXDateUtil;

import kr.co.callalin.toy.android.ui.board.NPShowTodayDialog;

/**
 * A tap on the "don't show today" row flips its box and keeps today's date for the group code
 * while it is ticked, or forgets it.
 */
public class TodayCheckClickListener implements View.OnClickListener {
    final NPShowTodayDialog dialog;

    public TodayCheckClickListener(NPShowTodayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = NPShowTodayDialog.getDontShowTodayCheckBox(dialog);
        // Because the box is flipped here, a tap anywhere on the row counts, and the state read
        // below is the one after this flip.
        checkBox.setChecked(!checkBox.isChecked());

        // Without a group code in the arguments, 0 is used as the key.
        int groupCode = dialog.getArguments().getInt(NPShowTodayDialog.GROUP_CODE_KEY, 0);
        // An empty string clears the stored date; a ticked box stores today formatted with
        // KEY_DATE_FORMAT.
        String date = checkBox.isChecked() ? NXDateUtil.getCurrentTimeFormat(NPShowTodayDialog.KEY_DATE_FORMAT) : "";
        NXToyCommonPreferenceController.getInstance().setNotShowDateForShowToday(groupCode, date);
    }
}
