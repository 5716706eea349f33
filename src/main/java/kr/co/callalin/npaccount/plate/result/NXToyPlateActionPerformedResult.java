/*
 * Data holder for a plate item's game action; result holds the meta as a JSON string rather than a
 * parsed map, and the constructor forwards the error code and texts.
 */
package kr.co.callalin.npaccount.plate.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * What a plate item that acts in the game reports: its meta as JSON text.
 */
public class NXToyPlateActionPerformedResult extends NXToyResult {

    public String result;

    public NXToyPlateActionPerformedResult(int error, String errorText, String errorDetail) {
        super(error, errorText, errorDetail);
    }
}
