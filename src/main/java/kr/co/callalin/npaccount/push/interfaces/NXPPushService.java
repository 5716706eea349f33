/*
 * Declares the three push events an implementation handles: token registration, a click on a push,
 * and a push arriving, with whether the app was in the foreground.
 */
package kr.co.callalin.npaccount.push.interfaces;

import android.content.Context;
import android.os.Bundle;

/**
 * Tells the push server about the device's token, and about pushes received and clicked.
 */
public interface NXPPushService {

    void registerPush(Context context, String deviceToken);

    void handlePushClickEvent(Context context, Bundle intentExtra);

    void handlePushReceiveEvent(Context context, Bundle intentExtra, boolean isForeground);
}
