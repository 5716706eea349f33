/*
 * Receives push broadcasts and passes on those carrying a senderNPSN extra to a work service. The
 * service class name defaults to NXBaseGcmIntentService, and the second constructor can replace
 * it. Matching intents are retargeted to that component and queued with enqueueWork. In an ordered
 * broadcast, they are also kept from reaching later receivers.
 */
package kr.co.callalin.npaccount.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.callalin.core.log.ToyLog;

public class NXBaseGcmBroadcastReceiver extends BroadcastReceiver {

    private String serviceName;

    public NXBaseGcmBroadcastReceiver() {
        serviceName = NXBaseGcmIntentService.class.getName();
    }

    public NXBaseGcmBroadcastReceiver(String serviceName) {
        this.serviceName = serviceName;
        ToyLog.d("NXBaseGcmBroadcast : " + serviceName);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ToyLog.d("NXGcmBroadcast : Base Broadcast Receiver");
        // Result codes apply only to ordered broadcasts; Android logs an error when one is set on
        // a normal broadcast.
        if(isOrderedBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }

        if(intent.hasExtra("senderNPSN")) {
            // Built from this app's package name, so serviceName must name a service class inside
            // the same app.
            ComponentName componentName = new ComponentName(context.getPackageName(), serviceName);
            NXBaseGcmIntentService.enqueueWork(context, componentName, intent.setComponent(componentName));
            if(isOrderedBroadcast()) {
                // Ends delivery to lower-priority receivers; intents without senderNPSN still
                // reach them.
                abortBroadcast();
            }
        }
    }
}
