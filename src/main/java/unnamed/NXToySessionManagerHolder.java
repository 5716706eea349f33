/*
 * The manager is built when this class initializes, and JVM class-init locking makes that happen
 * exactly once without synchronized.
 */
package unnamed;

import com.callalin.core.session.NXToySessionManager;

/**
 * Holds the one session manager, created on first use.
 */
public class NXToySessionManagerHolder {
    private static final NXToySessionManager instance = new NXToySessionManager();

    public static NXToySessionManager getInstance() {
        return instance;
    }
}
