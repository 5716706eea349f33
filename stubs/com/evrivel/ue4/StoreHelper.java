/*
 * Declares only the abstract entry points; it has no fields or shared logic of its own.
 */
package com.evrivel.ue4;

import android.content.Intent;

/**
 * Stand-in for the Unreal Engine's store helper base class, which a store's helper extends. The
 * engine calls these methods from native code.
 */
public abstract class StoreHelper {
    public abstract void SetupIapService();

    public abstract void SetPayload(String payload);

    public abstract void CheckHavePromotion();

    public abstract void RestorePurchases();

    public abstract boolean QueryInAppPurchases(String[] productIDs, boolean[] isConsummable);

    public abstract boolean BeginPurchase(String productIdentifier, boolean isConsummable);

    public abstract boolean IsAllowedToMakePurchases();

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
