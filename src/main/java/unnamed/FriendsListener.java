/*
 * Turns one page of friends from the auth call into an NXToyFriendsResult, filtered on whether
 * each friend has the app, and hands it to the listener. The public constructor keeps users of the
 * app, while the package constructor lets InvitesListener keep the others. The static toResult is
 * shared with FriendsAllListener.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.npaccount.R;

import java.util.ArrayList;

import kr.co.callalin.android.sns.NPAuthDetailFriendsVO;
import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyFriendsResult;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports one page of the friends who use the app, or GET_FRIENDS_FAILED.
 */
public class FriendsListener implements NPAuthFriendsListener {
    final NXPSNSManager manager;
    final NXToyLocaleManager localeManager;
    final NPListener listener;
    final int snsType;
    final boolean installed;

    public FriendsListener(NXPSNSManager manager, NXToyLocaleManager localeManager, NPListener listener, int snsType) {
        this(manager, localeManager, listener, snsType, true);
    }

    FriendsListener(NXPSNSManager manager, NXToyLocaleManager localeManager, NPListener listener, int snsType, boolean installed) {
        this.manager = manager;
        this.localeManager = localeManager;
        this.listener = listener;
        this.snsType = snsType;
        this.installed = installed;
    }

    public void onResult(int errorCode, String errorDesc, boolean hasNext, ArrayList<NPAuthDetailFriendsVO> list) {
        listener.onResult(toResult(localeManager, errorCode, errorDesc, hasNext, list, installed));
    }

    /**
     * installed null keeps every friend.
     */
    static NXToyFriendsResult toResult(NXToyLocaleManager localeManager, int errorCode, String errorDesc, boolean hasNext,
                                       ArrayList<NPAuthDetailFriendsVO> list, Boolean installed) {
        // Any nonzero code yields GET_FRIENDS_FAILED with the localized message and the auth
        // call's text as detail, and the list is not read.
        if (errorCode != 0) {
            return new NXToyFriendsResult(NXToyErrorCode.GET_FRIENDS_FAILED.getCode(),
                    localeManager.getString(R.string.npres_get_friend_failed), errorDesc);
        }
        NXToyFriendsResult result = new NXToyFriendsResult();
        result.result.friends = new ArrayList<>();
        // When errorCode is 0 the list must not be null. With installed FALSE and friends a (has
        // the app) and b (has not), only b is kept; hasNext passes through untouched.
        for (NPAuthDetailFriendsVO friend : list) {
            if (installed == null || friend.installed == installed) {
                result.result.friends.add(friend);
            }
        }
        result.result.hasNext = hasNext;
        return result;
    }
}
