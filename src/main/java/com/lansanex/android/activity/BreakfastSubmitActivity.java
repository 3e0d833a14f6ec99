/*
 * Runs the payment screen for a breakfast-voucher order. It reads the order number, price and
 * breakorder flag from the launching intent, shows them, and offers five payment routes. Each
 * route builds a network helper and passes it to requestNetData, and the public callback methods
 * below take each result and start the next step. Alipay goes from log insert to order string,
 * then to PayTask on a worker thread, then mHandler, then signature verification and the success
 * screen. WeChat fills the shared PayReq, and store card, union card and K coin each move to their
 * own screen; all routes share orderNo and totalPrice.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lansanex.android.R;
import com.lansanex.android.bean.AliBagPayResBean;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.PayResult;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.ResvPayInfo;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.AliBagPayHelper2;
import com.lansanex.android.nethelper.AliBagPayLogHelper2;
import com.lansanex.android.nethelper.AliBagPayLogHelper3;
import com.lansanex.android.nethelper.AliSignHelper2;
import com.lansanex.android.nethelper.GreenCoinPayHelper;
import com.lansanex.android.nethelper.IsOpenStoreCardHelper2;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.WXPayGetParamHelper2;

import java.io.IOException;
import java.util.Map;

/**
 * @Title：BreakfastSubmitActivity.java
 * @Description：提交早餐券订单
 */
public class BreakfastSubmitActivity extends GreenTreeBaseActivity implements
		View.OnClickListener  {
	private RelativeLayout alipay, bankpay, weixinpay, storecardpay,greencoinpay;
	private LinearLayout leftBtn;
	private TextView orderNumber;// 支付订单号
	private String orderNo;// 订单号
	private String subject="早餐券,支付宝支付";
	private TextView btotalPrice;
	private String subjectbank="早餐券,银联支付";
	private String subjectweixin="早餐券,微信支付";
	private String totalPrice;
	private String phone;
	private String bankcardno;
	private String bankcardname;
	private String bankcardtype;
	/**
	 * When true, the container held in layout is hidden in process.
	 */
	private boolean breakorder ;
	/**
	 * Store-card fields keep the string "0" unless getIsStoreOpenSuccess overwrites them, so a
	 * one-card account sends "0" for the missing card to TopaystoredFormActivity.
	 */
	private String cardOne="0";// 储值卡一
	private String cardTwo="0";// 储值卡二
	private String cardOneMoney="0";// 储值卡一余额
	private String cardTwoMoney="0";// 储值卡二余额
	private String cardSum="0";//储值卡数量
	/**
	 * signString and sign are filled by mHandler from a 9000 Alipay result and read by
	 * signRequest.
	 */
	private String signString="";
	private String sign="";
	private RelativeLayout layout;
	 /**
	  * Created in process and filled field by field in WXPayRequest before it is sent.
	  */
	 PayReq req;
	 private boolean sIsWXAppInstalledAndSupported;
	 
	/**
	 * 微信支付参数
	 */
	
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
 
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// process reads layout, orderNumber and btotalPrice, so initPageView must already have
		// assigned them, or these calls throw NullPointerException.
		if(getIntent() != null){
			orderNo = getIntent().getStringExtra("orderNo");
			totalPrice = getIntent().getStringExtra("totalPrice");
			breakorder=getIntent().getBooleanExtra("breakorder", false);
		}
		if(breakorder){
			layout.setVisibility(View.GONE);
		}else{
			layout.setVisibility(View.VISIBLE);
		}
		// The equals call on the literal is null-safe, so the null check after it only excludes
		// null from the text update.
		if (!"".equals(orderNo)&&orderNo!=null) {
			orderNumber.setText(orderNo);
		}
		if (!"".equals(orderNo)&&orderNo!=null) {
			// Whenever orderNo is non-empty, totalPrice must parse as a double. For "12.5" the
			// label reads "¥12.50 （1250K币）", because the K-coin figure is the price times 100 with
			// no decimals.
			btotalPrice.setText("¥" + String.format("%.2f",Double.parseDouble(totalPrice)) + " （" + String.format("%.0f",Double.parseDouble(totalPrice) * 100)
					+ "K币）");
		}
		req = new PayReq();
		
	}

	@Override
	protected void initPageView() {
		btotalPrice = (TextView) findViewById(R.id.totalPrice);
		orderNumber = (TextView) findViewById(R.id.orderNumber);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		alipay = (RelativeLayout) findViewById(R.id.alipay);
		bankpay = (RelativeLayout) findViewById(R.id.bankpay);
		weixinpay = (RelativeLayout) findViewById(R.id.weixinpay);
		storecardpay = (RelativeLayout) findViewById(R.id.storecardpay);
		greencoinpay = (RelativeLayout) findViewById(R.id.greencoinpay);
		layout = (RelativeLayout) findViewById(R.id.layout);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		alipay.setOnClickListener(this);
		bankpay.setOnClickListener(this);
		weixinpay.setOnClickListener(this);
		storecardpay.setOnClickListener(this);
		greencoinpay.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		this.setContentView(R.layout.breakfastordersuccess);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.breakfastordersuccess;
	}

	@SuppressLint("NewApi") @Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.greencoinpay://绿币支付
			AlertDialog.Builder dialogcoin=null;
			AlertDialog dialog1=null;
			// Theme id passed as-is to AlertDialog.Builder.
			int mTheme = 4;
			dialogcoin = new AlertDialog.Builder(this, mTheme);
			dialog1=dialogcoin.create();
			View view1 = LayoutInflater.from(BreakfastSubmitActivity.this).inflate(R.layout.dialog_twobutton, null); 
			TextView mmsg1 = (TextView)view1.findViewById(R.id.msg);
		    mmsg1.setText("是否使用K币购买早餐券");
		    Button cancelcoin=(Button)view1.findViewById(R.id.cancel);
		    cancelcoin.setText("取消");
		    Button okcoin=(Button)view1.findViewById(R.id.ok);
		    okcoin.setText("确定");
			dialog1.setView(view1);
			dialog1.setCancelable(false);
			dialog1.show();
			// The dialog is copied into a final local so the anonymous button listeners can
			// capture it.
			final AlertDialog dialogcoin1=dialog1;
			cancelcoin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogcoin1.dismiss();
				}
			});
			okcoin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The confirm dialog is dismissed before the loading dialog appears;
					// GreenCoinSuccess handles the answer.
					dialogcoin1.dismiss();
					showLoadingDialog();
					GreenCoinPayHelper greenCoinPayHelper=new GreenCoinPayHelper(
							NetHeaderHelper.getInstance(), BreakfastSubmitActivity.this);
					greenCoinPayHelper.setBreakfastResvNo(orderNo);
					requestNetData(greenCoinPayHelper);
				}
			});
			break;
		case R.id.storecardpay://储值卡支付
			// Only a logged-in user with a non-empty id may pay by store card; the open-card
			// check's results go to getIsStoreOpenSuccess or getIsStoreOpenFaile.
			String userId = LoginState.getUserId(BreakfastSubmitActivity.this);
			if (userId != null && !"".equals(userId)) {
				showLoadingDialog();
					IsOpenStoreCardHelper2 isOpenHelper2 = new IsOpenStoreCardHelper2(
							NetHeaderHelper.getInstance(), BreakfastSubmitActivity.this);
					requestNetData(isOpenHelper2);
			}else{
				Utils.showDialog(BreakfastSubmitActivity.this, "非会员不能使用储值卡支付");
			}
			break;
		case R.id.bankpay:// 银联卡支付
			showLoadingDialog();
			AliBagPayLogHelper3 netHelper3 = new AliBagPayLogHelper3(
					NetHeaderHelper.getInstance(), BreakfastSubmitActivity.this);
			netHelper3.setOrderId(orderNo);
			requestNetData(netHelper3);
			break;
		case R.id.alipay:// 支付宝支付
			showLoadingDialog();
			AliBagPayLogHelper2 netHelper2 = new AliBagPayLogHelper2(
					NetHeaderHelper.getInstance(), BreakfastSubmitActivity.this);
			netHelper2.setOrderId(orderNo);
			// The payflag separates this log insert from the WeChat and store-card ones, which use
			// the same helper class with "weixinpay" and "storecardpay".
			netHelper2.setPayflag("alipay");
			requestNetData(netHelper2);
			break;
		case R.id.weixinpay://微信支付
			 // The WeChat client check runs before any request, so a missing client never causes a
			 // log insert.
			 if (isWXAppInstalledAndSupported()) {
			AliBagPayLogHelper2 netHelper4 = new AliBagPayLogHelper2(
					NetHeaderHelper.getInstance(), BreakfastSubmitActivity.this);
			netHelper4.setOrderId(orderNo);
			netHelper4.setPayflag("weixinpay");
			requestNetData(netHelper4);
			 }else{
				Utils.showDialog(this, "请确认安装了微信客户端再进行微信支付");
			 }
			break;
		}
	}

	// 日志插入成功
	public void aliBagPaySuccess(AliBagPayLogHelper2.AliBagParse parse) {// 日志插入成功后调用支付宝
		// A result of "0" means the log insert succeeded; any other value shows the server message
		// and stops the Alipay flow.
		if ((parse.result).equals("0")) {
			Log.i("TAG", "日志插入成功！");
			showLoadingDialog();
			AliBagPayHelper2 netHelper = new AliBagPayHelper2(
					NetHeaderHelper.getInstance(), BreakfastSubmitActivity.this);
			try {
				netHelper.setOrderId(orderNo);
				netHelper.setSubject(subject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestNetData(netHelper);
		} else {
			Utils.showDialog(BreakfastSubmitActivity.this, parse.message);
		}
	}
	
	private static final int SDK_PAY_FLAG = 1;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
			{
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// The result string is cut at the literal delimiter matching getSignType. For
					// a="1"&sign_type="RSA"&sign="xyz", signString becomes a="1" and sign becomes
					// xyz. A 9000 result without the delimiter makes index 1 throw.
					signString=resultInfo.split("&sign_type=\"RSA\"&sign=")[0];
					sign=resultInfo.split("&sign_type=\"RSA\"&sign=")[1].replace("\"", "");
					Log.i("signString", signString);
					Log.i("sign", sign);
		            // A 9000 status alone is not enough: the result text must also contain
		            // success="true" before the server is asked to verify the signature.
		            if(resultInfo.indexOf("success=\"true\"")>=0){
		            	signRequest();
		            }else{
		            	Toast.makeText(BreakfastSubmitActivity.this, "订单支付失败",
								Toast.LENGTH_SHORT).show();
		            }
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(BreakfastSubmitActivity.this, "正在处理中",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(BreakfastSubmitActivity.this, "订单支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	public void aliresSucces(AliBagPayResBean bean) {
		// Only a "0" result with a non-null public key starts payment; the key value is used
		// unchanged as the order string passed to payV2.
		if (bean.getResult().equals("0")) {
			if(bean.getResponseData().getPublicKey()!=null){
				final	String payInfo = bean.getResponseData().getPublicKey();
			 /**
					 * 完整的符合支付宝参数规范的订单信息
					 */
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(BreakfastSubmitActivity.this);
							// 调用支付接口，获取支付结果
							Map<String, String> result = alipay.payV2(payInfo, true);

							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							// payV2 blocks until the Alipay flow ends, so its result map is handed
							// back through mHandler with what set to SDK_PAY_FLAG.
							mHandler.sendMessage(msg);
						}
					};

					// 必须异步调用
					Thread payThread = new Thread(payRunnable);
					payThread.start();
			}
		}
		
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	public String getSignType() {
		// This literal is the same text that handleMessage splits the Alipay result on.
		return "sign_type=\"RSA\"";
	}

	// 发送签名请求
	private void signRequest() {// 订单、服务器返回的信息，支付宝返回的信息提交给服务端
		// Sends the signed content, the signature and the order number to the server; the verdict
		// comes back to signSucces.
		showLoadingDialog();
		AliSignHelper2 netHelper = new AliSignHelper2(
				NetHeaderHelper.getInstance(), BreakfastSubmitActivity.this);
		netHelper.setSignString(signString);
		netHelper.setSign(sign);
		netHelper.setOrderId(orderNo);
		requestNetData(netHelper);
	}

	public void signSucces(AliSignHelper2.AliSignlParse parse) {
			// On "0" the success screen opens and this activity finishes, so back navigation skips
			// the payment page.
			if ((parse.result).equals("0")) {
							Intent intent=new Intent(BreakfastSubmitActivity.this, BreakfastPaySucceedActivity.class);;
							intent.putExtra("orderNo", orderNo);
							intent.putExtra("totalPrice", totalPrice);
							startActivity(intent);
							finish();
			} else {
				Utils.showDialog(BreakfastSubmitActivity.this, parse.message);
			}
	}

	// 银联卡支付--------------------------------------------------------------------------
	public void bankPaysuccess(UnionCardBean bean) {
		if (bean.getResult().equals("0")) {
			// A message of "true" means a card is already bound; the card details are then read
			// from the first response entry.
			if ("true".equals(bean.getMessage())) {// 已绑卡
				if (bean.getResponseData() != null
						&& !"".equals(bean.getResponseData())) {
					try {
						// Each field is decrypted up to three times, and a null or empty result
						// becomes "". If decrypt throws, the remaining fields keep their earlier
						// values, yet the bank screen below still opens.
						phone = DesEncrypt.decrypt(bean.getResponseData()[0]
								.getPhone()) != null
								&& !""
										.equals(DesEncrypt
												.decrypt(bean
														.getResponseData()[0]
														.getPhone())) ? DesEncrypt
								.decrypt(bean
										.getResponseData()[0]
										.getPhone()) : "";
						bankcardno = DesEncrypt.decrypt(bean
								.getResponseData()[0].getBankCardNo()) != null
								&& !""
										.equals(DesEncrypt
												.decrypt(bean
														.getResponseData()[0]
														.getBankCardNo())) ? DesEncrypt
								.decrypt(bean
										.getResponseData()[0]
										.getBankCardNo())
								: "";
						bankcardname = DesEncrypt.decrypt(bean
								.getResponseData()[0].getBankName()) != null
								&& !""
										.equals(DesEncrypt
												.decrypt(bean
														.getResponseData()[0]
														.getBankName())) ? DesEncrypt
								.decrypt(bean
										.getResponseData()[0]
										.getBankName())
								: "";
						bankcardtype = DesEncrypt.decrypt(bean
								.getResponseData()[0].getCardType()) != null
								&& !""
										.equals(DesEncrypt
												.decrypt(bean
														.getResponseData()[0]
														.getCardType())) ? DesEncrypt
								.decrypt(bean
										.getResponseData()[0]
										.getCardType())
								: "";
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(BreakfastSubmitActivity.this,
							BankPayTwoActivity.class);
					// The price goes back through float parsing, so "12.50" is sent as "12.5".
					intent.putExtra("price", "" + Float.parseFloat(totalPrice));
					intent.putExtra("orderNo", orderNo);
					intent.putExtra("subject", subjectbank);
					intent.putExtra("bankcardno", bankcardno);
					intent.putExtra("phone", phone);
					intent.putExtra("bankName", bankcardname);
					intent.putExtra("brefastpay", "早餐券支付");
					intent.putExtra("bankcardtype", bankcardtype);
					startActivity(intent);
				}
			} else {// 未绑卡
					// With no bound card, BankPayOneActivity gets only the order, price and
					// subject, with no card details.
					Intent intent = new Intent(BreakfastSubmitActivity.this,
							BankPayOneActivity.class);
					intent.putExtra("price", "" + Float.parseFloat(totalPrice));
					intent.putExtra("orderNo", orderNo);
					intent.putExtra("subject", subjectbank);
					intent.putExtra("brefastpay", "早餐券支付");
					startActivity(intent);
			}
		} else {
			Utils.showDialog(BreakfastSubmitActivity.this, bean.getMessage());
		}
	}
	
	// 微信支付
	public void weixinPaySuccess(AliBagPayLogHelper2.AliBagParse parse) {// 日志插入成功后调用微信支付
		if ((parse.result).equals("0")) {
			Log.i("TAG", "日志插入成功！");
			showLoadingDialog();
			// After a successful log insert, the server is asked for WeChat payment parameters for
			// this order, with subjectweixin as the body.
			WXPayGetParamHelper2 helper = new WXPayGetParamHelper2(NetHeaderHelper.getInstance(),BreakfastSubmitActivity.this);
			helper.setResvNo(orderNo);
			helper.setBody(subjectweixin);
			requestNetData(helper);
		} else {
			Utils.showDialog(BreakfastSubmitActivity.this, parse.message);
		}
	}
	
	  private boolean isWXAppInstalledAndSupported() {
	        // Both the installed check and the API-support check must pass; the result is also
	        // kept in sIsWXAppInstalledAndSupported.
	        sIsWXAppInstalledAndSupported =msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
	     
	        return sIsWXAppInstalledAndSupported;
	    }

	public void WXPayRequest(final WXpayBean wxpayBean) {
		if (wxpayBean.getResult().equals("0")) {
			
			//向微信支付发起请求
			 				req.appId = wxpayBean.getResponseData().getAppId();
			 				req.partnerId = wxpayBean.getResponseData().getPartnerId();
			 				req.prepayId = wxpayBean.getResponseData().getPrepayId();
			 				req.packageValue = wxpayBean.getResponseData().getPackageValue();
			 				req.nonceStr = wxpayBean.getResponseData().getNonceStr();
			 				req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
			 				req.sign = wxpayBean.getResponseData().getSign();
			 		
		            // The app id from the server response is registered on msgApi just before
		            // sending, since msgApi was created without one.
		            msgApi.registerApp(req.appId);
		            msgApi.sendReq(req);
					// The order number, price and the "breakfastpay" marker are recorded through
					// ResvPayInfo after the request is sent.
					ResvPayInfo.setResvNo(BreakfastSubmitActivity.this, orderNo);
					ResvPayInfo.setTotalPrice(BreakfastSubmitActivity.this, ""+ totalPrice);
					ResvPayInfo.setBreakfast(BreakfastSubmitActivity.this,"breakfastpay");
		} else {
			Utils.showDialog(BreakfastSubmitActivity.this, wxpayBean.getMessage());
		}
	}
	// 储值卡支付
	public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean bean) throws IOException, Exception {
		// The stored-card list must have at least one entry, or index 0 throws. Any length other
		// than 2 takes the one-card branch and reads only index 0.
		if (bean.getResponseData().getStoredCardList().length == 2) {// 两张储值卡
			cardSum = "2";
			// A decrypted card type of "0" marks the main card, which always ends up in the
			// cardOne fields, whatever its position in the list.
			if ("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))) {// 第一个卡主卡
				cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
				cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
				cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
			} else {// 第二个卡主卡
				cardOne =DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
				cardTwo =DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardTwoMoney =DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}
		} else {// 一张储值卡
			cardSum = "1";
			if ("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))) {// 主卡
				cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			} else {// 副卡
				// A single non-main card fills only cardTwo and cardTwoMoney, so cardOne stays
				// "0".
				cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardTwoMoney =DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}
		}
		Log.i("cardOneMoney/cardTwoMoney", cardSum+"//"+cardOne+"//"+cardTwo+"//"+cardOneMoney+"//"+cardTwoMoney);
		// After the card fields are set, a log insert with payflag "storecardpay" follows;
		// storecardPaySuccess reads those fields.
		AliBagPayLogHelper2 netHelper4 = new AliBagPayLogHelper2(
				NetHeaderHelper.getInstance(), BreakfastSubmitActivity.this);
		netHelper4.setOrderId(orderNo);
		netHelper4.setPayflag("storecardpay");
		requestNetData(netHelper4);
	}
	@SuppressLint({ "NewApi", "InlinedApi" })
	public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean bean) {
		AlertDialog.Builder dialog=null;
		AlertDialog dialog1=null;
		int mTheme = 4;
		dialog = new AlertDialog.Builder(this, mTheme);
		dialog1=dialog.create();
		View view1 = LayoutInflater.from(BreakfastSubmitActivity.this).inflate(R.layout.dialog_twobutton, null); 
		TextView mmsg1 = (TextView)view1.findViewById(R.id.msg);
	    mmsg1.setText("请您先开通储值卡");
	    Button ok=(Button)view1.findViewById(R.id.ok);
	    ok.setText("开通");
	    Button cancle=(Button)view1.findViewById(R.id.cancel);
	    cancle.setText("取消");
		dialog1.setView(view1);
		dialog1.setCancelable(false);
		dialog1.show();
		// The open button starts OpenStoreCardActivity, and the cancel button only dismisses the
		// dialog.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BreakfastSubmitActivity.this,OpenStoreCardActivity.class);
				startActivity(intent);
			}
		});
		final AlertDialog dialog2=dialog1;
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog2.dismiss();
			}
		});
	}

	public void storecardPaySuccess(AliBagPayLogHelper2.AliBagParse parse) {
		if ((parse.result).equals("0")) {// 日志插入成功
			Intent intent = new Intent(BreakfastSubmitActivity.this,
					TopaystoredFormActivity.class);
			// cardSum tells the form whether one or two card pairs are meaningful. Unlike the
			// Alipay and K-coin success paths, this activity stays open.
			intent.putExtra("cardSum", cardSum);
			intent.putExtra("cardOne", cardOne);
			intent.putExtra("cardOneMoney", cardOneMoney);
			intent.putExtra("cardTwo", cardTwo);
			intent.putExtra("cardTwoMoney", cardTwoMoney);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("brefastpay", "早餐券支付");
			startActivity(intent);
			
		} else {
			showSimpleAlertDialog(parse.message);
		}
	}
	public void GreenCoinSuccess(GreenCoinPayHelper.GreenCoinParse parse) {
		// The literal-first comparison accepts a null result and treats it as failure.
		if ("0".equals(parse.result)) {
			Intent intent = new Intent(BreakfastSubmitActivity.this,
					BreakfastPaySucceedActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("totalPrice", totalPrice);
			// The greencoin extra is what separates this launch from the Alipay success launch of
			// the same activity.
			intent.putExtra("greencoin", "greencoin");
			startActivity(intent);
			finish();
		} else {
			Utils.showDialog(this, parse.message);
		}
	}	 
}
