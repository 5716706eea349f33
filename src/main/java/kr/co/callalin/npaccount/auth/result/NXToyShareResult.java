/*
 * Data shape of a share outcome; the constructor always tags it Share and forwards code, message
 * and childResult to the base, while shareAppNo identifies the chosen target.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The share target the user picked, by its share type number.
 */
public class NXToyShareResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public NXToyShareResult(int resultCode, String resultMessage, String childResult) {
        super(resultCode, resultMessage, childResult, NXToyRequestTag.Share.getValue());
    }

    public static class ResultSet {
        public int shareAppNo;
    }
}
