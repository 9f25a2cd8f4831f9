package com.garvodex.yunshang.intefaces;

/**
 * Answer of one server call: the unwrapped data, or the server's (or the network's) code and
 * message.
 */
public interface ResponseResultListener<T> {
    void success(T returnMsg);

    void fialed(String resCode, String message);
}
