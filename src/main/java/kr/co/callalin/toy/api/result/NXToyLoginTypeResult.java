package kr.co.callalin.toy.api.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * WorkId : GetLoginType
 */
public class NXToyLoginTypeResult extends NXToyResult {

    public NXToyLoginTypeResult$ResultSet result = new NXToyLoginTypeResult$ResultSet(this);
}
