/*
 * Bridges an RxJava subscription to an Android screen: onNext hands each item to a
 * SubscriberOnNextListener. When isshowProgress is set, onStart posts message code 1 and the
 * terminal callbacks post code 2 to a ProgressDialogHandler. Errors are logged and shown as a
 * toast. The handler receives this object as its cancel listener, letting it call onCancelProgress
 * to unsubscribe.
 */
package com.lansanex.android.Retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import rx.Subscriber;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public class ProgressSubscriber<T> extends Subscriber<T>  implements ProgressCancelListener{
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;

    private Context context;
    private boolean isshowProgress;
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isshowProgress) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        this.isshowProgress = isshowProgress;
        // Built regardless of isshowProgress; only the flag checks below decide whether any
        // message is posted.
        mProgressDialogHandler = new ProgressDialogHandler(context, this,false);
    }

    private void showProgressDialog(){
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog(){
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Clearing the field turns any later dismiss or show into a no-op, so code 2 is posted
            // at most once.
            mProgressDialogHandler=null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        if(isshowProgress){
            showProgressDialog();
        }

    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        if(isshowProgress){
        dismissProgressDialog();
        }
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        if(isshowProgress){
        dismissProgressDialog();
        }
            Log.i("error",String.valueOf(e.getMessage()));
            // Uses the constructor's context and runs for every error, whether or not progress was
            // shown.
            Toast.makeText(context, "\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT).show();

    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     *
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(T t) {
        mSubscriberOnNextListener.onNext(t);
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    public void onCancelProgress() {
        // Unsubscribing stops further callbacks; nothing here dismisses the dialog.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
