/*
 * Gives each result error a constant with a fixed int code, and maps an int back to its constant.
 */
package com.callalin.core.requestpostman.constants;

/**
 * Error codes of results. Codes from 2000 come from the client's network and parsing, codes from
 * 5000 are the bolt server's own, 90300 and up the SNS manager's.
 */
public enum NXToyErrorCode {
    /**
     * SUCCESS is 0; codes 1 to 8 are outcomes on the client side, such as a cancel or a denied
     * permission.
     */
    SUCCESS(0),
    UNKNOWN_ERROR(1),
    INVALID_ARGS(2),
    NEED_ADDITIONAL_ACTION(3),
    UNSUPPORTED(4),
    PERMISSION_DENIED(5),
    FAILED_GET_PHONE_NUMBER(6),
    RESTORE_CANCEL(7),
    USER_CANCEL(8),

    INVALID_NETWORK(2001),
    NETWORK_UNAVAILABLE(2002),
    NETWORK_CONNECTION_LOST(2003),
    NETWORK_TIMEOUT(2004),
    PARSE_ERR1(2101),
    PARSE_ERR2(2102),
    PARSE_ERR3(2103),

    TOYSERVER_INTERNAL_SERVER_ERROR(5000),
    TOYSERVER_TOKEN_EXPIRED(5002),
    TOYSERVER_AUTH_NOT_VALID(5003),
    NPSN_NOT_FOUND(5004),

    /**
     * These start at 90301; 90300 itself has no constant.
     */
    SNS_ALREADY_LOGIN(90301),
    SNS_DONT_CONNECT_WITH_GUEST(90302),
    SNS_DONT_DISCONNECT_LOGINED_SNS(90303),
    SNS_GET_USERINFO_FAILED(90304),
    SNS_INVITE_FAILED(90305),
    GET_FRIENDS_FAILED(90306),
    FACEBOOK_NOT_SUPPORT(90307);

    private final int code;

    NXToyErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A code that no constant holds, a server's own for instance, maps to UNKNOWN_ERROR.
     */
    public static NXToyErrorCode convertIntErrorCodeToEnumErrorCode(int code) {
        // A linear search over values(). 5003 gives TOYSERVER_AUTH_NOT_VALID, while 5001 gives
        // UNKNOWN_ERROR, whose code is 1, so the int passed in is not kept.
        for (NXToyErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
