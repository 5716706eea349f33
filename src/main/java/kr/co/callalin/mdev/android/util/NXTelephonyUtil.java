/*
 * Reads SIM details through the telephony system service: the operator string, split into its
 * country code and network code, and the line number.
 */
package kr.co.callalin.mdev.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's network codes and line number, as the telephony service reports them.
 */
public class NXTelephonyUtil {

    /**
     * The first three digits of the SIM operator ("450" for Korea), or null without a SIM.
     */
    public static String getMcc(Context context) {
        String operator = getTelephonyManager(context).getSimOperator();
        // The operator string is the mcc followed by the mnc, so "12345" gives "123" here and "45"
        // from getMnc; a missing string or one shorter than five characters gives null.
        return operator == null || operator.length() < 5 ? null : operator.substring(0, 3);
    }

    /**
     * The digits after the mcc, or null without a SIM.
     */
    public static String getMnc(Context context) {
        String operator = getTelephonyManager(context).getSimOperator();
        return operator == null || operator.length() < 5 ? null : operator.substring(3);
    }

    /**
     * The line number, or "" when it is unknown or READ_PHONE_STATE is not granted.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        try {
            // getLine1Number needs a phone permission; without it, the SecurityException below
            // becomes an empty answer.
            String number = getTelephonyManager(context).getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
