/*
 * Android screen where a visitor without an account enters a phone number, gets an SMS code, and
 * submits both to look up their orders. The get-code button sends a code request carrying a token
 * that background threads fetch from watchman. If the captcha path runs instead, the captcha
 * listener sends the request with the captcha's validate string. When a code arrives, a Handler
 * and Runnable run a once-per-second countdown on the button. The shared isAction flag and time
 * counter control when the button may fire again. A successful lookup opens either the order list
 * or the meeting-room order screen, passing the phone number along.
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

import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lansanex.android.R;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetUnmemberPictureCodeHelper;
import com.lansanex.android.nethelper.GetValidateCodeNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.UnMemberOrderSearchHelper;
import com.lansanex.android.tools.GreenTreeTools;

public class UnMemberOrderSearchActivity extends GreenTreeBaseActivity implements View.OnClickListener{

	private LinearLayout unmember_back_layout;
	private EditText unmember_phonenum_phone;
	private EditText unmember_identifycode_phone;
	private Button unmember_getidentifycode_btn;
	private Button unmember_submit_phone;
	
	private TextView unmember_title_text;

	public String pictureCode;
	public String create_time;
	public String version = "";
	public String smsVersion = "";
	/**
	 * Cleared when a code request starts. It is set back to true on captcha failure, cancel or
	 * error, in SMSFail, and when the countdown reaches zero. While false, clicking the get-code
	 * button does nothing.
	 */
	public boolean isAction = true;
	public String phoneNum = "";
	public String SMSCode = "";
	/**
	 * Seconds left on the code countdown. Submitting sets it to 0, so the next tick drops it to -1
	 * and the handler restores the button.
	 */
	private int time = 60;
	
	private String ismeetroom;
	
	/**
	 * Written by the background threads started in initPageView and refshtoken, and read on the UI
	 * thread when the get-code button is clicked.
	 */
	private String token;
	
//	验证码流程
	 Captcha mCaptcha = null;
    /**
     * Gets the captcha result. A non-empty validate string checks the phone number again and
     * requests the code with type "code" and the validate string, where the click path uses type
     * "token". In that success path isAction is left unchanged.
     */
    CaptchaListener myCaptchaListener = new CaptchaListener() {
        @Override
        public void onReady(boolean ret) {

        }
        @Override
        public void closeWindow() {
        }
        @Override
        public void onValidate(String result, String validate, String msg) {
        	//此回调函数用于接收验证后的结果， 
            if (validate.length() > 0) {
				String st_phone = unmember_phonenum_phone.getText().toString();
				if(st_phone != null && !"".equals(st_phone)){
					if(GreenTreeTools.checkPhone(st_phone)){
						phoneNum = st_phone;
						showLoadingDialog();
						GetValidateCodeNetHelper getValidateCodeNetHelper = new GetValidateCodeNetHelper(NetHeaderHelper.getInstance(), UnMemberOrderSearchActivity.this);
						getValidateCodeNetHelper.setNEType("code");
						getValidateCodeNetHelper.setNEResult(validate);
						requestNetData(getValidateCodeNetHelper);
					}else{
						Utils.showDialog(UnMemberOrderSearchActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
					}
				}else{
					Utils.showDialog(UnMemberOrderSearchActivity.this, "手机不能为空");
				}
               
            } else {
                Toast.makeText(UnMemberOrderSearchActivity.this,
                        "验证失败", Toast.LENGTH_SHORT).show();
                isAction = true;
            }
        } 
        public void onCancel() {
        	isAction = true;
        }
        public void onError(String s) {
        	isAction = true;
        }
    };
    
	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			ismeetroom = getIntent().getStringExtra("ismeetroom");
			// The title changes only when the ismeetroom extra is present and non-empty; otherwise
			// the layout's own title stays.
			if("".equals(ismeetroom)||ismeetroom==null){
				
			}else{
				unmember_title_text.setText("非会员会议室订单查询");
			}
		}
	}

	@Override
	protected void initPageView() {
		unmember_back_layout = (LinearLayout)super.findViewById(R.id.unmember_back_layout);
		unmember_phonenum_phone = (EditText)super.findViewById(R.id.unmember_phonenum_phone);
		unmember_identifycode_phone = (EditText)super.findViewById(R.id.unmember_identifycode_phone);
		unmember_getidentifycode_btn = (Button)super.findViewById(R.id.unmember_getidentifycode_btn);
		unmember_submit_phone = (Button)super.findViewById(R.id.unmember_submit_phone);
		unmember_title_text = (TextView) findViewById(R.id.unmember_title_text);
		
		String testCaptchaId = "YOUR_CAPTCHA_ID";
        // Reuses an existing captcha instance, so calling this again only reapplies the settings
        // below.
        if (mCaptcha == null) {
            mCaptcha  = new Captcha(this);
        }
        mCaptcha.setCaptchaId(testCaptchaId);
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);

        //设置超时时间
        mCaptcha.setTimeout(10000);
        // 设置验证码的位置
        mCaptcha.setPosition(1, 200, 1040, -1);
		
        // The watchman token is fetched off the UI thread, and the result is stored in the token
        // field for the first get-code click.
        new Thread(new Runnable() {
        	@Override
        	public void run() {
        		// 获取Token
        		String appKey = "YOUR_WATCHMAN_APP_KEY";
        		token = watchman.getToken(appKey);		
        	}
        }).start();
	}

	@Override
	protected void initPageViewListener() {
		unmember_back_layout.setOnClickListener(this);
		unmember_getidentifycode_btn.setOnClickListener(this);
		unmember_submit_phone.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.unmemberorder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_view:
			showLoadingDialog();
			requestNetData(new GetUnmemberPictureCodeHelper(NetHeaderHelper.getInstance(), UnMemberOrderSearchActivity.this));
			break;
		case R.id.unmember_back_layout:
			finish();
			break;
		case R.id.unmember_getidentifycode_btn:
			Utils.hideSoftKeyboard(UnMemberOrderSearchActivity.this, unmember_getidentifycode_btn);
			String st_phone = unmember_phonenum_phone.getText().toString();
			// Stops repeat requests while one is pending or the countdown is running.
			if(isAction){
				if(st_phone != null && !"".equals(st_phone)){
					if(GreenTreeTools.checkPhone(st_phone)){
						isAction = false;
						phoneNum = st_phone;
						showLoadingDialog();
						GetValidateCodeNetHelper getValidateCodeNetHelper = new GetValidateCodeNetHelper(NetHeaderHelper.getInstance(), UnMemberOrderSearchActivity.this);
						getValidateCodeNetHelper.setNEType("token");
						getValidateCodeNetHelper.setNEResult(token);
						requestNetData(getValidateCodeNetHelper);
						// Starts fetching a fresh token for the next request. The token just sent
						// was read on the line above, before this refresh replaces it.
						refshtoken();
					}else{
						Utils.showDialog(UnMemberOrderSearchActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
					}
				}else{
					Utils.showDialog(UnMemberOrderSearchActivity.this, "手机不能为空");
				}
			}
			break;
		case R.id.unmember_submit_phone:
			Utils.hideSoftKeyboard(UnMemberOrderSearchActivity.this, unmember_submit_phone);
			String str_phone = unmember_phonenum_phone.getText().toString();
			String str_identify = unmember_identifycode_phone.getText().toString();
			if(str_phone != null && !"".equals(str_phone)){
				if(GreenTreeTools.checkPhone(str_phone)){
					if(str_identify != null && !"".equals(str_identify)){
						phoneNum = str_phone;
						SMSCode = str_identify;
						// Zeroing time ends any running countdown at its next tick, because the
						// runnable drops it to -1 and the handler takes the reset branch.
						time = 0;
						showLoadingDialog();
						UnMemberOrderSearchHelper nethepler = new UnMemberOrderSearchHelper(NetHeaderHelper.getInstance(), UnMemberOrderSearchActivity.this);
						nethepler.setIsmeetroom(ismeetroom);
						requestNetData(nethepler);
					}else{
						Utils.showDialog(UnMemberOrderSearchActivity.this, "验证码不能为空");
					}
				}else{
					Utils.showDialog(UnMemberOrderSearchActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
				}
			}else{
				Utils.showDialog(UnMemberOrderSearchActivity.this, "手机不能为空");
			}
			break;
		}
	}
	
	/**
	 * Keeps the time and version from the picture-code response in fields.
	 */
	public void pictureSMSSuccess(PictureCodeBean bean){
		create_time = bean.getResponseData().getTime();
		version = bean.getResponseData().getVersion();
	}
	
	/**
	 * Shows the code was sent and locks the button into countdown mode. The label first shows the
	 * current time value, then time is reset to 60 and the runnable is posted at once. That first
	 * tick shows "59秒".
	 */
	public void SMSSuccess(GetValidateCodeNetHelper.SMSParse parse){
		Toast.makeText(UnMemberOrderSearchActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		smsVersion = parse.smsVersion;
		unmember_getidentifycode_btn.setBackgroundResource(R.drawable.get_back);
		unmember_getidentifycode_btn.setText(time + "秒");
		unmember_getidentifycode_btn.setBackgroundResource(R.drawable.code_delay);
		unmember_getidentifycode_btn.setTextColor(getResources().getColor(R.color.black));
		unmember_getidentifycode_btn.setClickable(false); 
		time = 60; 
		handler.post(run);
		
	}
	
	/**
	 * Starts the captcha; its outcome arrives in myCaptchaListener.onValidate.
	 */
	public void torefresh(GetValidateCodeNetHelper.SMSParse parse){
		mCaptcha.start();
		mCaptcha.Validate();
	}
	
	/**
	 * On failure, requests a new picture code, shows the server's message and lets the button be
	 * used again.
	 */
	public void SMSFail(GetValidateCodeNetHelper.SMSParse parse){
		showLoadingDialog();
		requestNetData(new GetUnmemberPictureCodeHelper(NetHeaderHelper.getInstance(), UnMemberOrderSearchActivity.this));
		Utils.showDialog(UnMemberOrderSearchActivity.this, parse.message);
		isAction = true;
	}
	
	/**
	 * Passes the trimmed phone number to the order list and finishes this screen, so Back does not
	 * return to the form.
	 */
	public void UnMemberOrderSearchSuccess(){
		Intent intent = new Intent(UnMemberOrderSearchActivity.this, UnMemberOrderList.class);
		intent.putExtra("phone",unmember_phonenum_phone.getText().toString().trim());
		startActivity(intent);
		finish();
	}
	/**
	 * Same hand-off as the method above, but it opens the meeting-room order screen.
	 */
	public void UnMemberMeetRoomOrderSuccess(){
		Intent intent = new Intent(UnMemberOrderSearchActivity.this, MeetRoomOrderActivity.class);
		intent.putExtra("phone",unmember_phonenum_phone.getText().toString().trim());
		startActivity(intent);
		finish();
	}
	
	/**
	 * Each message carries the seconds left in arg1. A positive value updates the label and
	 * schedules the next tick one second later; zero or less re-enables the button and restores
	 * its look. Example: the tick that moves time from 1 to 0 sends arg1 0, so "获取" is shown
	 * again.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.arg1 > 0){
				unmember_getidentifycode_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			}else{
				isAction = true;
				handler.removeCallbacks(run);
				unmember_getidentifycode_btn.setClickable(true); 
	            unmember_getidentifycode_btn.setBackgroundResource(R.drawable.smsbtnpress);
	            unmember_getidentifycode_btn.setText("获取");
	            unmember_getidentifycode_btn.setTextColor(getResources().getColor(R.color.white));
			}
		};
	};
	
	/**
	 * Each tick decrements the shared time field and hands the new value to the handler. The
	 * handler decides whether another tick follows.
	 */
	Runnable run = new Runnable() {
		public void run() {
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};
	
	@Override
	protected void loadLayout() {
		// Sets the same layout that initPageLayoutID returns.
		setContentView(R.layout.unmemberorder);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Replaces the token on a background thread, in the same way initPageView does, so the next
	 * get-code request sends a new token.
	 */
	public void refshtoken(){
		 new Thread(new Runnable() {
	        	@Override
	        	public void run() {
	        		// 获取Token
	        		String appKey = "YOUR_WATCHMAN_APP_KEY";
	        		token = watchman.getToken(appKey);		
	        	}
	        }).start();
	}

}
