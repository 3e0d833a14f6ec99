/*
 * Shows a dialog at page setup that cannot be cancelled. Its button finishes the IndexActivity
 * instance held in IndexActivity.isExist, if any, starts a new IndexActivity and closes this
 * screen. update sends a version check request through requestNetData with page id 0.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.VersionCheckNetHelper;

//测试dialog
public class TestDialogActivity extends GreenTreeBaseActivity {

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_testdialog);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	
	}

	/**
	 * The AlertDialog.Builder constructor that takes a theme needs API level 11, which the lint
	 * suppression covers.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initPageView() {
		int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		AlertDialog.Builder builder3 = new AlertDialog.Builder(this,mTheme);
		AlertDialog builder = builder3.create();
		View view= LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
		((TextView) view.findViewById(R.id.dialog_msg)).setText("内部测试版本，仅供上线前参考");
		Button ok  = (Button) view.findViewById(R.id.dialog_ok);
		builder.setView(view);
		// Back presses and outside taps cannot close the dialog, so the button is the only way off
		// this screen.
		builder.setCancelable(false);
		builder.show();
		// 弹窗底部监听
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != IndexActivity.isExist) {
					IndexActivity.isExist.finish();
				}
				Intent intent = new Intent(TestDialogActivity.this, IndexActivity.class);
				startActivity(intent);
				finish();				
			}
		});
		
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}
	// 检查更新
	public void update() {
		showLoadingDialog();
		VersionCheckNetHelper netHelper = new VersionCheckNetHelper(NetHeaderHelper.getInstance(),this);
		netHelper.setPageId(0);
		requestNetData(netHelper);
	}

}
