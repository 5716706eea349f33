/*
 * Declares reading, writing and deleting the policy for one phone number, each answering through a
 * listener; only the read takes an activity.
 */
package kr.co.callalin.npaccount.policy.interfaces;

import android.app.Activity;

import kr.co.callalin.toy.listener.NPListener;

/**
 * Whether the account's phone number may be collected for ads, for one policy API version.
 */
public interface NXPPhoneNumberPolicy {

    void getPolicy(Activity activity, String phoneNumber, NPListener listener);

    void putPolicy(String phoneNumber, NPListener listener);

    void deletePolicy(String phoneNumber, NPListener listener);
}
