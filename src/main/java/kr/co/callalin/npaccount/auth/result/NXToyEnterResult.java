package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * WorkId : EnterToy
 */
public class NXToyEnterResult extends NXToyResult {

    public NXToyEnterResult$ResultSet result = new NXToyEnterResult$ResultSet(this);

    public NXToyEnterResult() {
        super(0, "", "", NXToyRequestTag.EnterToy.getValue());
    }
}
