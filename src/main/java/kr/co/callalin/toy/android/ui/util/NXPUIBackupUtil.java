package kr.co.callalin.toy.android.ui.util;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the state of a screen's views over a content rebuild, e.g. after a rotation: back up
 * the views by id before setContentView, restore them by id after it.
 */
public class NXPUIBackupUtil {

    /**
     * Ids that the dialog's content does not hold are skipped.
     */
    public static List<NXPUIBackupUtil$ViewData> backupViewDataFromDialog(Dialog dialog, List<Integer> viewIds) {
        List<NXPUIBackupUtil$ViewData> viewDataList = new ArrayList<NXPUIBackupUtil$ViewData>();
        for (int viewId : viewIds) {
            View view = dialog.findViewById(viewId);
            if (view == null) {
                continue;
            }
            NXPUIBackupUtil$ViewData viewData = new NXPUIBackupUtil$ViewData(viewId, view.getVisibility(), view.isEnabled());
            if (view instanceof TextView) {
                viewData.text = ((TextView) view).getText();
            }
            if (view instanceof CompoundButton) {
                viewData.checked = ((CompoundButton) view).isChecked();
            }
            viewDataList.add(viewData);
        }
        return viewDataList;
    }

    public static void restoreViewDataToDialog(Dialog dialog, List<NXPUIBackupUtil$ViewData> viewDataList) {
        for (NXPUIBackupUtil$ViewData viewData : viewDataList) {
            View view = dialog.findViewById(viewData.viewId);
            if (view == null) {
                continue;
            }
            view.setVisibility(viewData.visibility);
            view.setEnabled(viewData.enabled);
            if (view instanceof TextView && viewData.text != null) {
                ((TextView) view).setText(viewData.text);
            }
            if (view instanceof CompoundButton && viewData.checked != null) {
                ((CompoundButton) view).setChecked(viewData.checked);
            }
        }
    }
}
