/*
 * Data shape of an SNS connect or disconnect answer; result starts as an empty ResultSet, so it is
 * non-null even before parsing.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The outcome of connecting or disconnecting an SNS: its login type and service name.
 */
public class NXAuthResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public int type;
        public String name;
    }
}
