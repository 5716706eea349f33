/*
 * Sorts share targets ascending by getType; for types 3 and 1, compare returns a positive number,
 * so type 1 comes first. Integer.compare also avoids the overflow that subtracting two ints could
 * hit.
 */
package unnamed;

import java.util.Comparator;

import kr.co.callalin.toy.android.ui.etc.NPShareDialog;

/**
 * Orders the share targets by their type number.
 */
public class ShareTypeComparator implements Comparator<NPShareDialog.ShareType> {
    final NPShareDialog dialog;

    public ShareTypeComparator(NPShareDialog dialog) {
        this.dialog = dialog;
    }

    public int compare(NPShareDialog.ShareType first, NPShareDialog.ShareType second) {
        return Integer.compare(first.getType(), second.getType());
    }
}
