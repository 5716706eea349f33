/*
 * A single controller is created when the class is first loaded, and every caller gets that same
 * instance.
 */
package unnamed;

import com.callalin.core.preference.NXToyCommonPreferenceController;

/**
 * Holds the one preference controller, created on first use.
 */
public class PreferenceHolder {
    private static final NXToyCommonPreferenceController instance = new NXToyCommonPreferenceController();

    public static NXToyCommonPreferenceController getInstance() {
        return instance;
    }
}
