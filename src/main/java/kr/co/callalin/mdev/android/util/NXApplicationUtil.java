/*
 * Reads one of the host app's manifest meta-data values by key, as text.
 */
package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the host app's manifest meta-data.
 */
public class NXApplicationUtil {

    /**
     * The meta-data value as text, or null when the key is absent.
     */
    public static String getAppMetaDataTypeString(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.get is used instead of getString because the manifest stores a numeric value
            // such as 12345 as a number; toString turns it back into "12345".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
