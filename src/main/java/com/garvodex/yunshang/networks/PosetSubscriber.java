/*
 * Adapts an RxJava Subscriber to a ResponseResultListener: each emitted value goes to success, and
 * an error goes to fialed, either with the code and message of an ApiResult.Failure or with code
 * "-1" and a fixed message. Completion does nothing.
 */
package com.garvodex.yunshang.networks;

import com.garvodex.yunshang.intefaces.ResponseResultListener;

import rx.Subscriber;

/**
 * Turns an answer of the server into ResponseResultListener.success or fialed.
 */
public class PosetSubscriber<T> {

    public Subscriber<T> getSubscriber(final ResponseResultListener<T> listener) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiResult.Failure) {
                    listener.fialed(String.valueOf(((ApiResult.Failure) e).getCode()), e.getMessage());
                } else {
                    listener.fialed("-1", "网络连接失败");
                }
            }

            @Override
            public void onNext(T t) {
                listener.success(t);
            }
        };
    }
}
