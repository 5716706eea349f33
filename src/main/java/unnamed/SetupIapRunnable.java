/*
 * Creates the IAP plugin for the helper's activity, stores it on the helper and sets the purchase
 * flag from whether creation succeeded. The log line records the same null check.
 */
package unnamed;

import com.evrivel.ue4.OneStoreHelper;
import com.skplanet.dodo.IapPlugin;

/**
 * Sets up the store's IAP plugin on the UI thread, in development mode while debugging; purchases
 * are allowed once the plugin is there.
 */
public class SetupIapRunnable implements Runnable {
    private final OneStoreHelper helper;

    public SetupIapRunnable(OneStoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        IapPlugin plugin = IapPlugin.getPlugin(OneStoreHelper.getActivity(helper),
                OneStoreHelper.isDebugMode(helper) ? IapPlugin.DEVELOPMENT_MODE : IapPlugin.RELEASE_MODE);
        OneStoreHelper.setIapPlugin(helper, plugin);
        // The flag is written on every run, so a null plugin turns purchases off and a later
        // successful run turns them back on.
        OneStoreHelper.setPurchaseAllowed(helper, plugin != null);
        OneStoreHelper.getLogger(helper).debug("[OneStoreHelper] - SetupIapService, plugin ready: " + (plugin != null));
    }
}
