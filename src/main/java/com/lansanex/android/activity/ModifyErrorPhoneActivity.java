/*
 * Lets a logged-in user replace the account's phone number in three network steps: fetch a picture
 * code image, request an SMS code using that picture code, then submit the number with the SMS
 * code. Each step stores its inputs in public fields, shows the loading dialog and hands this
 * activity to a request helper. The public result methods then update the screen. The SMS button
 * is locked by isAction and by a one-second countdown that the shared time field, the Runnable run
 * and the Handler handler drive together.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.ModifPhoneNetHelper;
import com.lansanex.android.nethelper.ModifyPhoneInfoHelper;
import com.lansanex.android.nethelper.ModifyPhoneValidCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

public class ModifyErrorPhoneActivity extends GreenTreeBaseActivity implements
View.OnClickListener{
	private ImageView regist_view;
	private EditText phonenum_phone;//输入手机号码
	private EditText identifycode_phone;//输入验证码
	private Button getsms_btn;// 获得短信
	private Button submit_btn;//提交
	private EditText registSms_input;//附加码
	private LinearLayout back_layout;
	private TextView title;
	/**
	 * Gate for the SMS button. It is cleared when a code request is sent and set again only when
	 * that request fails or the countdown reaches zero.
	 */
	public boolean isAction = true ;
	public String phoneNum = "";//手机号
	public String SMSCode = "";//短信验证码
	public String userId = "";//用户编号
	public String version = ""; //验证码的版本号
	public String smsVersion = "";//短信验证码的版本
	private int time = 60;
	/**
	 * create_time and version are copied from the latest picture code response and replaced on
	 * each refresh.
	 */
	public String create_time;
	public String pictureCode;

	@Override
	protected void process(Bundle savedInstanceState) {
		// A picture code is fetched as soon as the page starts, because the SMS request below is
		// refused while the picture code field is empty.
		showLoadingDialog();
		requestNetData(new ModifPhoneNetHelper(
				NetHeaderHelper.getInstance(), ModifyErrorPhoneActivity.this));
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
		title = (TextView) findViewById(R.id.title);
		phonenum_phone  = (EditText) super.findViewById(R.id.phone_modify);
		identifycode_phone = (EditText) super.findViewById(R.id.sms_input);
		getsms_btn =(Button) super.findViewById(R.id.phongmd_getsms_btn);
		submit_btn = (Button) super.findViewById(R.id.submit_btn);
		registSms_input= (EditText) super.findViewById(R.id.registSms_input);
		regist_view = (ImageView) super.findViewById(R.id.regist_view);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		getsms_btn.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
		regist_view.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.phone_modify;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.regist_view:
			showLoadingDialog();
			requestNetData(new ModifPhoneNetHelper(
					NetHeaderHelper.getInstance(), ModifyErrorPhoneActivity.this));
			break;
		case R.id.submit_btn:
			Utils.hideSoftKeyboard(ModifyErrorPhoneActivity.this, submit_btn);
			String str_phone = phonenum_phone.getText().toString();
			String str_identify = identifycode_phone.getText().toString();
			// Checks run in order: empty number, number format, then empty SMS code. The first
			// failure shows its message and nothing is sent.
			if (str_phone != null && !"".equals(str_phone)) {
				if (GreenTreeTools.checkPhone(str_phone)) {
					if (str_identify != null && !"".equals(str_identify)) {
						SMSCode = str_identify;
						phoneNum = str_phone;
						userId = LoginState.getUserId(ModifyErrorPhoneActivity.this);
						// Zeroing time makes the next run tick drop it to -1, so handler takes its
						// else branch and resets the SMS button instead of counting on.
						time = 0;
						showLoadingDialog();
						requestNetData(new ModifyPhoneInfoHelper(NetHeaderHelper
								.getInstance(), ModifyErrorPhoneActivity.this));
					} else {
						Utils.showDialog(ModifyErrorPhoneActivity.this, "验证码不能为空");
					}
				} else {
					Utils.showDialog(ModifyErrorPhoneActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
				}
			} else {
				Utils.showDialog(ModifyErrorPhoneActivity.this, "手机不能为空");
			}
			break;
		case R.id.phongmd_getsms_btn:
			Utils.hideSoftKeyboard(ModifyErrorPhoneActivity.this, getsms_btn);
			String st_phone = phonenum_phone.getText().toString();
			String st_pictureCode = registSms_input.getText().toString();
			// While isAction is false, a code request or countdown is in progress and the tap is
			// ignored without a message.
			if (isAction == true) {
				if (st_phone != null && !"".equals(st_phone)) {
					if(st_pictureCode != null && !"".equals(st_pictureCode)){
						if (GreenTreeTools.checkPhone(st_phone)) {
							// Cleared before the request so a second tap cannot send another one
							// while the first is pending.
							isAction = false;
							phoneNum = st_phone;
							pictureCode = st_pictureCode;
							userId = LoginState.getUserId(ModifyErrorPhoneActivity.this);
							showLoadingDialog();
							requestNetData(new ModifyPhoneValidCodeHelper(NetHeaderHelper
									.getInstance(), ModifyErrorPhoneActivity.this));
						} else {
							Utils.showDialog(ModifyErrorPhoneActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
						}
					}else{
						Utils.showDialog(ModifyErrorPhoneActivity.this, "请输入附加码");
					}
				} else {
					Utils.showDialog(ModifyErrorPhoneActivity.this, "手机不能为空");
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Takes the verification-code helper's parsed result. It keeps smsVersion and starts the
	 * countdown with the button greyed out and not clickable.
	 */
	public void PhoneSMSSuccess(
			ModifyPhoneValidCodeHelper.PhoneSMSParse net) {
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		 	smsVersion = net.smsVersion;
			getsms_btn.setBackgroundResource(R.drawable.get_back);
			getsms_btn.setText(time+"秒");
			getsms_btn.setBackgroundResource(R.drawable.code_delay);
			getsms_btn.setTextColor(this.getResources().getColor(R.color.black));
			// The countdown restarts from 60. Posting run at once drops it to 59, so the button
			// shows 59秒 down to 1秒 and is re-enabled when time reaches 0, about 59 seconds later.
			time = 60;
			getsms_btn.setClickable(false);
			handler.post(run);
	}

	public void PhoneSMSFail(
			ModifyPhoneValidCodeHelper.PhoneSMSParse net) {
		// A failed SMS request clears the typed picture code and fetches a new image, so the next
		// attempt needs the new code. isAction is set again so the button works.
		registSms_input.setText("");
		showLoadingDialog();
		requestNetData(new ModifPhoneNetHelper(
				NetHeaderHelper.getInstance(), ModifyErrorPhoneActivity.this));
		Utils.showDialog(ModifyErrorPhoneActivity.this, net.message);
		isAction = true;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			// arg1 carries the value time had when run posted this message. Above zero, it shows
			// the seconds and schedules the next tick one second later.
			if (msg.arg1 > 0) {
				getsms_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				// Zero or below ends the countdown: the gate reopens and the button returns to its
				// clickable 获取 state.
				isAction = true;
				handler.removeCallbacks(run);
				getsms_btn.setClickable(true);
				getsms_btn.setBackgroundResource(R.drawable.smsbtnpress);
				getsms_btn.setText("获取");
				getsms_btn.setTextColor(ModifyErrorPhoneActivity.this.getResources()
						.getColor(R.color.white));
			}
		}
	};

	Runnable run = new Runnable() {
		@Override
		public void run() {
			// Each tick decrements the shared time and reports it through handler rather than
			// changing the button here.
			time = time - 1;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};

	@Override
	protected void loadLayout() {
		setContentView(R.layout.phone_modify);
	}

	public void phoneeditSuccess(LoginBean net) {
        // Nothing happens when the result or its response data is null.
        if (null != net && null !=net.getResponseData()) {
        	
        	final String phone = net.getResponseData().getPhone();
			Utils.showDialogNoConfirmClick(ModifyErrorPhoneActivity.this,"手机号修改成功", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This runs only when the success dialog is clicked. The new phone is saved to
					// the login state and result code 1002 is set. Any open BasicInforActivity
					// held in its static isExist is finished and a new one is started before this
					// page closes.
					LoginState.setUserPhone(ModifyErrorPhoneActivity.this, phone);
					setResult(1002);
					if (null != BasicInforActivity.isExist) {
						BasicInforActivity.isExist.finish();
					}
					Intent intent =new Intent(ModifyErrorPhoneActivity.this, BasicInforActivity.class);
					startActivity(intent);
					ModifyErrorPhoneActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Keeps the time and version of this picture code and loads its image into the tappable
	 * regist_view, with a placeholder while loading.
	 */
	public void modifypictureSMSSuccess(PictureCodeBean netBack) {
		create_time = netBack.getResponseData().getTime();
		version = netBack.getResponseData().getVersion();
		String imgurl = netBack.getResponseData().getImgUrl();
		// The image is loaded only when the URL is neither empty nor null; otherwise the previous
		// image stays.
		if(!"".equals(imgurl) && imgurl != null){
			Picasso.with(ModifyErrorPhoneActivity.this)
				.load(imgurl)
				.placeholder(R.drawable.list_bg_200)  
		        .into(regist_view);
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
