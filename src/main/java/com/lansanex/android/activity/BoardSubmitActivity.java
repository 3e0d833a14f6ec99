/*
 * Lets the user pay the deposit on a meeting-room booking by bank card, PayTask, IWXAPI or
 * stored-value card. process reads the created order from the launching intent into orderNo and
 * price, and every route sends those values. Each route is a chain: a click hands a request helper
 * to requestNetData, and the public method taking that helper's parse type either starts the next
 * request or opens the next screen when result is "0", and otherwise shows the server message. The
 * PayTask route adds a worker thread whose result comes back through mHandler. Fields such as req,
 * signString, sign and the card slots are written by one step and read by a later one, so the
 * steps must run in chain order.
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
import android.widget.ImageView;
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
import com.lansanex.android.bean.BoardCreatOrderBean;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.PayResult;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.ResvPayInfo;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.AliPayLogHelper;
import com.lansanex.android.nethelper.BoardAliBagPayHelper;
import com.lansanex.android.nethelper.BoardAliSignHelper;
import com.lansanex.android.nethelper.BoardBankPayLogHelper;
import com.lansanex.android.nethelper.BoardWXPayGetParamHelper;
import com.lansanex.android.nethelper.BoardWeixinPayLogHelper;
import com.lansanex.android.nethelper.BoardaliinsertlogNethelper;
import com.lansanex.android.nethelper.BordIsOpenStoreNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.ToStorepayLogNetHelper3;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

@SuppressLint("HandlerLeak")
public class BoardSubmitActivity extends GreenTreeBaseActivity  implements View.OnClickListener {
	/**
	 * Assigned in initPageView; initPageViewListener dereferences them, so it must run after
	 * initPageView or it throws a NullPointerException.
	 */
	private RelativeLayout bankpay, alipay, weixinpay, aliwebpay,storecardpay;
	private ImageView arrow;
	private BoardCreatOrderBean boardOrderBean;
	/**
	 * Taken from the order's paySum as text and parsed with Float.parseFloat wherever it is
	 * checked or formatted; for example "128.5" becomes "128.50" through "%.2f".
	 */
	private String price;
	private String orderNo;
	private String subject;
	private String hotelId;
	private String activityId;
	private String latitude;
	private String longitude;
	/**
	 * Picks the hotel detail screen for the continue button: 1 leisure, 2 night, anything else the
	 * regular screen.
	 */
	private int otherFlag=0;
	private LinearLayout orderDetailsBtn;
	/**
	 * Set from the "resource" extra; only the value "from_orderWrite" switches process to the
	 * booking-success layout.
	 */
	private String resource="";
	/**
	 * Created in process and filled field by field in WXPayRequest from the server response before
	 * it is sent.
	 */
	PayReq req; // 微信支付请求参数实体类
	private boolean sIsWXAppInstalledAndSupported;
	private TextView bankactivitytxt;
	
	private String phone,bankcardno,bankcardname,bankcardtype;
	private String meetroompay;
	//储值卡
	private String cardOne="0";
	private String cardTwo="0";
	private String cardOneMoney="0";
	private String cardTwoMoney="0";
	private String cardSum="0";
	
	/**
	 * Written by mHandler from the PayTask result and read by signRequest, so they are only
	 * meaningful after a "9000" result.
	 */
	private String signString="";
	private String sign="";
	
	/**
	 * Sends the signed portion of the PayTask result, its signature and the order number to the
	 * server as the last step of the PayTask route.
	 */
	private void signRequest() {
		showLoadingDialog();
		BoardAliSignHelper netHelper = new BoardAliSignHelper(
				NetHeaderHelper.getInstance(), this);
		netHelper.setSignString(signString);
		netHelper.setSign(sign);
		netHelper.setOrderId(orderNo);
		requestNetData(netHelper);
	}
	
	/**
	 * Takes the parse type of BoardAliSignHelper, the helper sent by signRequest. On result "0" it
	 * opens the success screen with the two-decimal total and a meeting-room marker, then finishes
	 * so Back does not return to the payment choice.
	 */
	public void signSucces(BoardAliSignHelper.AliSignlParse parse) {
		if (parse.result.equals("0")) {
			Intent intent=new Intent(BoardSubmitActivity.this, PaySucceedActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("totalPrice",String.format("%.2f", Float.parseFloat(price)));
			intent.putExtra("isMeetRoom", "isMeetRoom");
			startActivity(intent);
			finish();
		} else
			Utils.showDialog(BoardSubmitActivity.this, parse.message);
	}
	
	/**
	 * 生成商户订单号
	 * 
	 */
	public String getOutTradeNo() {
		// Builds a 15-character number from the time plus a random int. For example "0315142530"
		// followed by -123456789 gives "0315142530-123456789", which is cut to "0315142530-1234".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random random = new java.util.Random();
		key = key + random.nextInt();
		key = key.substring(0, 15);
		return key;
	}
	
	/**
	 * sign type 签名类型
	 * 
	 */
	public String getSignType() {
		// The same fragment appears inside the delimiter that mHandler uses to split the PayTask
		// result.
		return "sign_type=\"RSA\"";
	}
	@Override
	protected void initPageViewListener() {
		// The continue button is not registered here, even though onClick has a case for it.
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.index).setOnClickListener(this);
		bankpay.setOnClickListener(this);
		alipay.setOnClickListener(this);
		weixinpay.setOnClickListener(this);
		storecardpay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.storecardpay:
			// A null price skips this check. A price of zero or less shows the dialog, and the
			// return leaves onClick before any request is sent.
			if(price!=null){
				if(Float.parseFloat(price)<=0){
					Utils.showDialog(BoardSubmitActivity.this, "该会议室暂时无需预付定金");
					return;
				}
			}
			String userid = LoginState.getUserId(this);
			// Only a non-empty user id may continue. The open-card check then reports back with an
			// IsOpenStoreCardDeatailBean.
			if (userid!=null&&!"".equals(userid)) {
				showLoadingDialog();
				BordIsOpenStoreNetHelper storeopennet=new BordIsOpenStoreNetHelper(NetHeaderHelper.getInstance(), this);
				requestNetData(storeopennet);
			}else{
				Utils.showDialog(BoardSubmitActivity.this, "非会员不能使用储值卡支付");
			}
			break;
		case R.id.bankpay:
			showLoadingDialog();
			// Starts the bank route. The reply's parse type, UnionCardBean, is the one bankPayFail
			// handles.
			BoardBankPayLogHelper netHelper = new BoardBankPayLogHelper(
					NetHeaderHelper.getInstance(), this);
			netHelper.setOrderId(orderNo);
			netHelper.setPayAmount(price);
			requestNetData(netHelper);
			break;
		case R.id.alipay:
			showLoadingDialog();
			// Starts the PayTask route with a log request. aliinsertlogsuccess handles its parse
			// type.
			BoardaliinsertlogNethelper paynethelper=new BoardaliinsertlogNethelper(NetHeaderHelper.getInstance(), this);
			paynethelper.setOrderNo(orderNo);
			paynethelper.setPayAmount(price);
			requestNetData(paynethelper);
			break;
		case R.id.weixinpay:
			// Asks msgApi whether the app is present before sending any request, so no log is
			// written when IWXAPI cannot be used.
			if (isWXAppInstalledAndSupported()) {
				showLoadingDialog();
				BoardWeixinPayLogHelper netHelper3 = new BoardWeixinPayLogHelper(
						NetHeaderHelper.getInstance(), this);
				netHelper3.setOrderNo(orderNo);
				netHelper3.setPayAmount(price);
				requestNetData(netHelper3);
			} else {
				Utils.showDialog(BoardSubmitActivity.this, "请确认安装了微信客户端再进行微信支付");
			}
			break;
			case R.id.continueBtn:
				// Java case labels share one block, so this local intent is also the variable
				// reused by the index case below.
				Intent intent = null;
				if(otherFlag==1){
					intent = new Intent(BoardSubmitActivity.this,LeisureHotelDetailsActivity.class);
				}
				else if(otherFlag==2){
					intent = new Intent(BoardSubmitActivity.this,NightHotelDetailActivity.class);
				}else{
				    intent = new Intent(BoardSubmitActivity.this,HotelDetailsActivity.class);
				}
				intent.putExtra("hotelId", hotelId);
				intent.putExtra("activityId", activityId);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				startActivity(intent);
				finish();
				break;
			case R.id.index:
				// Finishes any existing index activity before a new one is started, so only the
				// new one remains.
				if (IndexActivity.isExist != null)
					IndexActivity.isExist.finish();
				intent = new Intent(BoardSubmitActivity.this, IndexActivity.class);
				startActivity(intent);
				finish();
				break;
		default:
			break;
		}
	}

	@Override
	protected int initPageLayoutID() {
		// Returns 0 because loadLayout sets the content view directly.
		return 0;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.board_createordersuceed);
	}

	@Override
	protected void process(Bundle paramBundle) {
		if(getIntent()!=null){
			// The serialized order bean carries the reservation number and amount. Without it,
			// orderNo and price stay null for every payment route.
			boardOrderBean=(BoardCreatOrderBean) getIntent().getSerializableExtra("createOrederBean");
			hotelId=getIntent().getStringExtra("hotelId");
			activityId=getIntent().getStringExtra("activityId");
			latitude=getIntent().getStringExtra("latitude");
			longitude=getIntent().getStringExtra("longitude");
			otherFlag=getIntent().getIntExtra("otherFlag", 0);
			resource=getIntent().getStringExtra("resource");
		}
		// Coming from the order-writing screen, the page becomes a booking confirmation with the
		// back button hidden. From anywhere else it is titled as a plain payment choice.
		if("from_orderWrite".equals(resource)){
			((TextView) findViewById(R.id.title)).setText("预订成功");
			findViewById(R.id.layout).setVisibility(View.VISIBLE);
			findViewById(R.id.leftBtn).setVisibility(View.GONE);
		}else{
			((TextView) findViewById(R.id.title)).setText("支付方式");
			findViewById(R.id.layout).setVisibility(View.GONE);
			findViewById(R.id.continueBtn).setVisibility(View.GONE);
		}
		if(boardOrderBean!=null){
			BoardCreatOrderBean.ResponseData responseData=boardOrderBean.getResponseData();
			// The reservation number serves as orderNo for all requests, and paySum as the amount.
			orderNo=responseData.getMrResvNo();
			price=responseData.getPaySum();
			((TextView) findViewById(R.id.usedMoneyTxt)).setText("");
			((TextView) findViewById(R.id.orderNumber)).setText(responseData.getMrResvNo());
			((TextView) findViewById(R.id.totalPrice)).setText("¥"+responseData.getPaySum());
			((TextView) findViewById(R.id.effectiveTime)).setText(responseData.getNote());
			
		}
		
		// 微信支付
		req = new PayReq();
	}

	@Override
	protected void initPageView() {
		// Shows the group of alternative payment methods and hides the room image and the continue
		// button, whatever process later decides.
		findViewById(R.id.otherpayly).setVisibility(View.VISIBLE);
		findViewById(R.id.orderroomimg).setVisibility(View.GONE);
		findViewById(R.id.continueBtn).setVisibility(View.GONE);

		bankpay = (RelativeLayout) findViewById(R.id.bankpay);
		alipay = (RelativeLayout) findViewById(R.id.alipay);
		storecardpay = (RelativeLayout) findViewById(R.id.storecardpay);
		weixinpay = (RelativeLayout) findViewById(R.id.weixinpay);
		orderDetailsBtn=(LinearLayout) findViewById(R.id.orderDetailsBtn);
		arrow=(ImageView) findViewById(R.id.arrow);
		bankactivitytxt=(TextView) findViewById(R.id.bankactivitytxt);
		bankactivitytxt.setText("银联支付");
	}
	/**
	 * Takes AliPayLogHelper's parse type. On result "0" it opens PayActivity with the order
	 * number, two-decimal price and subject, without finishing this screen.
	 */
	public void aliPayFail(AliPayLogHelper.AliParse parse) {
		if (parse.result.equals("0")) {
			Intent intent = new Intent(BoardSubmitActivity.this, PayActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("price",String.format("%.2f", Float.parseFloat(price)));
			intent.putExtra("subject", subject);
			startActivity(intent);
		} else
			Utils.showDialog(BoardSubmitActivity.this, parse.message);
	}
	/**
	 * Created while the activity is built on the main thread, so the PayTask result posted from
	 * the worker thread is handled where Toasts and dialogs may be shown.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// msg.obj is the Map returned by payV2 in aliresSucces, which is the only place in
				// this class that posts what 1.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果,请商户依赖服务端的异步通知结果。同步通知结果,仅作为支付结束的通知
				 */
				 String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
				 String resultStatus = payResult.getResultStatus();
				 // 判断resultStatus 为9000则代表支付成功
				 if (TextUtils.equals(resultStatus, "9000")) {
				 // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					 signString = resultInfo.split("&sign_type=\"RSA\"&sign=")[0];
					 sign	= resultInfo.split("&sign_type=\"RSA\"&sign=")[1].replace("\"", "");
					 Log.i("signString", signString);
					 Log.i("sign", sign);
					 // Even with status 9000, the server sign check runs only when the signed text
					 // contains success="true".
					 if (resultInfo.indexOf("success=\"true\"")>=0) {
						 signRequest();
					 }else {
						 Toast.makeText(BoardSubmitActivity.this, "订单支付失败",
								 Toast.LENGTH_SHORT).show();
					 }
				 } else {
					 // 判断resultStatus 为非"9000"则代表可能支付失败
					 // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					 if (TextUtils.equals(resultStatus, "8000")) {
						 Toast.makeText(BoardSubmitActivity.this, "正在处理中",Toast.LENGTH_SHORT).show();
					 } 
					 else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						 Toast.makeText(BoardSubmitActivity.this, "订单支付失败",Toast.LENGTH_SHORT).show();
					 }
				} 
				break;
			default:
				break;
			}
		};
	};


	/**
	 * 微信支付
	 */
	public void weixinPayFail(BoardWeixinPayLogHelper.WeixinParse parse) {
		// Takes the parse type of BoardWeixinPayLogHelper. After a successful log it asks the
		// server for the payment parameters for this reservation.
		if (parse.result.equals("0")) {
			showLoadingDialog();
			BoardWXPayGetParamHelper netHelper4 = new BoardWXPayGetParamHelper(NetHeaderHelper.getInstance(),this);
			netHelper4.setResvNo(orderNo);
			netHelper4.setBody("会议室微信支付");
			requestNetData(netHelper4);
		} else {
			Utils.showDialog(BoardSubmitActivity.this, parse.message);
		}
	}

	public void WXPayRequest(WXpayBean wxpayBean){
		// Copies the server's seven payment fields into req, registers the returned appId with
		// msgApi and then sends the request. The order number, two-decimal price and a
		// meeting-room marker are stored through ResvPayInfo afterwards.
		if (wxpayBean.getResult().equals("0")) {
			req.appId = wxpayBean.getResponseData().getAppId();
			req.partnerId =wxpayBean.getResponseData().getPartnerId();
			req.prepayId =wxpayBean.getResponseData().getPrepayId();
			req.packageValue =wxpayBean.getResponseData().getPackageValue();
			req.nonceStr = wxpayBean.getResponseData().getNonceStr();
			req.timeStamp =wxpayBean.getResponseData().getTimeStamp();
			req.sign =wxpayBean.getResponseData().getSign();
			msgApi.registerApp(req.appId);
			msgApi.sendReq(req);
			ResvPayInfo.setResvNo(this, orderNo);
			ResvPayInfo.setTotalPrice(this, String.format("%.2f", Float.parseFloat(price)));
			ResvPayInfo.setMeetroom(this, "meetroom");
		}else {
			Utils.showDialog(BoardSubmitActivity.this,wxpayBean.getMessage());
		}
	}

	/**
	 * Created in a field initializer with this activity as its context, before any lifecycle
	 * method runs. registerApp is called later, with the appId from each server response.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private boolean isWXAppInstalledAndSupported() {
		// True only when the app is both installed and supports the API. The result is also kept
		// in the field.
		sIsWXAppInstalledAndSupported =msgApi.isWXAppInstalled()&& msgApi.isWXAppSupportAPI();
		return sIsWXAppInstalledAndSupported;
	}
	
	/**
	 * A message of "true" with card data opens the second bank screen with the decrypted phone,
	 * card number, bank name and card type. Any other message opens the first bank screen, which
	 * gets no card details. A non-"0" result shows the message.
	 */
	public void bankPayFail(UnionCardBean parse) {
		if (parse.getResult().equals("0")) {
			if ("true".equals(parse.getMessage())) {
				if (parse.getResponseData() == null|| "".equals(parse.getResponseData())) {
				} else {
					try {
						// Each field is decrypted up to three times. A null or empty result
						// becomes "". If a decrypt throws, the remaining fields keep their
						// previous values, but the intent below is still sent.
						phone = (DesEncrypt.decrypt(parse.getResponseData()[0].getPhone())!=null&&!"".equals(DesEncrypt.decrypt(parse.getResponseData()[0].getPhone())))?DesEncrypt.decrypt(parse.getResponseData()[0].getPhone()):"";
						bankcardno = (DesEncrypt.decrypt(parse.getResponseData()[0].getBankCardNo())!=null&&!"".equals(DesEncrypt.decrypt(parse.getResponseData()[0].getBankCardNo())))?DesEncrypt.decrypt(parse.getResponseData()[0].getBankCardNo()):"";
						bankcardname = (DesEncrypt.decrypt(parse.getResponseData()[0].getBankName())!=null&&!"".equals(DesEncrypt.decrypt(parse.getResponseData()[0].getBankName())))?DesEncrypt.decrypt(parse.getResponseData()[0].getBankName()):"";
						bankcardtype = (DesEncrypt.decrypt(parse.getResponseData()[0].getCardType())!=null&&!"".equals(DesEncrypt.decrypt(parse.getResponseData()[0].getCardType())))?DesEncrypt.decrypt(parse.getResponseData()[0].getCardType()):"";
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(BoardSubmitActivity.this,BankPayTwoActivity.class);
					intent.putExtra("price",String.format("%.2f", Float.parseFloat(price)));
					intent.putExtra("orderNo", orderNo);
					intent.putExtra("subject", subject);
					intent.putExtra("bankcardno", bankcardno);
					intent.putExtra("phone", phone);
					intent.putExtra("bankName", bankcardname);
					intent.putExtra("bankcardtype", bankcardtype);
					intent.putExtra("meetroompay", "meetroompay");
					intent.putExtra("isUseUnion", "0");
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(BoardSubmitActivity.this,BankPayOneActivity.class);
				intent.putExtra("price",String.format("%.2f", Float.parseFloat(price)));
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("subject", subject);
				intent.putExtra("meetroompay", "meetroompay");
				startActivity(intent);
			}
		} else {
			Utils.showDialog(BoardSubmitActivity.this, parse.getMessage());
		}
	}
	
	public void aliresSucces(AliBagPayResBean bean) {
		if(bean.getResult().equals("0")){
			// The payment string comes from the publicKey field. When it is null, nothing happens
			// and no dialog is shown.
			if(bean.getResponseData().getPublicKey()!=null){
				String payInfo=bean.getResponseData().getPublicKey();
				Runnable payRunnable = new Runnable() {
				 @Override
				 public void run() {
					 // 构造PayTask 对象
					 PayTask alipay = new PayTask(BoardSubmitActivity.this);
					 // 调用支付接口，获取支付结果
					 Map<String, String> result = alipay.payV2(payInfo, true);
					 // Tags the payV2 result map with what 1 so that mHandler's case 1 parses it
					 // on the main thread.
					 Message msg = new Message();
					 msg.what = 1;
					 msg.obj = result;
					 mHandler.sendMessage(msg);
				 }
				};
				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
		}else {
			showSimpleAlertDialog(bean.getMessage());
		}
	}
	
	@SuppressLint({ "NewApi", "InlinedApi" })
	public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean detailBean) {
		// The themed Builder constructor is used with this numeric theme, which is what the NewApi
		// suppression covers.
		int mTheme = 4;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BoardSubmitActivity.this, mTheme);
		final AlertDialog dialog = builder.create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_twobutton, null);
		((TextView) view.findViewById(R.id.msg)).setText("请您先开通储值卡");
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText("开通");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText("取消");
		dialog.setView(view);
		// Not cancelable, so the dialog closes only through cancel. The open button starts
		// OpenStoreCardActivity but leaves the dialog showing.
		dialog.setCancelable(false);
		dialog.show();
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(BoardSubmitActivity.this, OpenStoreCardActivity.class);
				startActivity(intent);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

	}
	//取卡号，卡余额
	public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean detailBean) throws IOException, Exception {
		// Exactly two cards fill both slots and are ordered by decrypted card type, with type "0"
		// going into slot one. Any other length is handled as a single card read from element 0,
		// which goes into slot one or slot two by its type.
		if(detailBean.getResponseData().getStoredCardList().length==2){
			cardSum="2";
			if("0".equals(DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getCardType()))){
				cardOne=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getCardNo());
				cardOneMoney=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getAvailableMoney());
				cardTwo=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[1].getCardNo());
				cardTwoMoney=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[1].getAvailableMoney());
			}else{
				cardOne=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[1].getCardNo());
				cardOneMoney=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[1].getAvailableMoney());
				cardTwo=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getCardNo());
				cardTwoMoney=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}
		}else{
			cardSum="1";
			if("0".equals(DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getCardType()))){
				cardOne=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getCardNo());
				cardOneMoney=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}else{
				cardTwo=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getCardNo());
				cardTwoMoney=DesEncrypt.decrypt(detailBean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}
		}
		//调储值卡支付接口
		ToStorepayLogNetHelper3 nethlper1=new ToStorepayLogNetHelper3(NetHeaderHelper.getInstance(), this);
		nethlper1.setOrderNo(orderNo);
		nethlper1.setPayAmount(boardOrderBean.getResponseData().getPaySum());
		requestNetData(nethlper1);
	}
	
	public void aliinsertlogsuccess(BoardaliinsertlogNethelper.AliLogParse parse) {
		// A null parse is ignored without any message to the user.
		if(parse!=null){
			if("0".equals(parse.result)){
				// After the log succeeds, requests the PayTask payment string for this order.
				// aliresSucces takes the reply bean type.
				BoardAliBagPayHelper alinethelper=new BoardAliBagPayHelper(NetHeaderHelper.getInstance(), this);
				alinethelper.setOrderId(orderNo);
				alinethelper.setSubject("会议室支付宝支付");
				requestNetData(alinethelper);
			}else {
				showSimpleAlertDialog(parse.message);
			}
		}
	}
	
	//储值卡支付成功
	public void ToInsertlogSuccess2(ToStorepayLogNetHelper3.ToAliLogParse parse) {
		if(parse.result.equals("0")){
			// Passes the card count, both slots and a board marker to the stored-card form. Slots
			// that received no card still hold "0".
			Intent intent = new Intent(BoardSubmitActivity.this, TopaystoredFormActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("cardSum", cardSum);
			intent.putExtra("cardOne", cardOne);
			intent.putExtra("cardOneMoney", cardOneMoney);
			intent.putExtra("cardTwo", cardTwo);
			intent.putExtra("cardTwoMoney", cardTwoMoney);
			intent.putExtra("board", "board");
			startActivity(intent);
		}else {
			showSimpleAlertDialog(parse.message);
		}
	}
	
}
