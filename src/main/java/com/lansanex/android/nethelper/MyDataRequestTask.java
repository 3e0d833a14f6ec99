/*
 * Replaces the loading dialog of DataRequestTask with a ProgressDialog that shows the given
 * message and cannot be closed by touching outside it.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.app.ProgressDialog;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;

public class MyDataRequestTask extends DataRequestTask {
	
	public MyDataRequestTask(Activity activity, ConnectNetHelper connectNetHelper) {
		super(activity, connectNetHelper);
	}
	@Override
	public void showLoadingDialog(String msg) {
		// A new dialog is created only while the activity is not finishing and no dialog is
		// showing, so repeated calls never stack dialogs.
		if (!this.mActivity.isFinishing()
				&& (this.mLoadingDialog == null || !this.mLoadingDialog
						.isShowing())) {
			this.mLoadingDialog = new ProgressDialog(this.mActivity);
			this.mLoadingDialog.setMessage(msg);
			this.mLoadingDialog.setCanceledOnTouchOutside(false);
			this.mLoadingDialog.show();
		}
	}
	
	}
