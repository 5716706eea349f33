/*
 * Singleton that loads the first available vendor class from a fixed list by reflection.
 */
package com.callalin.platform.store.billing.vendor;

import com.callalin.platform.store.billing.Logger;
import com.callalin.platform.store.billing.vendor.interfaces.VendorInterface;

/**
 * Holds the store vendor that the app bundles. Each vendor is an optional library with its store's
 * billing, so it is looked up by name; with none bundled the vendor is null.
 */
public class VendorHolder {
    private static final String TAG = VendorHolder.class.getName();
    private static final String[] VENDOR_CLASS_NAMES = {
            "com.callalin.platform.store.billing.vendor.google.GoogleStoreVendor"
    };
    /**
     * Built during class initialization, so the reflective lookup runs once, on first use of
     * VendorHolder.
     */
    private static final VendorHolder instance = new VendorHolder();

    private VendorInterface vendorInterface;

    private VendorHolder() {
        for (String className : VENDOR_CLASS_NAMES) {
            try {
                // The first class that loads and instantiates wins, and the return ends the
                // search.
                vendorInterface = (VendorInterface) Class.forName(className).getDeclaredConstructor().newInstance();
                return;
            } catch (ReflectiveOperationException | LinkageError e) {
                Logger.d(TAG, "store vendor not bundled: " + className);
            }
        }
    }

    public static VendorHolder getInstance() {
        return instance;
    }

    public VendorInterface getVendorInterface() {
        return vendorInterface;
    }
}
