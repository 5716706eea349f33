/*
 * Result of CreateMGToken: the inherited result fields plus a nested ResultSet holding the
 * returned mgToken string.
 */
package kr.co.callalin.toy.api.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * WorkId : CreateMGToken
 */
public class NXToyCreateMGTokenResult extends NXToyResult {

    public static class ResultSet {
        /**
         * Being transient, the back-link to the owner is skipped when the result is serialized, so
         * the owner-to-ResultSet cycle is not followed.
         */
        final transient NXToyCreateMGTokenResult ownerResult;

        public String mgToken;

        ResultSet(NXToyCreateMGTokenResult ownerResult) {
            this.ownerResult = ownerResult;
        }
    }

    public ResultSet result = new ResultSet(this);
}
