/*
 * Maps each enum constant one-to-one onto an NXToyRequestTag, so code keyed by this enum can get
 * the numeric code held by the core tag.
 */
package kr.co.callalin.toy.api.request;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;

/**
 * The older name of the request tags: each type carries the core tag of the same call.
 */
public enum NXToyRequestType {
    GetLoginType(NXToyRequestTag.GetLoginType),
    GetNexonSN(NXToyRequestTag.GetNexonSN),
    EnterToy(NXToyRequestTag.EnterToy);

    private final NXToyRequestTag tag;

    NXToyRequestType(NXToyRequestTag tag) {
        this.tag = tag;
    }

    /**
     * Returns the core tag's value, so each constant's code always equals that of its
     * NXToyRequestTag.
     */
    public int getCode() {
        return tag.getValue();
    }
}
