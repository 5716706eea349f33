/*
 * Sorts settings items in ascending order of their view order value. Integer.compare avoids the
 * overflow a subtraction could give for far-apart values, and equal orders compare as 0.
 */
package unnamed;

import java.util.Comparator;

import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;

/**
 * Orders a settings list's items by their place: ad push, night push, phone number, email.
 */
public class ItemOrderComparator implements Comparator<NXPAdInformationItem> {
    final NPDialogBase dialog;

    public ItemOrderComparator(NPDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public int compare(NXPAdInformationItem a, NXPAdInformationItem b) {
        return Integer.compare(a.getAdInformationViewOrder(), b.getAdInformationViewOrder());
    }
}
