/*
 * Binds a third-party login to an existing member account and signs the user in. process stores
 * the openId, uniteType and unionId extras. The login button validates the account and password
 * fields and sends them with those ids through BoundLoginNerthelper. jointsuccess decrypts the
 * returned profile into LoginState, registers a push alias and restarts IndexActivity. A JPush
 * alias callback and a Handler retry a failed alias call after a delay.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lansanex.android.R;
import com.lansanex.android.bean.JointLoginBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.jpush.JpushUtils;
import com.lansanex.android.nethelper.BoundLoginNerthelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.ExampleUtil;
import com.lansanex.android.tools.GreenTreeTools;

import java.io.IOException;
import java.util.Set;

public class JointGreenMemmberActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	
	private EditText username_login,password_login;
	private Button login_btn;
	private LinearLayout leftBtn;
	/**
	 * Each is null when its extra is missing and is passed unchanged to the bind request.
	 */
	private String openId,uniteType,unionId;
	
	
	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			openId=getIntent().getStringExtra("openId");
			uniteType=getIntent().getStringExtra("uniteType");
			unionId=getIntent().getStringExtra("unionId");
		}
	}

	@Override
	protected void initPageView() {
		leftBtn=(LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		login_btn=(Button) findViewById(R.id.login_btn);
		username_login=(EditText) findViewById(R.id.username_login);
		password_login=(EditText) findViewById(R.id.password_login);
		((TextView)findViewById(R.id.title)).setText("绑定已有账号");
		
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		login_btn.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.jointmemmber);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.jointmemmber;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.login_btn:
			Utils.hideSoftKeyboard(this, login_btn);
			String str_name=username_login.getText().toString();
			String str_pass=password_login.getText().toString();
			// An empty account is checked before an empty password. The first failure shows its
			// dialog and breaks out, so no request is sent.
			if (str_name==null||"".equals(str_name)) {
				Utils.showDialog(this, "账号不能为空");
				break;
			}
			if (str_pass==null||"".equals(str_pass)) {
				Utils.showDialog(this, "密码不能为空");
				break;
			}
			BoundLoginNerthelper boundLoginNerthelper=new BoundLoginNerthelper(NetHeaderHelper.getInstance(), this);
			boundLoginNerthelper.setOpenid(openId);
			boundLoginNerthelper.setUniteType(uniteType);
			boundLoginNerthelper.setUnionId(unionId);
			boundLoginNerthelper.setCardNo(str_name);
			boundLoginNerthelper.setPassword(str_pass);
			requestNetData(boundLoginNerthelper);
			break;
		}
	}
	
	public void jointsuccess(JointLoginBean bean){
		// All values start as null. If a decryption throws, that value and every later one stay
		// null and are still written to LoginState below.
		String Card_No=null,card_sj=null,email=null,name=null,sex=null,password=null,zjno=null;
		try {
			Card_No=DesEncrypt.decrypt(bean.getResponseData().getCard_No());
			card_sj=DesEncrypt.decrypt(bean.getResponseData().getCard_sj());
			email=DesEncrypt.decrypt(bean.getResponseData().getEmail());
			name=DesEncrypt.decrypt(bean.getResponseData().getName());
			sex=DesEncrypt.decrypt(bean.getResponseData().getSexDisplay());
			// The password is stored as received, without decryption, unlike the other fields.
			password=bean.getResponseData().getPassword();
			zjno=DesEncrypt.decrypt(bean.getResponseData().getZjno());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LoginState.setUserid(this, Card_No);
		LoginState.setUserEmail(this, email);
		LoginState.setUserIdCard(this, zjno);
		// When the decrypted name passes GreenTreeTools.checkPhone, the display name is cleared,
		// while the login name below still gets the raw value.
		if (GreenTreeTools.checkPhone(name)) {
			LoginState.setUserName(this, "");
		} else {
			LoginState.setUserName(this, name);
		}
		LoginState.setUserPhone(this, card_sj);
		LoginState.setUserSex(this, sex);
		
		LoginState.setLoginName(this, name);
		LoginState.setLoginPass(this, password);
		
		// The existing IndexActivity is finished before a fresh one is started with index 3, so
		// the new instance ends up on top.
		if (IndexActivity.isExist!=null) {
			IndexActivity.isExist.finish();
		}
		
		// The alias is the upper-cased MD5 of the stored user id. It is set only when LoginState
		// reports a non-null id.
		if (LoginState.getUserId(getApplicationContext())!=null) {
			JpushUtils.setAlias(getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase(), 2);
		}
		Intent intent=new Intent(JointGreenMemmberActivity.this,IndexActivity.class);
		intent.putExtra("index", 3);
		startActivity(intent);
		Toast.makeText(JointGreenMemmberActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
		finish();
	}
	
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					break;
				case 6002:
					// retry setting the alias after a minute when the network is available
					if (ExampleUtil.isConnected(getApplicationContext())) {
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					}
					break;

				default:
					logs = "Failed with errorCode = " + code;
			}
		}

	};

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					// Re-sends the alias carried in msg.obj, with null tags and the same callback,
					// so a further 6002 schedules the next retry.
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;
			}
		}
	};
	/**
	 * This message code is shared by the callback and the handler to mark an alias retry.
	 */
	private static final int MSG_SET_ALIAS = 1001;

}
