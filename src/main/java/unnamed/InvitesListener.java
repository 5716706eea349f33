/*
 * Reuses FriendsListener with installed set to false, so each page keeps only friends who don't
 * have the app and is otherwise reported exactly as the parent reports it.
 */
package unnamed;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports one page of the friends who don't use the app yet, the ones to invite.
 */
public class InvitesListener extends FriendsListener {

    public InvitesListener(NXPSNSManager manager, NXToyLocaleManager localeManager, NPListener listener, int snsType) {
        super(manager, localeManager, listener, snsType, false);
    }
}
