package kr.co.callalin.toy.android.ui.util;

/**
 * The state of one view, kept by its id: visibility and enabled, the text of a text view and the
 * check of a compound button (null where the view has none).
 */
public class NXPUIBackupUtil$ViewData {
    public final int viewId;
    public final int visibility;
    public final boolean enabled;
    public CharSequence text;
    public Boolean checked;

    public NXPUIBackupUtil$ViewData(int viewId, int visibility, boolean enabled) {
        this.viewId = viewId;
        this.visibility = visibility;
        this.enabled = enabled;
    }
}
