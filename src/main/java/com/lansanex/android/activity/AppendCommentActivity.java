/*
 * Screen for adding a follow-up to an existing hotel comment. The comment id and hotel name come
 * from the launching intent. The right button cleans the typed text and rejects an empty result
 * with an alert; otherwise it sends the text with the comment id through AppendCommentNethelper.
 * On success, addappendcommentsuccess shows the server's message, sets result 9302 and closes the
 * screen.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.AppendCommentNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

public class AppendCommentActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {

	private TextView memberName;
	private TextView sleepText;
	private EditText editText;

	private String commentid;
	private String hotelname;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.appendcommend);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(this.getIntent()!=null){
			// Either extra is null if the caller did not put it.
			commentid = (getIntent().getStringExtra("commentid"));
			hotelname = (getIntent().getStringExtra("hotelname"));
		}

		// memberName and sleepText are assigned in initPageView, so this relies on that running
		// first; the plain name set here replaces the 会员：-prefixed text set there.
		memberName.setText(LoginState.getUserName(this));
		sleepText.setText(hotelname);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource((R.drawable.tvbackb));
		findViewById(R.id.rightImg).setBackgroundResource((R.drawable.tvok));
		((TextView)findViewById(R.id.title)).setText("追加点评");

		((TextView)findViewById(R.id.memberName)).setText("会员："+LoginState.getUserName(this));
		memberName = ((TextView)findViewById(R.id.memberName));
		sleepText = ((TextView)findViewById(R.id.sleepText));
		editText = (EditText)findViewById(R.id.editText);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.appendcommend;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			String appendcomment = editText.getText().toString().trim();
			// 去掉首尾空白，再去掉字面的 \s、\n、\t、\r 文本
			appendcomment = appendcomment.replace("\\s", "").replace("\\n", "").replace("\\t", "").replace("\\r", "");
			// Example: typed text "  \t  " (a backslash and a t) trims to "\t", which the replaces
			// remove, leaving "" and showing the alert.
			if("".equals(appendcomment)||appendcomment==null){
				showSimpleAlertDialog("追评内容不能为空！");
			}else{
				requestaddapcomment(appendcomment);
			}
			break;
		}
	}

	/**
	 * 请求追评内容
	 */
	private void requestaddapcomment(String appendcomment) {
		// A new helper is built on each tap, carrying the cleaned text and the comment id from the
		// intent; requestNetData is inherited from the base activity.
		AppendCommentNethelper appendcommentnethelper = new AppendCommentNethelper(
				NetHeaderHelper.getInstance(), this);
		appendcommentnethelper.setCommentContent(appendcomment);
		appendcommentnethelper.setCommentId(commentid);
		requestNetData(appendcommentnethelper);
	}

	public void addappendcommentsuccess(CommonBean bean) {
		Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
		// 9302 is the result code the calling screen receives as this one closes.
		setResult(9302);
		finish();
	}
	
	
	
}
