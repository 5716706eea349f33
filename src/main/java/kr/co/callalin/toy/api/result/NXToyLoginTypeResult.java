package kr.co.callalin.toy.api.result;

/**
 * WorkId : GetLoginType
 */
public class NXToyLoginTypeResult extends NXToyResult {

    public NXToyLoginTypeResult$ResultSet result = new NXToyLoginTypeResult$ResultSet(this);
}
