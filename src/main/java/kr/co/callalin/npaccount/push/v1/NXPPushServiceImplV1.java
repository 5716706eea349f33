/*
 * Handles the first version's push events. Registration posts the token with this object as the
 * request listener, and onComplete only logs the outcome. Clicks and receipts log the sender field
 * from the push extras and send nothing.
 */
package kr.co.callalin.npaccount.push.v1;

import android.content.Context;
import android.os.Bundle;

import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.gcm.NXBaseGcmIntentService;
import kr.co.callalin.npaccount.push.interfaces.NXPPushService;
import kr.co.callalin.npaccount.push.request.v1.NXToyRegisterPushRequest;

/**
 * The toy server takes the device's token; its pushes carry no push id, so a receipt or a click
 * goes to the SDK's log with the sender rather than to a server.
 */
public class NXPPushServiceImplV1 implements NXPPushService, NXToyRequestListener {

    @Override
    public void registerPush(Context context, String deviceToken) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyRegisterPushRequest(deviceToken), this);
    }

    @Override
    public void handlePushClickEvent(Context context, Bundle intentExtra) {
        // A null intentExtra throws here. A missing sender key is logged as null.
        ToyLog.d("push clicked", "senderNPSN", intentExtra.getString(NXBaseGcmIntentService.KEY_SENDER));
    }

    @Override
    public void handlePushReceiveEvent(Context context, Bundle intentExtra, boolean isForeground) {
        ToyLog.d("push received", "senderNPSN", intentExtra.getString(NXBaseGcmIntentService.KEY_SENDER), "foreground", isForeground);
    }

    @Override
    public void onComplete(NXToyResult result) {
        // Failures are logged the same way as successes and never reach a caller.
        ToyLog.d("push token registered", "errorCode", result.errorCode, "errorText", result.errorText);
    }
}
