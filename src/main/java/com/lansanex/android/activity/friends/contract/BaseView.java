/*
 * View contract for showing errors and for showing or hiding a loading message.
 */
package com.lansanex.android.activity.friends.contract;

public interface BaseView {

    void showError(String msg);

    void showLoading(String msg);

    void hideLoading();

}
