/*
 * Maps the filter to an installed flag and lets FriendsListener.toResult build the result from the
 * page the auth call returns, so both listeners share one set of rules.
 */
package unnamed;

import java.util.ArrayList;

import kr.co.callalin.android.sns.NPAuthDetailFriendsVO;
import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports every page of friends at once: those to invite for "invites", those who use the app for
 * "friends", all of them for any other filter.
 */
public class FriendsAllListener implements NPAuthFriendsListener {
    final NXPSNSManager manager;
    final NPListener listener;
    final NXToyLocaleManager localeManager;
    final int loginType;
    final String filter;

    public FriendsAllListener(NXPSNSManager manager, NPListener listener, NXToyLocaleManager localeManager, int loginType, String filter) {
        this.manager = manager;
        this.listener = listener;
        this.localeManager = localeManager;
        this.loginType = loginType;
        this.filter = filter;
    }

    public void onResult(int errorCode, String errorDesc, boolean hasNext, ArrayList<NPAuthDetailFriendsVO> list) {
        // "invites" gives FALSE (friends without the app) and "friends" gives TRUE; any other
        // filter, null included, gives null, which keeps every friend. Calling equals on the
        // constant keeps a null filter from failing.
        Boolean installed = NXPSNSManager.FRIEND_FILTER_TYPE_INVITES.equals(filter) ? Boolean.FALSE
                : NXPSNSManager.FRIEND_FILTER_TYPE_FRIENDS.equals(filter) ? Boolean.TRUE : null;
        listener.onResult(FriendsListener.toResult(localeManager, errorCode, errorDesc, hasNext, list, installed));
    }
}
