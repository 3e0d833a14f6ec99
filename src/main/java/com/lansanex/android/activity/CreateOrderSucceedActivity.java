/*
 * Payment-choice screen for a room order, reading the order from the createOrederBean extra. Each
 * button sends a first request, and a matching public method takes the reply and starts the next
 * step. Every way of paying is therefore a chain: log, then parameters or an SDK call, then a
 * server check, then toPaySucceed. orderNo, price and subject from process are shared by all
 * chains, and price is passed on through priceText with two decimals. resource decides whether the
 * screen is the booking-success page or a plain payment page.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lansanex.android.R;
import com.lansanex.android.bean.AliBagPayResBean;
import com.lansanex.android.bean.CloudActivityBean;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.bean.GetTnBean;
import com.lansanex.android.bean.GetYunPayResultBean;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.JdPayBean;
import com.lansanex.android.bean.JdPayResultBean;
import com.lansanex.android.bean.PayResult;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.ResvPayInfo;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.AliBagPayHelper;
import com.lansanex.android.nethelper.AliBagPayLogHelper;
import com.lansanex.android.nethelper.AliPayLogHelper;
import com.lansanex.android.nethelper.AliSignHelper;
import com.lansanex.android.nethelper.AndroidQueryOrderNethelper;
import com.lansanex.android.nethelper.BankPayLogHelper;
import com.lansanex.android.nethelper.GetYunBankShowNethelper;
import com.lansanex.android.nethelper.GetbankTnNethelper;
import com.lansanex.android.nethelper.InertBankYunPayNethelper;
import com.lansanex.android.nethelper.IsOpenStoreCardHelper;
import com.lansanex.android.nethelper.JDPayQueryOrderNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.ToStorepayLogNetHelper2;
import com.lansanex.android.nethelper.WXPayGetParamHelper;
import com.lansanex.android.nethelper.WeixinPayLogHelper;

import java.util.Map;

/**
 * 房间订单支付: after an order is made ("resource" from_orderWrite) or from an unpaid order
 * (from_orderDetail). Extras: "createOrederBean" (CreateOrderBean), hotelId, activeId, latitude,
 * longitude, otherFlag (0 hotel, 1 leisure, 2 early-morning room). Each way of paying first logs
 * the payment with the backend; its success screen is PaySucceedActivity.
 * Alipay and WeChat go through their SDKs; for UnionPay cloud QuickPass and JD Pay, whose apps
 * take over the payment, the backend is asked for the order's pay state afterwards.
 */
@SuppressLint("HandlerLeak")
public class CreateOrderSucceedActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	/**
	 * If the bean or its data is missing, orderNo stays empty and price stays "0".
	 */
	private CreateOrderBean createOrederBean;
	private String orderNo = "";
	/**
	 * Order total as text. It defaults to "0" when absent or empty so priceText has a number to
	 * parse.
	 */
	private String price = "0";
	private String subject = "";
	private String hotelId, activeId, latitude, longitude, resource;
	private int otherFlag = 0;
	/**
	 * Created in initPageView and filled field by field in WXPayRequest.
	 */
	private PayReq req;
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	/**
	 * Store-card summary filled by getIsStoreOpenSuccess: the card count, plus number and balance
	 * for one card of type "0" and one other card. A slot with no card keeps "0".
	 */
	private String cardSum = "0", cardOne = "0", cardOneMoney = "0", cardTwo = "0", cardTwoMoney = "0";

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_create_order_succeed;
	}

	@Override
	protected void initPageView() {
		req = new PayReq();
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.storecardpay).setOnClickListener(this);
		findViewById(R.id.bankpay).setOnClickListener(this);
		findViewById(R.id.alipay).setOnClickListener(this);
		findViewById(R.id.aliwebpay).setOnClickListener(this);
		findViewById(R.id.weixinpay).setOnClickListener(this);
		findViewById(R.id.yunpay).setOnClickListener(this);
		findViewById(R.id.jdpay).setOnClickListener(this);
		findViewById(R.id.continueBtn).setOnClickListener(this);
		findViewById(R.id.index).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		createOrederBean = (CreateOrderBean) getIntent().getSerializableExtra("createOrederBean");
		hotelId = getIntent().getStringExtra("hotelId");
		activeId = getIntent().getStringExtra("activeId");
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");
		otherFlag = getIntent().getIntExtra("otherFlag", 0);
		resource = getIntent().getStringExtra("resource");
		// For a new booking the back button is hidden and continue is shown. For any other source,
		// continue is hidden.
		if ("from_orderWrite".equals(resource)) {
			((TextView) findViewById(R.id.title)).setText("预订成功");
			findViewById(R.id.leftBtn).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.title)).setText("支付方式");
			findViewById(R.id.continueBtn).setVisibility(View.GONE);
		}
		if (createOrederBean != null && createOrederBean.getResponseData() != null) {
			CreateOrderBean.ResponseData data = createOrederBean.getResponseData();
			orderNo = data.getOrderId();
			price = data.getTotalPrice() == null || "".equals(data.getTotalPrice()) ? "0" : data.getTotalPrice();
			subject = data.getSubject();
			((TextView) findViewById(R.id.orderNumber)).setText(orderNo);
			((TextView) findViewById(R.id.totalPrice)).setText("¥" + price);
			((TextView) findViewById(R.id.effectiveTime)).setText(data.getEffectiveTime());
		}
		// Sent without a loading dialog; getyunbankshow makes the yunpay button visible when a
		// reply comes.
		requestNetData(new GetYunBankShowNethelper(NetHeaderHelper.getInstance(), this));
	}

	private String priceText() {
		// Two decimals: "199" becomes "199.00" and "88.5" becomes "88.50". The default locale
		// decides the decimal mark.
		return String.format("%.2f", Float.parseFloat(price));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.storecardpay:
			String userid = LoginState.getUserId(this);
			// Store cards need a logged-in user id; guests get a message instead of a request.
			if (userid != null && !"".equals(userid)) {
				showLoadingDialog();
				requestNetData(new IsOpenStoreCardHelper(NetHeaderHelper.getInstance(), this));
			} else {
				Utils.showDialog(this, "非会员不能使用储值卡支付");
			}
			break;
		case R.id.bankpay:
			showLoadingDialog();
			BankPayLogHelper bankHelper = new BankPayLogHelper(NetHeaderHelper.getInstance(), this);
			bankHelper.setOrderId(orderNo);
			requestNetData(bankHelper);
			break;
		case R.id.alipay:
			showLoadingDialog();
			AliBagPayLogHelper aliBagHelper = new AliBagPayLogHelper(NetHeaderHelper.getInstance(), this);
			aliBagHelper.setOrderId(orderNo);
			requestNetData(aliBagHelper);
			break;
		case R.id.aliwebpay:
			showLoadingDialog();
			AliPayLogHelper aliHelper = new AliPayLogHelper(NetHeaderHelper.getInstance(), this);
			aliHelper.setOrderId(orderNo);
			requestNetData(aliHelper);
			break;
		case R.id.weixinpay:
			// Both checks must pass: WeChat must be installed and support the pay API.
			if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
				showLoadingDialog();
				WeixinPayLogHelper wxHelper = new WeixinPayLogHelper(NetHeaderHelper.getInstance(), this);
				wxHelper.setOrderId(orderNo);
				requestNetData(wxHelper);
			} else {
				Utils.showDialog(this, "请确认安装了微信客户端再进行微信支付");
			}
			break;
		case R.id.yunpay:
			showLoadingDialog();
			InertBankYunPayNethelper yunHelper = new InertBankYunPayNethelper(NetHeaderHelper.getInstance(), this);
			yunHelper.setOrderId(orderNo);
			// isandroidpay is sent empty on this path.
			yunHelper.setIsandroidpay("");
			requestNetData(yunHelper);
			break;
		case R.id.jdpay:
			showLoadingDialog();
			JdPayLogHelper jdHelper = new JdPayLogHelper(NetHeaderHelper.getInstance(), this);
			jdHelper.setOrderId(orderNo);
			requestNetData(jdHelper);
			break;
		case R.id.continueBtn:
			Intent intent;
			// Any value other than 1 and 2, including the default 0, opens the normal hotel
			// detail.
			if (otherFlag == 1) {
				intent = new Intent(this, LeisureHotelDetailsActivity.class);
			} else if (otherFlag == 2) {
				intent = new Intent(this, NightHotelDetailActivity.class);
			} else {
				intent = new Intent(this, HotelDetailsActivity.class);
			}
			intent.putExtra("hotelId", hotelId);
			// The activeId extra is passed on under the key activityId.
			intent.putExtra("activityId", activeId);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			startActivity(intent);
			finish();
			break;
		case R.id.index:
			// Any old index screen is finished first, so only the new one remains.
			if (IndexActivity.isExist != null) {
				IndexActivity.isExist.finish();
			}
			startActivity(new Intent(this, IndexActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	private void toPaySucceed() {
		Intent intent = new Intent(this, PaySucceedActivity.class);
		intent.putExtra("orderNo", orderNo);
		// The success screen gets the two-decimal price, such as "199.00".
		intent.putExtra("totalPrice", priceText());
		startActivity(intent);
		finish();
	}

	/** 云闪付 shows only when the backend answers the QuickPass offer query. */
	public void getyunbankshow(CloudActivityBean bean) {
		findViewById(R.id.yunpay).setVisibility(View.VISIBLE);
	}

	// 储值卡
	public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean detailBean) throws Exception {
		// Any card whose decrypted type is not "0" fills the second slot, so when there are
		// several such cards the last one wins.
		IsOpenStoreCardDeatailBean.StoredCardList[] cards = detailBean.getResponseData().getStoredCardList();
		cardSum = String.valueOf(cards.length);
		for (IsOpenStoreCardDeatailBean.StoredCardList card : cards) {
			if ("0".equals(DesEncrypt.decrypt(card.getCardType()))) {
				cardOne = DesEncrypt.decrypt(card.getCardNo());
				cardOneMoney = DesEncrypt.decrypt(card.getAvailableMoney());
			} else {
				cardTwo = DesEncrypt.decrypt(card.getCardNo());
				cardTwoMoney = DesEncrypt.decrypt(card.getAvailableMoney());
			}
		}
		// The store-card payment is logged and the card screen opened at once, without waiting for
		// the log reply.
		ToStorepayLogNetHelper2 logHelper = new ToStorepayLogNetHelper2(NetHeaderHelper.getInstance(), this);
		logHelper.setOrderNo(orderNo);
		requestNetData(logHelper);
		Intent intent = new Intent(this, TopaystoredFormActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("cardSum", cardSum);
		intent.putExtra("cardOne", cardOne);
		intent.putExtra("cardOneMoney", cardOneMoney);
		intent.putExtra("cardTwo", cardTwo);
		intent.putExtra("cardTwoMoney", cardTwoMoney);
		startActivity(intent);
	}

	@SuppressLint("InflateParams")
	public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean detailBean) {
		int mTheme = 4;
		final AlertDialog dialog = new AlertDialog.Builder(this, mTheme).create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
		((TextView) view.findViewById(R.id.msg)).setText("请您先开通储值卡");
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText("开通");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText("取消");
		dialog.setView(view);
		// The dialog is not cancelable, so it closes only through its two buttons.
		dialog.setCancelable(false);
		dialog.show();
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(CreateOrderSucceedActivity.this, OpenStoreCardActivity.class));
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 银联: a bound card pays with an SMS code, otherwise a new card is entered.
	public void bankPayFail(UnionCardBean parse) {
		if (!"0".equals(parse.getResult())) {
			Utils.showDialog(this, parse.getMessage());
			return;
		}
		UnionCardBean.ResponseData[] cards = parse.getResponseData();
		// A bound card is assumed when message is "true" and at least one card comes back. Only
		// the first card is used.
		if ("true".equals(parse.getMessage()) && cards != null && cards.length > 0) {
			Intent intent = new Intent(this, BankPayTwoActivity.class);
			// If a decrypt fails, the extras set before it are kept, the rest are missing, and the
			// screen still opens.
			try {
				intent.putExtra("bankcardno", DesEncrypt.decrypt(cards[0].getBankCardNo()));
				intent.putExtra("phone", DesEncrypt.decrypt(cards[0].getPhone()));
				intent.putExtra("bankName", DesEncrypt.decrypt(cards[0].getBankName()));
				intent.putExtra("bankcardtype", DesEncrypt.decrypt(cards[0].getCardType()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("price", priceText());
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("subject", subject);
			intent.putExtra("isUseUnion", "0");
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, BankPayOneActivity.class);
			intent.putExtra("price", priceText());
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("subject", subject);
			startActivity(intent);
		}
	}

	// 支付宝(客户端)
	public void aliBagPayFail(AliBagPayLogHelper.AliBagParse parse) {
		// After the log succeeds, the backend is asked for the Alipay order string.
		if ("0".equals(parse.result)) {
			showLoadingDialog();
			AliBagPayHelper helper = new AliBagPayHelper(NetHeaderHelper.getInstance(), this);
			helper.setOrderId(orderNo);
			helper.setSubject(subject);
			requestNetData(helper);
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	public void aliresSucces(AliBagPayResBean bean) {
		if (!"0".equals(bean.getResult()) || bean.getResponseData() == null) {
			showSimpleAlertDialog(bean.getMessage());
			return;
		}
		// The order string for the SDK is read from the reply's publicKey field.
		final String payInfo = bean.getResponseData().getPublicKey();
		// PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
		// its result map to mHandler with what set to 1.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(CreateOrderSucceedActivity.this).payV2(payInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created on the main thread, so handleMessage runs there and can touch views and start
	 * requests.
	 */
	private final Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				return;
			}
			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// Status 9000 with success="true" goes to server-side signature checking. 8000 means
			// still processing. Anything else counts as a failed payment.
			if (TextUtils.equals(resultStatus, "9000") && resultInfo.indexOf("success=\"true\"") >= 0) {
				// Splits the result into signed content and signature: for
				// content&sign_type="RSA"&sign="xyz", parts[0] is content and the signature
				// becomes xyz without quotes. A missing signature is sent as "".
				String[] parts = resultInfo.split("&sign_type=\"RSA\"&sign=");
				showLoadingDialog();
				AliSignHelper helper = new AliSignHelper(NetHeaderHelper.getInstance(), CreateOrderSucceedActivity.this);
				helper.setSignString(parts[0]);
				helper.setSign(parts.length > 1 ? parts[1].replace("\"", "") : "");
				helper.setOrderId(orderNo);
				requestNetData(helper);
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(CreateOrderSucceedActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(CreateOrderSucceedActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void signSucces(AliSignHelper.AliSignlParse parse) {
		// Only the backend's signature check returning "0" leads to the success screen.
		if ("0".equals(parse.result)) {
			toPaySucceed();
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	// 支付宝网页
	public void aliPayFail(AliPayLogHelper.AliParse parse) {
		if ("0".equals(parse.result)) {
			// The web payment screen gets the two-decimal price.
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("price", priceText());
			intent.putExtra("subject", subject);
			startActivity(intent);
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	// 微信: the answer arrives at wxapi.WXPayEntryActivity, which reads ResvPayInfo.
	public void weixinPayFail(WeixinPayLogHelper.WeixinParse parse) {
		if ("0".equals(parse.result)) {
			showLoadingDialog();
			WXPayGetParamHelper helper = new WXPayGetParamHelper(NetHeaderHelper.getInstance(), this);
			// resvNo is the order number, and body is a fixed description for WeChat.
			helper.setResvNo(orderNo);
			helper.setBody("订房微信支付");
			requestNetData(helper);
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	public void WXPayRequest(WXpayBean wxpayBean) {
		if ("0".equals(wxpayBean.getResult())) {
			req.appId = wxpayBean.getResponseData().getAppId();
			req.partnerId = wxpayBean.getResponseData().getPartnerId();
			req.prepayId = wxpayBean.getResponseData().getPrepayId();
			req.packageValue = wxpayBean.getResponseData().getPackageValue();
			req.nonceStr = wxpayBean.getResponseData().getNonceStr();
			req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
			req.sign = wxpayBean.getResponseData().getSign();
			// Saved before sendReq so they are in place when the WeChat reply is handled.
			ResvPayInfo.setResvNo(this, orderNo);
			ResvPayInfo.setTotalPrice(this, priceText());
			// The app id from the backend is registered right before each request.
			msgApi.registerApp(req.appId);
			msgApi.sendReq(req);
		} else {
			Utils.showDialog(this, wxpayBean.getMessage());
		}
	}

	// 云闪付
	public void insertyunpay(InertBankYunPayNethelper.AliBagParse parse) {
		// After the QuickPass log succeeds, a transaction number is requested for the order.
		if ("0".equals(parse.result)) {
			showLoadingDialog();
			GetbankTnNethelper helper = new GetbankTnNethelper(NetHeaderHelper.getInstance(), this);
			helper.setResvNo(orderNo);
			requestNetData(helper);
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	/** The payment itself happens in the UnionPay app; the backend then tells whether the order is paid. */
	public void gettnsuccess(GetTnBean bean) {
		// The returned bean is not read; the order's pay state is queried right away.
		showLoadingDialog();
		AndroidQueryOrderNethelper helper = new AndroidQueryOrderNethelper(NetHeaderHelper.getInstance(), this);
		helper.setOrderId(orderNo);
		requestNetData(helper);
	}

	public void androidpaysucccess(GetYunPayResultBean bean) {
		// Any result other than "0" shows a failure toast and leaves the screen open for another
		// choice.
		if ("0".equals(bean.getResult())) {
			toPaySucceed();
		} else {
			Toast.makeText(this, "订单支付失败", Toast.LENGTH_SHORT).show();
		}
	}

	// 京东支付
	public void JdPayFail(JdPayLogHelper.JdParse parse) {
		if ("0".equals(parse.result)) {
			showLoadingDialog();
			// Same order as WeChat: the log comes first, then the payment parameters.
			JdPayGetParamHelper helper = new JdPayGetParamHelper(NetHeaderHelper.getInstance(), this);
			helper.setResvNo(orderNo);
			helper.setBody("订房京东支付");
			requestNetData(helper);
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	/** The payment itself happens in JD Pay; the backend then tells whether the order is paid. */
	public void JDPayRequest(JdPayBean bean) {
		if (!"0".equals(bean.getResult())) {
			Utils.showDialog(this, bean.getMessage());
			return;
		}
		// The returned parameters are not used here; the order's pay state is queried at once.
		showLoadingDialog();
		JDPayQueryOrderNethelper helper = new JDPayQueryOrderNethelper(NetHeaderHelper.getInstance(), this);
		helper.setOrderId(orderNo);
		requestNetData(helper);
	}

	public void JdPaySuccess(JdPayResultBean bean) {
		if ("0".equals(bean.getResult())) {
			toPaySucceed();
		} else {
			Toast.makeText(this, "订单支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
