/*
 * Shows the electronic voucher rules. process shows a loading dialog and starts the
 * voucher-content request, and the reply comes back through onResponse, which either fills the
 * rules text view or shows the server message in a dialog. The back layout closes the screen.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetVoucherContentNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

/**
 * 电子代金券规则
 */
public class VoucherRuleActivity extends GreenTreeBaseActivity {
	private TextView contentRuler;
	private LinearLayout back_layout;

	@Override
	protected void process(Bundle savedInstanceState) {
		showLoadingDialog();
		GetVoucherContentNetHelper netHelper = new GetVoucherContentNetHelper(NetHeaderHelper.getInstance(), this);
		requestNetData(netHelper);
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		contentRuler = (TextView) findViewById(R.id.content_ruler);

	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.voucherrule;
	}

	@Override
	protected void loadLayout() {
		this.setContentView(R.layout.voucherrule);
	}

	/**
	 * 代金券规则内容解析回调
	 * 
	 * @param response
	 */
	public void onResponse(GetVoucherContentNetHelper.VoucherContentParse response) {
		// Text is set only when result is "0" and content is present; a "0" result with null
		// content also falls through to the dialog.
		if ("0".equals(response.result) && response.content != null) {
			contentRuler.setText(response.content);
		} else {
			Utils.showDialog(this, response.message);
		}
	}
}
