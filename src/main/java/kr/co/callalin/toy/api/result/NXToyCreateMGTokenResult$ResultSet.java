package kr.co.callalin.toy.api.result;

public class NXToyCreateMGTokenResult$ResultSet {
    final transient NXToyCreateMGTokenResult ownerResult;

    public String mgToken;

    NXToyCreateMGTokenResult$ResultSet(NXToyCreateMGTokenResult ownerResult) {
        this.ownerResult = ownerResult;
    }
}
