/*
 * Carries the sign-in answer that NXToySignInRequest names as its result class. On top of
 * NXToyResult's code and message, ResultSet holds the npsn, the NP token and a type. Constructors
 * without a tag default it to Login.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.requestpostman.result.NXClassInfo;

public class NXToyLoginResult extends NXToyResult {

    /**
     * Payload of NXToyLoginResult: the signed-in account's npsn and NP token, and whether the login
     * made a plain login, a link or a change.
     */
    public static class ResultSet extends NXClassInfo {
        /**
         * Back-reference to the enclosing result; transient excludes it from default Java
         * serialization.
         */
        final transient NXToyLoginResult owner;

        public long npsn;
        public String npToken;
        /**
         * One of the LOGIN_RESULT_TYPE_ values below: 0 for login, 1 for link, 2 for change.
         */
        public int type;

        public ResultSet(NXToyLoginResult owner) {
            this.owner = owner;
        }
        }


    public static final int LOGIN_RESULT_TYPE_LOGIN = 0;
    public static final int LOGIN_RESULT_TYPE_LINK = 1;
    public static final int LOGIN_RESULT_TYPE_CHANGE = 2;
    public ResultSet result = new ResultSet(this);

    public NXToyLoginResult(int resultCode, String resultMessage, String childResult) {
        super(resultCode, resultMessage, childResult, NXToyRequestTag.Login.getValue());
    }

    public NXToyLoginResult(int resultCode, String resultMessage, String childResult, int requestTag) {
        super(resultCode, resultMessage, childResult, requestTag);
    }

    /**
     * Empty result: code 0, a blank message and child result, and the Login tag.
     */
    public NXToyLoginResult() {
        this(0, "", "");
    }
    public NXToyLoginResult(int resultCode, String resultMessage) {
        this(resultCode, resultMessage, "");
    }
}
