package com.garvodex.yunshang.networks;

/**
 * The one envelope of every server answer: code 200 carries data, any other code a message.
 */
public class ApiResult<T> {
    public static final int OK = 200;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * A non-200 answer, handed to ResponseResultListener.fialed with its code and message.
     */
    public static class Failure extends RuntimeException {
        private final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
