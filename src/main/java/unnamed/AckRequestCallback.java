/*
 * Adds nothing to TokenRequestCallback but its own type: all handling is inherited, and the
 * constructor only passes the service on.
 */
package unnamed;

import kr.co.callalin.npaccount.push.NXPPushServiceImplV2;

/**
 * Logs the push server's answer to the receipt report of a push.
 */
public class AckRequestCallback extends TokenRequestCallback {

    public AckRequestCallback(NXPPushServiceImplV2 service) {
        super(service);
    }
}
