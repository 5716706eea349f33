/*
 * Data shape of the GetSnsConnectionStatus answer: result.list holds one Status per plugin, with
 * its name and connected flag; list stays null until the answer fills it.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

/**
 * Whether each plugin is connected, workId GetSnsConnectionStatus.
 */
public class NXAuthConnectionStatusListResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public List<Status> list;
    }

    public static class Status {
        public String name;
        public boolean isConnected;
    }
}
