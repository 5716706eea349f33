/*
 * Callback for plate events; item actions and closing both arrive through this single method.
 */
package kr.co.callalin.npaccount.listener;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Told what the plate did: an item's action (PlateButtonClick) or its closing (PlateClosed).
 */
public interface NPPlateListener {
    void onActionPerformedResult(NXToyResult result);
}
