/*
 * Data passed to NPCloseListener.onClose; it adds screenName to the base result's fields.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * What a screen reports when it closes: success, the screen's name and its tag.
 */
public class NXToyCloseResult extends NXToyResult {
    public String screenName;
}
