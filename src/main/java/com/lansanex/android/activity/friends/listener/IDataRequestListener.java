/*
 * Callback that receives an untyped result object when a data request succeeds.
 */
package com.lansanex.android.activity.friends.listener;

public interface IDataRequestListener {

    void loadSuccess(Object object);
}
