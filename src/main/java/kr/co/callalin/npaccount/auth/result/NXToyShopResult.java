/*
 * Data holder for the shop page's META text, stored by the constructor on top of the base's
 * no-argument constructor.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * What the web shop's page hands to the game: its META text.
 */
public class NXToyShopResult extends NXToyResult {
    public String meta;

    public NXToyShopResult(String meta) {
        this.meta = meta;
    }
}
