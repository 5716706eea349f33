package kr.co.callalin.toy.api.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * WorkId : CreateMGToken
 */
public class NXToyCreateMGTokenResult extends NXToyResult {

    public NXToyCreateMGTokenResult$ResultSet result = new NXToyCreateMGTokenResult$ResultSet(this);
}
