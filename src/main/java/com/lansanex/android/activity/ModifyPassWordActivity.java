/*
 * Lets a logged-in user change the account password. onClick validates the old password and the
 * new one typed twice, stores them with the user id in public fields and passes this activity to a
 * password request helper. modifySuccess then saves the returned password to the login state and
 * closes the page. An eye icon toggles whether the new password field is masked.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.ModifyPassWordHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

public class ModifyPassWordActivity extends GreenTreeBaseActivity implements
View.OnClickListener{
	private EditText newpass_input;//修改的新密码
	private EditText oldpass_input;//原来的密码
	private EditText newpass_inputagain;//新密码重复输入
	private LinearLayout back_layout;
	private Button activate_modify;
	/**
	 * Tap counter for the eye icon: odd means the next tap reveals the new password, and even
	 * means it masks it again.
	 */
	private int seeornosee = 1;
	private ImageView modifyeyeseeimg;
	public String userID = "";
	public String oldPass = "";
	public String newPass = "";

	/**
	 * Nothing is requested on start; the only request is sent from onClick.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
		oldpass_input  = (EditText) super.findViewById(R.id.oldpass_input);
		newpass_input = (EditText) super.findViewById(R.id.newpass_input);
		activate_modify =(Button) super.findViewById(R.id.activate_modify);
		modifyeyeseeimg = (ImageView) super.findViewById(R.id.modifyeyeseeimg);
		newpass_inputagain = (EditText) super.findViewById(R.id.newpass_inputagain);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		activate_modify.setOnClickListener(this);
		modifyeyeseeimg.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.modifypassword;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.modifyeyeseeimg:
			// Only the first new password field is toggled. With nothing typed, the user is asked
			// to enter a password first and the counter is unchanged.
			String password = newpass_input.getText().toString().trim();
			if (!"".equals(password) && password != null) {
				// Starting from 1, the first tap reveals the text and makes the counter 2, the
				// second masks it and makes it 3, and so on.
				if (seeornosee%2 == 0) {
					modifyeyeseeimg.setBackgroundResource(R.drawable.eye_noclick);
					seeornosee = seeornosee + 1;
					newpass_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					modifyeyeseeimg.setBackgroundResource(R.drawable.eye_onclick);
					newpass_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					seeornosee = seeornosee + 1;
				}
			} else {
				showSimpleAlertDialog("请您先输入密码");
			}
			break;
		case R.id.activate_modify:
			// Checks run in order: a stored user id, a non-empty old password, a non-empty new
			// password of at least 6 characters, a matching repeat entry, then Utils.passRuler.
			// The first failure shows its message and no request is sent.
			String userId = LoginState.getUserId(ModifyPassWordActivity.this);
			String str_old = oldpass_input.getText().toString();
			String str_new = newpass_input.getText().toString();
			String str_newagain = newpass_inputagain.getText().toString();
			if (userId != null && !"".equals(userId)) {
				if (str_old != null && !"".equals(str_old)) {
					if (str_new != null && !"".equals(str_new)) {
						if (str_new.length() >= 6) {
							if (str_newagain.equals(str_new)) {
								if(!Utils.passRuler(str_new)){
									Utils.showDialog(ModifyPassWordActivity.this, "为了您的账户安全，请使用6-15位字母和数字组合");
									return ;
								}
								// Inputs are copied to the public fields only after every check
								// passes, just before this activity is handed to the request
								// helper.
								userID = userId;
								oldPass = str_old;
								newPass = str_new;
								showLoadingDialog();
								requestNetData(new ModifyPassWordHelper(
										NetHeaderHelper.getInstance(),
										ModifyPassWordActivity.this));

							} else {
								Utils.showDialog(ModifyPassWordActivity.this,"两次密码输入不一致,请重新输入");
							}
						} else {
							Utils.showDialog(ModifyPassWordActivity.this, "新密码不能小于6位");
						}
					} else {
						Utils.showDialog(ModifyPassWordActivity.this, "新密码不能为空");
					}
				} else {
					Utils.showDialog(ModifyPassWordActivity.this, "原密码不能为空");
				}
			} else {
				Utils.showDialog(ModifyPassWordActivity.this, "用户不存在");
			}
			break;
			default:
				break;
		}

	}

	/**
	 * Saves the password carried by the parsed response into the login state, shows a short toast
	 * and closes the page.
	 */
	public void modifySuccess(ModifyPassWordHelper.ModifyPassWordParse net) {
		Toast.makeText(ModifyPassWordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
		LoginState.setLoginPass(ModifyPassWordActivity.this, net.password);
		this.finish();
	}
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.modifypassword);
	}

}
