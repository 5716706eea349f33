/*
 * Guard checks run before the store does its work. Each one tests a single condition: an argument,
 * the internet permission, the billing permission or the store's initialized state. On failure it
 * throws NexonStoreException with a message telling the developer what to add or call; returning
 * normally means the condition holds.
 */
package com.callalin.platform.store.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.NexonStoreException;

import java.util.Arrays;

/**
 * Checks that throw NexonStoreException when the store is used wrongly.
 */
public class Validate {
    private static final String BILLING_PERMISSION = "com.android.vending.BILLING";

    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NexonStoreException("Argument '" + name + "' cannot be null");
        }
    }

    public static void hasInternetPermissions(Context context) {
        // checkCallingOrSelfPermission accepts a grant held either by the calling process or by
        // this app.
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            throw new NexonStoreException("No internet permission granted: add <uses-permission android:name=\"" + Manifest.permission.INTERNET + "\" /> to AndroidManifest.xml.");
        }
    }

    /** The billing permission is the store's own, so it is checked as declared in the manifest. */
    public static void hasBillingPermission(Context context) {
        String[] requested = null;
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled; without that flag
            // the array stays null and the check below would always throw.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            requested = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // reported below as not declared
        }
        // A package that requests no permissions gives a null array, which is treated the same as
        // the billing permission missing.
        if (requested == null || !Arrays.asList(requested).contains(BILLING_PERMISSION)) {
            throw new NexonStoreException("No billing permission declared: add <uses-permission android:name=\"" + BILLING_PERMISSION + "\" /> to AndroidManifest.xml.");
        }
    }

    public static void isInitialized() {
        if (!NexonStore.isInitialized()) {
            throw new NexonStoreException("The store has not been initialized: call NexonStore.initialize first.");
        }
    }
}
