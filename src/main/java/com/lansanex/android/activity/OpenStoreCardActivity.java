/*
 * Screen for opening a stored-value card for the logged-in member, gated by a picture code and an
 * SMS code. On start it requests a picture code, and pictureSMSSuccess stores that code's time and
 * version and shows its image. The SMS button sends the typed picture code with the phone number,
 * and phoneSMSSuccess starts a 60-second countdown driven by handler and run. The submit button
 * checks the password, typed twice, and the SMS code, then sends the open request, after which
 * getOpenStoreSuccess moves to the card screen. The public fields hold the values for these
 * requests, and adflag decides whether leaving returns to a fresh IndexActivity.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.OpeanStoreCardBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetFujiaCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.OpenStoreCardHelper;
import com.lansanex.android.nethelper.PhoneRegistHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 开通储值卡界面
 *
 */
public class OpenStoreCardActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private Button getsms_btn;
	/**
	 * Blocks a second SMS request while one is pending; it is set true again when the countdown
	 * ends or the request fails.
	 */
	public  boolean isAction = true;
	private LinearLayout leftBtn;
	private TextView phone_regist;
	private EditText registSms_input;
	public String pictureCode;
	private ImageView regist_view;

	public String password_r;
	private EditText password_regist;
	public String passWordNum;
	public String validateCode,cardType;
	private EditText sms_input;
	public String create_time;
	public String  fujia_code;
	private Button regist_btn;

	private EditText password_confim;
	private LinearLayout openguidlt;
	private TextView member_namet;
	
	/**
	 * Seconds left on the SMS countdown; run lowers it by one each tick, and handler stops once it
	 * is no longer positive.
	 */
	private int time = 60;

	public String phoneNum = "";
	public String version = "";
	public String smsVersion = "";
	
	private boolean adflag;    // 是否来自广告
	@Override
	protected void loadLayout() {
		setContentView(R.layout.openstorecard);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent() != null){
			// adflag is false when the extra is absent, and it is passed on to StorecardActivity
			// after the card opens.
			adflag = getIntent().getBooleanExtra("adflag", false);
		}
		showLoadingDialog();
		GetFujiaCodeHelper getFujiaCode = new GetFujiaCodeHelper(NetHeaderHelper.getInstance(), this);
		requestNetData(getFujiaCode);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("开通储值卡");
		
		regist_view = (ImageView)super.findViewById(R.id.regist_view);
		
		String phone = LoginState.getUserPhone(this);
		phone_regist = (TextView)findViewById(R.id.name_regist);
		phone_regist.setText(""+phone);
		
		getsms_btn = (Button)super.findViewById(R.id.login_getsms_btn);
		registSms_input = (EditText)super.findViewById(R.id.registSms_input);
		regist_btn = (Button)super.findViewById(R.id.regist_btn);
		password_regist = (EditText)super.findViewById(R.id.password_regist);
		sms_input = (EditText)super.findViewById(R.id.sms_input);
		
		password_confim = (EditText)findViewById(R.id.password_confim);
		openguidlt = (LinearLayout)findViewById(R.id.openguidlt);

		// 显示会员昵称
		member_namet = (TextView)findViewById(R.id.member_namet);
		member_namet.setText(LoginState.getUserName(this));
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		getsms_btn.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
		regist_view.setOnClickListener(this);
		openguidlt.setOnClickListener(this);
		
		password_confim.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the confirm field gains focus while the first password is empty, a dialog
				// warns at once instead of waiting for submit.
				if(hasFocus){
					password_r = password_regist.getText().toString().trim();
					if(password_r == null || "".equals(password_r)){
						Utils.showDialog(OpenStoreCardActivity.this, "密码不能为空");
					}
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.openstorecard;
	}

	public void getOpenStoreSuccess(OpeanStoreCardBean mOpeanStoreCardBean){
		if(mOpeanStoreCardBean != null){
			if(mOpeanStoreCardBean.getResponse() != null){
				// Any non-null response counts as success here; adflag is passed on to
				// StorecardActivity and this screen closes.
				Toast.makeText(this, "开通成功", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(OpenStoreCardActivity.this, StorecardActivity.class);
				intent.putExtra("adflag", adflag);
				startActivity(intent);
				finish();
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			// 返回键
			case R.id.leftBtn:
				// Coming from an ad, any existing IndexActivity is finished and a new one started,
				// so back leads to the home screen rather than the earlier screen.
				if(adflag){
					if(IndexActivity.isExist != null){
						IndexActivity.isExist.finish();
					}
					Intent intent = new Intent(this, IndexActivity.class);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
				break;
				
			case R.id.regist_view: // 重新获取图片验证码
				showLoadingDialog();
				GetFujiaCodeHelper fujiacode = new GetFujiaCodeHelper(NetHeaderHelper.getInstance(), this);
				requestNetData(fujiacode);
				break;
			// 获取短信验证码
			case R.id.login_getsms_btn:
			{
				Utils.hideSoftKeyboard(this, getsms_btn);
				
				String st_phone = phone_regist.getText().toString().trim();
				String st_registSms = registSms_input.getText().toString();

				String phone = LoginState.getUserPhone(this);
				
				// The phone checked is the stored login phone, not the displayed text; a missing
				// or invalid one opens a dialog that cannot be cancelled, whose button opens
				// ModifyErrorPhoneActivity and closes this screen.
				if (phone == null || "".equals(phone) || !GreenTreeTools.checkPhone(phone)) {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, 0x00000004);
					final AlertDialog dialog = dialogBuilder.create();

					LayoutInflater inflater = LayoutInflater.from(this);
					View view = inflater.inflate(R.layout.dialog_onebutton, null);
					TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
					msgtxt.setText("请到个人信息中修改手机号");
					Button ok = (Button) view.findViewById(R.id.dialog_ok);

					dialog.setView(view);
					dialog.setCancelable(false);
					dialog.show();

					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(OpenStoreCardActivity.this, ModifyErrorPhoneActivity.class);
							startActivity(intent);
							finish();
						}
					});
					// Leaves the switch so no SMS request is sent.
					break;
				}
				int len = phone.length();
				// Only an 11-character phone goes on; any other length gets the same dialog.
				if (len == 11) {
					if (isAction) {
						// The text in registSms_input is sent as pictureCode. isAction is cleared
						// before sending, so repeated taps send nothing until success or failure
						// resets it.
						pictureCode = st_registSms;
						this.phoneNum = st_phone;
						isAction = false;
						showLoadingDialog();
						PhoneRegistHelper smsHelper = new PhoneRegistHelper(NetHeaderHelper.getInstance(), this);
						requestNetData(smsHelper);
					}
				} else {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, 0x00000004);
					final AlertDialog dialog = dialogBuilder.create();
						
					LayoutInflater inflater = LayoutInflater.from(this);
					View view = inflater.inflate(R.layout.dialog_onebutton, null);
					TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
					msgtxt.setText("请到个人信息中修改手机号");
					Button ok = (Button) view.findViewById(R.id.dialog_ok);
					
					dialog.setView(view);
					dialog.setCancelable(false);
					dialog.show();

					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(OpenStoreCardActivity.this, ModifyErrorPhoneActivity.class);
							startActivity(intent);
							finish();
						}
					});
				}
				}
				break;
				
			case R.id.regist_btn:
			{
				Utils.hideSoftKeyboard(this, regist_btn);
				
				String password = password_regist.getText().toString();
				String phoneum = phone_regist.getText().toString();
				
				String passwordconfim = password_confim.getText().toString().trim();

				String smscode = sms_input.getText().toString();
				if (password == null || "".equals(password)) {
					Utils.showDialog(this, "密码不能为空");
				} else {
					// Exactly six characters passes; five or seven shows the error.
					if(password.length() != 6){
						Utils.showDialog(this, "密码是6位数字");
					}else{
						if(passwordconfim == null || "".equals(passwordconfim)){
							Utils.showDialog(this, "请再次输入密码");
						}else{
							if(!passwordconfim.equals(password)){
								Utils.showDialog(this, "两次输入的密码不一致");
							}else{
								if (smscode == null || "".equals(smscode)) {
									Utils.showDialog(this, "验证码不能为空");
								} else {
									this.passWordNum = password;
									this.phoneNum = phoneum;
									this.validateCode = smscode;
									// cardType is always "0" from this screen.
									this.cardType = "0";
									// Setting time to 0 ends a running countdown: the next tick
									// makes it -1, and handler then restores the SMS button.
									time = 0;
									showLoadingDialog();
									OpenStoreCardHelper open = new OpenStoreCardHelper(NetHeaderHelper.getInstance(), this);
									requestNetData(open);
								}
							}
						}
					}
				}
				break;
			}
			case R.id.openguidlt:
				Intent intent = new Intent(this,QueryStoredCardUseActivity.class);
				startActivity(intent);
				break;
		}
	}
	
	public void pictureSMSSuccess(PictureCodeBean mPictureCodeBean) {
		// The picture code's time and version are kept in public fields for the requests that
		// follow.
		this.create_time = mPictureCodeBean.getResponseData().getTime();
		this.version = mPictureCodeBean.getResponseData().getVersion();
		// 加载图片验证码
		String imgurl = mPictureCodeBean.getResponseData().getImgUrl();
		// An empty or null URL leaves the current image in place.
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200).into(regist_view);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries time after run has lowered it; a positive value is shown and run is
			// scheduled one second later, otherwise the button is restored, made clickable and
			// isAction is set again.
			if (msg.arg1 > 0) {
				getsms_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				handler.removeCallbacks(run);
				getsms_btn.setClickable(true);
				getsms_btn.setBackgroundResource(R.drawable.smsbtnpress);
				getsms_btn.setText("获取");
				getsms_btn.setTextColor(getResources().getColor(R.color.white));
			}
		}
	};
	
	Runnable run = new Runnable() {
		@Override
		public void run() {
			// Example: from 60, the first tick makes 59 and the button reads "59秒"; when a tick
			// reaches 0, about 59 seconds later, the button resets.
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};
	
	public void phoneSMSSuccess(PhoneRegistHelper.PhoneRegistParse mPhoneRegistParse){ 
		// Resets the countdown to 60, stores smsVersion and disables the button before
		// handler.post(run) runs the first tick right away.
		time = 60;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		this.smsVersion = mPhoneRegistParse.smsVersion;
		getsms_btn.setBackgroundResource(R.drawable.get_back);
    	getsms_btn.setText(time + "秒");
    	getsms_btn.setBackgroundResource(R.drawable.code_delay);
    	getsms_btn.setTextColor(getResources().getColor(R.color.black));
    	getsms_btn.setClickable(false);
    	handler.post(run);
	}
	
	public void phoneSMSFail(PhoneRegistHelper.PhoneRegistParse mPhoneRegistParse){
		// On failure the typed picture code is cleared and a fresh picture code fetched; isAction
		// is then reset so the user can try again.
		registSms_input.setText("");
		showLoadingDialog();
		GetFujiaCodeHelper fujiacode = new GetFujiaCodeHelper(NetHeaderHelper.getInstance(), this);
		requestNetData(fujiacode);
		
		Utils.showDialog(this, mPhoneRegistParse.message);
		isAction = true;
	}

	public void getActivePhone(OpeanStoreCardBean mOpeanStoreCardBean){
		// Opens AliveStorePhoneActivity while leaving this screen open.
		Intent intent = new Intent(this,AliveStorePhoneActivity.class);
		startActivity(intent);
	}
	
	public void tologinappagain(){
		// Sends the user to LoginRegistActivity and closes this screen.
		Intent intent = new Intent(this,LoginRegistActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
