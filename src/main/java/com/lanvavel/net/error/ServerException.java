package com.lanvavel.net.error;

/**
 * A reply envelope whose status is false: the server's message and its code (null for the old
 * envelope, which carries no code).
 */
public class ServerException extends RuntimeException {
    private final String msg;
    private final Integer statusCode;

    public ServerException(String msg, Integer statusCode) {
        super(msg);
        this.msg = msg;
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getStatusCode() {
        return statusCode;
    }
}
