/*
 * Two static methods share a list of ViewData. backupViewDataFromDialog reads the listed ids from
 * a dialog into snapshots, and restoreViewDataToDialog writes those snapshots into whatever views
 * carry the same ids later. Only visibility, enabled, text and check state carry over; anything
 * else in the views is lost. The list is the only link between the two calls, so the caller must
 * keep it across the rebuild and pass it back.
 */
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
     * The state of one view, kept by its id: visibility and enabled, the text of a text view and the
     * check of a compound button (null where the view has none).
     */
    public static class ViewData {
        public final int viewId;
        public final int visibility;
        public final boolean enabled;
        /**
         * text and checked stay mutable and start as null, so restore can tell a view that had no
         * such value from one that did.
         */
        public CharSequence text;
        public Boolean checked;

        public ViewData(int viewId, int visibility, boolean enabled) {
            this.viewId = viewId;
            this.visibility = visibility;
            this.enabled = enabled;
        }
    }

    /**
     * Ids that the dialog's content does not hold are skipped.
     */
    public static List<ViewData> backupViewDataFromDialog(Dialog dialog, List<Integer> viewIds) {
        List<ViewData> viewDataList = new ArrayList<ViewData>();
        for (int viewId : viewIds) {
            View view = dialog.findViewById(viewId);
            // An id missing from the dialog produces no entry, so the returned list can be shorter
            // than viewIds.
            if (view == null) {
                continue;
            }
            ViewData viewData = new ViewData(viewId, view.getVisibility(), view.isEnabled());
            if (view instanceof TextView) {
                viewData.text = ((TextView) view).getText();
            }
            // Both types are checked separately because a CompoundButton is also a TextView, so a
            // checkbox keeps both its label and its check.
            if (view instanceof CompoundButton) {
                viewData.checked = ((CompoundButton) view).isChecked();
            }
            viewDataList.add(viewData);
        }
        return viewDataList;
    }

    public static void restoreViewDataToDialog(Dialog dialog, List<ViewData> viewDataList) {
        for (ViewData viewData : viewDataList) {
            View view = dialog.findViewById(viewData.viewId);
            // A view missing from the rebuilt content is skipped, and its saved state is dropped.
            if (view == null) {
                continue;
            }
            view.setVisibility(viewData.visibility);
            view.setEnabled(viewData.enabled);
            // Because of the null checks, a view that was not a TextView or CompoundButton at
            // backup keeps its own text or check after the rebuild.
            if (view instanceof TextView && viewData.text != null) {
                ((TextView) view).setText(viewData.text);
            }
            if (view instanceof CompoundButton && viewData.checked != null) {
                ((CompoundButton) view).setChecked(viewData.checked);
            }
        }
    }
}
