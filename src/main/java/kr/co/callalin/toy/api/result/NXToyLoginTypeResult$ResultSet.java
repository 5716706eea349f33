package kr.co.callalin.toy.api.result;

public class NXToyLoginTypeResult$ResultSet {
    final transient NXToyLoginTypeResult ownerResult;

    public int loginType;

    public NXToyLoginTypeResult$ResultSet(NXToyLoginTypeResult ownerResult) {
        this.ownerResult = ownerResult;
    }
}
