/*
 * Data shape of the first policy API's answers; the constructor sets error code 0, empty texts and
 * the GetPolicy tag.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXToyPolicy;

/**
 * Policies of the first policy API, in the server's order.
 */
public class NXToyPolicyResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyPolicyResult() {
        super(0, "", "", NXToyRequestTag.GetPolicy.getValue());
    }

    public static class ResultSet {
        /**
         * Starts empty, so an answer without it still yields a list that can be iterated.
         */
        public List<NXToyPolicy> policy = new ArrayList<>();
    }
}
