/*
 * Data shape of the GetNPSN answer; the constructor assigns the inherited requestTag directly and
 * leaves the base's other fields as they are.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * WorkId : GetNPSN
 */
public class NXToyNPSNResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public NXToyNPSNResult() {
        requestTag = NXToyRequestTag.GetNPSN.getValue();
    }

    public static class ResultSet {
        public long npsn;
    }
}
