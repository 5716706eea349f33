/*
 * Holds the state of one ad-information switch: the order and label are fixed at construction,
 * while checked and enabled can change later and are what the list adapter shows.
 */
package kr.co.callalin.toy.android.ui.baseplate.view.adapter.model;

/**
 * One switch of the ad-information lists: its place in the list (1 ad push, 2 night push, 3 phone
 * number, 4 email), its label and state.
 */
public class NXPAdInformationItem {
    private final int viewOrder;
    private final String label;
    private boolean checked;
    /**
     * Starts enabled; the adapter disables the switch only after setEnabled(false).
     */
    private boolean enabled = true;

    public NXPAdInformationItem(int viewOrder, String label, boolean checked) {
        this.viewOrder = viewOrder;
        this.label = label;
        this.checked = checked;
    }

    public int getAdInformationViewOrder() {
        return viewOrder;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
