/*
 * Result callback: onNext receives a typed value, onError receives ExceptionHandle's mapped
 * ResponeThrowable.
 */
package com.lansanex.android.network;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(ExceptionHandle.ResponeThrowable e);
}
