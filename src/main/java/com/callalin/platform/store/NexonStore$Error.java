package com.callalin.platform.store;

/**
 * The error the store's callbacks report: a Constants$ErrorCode value or a server's code, its
 * message and a detail message.
 */
public class NexonStore$Error {
    private final int code;
    private final String message;
    private final String detailMessage;

    public NexonStore$Error(int code, String message, String detailMessage) {
        this.code = code;
        this.message = message;
        this.detailMessage = detailMessage;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    @Override
    public String toString() {
        return "{code:" + code + ", message:" + message + ", detailMessage:" + detailMessage + "}";
    }
}
