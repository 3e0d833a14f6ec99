/*
 * Callback contract: receives each emitted value of type T through onNext.
 */
package com.lansanex.android.Retrofit;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
