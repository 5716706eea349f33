/*
 * Declares the two calls each funds-settlement policy version provides: reading from an activity
 * and writing a string value, both answering through a listener.
 */
package kr.co.callalin.npaccount.policy.interfaces;

import android.app.Activity;
import android.content.Context;

import kr.co.callalin.toy.listener.NPListener;

/**
 * What the funds-settlement rules ask of the account before a purchase, and its answer, for one
 * policy API version.
 */
public interface NXPFundsSettlementPolicy {

    void getPolicy(Activity activity, NPListener listener);

    void putPolicy(Context context, String value, NPListener listener);
}
