/*
 * Names the ways a player can be signed in, each with its int value, and converts an int back to
 * its constant.
 */
package com.callalin.core.requestpostman.constants;

/**
 * Login types, valued as the memType that sign-in sends and as the loginType the host passes.
 */
public enum NXToyLoginType {
    /**
     * -1 marks a player who is not signed in, and it is also what an unknown value converts to.
     */
    LoginTypeNotLogined(-1),
    LoginTypeGuest(1),
    LoginTypeNXCom(2),
    LoginTypeNXNet(3),
    LoginTypeEmail(4),
    /**
     * Values from 101 up are SNS logins; NXToyRequestTag uses four of them for its tag offsets.
     */
    LoginTypeFaceBook(101),
    LoginTypeTwitter(102),
    LoginTypeGoogle(103),
    LoginTypeNaver(104),
    LoginTypeVKontakte(105),
    LoginTypeDaumChannel(106),
    LoginTypeNaverChannel(107),
    LoginTypeGameCenter(108);

    private final int value;

    NXToyLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * LoginTypeNotLogined for a value that names no type.
     */
    public static NXToyLoginType convertIntLoginTypeToEnumLoginType(int value) {
        // For example, 103 gives LoginTypeGoogle and 0 gives LoginTypeNotLogined.
        for (NXToyLoginType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return LoginTypeNotLogined;
    }
}
