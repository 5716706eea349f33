/*
 * A separate type over TokenRequestCallback with all handling inherited; the constructor only
 * hands the service to the parent.
 */
package unnamed;

import kr.co.callalin.npaccount.push.NXPPushServiceImplV2;

/**
 * Logs the push server's answer to the report of a push click.
 */
public class ClickRequestCallback extends TokenRequestCallback {

    public ClickRequestCallback(NXPPushServiceImplV2 service) {
        super(service);
    }
}
