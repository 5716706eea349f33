/*
 * Carries the answer for its request tag: NXToyResult's code and message, plus a ResultSet with a
 * numeric and a string SN field and a memSNUuid. Constructors without a tag use the class's
 * default tag, and the four-argument one lets another tag reuse the shape.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.requestpostman.result.NXClassInfo;

/**
 * WorkId : GetNexonSN
 */

public class NXToyNexonSNResult extends NXToyResult {

    public static class ResultSet extends NXClassInfo {
        /**
         * Back-reference to the enclosing result; transient excludes it from default Java
         * serialization.
         */
        final transient NXToyNexonSNResult owner;

        public long nexonSN;
        public String nexonSNString;
        public String memSNUuid;

        public ResultSet(NXToyNexonSNResult owner) {
            this.owner = owner;
        }
        }

    public ResultSet result = new ResultSet(this);

    public NXToyNexonSNResult(int resultCode, String resultMessage, String childResult) {
        super(resultCode, resultMessage, childResult, NXToyRequestTag.GetNexonSN.getValue());
    }

    public NXToyNexonSNResult(int resultCode, String resultMessage, String childResult, int requestTag) {
        super(resultCode, resultMessage, childResult, requestTag);
    }

    /**
     * Empty result: code 0, a blank message and child result, and the default tag.
     */
    public NXToyNexonSNResult() {
        this(0, "", "");
    }
    public NXToyNexonSNResult(int resultCode, String resultMessage) {
        this(resultCode, resultMessage, "");
    }
}
