/*
 * Shows the stored-value card rules text fetched from the server. process opens the loading dialog
 * and hands a GetStoreContentNetHelper to requestNetData. onResponse then puts the returned
 * content into content_store when the result is "0", and the back button finishes the activity.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.nethelper.GetStoreContentNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

public class QueryStoredCardUseActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private LinearLayout leftBtn;
	private TextView contentStore;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.quarystoredcarduse);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		showLoadingDialog();
		GetStoreContentNetHelper helper = new GetStoreContentNetHelper(NetHeaderHelper.getInstance(),
				QueryStoredCardUseActivity.this);
		requestNetData(helper);
	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(R.id.title)).setText("查看储值优惠政策及使用规则");
		contentStore = (TextView) findViewById(R.id.content_store);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}

	public void onResponse(GetStoreContentNetHelper.StoreContentParse storeContentParse) {
		// Any other result leaves the text view unchanged and shows no message.
		if ("0".equals(storeContentParse.result)) {
			contentStore.setText(storeContentParse.content);
		}
	}
}
