/*
 * Data shape of the getGameInfo answer; grbField stays null when the answer omits it, and
 * companyNo is kept as a string.
 */
package kr.co.callalin.npaccount.plate.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

/**
 * Result of NXToyGameInfoRequest. grbRating is 0 (all), 12, 15, 18 or 99 (test); grbField holds
 * the rated content fields' names in the request's language.
 */
public class NXToyGameInfoResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public String title;
        public int grbRating;
        public List<String> grbField;
        public String company;
        public String companyNo;
    }
}
