/*
 * Presenter contract whose single call requests one page of circle data.
 */
package com.lansanex.android.activity.friends.contract;

public interface BasePresenter {

    void loadData(int loadType, String userId, int pageIndex, int pageSize, String queryCardNo);
}
