/*
 * Single callback, implemented by ProgressSubscriber, for cancelling a running request.
 */
package com.lansanex.android.Retrofit;

/**
 * 用于dialog的取消事件
 */

public interface ProgressCancelListener {
    public void onCancelProgress();
}
