/*
 * Data shape of the GetTokenList answer: result.list has one Token per plugin, and each carries
 * its own errorCode, so one plugin can fail while the others return tokens.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

/**
 * Each plugin's access token, workId GetTokenList.
 */
public class NXAuthTokenResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public List<Token> list;
    }

    /**
     * One plugin's token; secretToken only where the service has one.
     */
    public static class Token {
        public String name;
        public int errorCode;
        public String accessToken;
        public String secretToken;
    }
}
