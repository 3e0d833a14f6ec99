/*
 * Takes the phone number passed in the launching intent under "phone", asks for a new password
 * twice, and checks the pair. When the checks pass it shows a loading dialog and starts a
 * ResetPassWordHelper request, handing the helper this activity. By then phoneNum and the public
 * newPass field already hold the values for the request. resetPassSuccess tells the user to log in
 * again and closes the screen once the dialog is tapped.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lansanex.android.R;
import com.lansanex.android.bean.ResetPassBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.ResetPassWordHelper;

/**
 * 忘记密码
 * 
 * @ClassName: ResetPassWordActivity
 * 
 */
public class ResetPassWordActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private LinearLayout back_layout;
	public String phoneNum = "";// 手机号
	public String newPass = "";// 新密码	
	private EditText newpass_input, confirmpass_input;
	private Button submit_reset;

	@Override
	protected void process(Bundle savedInstanceState) {
		// A missing or empty "phone" extra leaves phoneNum as "", and onClick then reports that
		// the user does not exist.
		String phonen =  getIntent().getStringExtra("phone");
		if (phonen != null && !"".equals(phonen)) {
			phoneNum = phonen;
		}
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout)super.findViewById(R.id.back_layout);
		newpass_input = (EditText)super.findViewById(R.id.newpass_input);
		confirmpass_input = (EditText)super.findViewById(R.id.confirmpass_input);
		submit_reset = (Button)super.findViewById(R.id.submit_reset);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		submit_reset.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.resetpasswords;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.submit_reset:
			Utils.hideSoftKeyboard(this, submit_reset);
			String str_newP = newpass_input.getText().toString();
			String str_confirP = confirmpass_input.getText().toString();
			// Only the first failing check is shown. For example, "12345" in both boxes stops at
			// the under-6 rule. "123456" with "123457" passes both length checks and then fails on
			// the mismatch.
			if (phoneNum == null || "".equals(phoneNum)) {
				Utils.showDialog(this, "用户不存在");
			} else if (str_newP == null || "".equals(str_newP)) {
				Utils.showDialog(this, "新密码不能为空");
			} else if (str_newP.length() < 6) {
				Utils.showDialog(this, "新密码不能小于6位");
			} else if ("".equals(str_confirP) || str_confirP == null) {
				Utils.showDialog(this, "确认密码不能为空");
			} else if (str_confirP.length() < 6) {
				Utils.showDialog(this, "确认密码不能小于6位");
			} else if (!str_newP.equals(str_confirP)) {
				Utils.showDialog(this, "两次输入不一致");
			} else {
				// newPass is set only after every check has passed, just before the request
				// starts.
				newPass = str_newP;
				showLoadingDialog();
				requestNetData(new ResetPassWordHelper(NetHeaderHelper.getInstance(), this));
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 重置密码成功
	 * @param bean
	 */
	public void resetPassSuccess(ResetPassBean bean) {
		// The dialog's click listener finishes this activity, so the screen closes only after the
		// user acknowledges the message.
		Utils.showDialogNoConfirmClick(this, "修改成功，请重新登录", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ResetPassWordActivity.this.finish();
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.resetpasswords);
	}
	
}
