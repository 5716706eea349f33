/*
 * Result of GetLoginType: the inherited result fields plus a nested ResultSet whose loginType
 * holds the returned login type as an int.
 */
package kr.co.callalin.toy.api.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * WorkId : GetLoginType
 */
public class NXToyLoginTypeResult extends NXToyResult {

    public static class ResultSet {
        /**
         * Being transient, the link back to the owner is skipped on serialization, so the
         * owner-to-ResultSet cycle is not followed.
         */
        final transient NXToyLoginTypeResult ownerResult;

        public int loginType;

        public ResultSet(NXToyLoginTypeResult ownerResult) {
            this.ownerResult = ownerResult;
        }
    }

    public ResultSet result = new ResultSet(this);
}
