package com.callalin.core.requestpostman.constants;

/**
 * Login types, valued as the memType that sign-in sends and as the loginType the host passes.
 */
public enum NXToyLoginType {
    LoginTypeNotLogined(-1),
    LoginTypeGuest(1),
    LoginTypeNXCom(2),
    LoginTypeEmail(3),
    LoginTypeFaceBook(4),
    LoginTypeTwitter(5),
    LoginTypeNaver(6),
    LoginTypeNaverChannel(7),
    LoginTypeGoogle(8),
    LoginTypeDaumChannel(9),
    LoginTypeGameCenter(10),
    LoginTypeVKontakte(11),
    LoginTypeNXNet(12);

    private final int value;

    NXToyLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A value that no constant holds maps to LoginTypeNotLogined.
     */
    public static NXToyLoginType convertIntLoginTypeToEnumLoginType(int value) {
        for (NXToyLoginType loginType : values()) {
            if (loginType.value == value) {
                return loginType;
            }
        }
        return LoginTypeNotLogined;
    }
}
