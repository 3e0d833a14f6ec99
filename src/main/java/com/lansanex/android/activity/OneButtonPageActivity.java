package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanex.android.R;

/**
 * 单按钮页面基类: a titled page whose leftBtn closes it and whose one button does the page's job.
 */
public abstract class OneButtonPageActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	/** 页面标题 */
	protected abstract String pageTitle();

	/** 页面按钮的 id */
	protected abstract int buttonId();

	/** 点击页面按钮 */
	protected abstract void onButtonClick();

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText(pageTitle());
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		// buttonId() must name a view in the subclass layout; otherwise findViewById gives null
		// and this line throws.
		findViewById(buttonId()).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		// leftBtn is checked first, so a subclass whose buttonId() is leftBtn only ever closes the
		// page.
		if (v.getId() == R.id.leftBtn) {
			finish();
		} else if (v.getId() == buttonId()) {
			onButtonClick();
		}
	}
}
