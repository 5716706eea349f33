package com.callalin.core.requestpostman.constants;

/**
 * Login types, valued as the memType that sign-in sends and as the loginType the host passes.
 */
public enum NXToyLoginType {
    LoginTypeNotLogined(-1),
    LoginTypeGuest(1),
    LoginTypeNXCom(2);

    private final int value;

    NXToyLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
