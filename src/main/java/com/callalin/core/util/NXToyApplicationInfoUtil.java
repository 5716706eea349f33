/*
 * Derives service and client ids from string values in the host app's manifest meta-data. A
 * service key of at least three dotted parts wins over the standalone service id entry. Each
 * lookup rereads the manifest through the package manager.
 */
package com.callalin.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the host app's ids from its manifest meta-data: "com.callalin.platform.ServiceKey", as
 * "serviceID.clientID.toy", or else "NPAServiceID", as "NPA_serviceID".
 */
public class NXToyApplicationInfoUtil {
    private static final String serviceKeyMetaName = "com.callalin.platform.ServiceKey";
    private static final String serviceIdMetaName = "NPAServiceID";
    private static final String snsWithGuestMetaName = "com.callalin.platform.SnsConnectWithGuest";

    /**
     * Null when the manifest names neither.
     */
    public String getServiceID(Context context) {
        String[] serviceKey = getServiceKey(context);
        if (serviceKey != null) {
            return serviceKey[0];
        }
        String serviceId = getMetaData(context, serviceIdMetaName);
        // Every NPA_ occurrence is removed, not only a prefix, so NPA_123 yields 123.
        return serviceId == null ? null : serviceId.replace("NPA_", "");
    }

    /**
     * "" when the manifest gives no service key.
     */
    public String getClientID(Context context) {
        String[] serviceKey = getServiceKey(context);
        // Index 1 is present because splitServiceKey only returns arrays of three or more parts.
        return serviceKey == null ? "" : serviceKey[1];
    }

    /**
     * Whether the manifest lets a guest account link an SNS: "true" under
     * "com.callalin.platform.SnsConnectWithGuest".
     */
    public boolean canSnsConnectWithGuest(Context context) {
        return "true".equals(getMetaData(context, snsWithGuestMetaName));
    }

    private String[] getServiceKey(Context context) {
        return splitServiceKey(getMetaData(context, serviceKeyMetaName));
    }

    /**
     * The service ID and client ID of a service key "serviceID.clientID.toy", or null when the key
     * has another form.
     */
    public String[] splitServiceKey(String key) {
        // Keys like a.b are rejected, while extra parts are kept, so a.b.c.d returns four
        // elements.
        if (NXStringUtil.isNull(key) || key.split("\\.").length < 3) {
            return null;
        }
        return key.split("\\.");
    }

    private String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf turns any stored type into text, so a numeric entry becomes its
            // digits; a missing bundle or key gives null.
            return metaData == null || metaData.get(name) == null ? null : String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as absent meta-data.
            return null;
        }
    }
}
