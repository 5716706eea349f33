/*
 * Pairs a fixed key with a mutable enabled flag. NXPPushPolicies flips the flag in place rather
 * than replacing the object.
 */
package kr.co.callalin.npaccount.push;

/**
 * One push policy of the account: its key ("1" ad push, "2" night push, any other a game's own
 * kind of push) and whether the account receives it.
 */
public class NXPPushPolicy {
    /**
     * Never changes after construction.
     */
    private final String key;
    private boolean enabled;

    public NXPPushPolicy(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
