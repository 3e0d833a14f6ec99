/*
 * Activates an email address with a picture code and a verification code. process fills the email
 * from the "phoneNum" extra and requests a picture code; tapping the picture requests a new one.
 * The get-code button validates the email and picture code, blocks repeat requests through
 * isAction and sends the request. SMSSuccess then starts a 60-second button countdown driven by
 * the shared handler and run, which take turns through the field time. submit sends the entered
 * code. activateFail clears the picture code, fetches a new picture and allows another code
 * request.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.ActivateEmailHelper;
import com.lansanex.android.nethelper.GetAliveEmailPictureCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSActiveEmailHelper;
import com.lansanex.android.tools.InterfaceUtil;

public class AliveEmailActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private LinearLayout back_layout;// 返回
	private EditText email_input,identifycode_phone,registSms_input;
	private Button getidentifycode_btn,activate_phone;//获取验证码
	/**
	 * Cleared when a code request is sent and set again when the countdown ends or activation
	 * fails, so the get-code button ignores taps in between.
	 */
	public boolean isAction=true;//是否在1分钟内请求验证码
	/**
	 * The request fields userID, emailNum, smsNum, version, smsVersion, pictureCode and
	 * create_time are public and are written in this class but never read here.
	 */
	public String userID="";//用户id
	public String emailNum="";//用户输入的邮箱号
	public String smsNum="";//验证码
	public String version="";//获取图片验证码时拿到的Version
	public String smsVersion="";//获取的短信验证码接口拿到的Version
	/**
	 * Shared by SMSSuccess, run, the handler and submit; run decrements it once per second.
	 */
	private int time = 60;//秒数
	/**
	 * The address that gets validated and sent. It comes from the intent, and the text typed into
	 * email_input is never read back.
	 */
	private String emailNumber="";
	private long starttime;
	private ImageView regist_view;
	public String pictureCode;
	public String create_time;
	 
	@Override
	protected void loadLayout() {
		setContentView(R.layout.alive_email);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.alive_email;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			// The email address arrives under the "phoneNum" extra key.
			emailNumber=getIntent().getStringExtra("phoneNum");
			userID=getIntent().getStringExtra("userId");
		}
		email_input.setText(emailNumber);
		/**
         * 获取图片验证码
         */
        showLoadingDialog();
        requestNetData(new GetAliveEmailPictureCodeHelper(NetHeaderHelper.getInstance(), this));
	}

	@Override
	protected void initPageView() {
		back_layout=(LinearLayout)super.findViewById(R.id.back_layout);
		email_input=(EditText) super.findViewById(R.id.phonenum_phone);
		identifycode_phone=(EditText) super.findViewById(R.id.identifycode_phone);
		getidentifycode_btn=(Button) super.findViewById(R.id.getidentifycode_btn);
		activate_phone = (Button) super.findViewById(R.id.activate_phone);
		registSms_input = (EditText) super.findViewById(R.id.registSms_input);
		regist_view = (ImageView) super.findViewById(R.id.regist_view);
		
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		getidentifycode_btn.setOnClickListener(this);
		activate_phone.setOnClickListener(this);
		regist_view.setOnClickListener(this);
		
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.regist_view:
			/*显示图片验证码**/		
			showLoadingDialog();
			requestNetData(new GetAliveEmailPictureCodeHelper(NetHeaderHelper.getInstance(), this));
			
			break;
		case R.id.getidentifycode_btn://获取验证码
			
			// Start of the timing that SMSSuccess reports once the code request succeeds.
			starttime = System.currentTimeMillis();		
			String st_pictureCode  = registSms_input.getText().toString();
			if (isAction) {
				// 判断邮箱是否正确
				if (emailNumber == null || "".equals(emailNumber)) {
					// Checks run in order, and the first failure shows its message and stops; the
					// picture code is checked only after the email passes.
					Utils.showDialog(this, "邮箱不能为空");
				} else if (!Utils.isTrueEmail(emailNumber)) {
					Utils.showDialog(this, "抱歉，您输入的邮箱有误，请重新输入");
				} else if (st_pictureCode == null|| "".equals(st_pictureCode)) {
					Utils.showDialog(this, "附加码不能为空");
				} else {
					// Set before the request so a second tap cannot send another one while the
					// first is pending.
					isAction = false;		
					emailNum=emailNumber;
					pictureCode = st_pictureCode;
					showLoadingDialog();
					requestNetData(new SMSActiveEmailHelper(NetHeaderHelper.getInstance(),AliveEmailActivity.this));
				}
			}
				
			
			break;
			
		// This case falls through to activate_phone, so both ids submit.
		case R.id.complete_layout:			
		case R.id.activate_phone://确定修改
			submit();
			break;
		}
	}
	
	
	/**
	 * 提交
	 */
	public void submit(){

		Utils.hideSoftKeyboard(this,activate_phone);
		// An empty code shows a message and sends nothing.
		String str_sms = identifycode_phone.getText().toString();
				if (str_sms != null && !"".equals(str_sms)) {
				smsNum=str_sms;
				emailNum = emailNumber;
				// Setting time to 0 makes the next run tick drop it to -1, which sends the handler
				// down its reset branch and ends a running countdown early.
				time = 0;
				showLoadingDialog();
				requestNetData(new ActivateEmailHelper(NetHeaderHelper.getInstance(),this));
			} 
			else{
				Utils.showDialog(this, "验证码不能为空");  
			}
			
			
		}
	
	/**
	 * 激活邮箱成功
	 */
	public void activateSuccess(){
		// The confirm click on the success dialog closes the activity.
		Utils.showDialogNoConfirmClick(AliveEmailActivity.this, "激活成功", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}	
	
	/**
	 * 激活邮箱失败
	 */
	public void activateFail(SMSActiveEmailHelper.SMSParse parse){
		/*获取图片验证码*/
		registSms_input.setText("");
	     // A failed activation makes the old picture code stale, so the input is cleared and a new
	     // picture is requested before the error message shows.
	     showLoadingDialog();
	     requestNetData(new GetAliveEmailPictureCodeHelper(NetHeaderHelper.getInstance(), AliveEmailActivity.this));
	     Utils.showDialog(this,parse.message);//激活失败
	     isAction =true;//可重新点获取验证码
	}
	
	
	/**
	 * 获取短信验证码成功
	 */
	public void SMSSuccess(SMSActiveEmailHelper.SMSParse parse){
		// Restarts the countdown at 60 seconds; the button shows "60秒" and is made unclickable
		// before the first tick.
		time = 60;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		smsVersion=parse.smsVersion;//获取激活邮箱短信验证码接口时拿到的smsVersion
		getidentifycode_btn.setBackgroundResource(R.drawable.get_back);
		getidentifycode_btn.setText(time + "秒");
		getidentifycode_btn.setBackgroundResource(R.drawable.code_delay);
		getidentifycode_btn.setTextColor(getResources().getColor(
				R.color.black));
		getidentifycode_btn.setClickable(false);
		// The first run executes right away, so the label moves from 60 to 59 at once and then
		// once per second after that.
		handler.post(run);
		
		/*******************加载接口统计代码*******************/
		long endtime = System.currentTimeMillis();
		// Elapsed seconds as a decimal string, for example 1500 ms gives "1.5", sent with the
		// endpoint name to the statistics call.
		String times = ((endtime - starttime) / 1000.0) + "";
		new InterfaceUtil().Statisticsinterfaceinfor("Member/getModifyEmailValidateCode", times,"修改邮箱验证码接口", AliveEmailActivity.this);
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Positive values show the remaining seconds and schedule run again after one second.
			// Zero or less stops the loop, re-enables the button and resets its look. For example,
			// time 1 becomes 0 in run and takes the reset branch.
			if (msg.arg1 > 0) {
				getidentifycode_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				handler.removeCallbacks(run);
				getidentifycode_btn.setClickable(true);
				getidentifycode_btn.setBackgroundResource(R.drawable.smsbtnpress);
				getidentifycode_btn.setText("获取");
				getidentifycode_btn.setTextColor(getResources().getColor(R.color.white));

			}
		}
	};
	
	Runnable run = new Runnable() {
		@Override
		public void run() {
			// Decrements the shared counter and passes the new value to the handler in arg1, so
			// the handler decides whether to continue.
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * 获取图片验证码成功
	 *
	 */
	public void pictureSMSSuccess(PictureCodeBean bean) {
		// The picture's time and version are stored for later requests; the image loads only when
		// a URL came back.
		create_time=bean.getResponseData().getTime();
		version=bean.getResponseData().getVersion();
		String imgurl=bean.getResponseData().getImgUrl();
		if(!"".equals(imgurl) && imgurl!=null){
			Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200).into(regist_view);
		}
		
		
	}

}
