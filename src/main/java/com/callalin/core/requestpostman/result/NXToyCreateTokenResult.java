/*
 * The token sits in a nested ResultSet that is created with the object, so result starts non-null.
 */
package com.callalin.core.requestpostman.result;

/**
 * The answer to NXToyCreateNPTokenRequest: the session's new NP token.
 */
public class NXToyCreateTokenResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public String npToken;
    }
}
