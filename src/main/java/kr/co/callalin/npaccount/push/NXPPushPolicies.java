/*
 * Holds the account's push policies: ad and night policies created lazily by their setters, plus a
 * mutable list of game policies. toString and fromString round-trip the whole object through JSON
 * via NXJsonUtil.
 */
package kr.co.callalin.npaccount.push;

import com.callalin.core.util.NXJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's push policies: the ad and night policies, each absent until set, and the game's
 * own policies.
 */
public class NXPPushPolicies {
    private NXPPushPolicy adPolicy;
    private NXPPushPolicy nightPolicy;
    /**
     * Final and created empty, so it is never null and callers edit it in place.
     */
    private final List<NXPPushPolicy> gamePolicyList = new ArrayList<>();

    public NXPPushPolicy getAdPolicy() {
        return adPolicy;
    }

    public NXPPushPolicy getNightPolicy() {
        return nightPolicy;
    }

    /**
     * The list itself, so a game policy added to it belongs to these policies.
     */
    public List<NXPPushPolicy> getGamePolicyList() {
        return gamePolicyList;
    }

    /**
     * The first call creates the policy under the ad key and later calls only flip its flag. Until
     * some setter runs, getAdPolicy returns null.
     */
    public void setEnableAdPolicy(boolean enable) {
        if (adPolicy == null) {
            adPolicy = new NXPPushPolicy(NXPPushSettingImplV2.KEY_AD_PUSH_POLICY, enable);
        } else {
            adPolicy.setEnabled(enable);
        }
    }

    /**
     * Works the same way as the ad setter, under the night key.
     */
    public void setEnableNightPolicy(boolean enable) {
        if (nightPolicy == null) {
            nightPolicy = new NXPPushPolicy(NXPPushSettingImplV2.KEY_NIGHT_PUSH_POLICY, enable);
        } else {
            nightPolicy.setEnabled(enable);
        }
    }

    /**
     * JSON that fromString turns back into equal policies, for keeping a copy before a change.
     */
    @Override
    public String toString() {
        return NXJsonUtil.toJsonString(this);
    }

    public static NXPPushPolicies fromString(String json) {
        return NXJsonUtil.fromObject(json, NXPPushPolicies.class);
    }
}
