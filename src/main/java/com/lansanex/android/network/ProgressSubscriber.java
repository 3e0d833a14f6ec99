/*
 * Adapts an RxJava Subscriber to a SubscriberOnNextListener. Each emitted item goes straight to
 * the listener's onNext. Any error is first passed through ExceptionHandle.handleException and
 * then to the listener's onError. Completion is ignored.
 */
package com.lansanex.android.network;

import android.content.Context;

import rx.Subscriber;

/**
 * 把结果交给 SubscriberOnNextListener；出错时转成 ExceptionHandle.ResponeThrowable 交给 onError
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

	private SubscriberOnNextListener<T> mSubscriberOnNextListener;

	/**
	 * 不显示进度框，context 不使用
	 */
	public ProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener, Context context) {
		this.mSubscriberOnNextListener = mSubscriberOnNextListener;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		// With a null listener, errors are dropped silently, the same as items.
		if (mSubscriberOnNextListener != null) {
			mSubscriberOnNextListener.onError(ExceptionHandle.handleException(e));
		}
	}

	@Override
	public void onNext(T t) {
		if (mSubscriberOnNextListener != null) {
			mSubscriberOnNextListener.onNext(t);
		}
	}
}
