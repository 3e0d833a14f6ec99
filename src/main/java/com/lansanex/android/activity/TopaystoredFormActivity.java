/*
 * Collects a stored-value card payment password, plus an SMS code when the extras ask for one, and
 * sends one of four payment requests chosen from the intent extras. initPageView reads the extras
 * and binds the views, process then picks which of the two card accounts is shown and preselected,
 * and onClick drives the send-code and pay buttons. Sending an SMS code needs a device token
 * fetched on background threads; a server answer of 1002 opens a captcha whose validate string is
 * sent instead. A Handler countdown kept in time blocks the send button for about 60 seconds, and
 * the success handlers open a result screen picked from the same extras.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lansanex.android.Event.GivewayRoomEvent;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CardUpdateStoredCardBean;
import com.lansanex.android.bean.PhoneVerifySmsBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.bean.StoreCardPayDetailBean;
import com.lansanex.android.bean.ToStorePayBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.PhoneTopayStoreHelper;
import com.lansanex.android.nethelper.StoreCardPayNetHelper;
import com.lansanex.android.nethelper.TvStoreCardPayNetHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.tools.MyTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopaystoredFormActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {

	private LinearLayout leftBtn,smslay;
	private EditText password_regist,edsmscode;

	private TextView phone_regist,name_mem;

	private Button tostorepay_btn,sendsmscodebt;

	/**
	 * Reservation number sent by the standard payment request and forwarded to the success
	 * screens.
	 */
	public String orderNo;//订单号
	public String validateCode;//图片验证码
	public String pictureCode;
	public String phoneNum = "";
	public String passWordNum;
	public String totalPrice;
	/**
	 * Seconds left on the send-code countdown; run decrements it and the handler stops once it
	 * drops to zero or below.
	 */
	private int time = 60;

	public String create_time, fujia_code; // 图片验证码信息
	/**
	 * When non-empty, ToStorePaySuccess routes to the breakfast success screen ahead of every
	 * other case.
	 */
	public String brefastpay;
	/**
	 * Any non-empty value switches payment to the TvStoreCardPayNetHelper request that uses
	 * tradeNo, operateNo and hotelcode.
	 */
	private String from;
	public String password_r;
	public String version = "";
	/**
	 * Code id returned by a successful SMS send and passed as validateCodeID with the typed SMS
	 * code.
	 */
	public String smsVersion = "";
	/**
	 * Device token written by background threads; it stays null until the first fetch ends, and
	 * onClick checks for that case.
	 */
	private String token;


	/**
	 * Card numbers and the count of cards; the "0" defaults are replaced by the intent values,
	 * which are null when an extra is absent.
	 */
	private String cardOne = "0";
	private String cardTwo = "0";
	private String cardSum = "0";
	
	private String cardOneMoney = "0";
	private String cardTwoMoney = "0";

	
	private TextView xiaofeiTxt;
	private TextView  congzhiTxt;
	private LinearLayout xiaofeiAccont;
	private LinearLayout congzhiAccont;
	private ImageView chooseimg1;
	private ImageView chooseimg2;
	/**
	 * "0" selects the first (consumption) account and "2" the second (recharge) account; it
	 * becomes cardType and decides which card number the TV request sends.
	 */
	public String accountType = "0";
	private String tradeNo;
	private String hotelcode;

	private String operateNo;
	private LinearLayout selectAccount_layout;
	private String board;
	private String continuecheouttime;
	private String continuedays;
	private String continueorder;
	private String continueprice;
	/**
	 * Holds the encrypted extra until initPageView decrypts it; only the exact value "true" makes
	 * the SMS code required.
	 */
	private String isShowSecurityCode = "";//是否需要短信验证码
	/**
	 * cardUpdate and givewayorder act as flags: the literals "cardUpdate" and "givewayorder"
	 * select the upgrade and giveaway payment requests.
	 */
	private String cardUpdate;
	private String oldCardKind;
	private String newCardKind;
	private String cardUpdateMoney;
	private String givewayorder;
	private String hotelCode;
	private String hotelOrderId;



	@Override
	protected void loadLayout() {
		setContentView(R.layout.topaystorecard);
	}
	@Override
	protected void process(Bundle savedInstanceState) {

		// Uses views and extras that initPageView sets, so it needs that method to have run first.
		// If cardSum is "2" both accounts stay visible. Otherwise a cardOne of "0" hides the first
		// account and preselects "2". Any other cardOne, including null from a missing extra,
		// hides the second account and keeps "0".
		if ("2".equals(cardSum)) {
			xiaofeiTxt.setText("消费开票账户（余额 "+ cardOneMoney  +"元)");
			congzhiTxt.setText("充值开票账户（余额 "+ cardTwoMoney + "元)");

		}else{
			if ("0".equals(cardOne)) {
				accountType = "2";
				xiaofeiAccont.setVisibility(View.GONE);
				congzhiTxt.setText("充值开票账户（余额 "+ cardTwoMoney + "元)");	
			}else{
				accountType = "0";
				congzhiAccont.setVisibility(View.GONE);
				xiaofeiTxt.setText("消费开票账户（余额 "+ cardOneMoney  +"元)");
			}
		
		}
	}

	@Override
	protected void initPageView() {
		if (getIntent() != null) {
			orderNo = getIntent().getStringExtra("orderNo");
			brefastpay = getIntent().getStringExtra("brefastpay");
			tradeNo = getIntent().getStringExtra("tradeNo");
			hotelcode = getIntent().getStringExtra("hotelcode");
			operateNo = getIntent().getStringExtra("operateNo");
			from = getIntent().getStringExtra("from");
			board = getIntent().getStringExtra("board");

			continueorder = getIntent().getStringExtra("continueorder");
			continuecheouttime = getIntent().getStringExtra("continuecheouttime");
			continuedays = getIntent().getStringExtra("continuedays");
			continueprice = getIntent().getStringExtra("continueprice");


			// These extras overwrite the "0" defaults of the card fields, so a missing extra
			// leaves null rather than "0".
			cardSum = getIntent().getStringExtra("cardSum");
			cardOne = getIntent().getStringExtra("cardOne");
			cardOneMoney = getIntent().getStringExtra("cardOneMoney");
			cardTwo = getIntent().getStringExtra("cardTwo");
			cardTwoMoney = getIntent().getStringExtra("cardTwoMoney");
			cardUpdate = getIntent().getStringExtra("cardUpdate");
			oldCardKind = getIntent().getStringExtra("oldCardKind");
			newCardKind = getIntent().getStringExtra("newCardKind");
			cardUpdateMoney = getIntent().getStringExtra("cardUpdateMoney");
			givewayorder = getIntent().getStringExtra("givewayorder");
			hotelCode = getIntent().getStringExtra("hotelCode");
			hotelOrderId = getIntent().getStringExtra("hotelOrderId");
			isShowSecurityCode = getIntent().getStringExtra("isShowSecurityCode");
		}

		// If decryption throws, the field keeps the raw extra. A non-empty value other than "true"
		// then hides the SMS row.
		try {
			isShowSecurityCode = DesEncrypt.decrypt(isShowSecurityCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		smslay = (LinearLayout) findViewById(R.id.smslay);
		// For null or empty the SMS row keeps the visibility set by the layout.
		if (isShowSecurityCode!=null && !"".equals(isShowSecurityCode)) {
			if ("true".equals(isShowSecurityCode)) {
				smslay.setVisibility(View.VISIBLE);
			}else{
				smslay.setVisibility(View.GONE);
			}
		}	
		sendsmscodebt= (Button) findViewById(R.id.sendsmscodebt);
		edsmscode= (EditText) findViewById(R.id.edsmscode);
		
		selectAccount_layout = (LinearLayout) findViewById(R.id.selectAccount_layout);
		xiaofeiAccont = (LinearLayout) findViewById(R.id.xiaofeiAccont);
		congzhiAccont = (LinearLayout) findViewById(R.id.congzhiAccont);
		
		chooseimg1 = (ImageView) findViewById(R.id.chooseimg1);
		chooseimg2 = (ImageView) findViewById(R.id.chooseimg2);
		
		xiaofeiTxt = (TextView) findViewById(R.id.xiaofeiTxt);
		congzhiTxt = (TextView) findViewById(R.id.congzhiTxt);

		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);

		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);

		((TextView) findViewById(R.id.title)).setText("储值卡支付");

		String phone = LoginState.getUserPhone(this);

		phone_regist = (TextView) findViewById(R.id.name_regist);
		// An 11-character number keeps its first three and last three characters, for example
		// "13812345678" becomes "138*****678". Other lengths above 2 keep only the first and last
		// character, so "0101234567" shows "0*****7". Lengths of 2 or less leave the text
		// unchanged.
		if (11 == phone.length()) {
			String headphone = phone.substring(0, 3); // 手机号码的前3位
			String footphone = phone.substring(8, 11); // 手机号码的后3位（结尾）
			phone_regist.setText(headphone + "*****" + footphone);
		} else if (phone.length() != 11 && phone.length() > 2) {
			int maxlength = phone.length(); // 座机号码的长度
			String headphone = phone.substring(0, 1); // 座机号码的前1位
			String footphone = phone.substring(maxlength - 1, maxlength); // 座机号码的后1位（结尾）
			phone_regist.setText(headphone + "*****" + footphone);
		}

		tostorepay_btn = (Button) super.findViewById(R.id.tostorepay_btn);

		password_regist = (EditText) super.findViewById(R.id.password_regist);

		name_mem = (TextView) findViewById(R.id.name_mem);
		name_mem.setText(LoginState.getUserName(TopaystoredFormActivity.this));

		// Starts the first token fetch early so that a later send-code tap can usually skip the
		// loading dialog.
		togettoken();
	}
	
	Captcha mCaptcha = null;
	/**
	 * Creates the captcha once and reuses it, reapplying its id, listener, timeout and position on
	 * every call, then fetches a device token on a worker thread.
	 */
	private void togettoken() {
		String testCaptchaId = "YOUR_CAPTCHA_ID";
		if(mCaptcha == null){
			mCaptcha=new Captcha(this);
		}
		mCaptcha.setCaptchaId(testCaptchaId);
		mCaptcha.setCaListener(myCaptchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		mCaptcha.setPosition(1, 200, 1040, -1);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; the token field stays null until this fetch returns.
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_NUMBER");
			}
		}).start();
	}
	

    /**
     * Gets the captcha outcome after torefreshcode has started a validation.
     */
    CaptchaListener myCaptchaListener = new CaptchaListener() {

		@Override
		public void closeWindow() {
		}

		@Override
		public void onValidate(String result, String validate, String message) {

			// A non-empty validate string counts as a pass; it is sent as NEResult with NEType
			// "code" in place of a token.
			if (validate.length() > 0) {
				// Reads the phone again and checks it the same way as the send-code button before
				// requesting the SMS.
				phoneNum = LoginState.getUserPhone(TopaystoredFormActivity.this);

				if (phoneNum != null && !"".equals(phoneNum)) {
					if (!GreenTreeTools.checkPhone(phoneNum)) {
						Utils.showDialog(TopaystoredFormActivity.this,
								"抱歉，您输入的手机有误，请重新输入");
					} else {
						tovalitesmscode("code",validate);	
					}
				} else {
					Utils.showDialog(TopaystoredFormActivity.this, "手机号码不能为空!");
				}
			} else {
				Toast.makeText(TopaystoredFormActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void onCancel() {
			// Cancelling the captcha puts the send button back in its idle state so the user can
			// try again.
			sendsmscodebt.setClickable(true);
			sendsmscodebt.setText("发送验证码");
			sendsmscodebt.setTextColor(getResources().getColor(R.color.green_new));

		}
		@Override
		public void onReady(boolean ready) {

		}
		@Override
		public void onError(String error) {
		}
	};


	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		tostorepay_btn.setOnClickListener(this);
		xiaofeiAccont.setOnClickListener(this);
		congzhiAccont.setOnClickListener(this);


		sendsmscodebt.setOnClickListener(this);

	}

	protected int initPageLayoutID() {
		return R.layout.topaystorecard;
	}

	/**
	 * Routes taps for the back, send-code, two account choices and pay buttons registered in
	 * initPageViewListener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.sendsmscodebt:
			phoneNum = LoginState.getUserPhone(TopaystoredFormActivity.this);

			if (phoneNum != null && !"".equals(phoneNum)) {
				if (!GreenTreeTools.checkPhone(phoneNum)) {
					Utils.showDialog(TopaystoredFormActivity.this, "抱歉，您输入的手机有误，请重新输入");
				} else {

					// With no token yet, shows the loading dialog and fetches one on a worker
					// thread; the result goes to mHandler as 0x22d (token ready, send now) or
					// 0x22e (no token, only close the dialog).
					if(token == null){
						showLoadingDialog();
						new Thread(new Runnable() {
							@Override
							public void run() {
								token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_NUMBER");

								if(token != null){
									mHandler.sendEmptyMessage(0x22d);
								}else{
									mHandler.sendEmptyMessage(0x22e);
								}
							}
						}).start();
					}else{
						// Sends the request with the current token at once.
						tovalitesmscode("token",token);	
					}

					// Runs in both branches and starts another background fetch so the token field
					// gets a new value for the next request.
					refreshcode();
					
					
				}
			
			} else {
				Utils.showDialog(TopaystoredFormActivity.this, "手机号码不能为空!");
			}

			break;
		// Marks the tapped account with the agree image and the other with square_choose, and
		// records its type for the pay request.
		case R.id.xiaofeiAccont:
			chooseimg1.setBackgroundResource(R.drawable.agree);
			chooseimg2.setBackgroundResource(R.drawable.square_choose);
			accountType = "0";
			break;
		case R.id.congzhiAccont:
			chooseimg1.setBackgroundResource(R.drawable.square_choose);
			chooseimg2.setBackgroundResource(R.drawable.agree);
			accountType = "2";
			break;
			
		case R.id.tostorepay_btn:

			String password = password_regist.getText().toString().trim();

			String smscode = edsmscode.getText().toString().trim();

			// Only the length is checked here: "12345" and "1234567" are both rejected, and any
			// six characters pass.
			if (password == null || "".equals(password)) {
				Utils.showDialog(TopaystoredFormActivity.this, "支付密码不能为空");
				return;
			}
			if (password.length() != 6) {
				Utils.showDialog(TopaystoredFormActivity.this, "支付密码必须是6位数字");
				return;
			}		
			
			// The SMS code is required only when the decrypted flag is "true". After that check
			// both branches run the same payment steps.
			if ("true".equals(isShowSecurityCode)) {
				if (smscode == null || "".equals(smscode)) {
					Utils.showDialog(TopaystoredFormActivity.this, "短信验证码不能为空");
					return;
				}		
				String phone = LoginState.getUserPhone(TopaystoredFormActivity.this);

				passWordNum = password;
				phoneNum = phone;
				// Setting time to 0 ends a running countdown: the next tick takes it to -1 and the
				// handler re-enables the send button.
				time = 0;
				showLoadingDialog();
				//比较支付密码
				if (from != null && !"".equals(from)) {
					
					TvStoreCardPayNetHelper netHelper = new TvStoreCardPayNetHelper(
							NetHeaderHelper.getInstance(), this);
					netHelper.setHotelcode(hotelcode);
					netHelper.setPassword(passWordNum);
					netHelper.setOperateNo(operateNo);
					netHelper.setTradeNo(tradeNo);
					netHelper.setValidateCode(validateCode);
					
					// accountType "2" sends the second card number and every other value sends the
					// first.
					if (accountType.equals("2")) {
						netHelper.setStoredCardNo(cardTwo);
					}else{
						netHelper.setStoredCardNo(cardOne);
					}
					requestNetData(netHelper);
				}else {
					//储值卡升级支付接口
					if ("cardUpdate".equals(cardUpdate)) {
						// The upgrade and giveaway flags are tested in that order, so the upgrade
						// request wins if both are set.
						requestStoreCardPay();
					}else if("givewayorder".equals(givewayorder)){
						togivestorecardpay();
					}else{
						// Standard payment: sends the reservation, password, chosen account,
						// device id, and the SMS code with the code id from the last successful
						// send.
						StoreCardPayNetHelper netHelper = new StoreCardPayNetHelper(
								NetHeaderHelper.getInstance(), this);
						netHelper.setResvNo(orderNo);
						netHelper.setPhone(phoneNum);
						netHelper.setPayPassword(passWordNum);
						netHelper.setBrefastpay(brefastpay);
						netHelper.setCardType(accountType);
						netHelper.setBoard(board);
						netHelper.setDeviceNumber(MyTool.phoneDeviceId(this));
						netHelper.setValidateCodeID(smsVersion);
						netHelper.setValidateCode(smscode);
						requestNetData(netHelper);
						
					}
					
				}
				
			}else{
				// Same routing as the SMS branch above. The code field is still read and sent, but
				// it is not checked.
				String phone = LoginState.getUserPhone(TopaystoredFormActivity.this);

				passWordNum = password;
				phoneNum = phone;
				time = 0;
				showLoadingDialog();
				//比较支付密码
				if (from != null && !"".equals(from)) {
					
					TvStoreCardPayNetHelper netHelper = new TvStoreCardPayNetHelper(
							NetHeaderHelper.getInstance(), this);
					netHelper.setHotelcode(hotelcode);
					netHelper.setPassword(passWordNum);
					netHelper.setOperateNo(operateNo);
					netHelper.setTradeNo(tradeNo);
					netHelper.setValidateCode(validateCode);
					
					if (accountType.equals("2")) {
						netHelper.setStoredCardNo(cardTwo);
					}else{
						netHelper.setStoredCardNo(cardOne);
					}
					requestNetData(netHelper);
				}else {
					//储值卡升级支付接口
					if ("cardUpdate".equals(cardUpdate)) {
						// Sends the plain-value upgrade request; its result arrives in
						// requestStoreCardPay's subscriber.
						requestStoreCardPay();
					}else if("givewayorder".equals(givewayorder)){
						togivestorecardpay();
					}else{
						StoreCardPayNetHelper netHelper = new StoreCardPayNetHelper(
								NetHeaderHelper.getInstance(), this);
						netHelper.setResvNo(orderNo);
						netHelper.setPhone(phoneNum);
						netHelper.setPayPassword(passWordNum);
						netHelper.setBrefastpay(brefastpay);
						netHelper.setCardType(accountType);
						netHelper.setBoard(board);
						netHelper.setDeviceNumber(MyTool.phoneDeviceId(this));
						netHelper.setValidateCodeID(smsVersion);
						netHelper.setValidateCode(smscode);
						requestNetData(netHelper);
						
					}
					
				}
				
			}
			


			break;
		}

	}

	/**
	 * Pays a giveaway order. Each field is DES-encrypted before sending, and payAmount reuses
	 * cardUpdateMoney. The call runs on an IO thread and its result is handled on the main thread.
	 */
	private void togivestorecardpay() {
		Map<String, String> map = new HashMap<String, String>();


		String userId = LoginState.getUserId(this);
		String userPhone = LoginState.getUserPhone(this);

		try {
			map.put("phone", DesEncrypt.encrypt(userPhone));
			map.put("userId", DesEncrypt.encrypt(userId));
			map.put("payPassword", DesEncrypt.encrypt(passWordNum));
			map.put("cardType", DesEncrypt.encrypt(accountType));
			map.put("payAmount", DesEncrypt.encrypt(cardUpdateMoney));
			map.put("hotelCode", DesEncrypt.encrypt(hotelCode));
			map.put("hotelOrderId", DesEncrypt.encrypt(hotelOrderId));
			// Logs only the key names, not the encrypted values.
			Log.i("map",map.keySet().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		RetrofitManager retrofitManager = RetrofitManager.getInstance(this);
		retrofitManager.kosMosService.togiveorderpay(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<ToStorePayBean>() {
					@Override
					public void onNext(ToStorePayBean httpResult) {
						// Result "0" posts a GivewayRoomEvent on the default EventBus for
						// subscribers and closes this screen. "34" goes to
						// Utils.isChangedPassword, and every other code goes to
						// Utils.showDialogFinish with the server message.
						if ("0".equals(httpResult.getResult())) {
							EventBus.getDefault().post(new GivewayRoomEvent("账平退房"));
							finish();
						}else{
							if ("34".equals(httpResult.getResult())) {
								Utils.isChangedPassword(TopaystoredFormActivity.this, httpResult.getMessage());
							}else{
								Utils.showDialogFinish(TopaystoredFormActivity.this, httpResult.getMessage());
							}
							
						}

					}
				}, this,false));


	}

	/**
	 * Keeps the returned time and version in create_time and version.
	 */
	public void pictureToStorePaySMSSuccess(PictureCodeBean bean) {
		try {
			create_time = bean.getResponseData().getTime();
			version =  bean.getResponseData().getVersion();

			URL url = new URL(bean.getResponseData().getImgUrl());
			URLConnection con = url.openConnection();
			InputStream stream = con.getInputStream();
			BitmapFactory.decodeStream(stream);

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a failed SMS request, shows the loading dialog, asks GetStoreToPayCodeHelper for a new
	 * code, and shows the server message.
	 */
	public void topayphoneSMSFail(PhoneTopayStoreHelper.PhoneTopayParse parse) {
		showLoadingDialog();
		requestNetData(new GetStoreToPayCodeHelper(NetHeaderHelper
				.getInstance(), this));
		Utils.showDialog(TopaystoredFormActivity.this, parse.message);
	}


	public void ToStorePaySuccess(ToStorePayBean parse) {

		// Checked in this order: a non-empty brefastpay, then board equal to "board", then
		// continueorder equal to "continueorder", then the general success screen. Only the
		// continued-stay screen takes its amount from the extras; the others use the response's
		// operate money.
		if (brefastpay != null && !"".equals(brefastpay)) {
			Intent intent = new Intent(TopaystoredFormActivity.this,
					BreakfastPaySucceedActivity.class);
			intent.putExtra("orderNo", orderNo);

			totalPrice = parse.getResponseData().getOperateMoney();

			// The amount goes through Float.parseFloat before becoming a string, so "100" is
			// passed on as "100.0"; a non-numeric value throws here.
			intent.putExtra("totalPrice", "" + Float.parseFloat(totalPrice));
			startActivity(intent);
			finish();
		}else if ("board".equals(board)) {
			Intent intent = new Intent(TopaystoredFormActivity.this,
					BreakfastPaySucceedActivity.class);
			intent.putExtra("orderNo", orderNo);

			totalPrice = parse.getResponseData().getOperateMoney();

			intent.putExtra("totalPrice", "" + Float.parseFloat(totalPrice));
			startActivity(intent);
			finish();
		} else if ("continueorder".equals(continueorder)) {
			Intent intent = new Intent(TopaystoredFormActivity.this,
					ContinueOrderPaySuccessActivity.class);

			// The continued-stay screen gets the days, price and checkout time from the extras
			// this screen received, not from the response.
			intent.putExtra("days", continuedays);
			intent.putExtra("totalprice", continueprice);
			intent.putExtra("leavetime", continuecheouttime);

			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(TopaystoredFormActivity.this,
					PaySucceedActivity.class);
			intent.putExtra("orderNo", orderNo);

			totalPrice = parse.getResponseData().getOperateMoney();

			intent.putExtra("totalPrice", "" + Float.parseFloat(totalPrice));

			startActivity(intent);
			finish();
		}

	}

	/**
	 * TV payment success: sends operateNo as the order number and passes the pay money string
	 * unchanged, with no float conversion.
	 */
	@SuppressLint("NewApi")
	public void PaySuccess(StoreCardPayDetailBean bean) {
		Intent intent = new Intent(TopaystoredFormActivity.this,
				BreakfastPaySucceedActivity.class);
		intent.putExtra("orderNo", operateNo);

		totalPrice = bean.getResponseData().getPayMoney();

		intent.putExtra("totalPrice", totalPrice);
		startActivity(intent);
		
		finish();
	}


	/**
	 * Shows a two-button dialog with the server message; with setCancelable(false), only its
	 * buttons close it.
	 */
	@SuppressLint("NewApi")
	public void chose(StoreCardPayDetailBean parse) {
		int mTheme = 4;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this, mTheme);
		final AlertDialog dialog = builder.create();
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_twobutton, null);

		TextView msg = (TextView) layout.findViewById(R.id.msg);
		msg.setText(parse.getMessage());
		Button cancel = (Button) layout.findViewById(R.id.cancel);
		cancel.setText("稍后再试");
		Button ok = (Button) layout.findViewById(R.id.ok);
		ok.setText("重置密码");
		dialog.setView(layout);
		dialog.setCancelable(false);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Reset password closes the dialog, opens the reset screen and finishes this one; the
		// other button only closes the dialog.
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent(TopaystoredFormActivity.this,
						ResetStorePasswordActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}
	
	/**
	 * Same dialog as chose, but it takes the message from a ToStorePayBean response.
	 */
	@SuppressLint("NewApi")
	public void chosetwo(ToStorePayBean parse) {
		int mTheme = 4;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this, mTheme);
		final AlertDialog dialog = builder.create();
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_twobutton, null);

		TextView msg = (TextView) layout.findViewById(R.id.msg);
		msg.setText(parse.getMessage());
		Button cancel = (Button) layout.findViewById(R.id.cancel);
		cancel.setText("稍后再试");
		Button ok = (Button) layout.findViewById(R.id.ok);
		ok.setText("重置密码");
		dialog.setView(layout);
		dialog.setCancelable(false);
		dialog.show(); 
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent(TopaystoredFormActivity.this,
						ResetStorePasswordActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	
	/**
	 * Pays for a card upgrade with plain values, unlike the encrypted giveaway map, and uses
	 * cardUpdateMoney as needMoney.
	 */
	private void requestStoreCardPay() {

		Map<String, String> map = new HashMap<String, String>();

		String userId = LoginState.getUserId(this);
		String phone = LoginState.getUserPhone(this);

		try {

			map.put("phone", phone);
			map.put("userId", userId);
			map.put("payPassword", passWordNum);
			map.put("cardType", accountType);
			map.put("needMoney", cardUpdateMoney);
			map.put("oldCardKind", oldCardKind);
			map.put("newCardKind", newCardKind);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		RetrofitManager retrofitManager = RetrofitManager.getInstance(this);
		retrofitManager.kosMosService.StoredCardPayUpgradeCard(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CardUpdateStoredCardBean>() {
					@Override
					public void onNext(CardUpdateStoredCardBean httpResult) {
						// On "0" sets RESULT_OK so the screen that started this one can see the
						// upgrade went through. Other codes are handled as in the giveaway
						// payment.
						if ("0".equals(httpResult.getResult())) {
							setResult(RESULT_OK);
							finish();

						}else{
							if ("34".equals(httpResult.getResult())) {
								Utils.isChangedPassword(TopaystoredFormActivity.this, httpResult.getMessage());
							}else{
								Utils.showDialogFinish(TopaystoredFormActivity.this, httpResult.getMessage());
							}
						}

					}
				}, this,false));

	}
	/**
	 * Asks the server to send an SMS code. type is "token" with the device token or "code" with a
	 * captcha validate string, and version holds the encrypted phone.
	 */
	private void tovalitesmscode(String type,String typeresult) {

		HashMap<String, String> hashmap =new HashMap<String, String>();
		hashmap.put("phone", phoneNum);
		hashmap.put("email ", "");
		hashmap.put("sendType", "11");
		
		hashmap.put("NEType", type);
		hashmap.put("NEResult", typeresult);
		hashmap.put("userId", "");
		

		try {
			hashmap.put("version", DesEncrypt.encrypt(phoneNum));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		RetrofitManager retrofitManager = RetrofitManager.getInstance(this);
		retrofitManager.kosMosService.togetphonevalidate(hashmap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<PhoneVerifySmsBean>() {
					@Override
					public void onNext(PhoneVerifySmsBean parse) {
						// Round-trips the response through Gson and JosonUtil to get a fresh
						// PhoneVerifySmsBean before reading its result.
						PhoneVerifySmsBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(parse), PhoneVerifySmsBean.class);

						// Result "0" starts the countdown, "1002" brings up the captcha, and any
						// other code shows the message as a toast and the raw result code in a
						// dialog.
						if ("0".equals(dpbean.getResult())) {
							SMSSuccess(dpbean);
						}else if ("1002".equals(dpbean.getResult())) {
							torefreshcode(dpbean);
						} else {
							SMSFail(dpbean);
							Utils.showDialog(TopaystoredFormActivity.this, dpbean.getResult());
						}
					}
				}, this,false));

	}
	public void SMSFail(PhoneVerifySmsBean parse) {
		Toast.makeText(TopaystoredFormActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();	
	}

	/**
	 * Resets time to 60, keeps the returned code id for the pay request, disables the send button
	 * and starts the countdown ticks.
	 */
	public void SMSSuccess(PhoneVerifySmsBean parse) {
		time  = 60;
		Toast.makeText(TopaystoredFormActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		smsVersion = parse.getVersion();
		sendsmscodebt.setText(time+"秒");
		sendsmscodebt.setTextColor(getResources().getColor(R.color.green_new));
		sendsmscodebt.setClickable(false);
		// run executes at once, so the 60-second label changes to 59 almost immediately.
		handler.post(run);
	}
	
	/**
	 * Shows each tick while the count is above zero and queues the next run one second later. At
	 * zero or below it stops and puts the button back to idle.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				sendsmscodebt.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				handler.removeCallbacks(run);
				sendsmscodebt.setClickable(true);
				sendsmscodebt.setText("发送验证码");
				sendsmscodebt.setTextColor(getResources().getColor(R.color.green_new));

			}
		}
	};
	/**
	 * Each tick lowers time by one and passes the new value in arg1. Starting from 60, the 60th
	 * tick brings it to 0 and ends the countdown.
	 */
	Runnable run = new Runnable() {
		public void run() {

			time--;

			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Used when the server answers 1002: starts the captcha validation and, in parallel, fetches a
	 * new token.
	 */
	public void torefreshcode(PhoneVerifySmsBean parse) {
		
		mCaptcha.start();
		mCaptcha.Validate();
		new Thread(new Runnable() {
			@Override
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_NUMBER");
			}
		}).start();
	}
	
	/**
	 * Only replaces the token field in the background. Nothing is sent when the fetch finishes.
	 */
	public void refreshcode() {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_NUMBER");
			}
		}).start();
	}

	/**
	 * Runs on the main thread and gets the outcome of the token fetch started by the send-code
	 * button.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// The token is ready: closes the loading dialog, sends the SMS request with it, and
			// starts fetching the next token.
			case 0x22d:// 刷新验证码
					dismissLoadingDialog();
					tovalitesmscode("token",token);	
					refreshcode();
				break;
			// No token was returned: only closes the loading dialog, and no request is sent.
			case 0x22e:
					dismissLoadingDialog();
				break;
			}
		}
	};
	
}
