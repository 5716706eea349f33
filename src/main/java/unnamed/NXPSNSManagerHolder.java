/*
 * Lazy singleton: the first getInstance call creates the manager, and synchronized keeps
 * concurrent first calls from creating two.
 */
package unnamed;

import kr.co.callalin.npaccount.sns.NXPSNSManager;

/**
 * Holds the one NXPSNSManager, made on first use.
 */
public class NXPSNSManagerHolder {
    private static NXPSNSManager instance;

    public static synchronized NXPSNSManager getInstance() {
        if (instance == null) {
            instance = new NXPSNSManager();
        }
        return instance;
    }
}
