/*
 * Turns handler messages from the Daum login into a call on the listener of the most recent login.
 */
package unnamed;

import android.net.Uri;
import android.os.Message;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.daum.NPDaum;
import kr.co.callalin.android.sns.daum.NPDaumOAuthLoginHandler;

/**
 * Finishes a Daum login with the URL the login page ended on, for the listener of the last login.
 */
public class DaumOAuthLoginHandler extends NPDaumOAuthLoginHandler {
    final NPDaum daum;

    public DaumOAuthLoginHandler(NPDaum daum) {
        this.daum = daum;
    }

    @Override
    public void handleMessage(Message message) {
        // The listener is read from NPDaum when the message arrives. Without one, the message is
        // dropped.
        NPAuthListener listener = NPDaum.accessListener(daum);
        if (listener == null) {
            return;
        }
        // A STATE_CALLBACK message carries the ending Uri in obj. Any other what value is reported
        // as CODE_DAUM_NETWORK_FAIL, with null data.
        if (message.what == STATE_CALLBACK) {
            daum.handleUrlScheme((Uri) message.obj, listener);
        } else {
            listener.onResult(NPDaum.CODE_DAUM_NETWORK_FAIL, "network fail", null);
        }
    }
}
