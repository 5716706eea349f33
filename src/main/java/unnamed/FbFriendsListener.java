/*
 * Passes each page of Facebook friends to the listener as one result.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import kr.co.callalin.android.sns.NPAuthDetailFriendsVO;
import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports one page of Facebook friends, whether they use the app or not.
 */
public class FbFriendsListener implements NPAuthFriendsListener {
    final NXPSNSManager manager;
    final NPListener listener;
    final Context context;

    public FbFriendsListener(NXPSNSManager manager, NPListener listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    public void onResult(int errorCode, String errorDesc, boolean hasNext, ArrayList<NPAuthDetailFriendsVO> list) {
        if (listener != null) {
            // The locale manager comes from the stored context. hasNext tells the receiver whether
            // more pages follow, and the last argument is passed as null.
            listener.onResult(FriendsListener.toResult(NXToyLocaleManager.getInstance(context), errorCode, errorDesc, hasNext, list, null));
        }
    }
}
