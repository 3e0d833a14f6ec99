/*
 * Checkout screen for a stored-card top-up that offers Alipay, WeChat Pay and bank card payment
 * for one order. process decrypts the amount, remark and order number from the launching intent
 * and shows them, and every later request uses resvNo and operateMoney from there. Each payment
 * button starts a request through requestNetData, and the public methods that take parsed beans
 * carry each flow on. Alipay parameters go to PayTask on a worker thread, whose result returns
 * through mHandler for a server signature check. WeChat parameters fill a PayReq that is sent to
 * the WeChat app, and bank card data chooses between two bank payment screens.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lansanex.android.R;
import com.lansanex.android.bean.AliPayParamBean;
import com.lansanex.android.bean.PayResult;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.ResvPayInfo;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.AliBagPayLogHelper4;
import com.lansanex.android.nethelper.AlipayLogNetHelper;
import com.lansanex.android.nethelper.AlipayParamNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.ValidateParamNetHelper;
import com.lansanex.android.nethelper.WXPayGetParamHelper3;
import com.lansanex.android.tools.InterfaceUtil;

import java.io.IOException;
import java.util.Map;

public class StorePayFormActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private RelativeLayout alipay;
	private TextView orderNumber;
	private TextView totalPrice;
	private TextView effectiveTime;

	/**
	 * Decrypted order number, amount and remark; they are null if decryption fails before they are
	 * set.
	 */
	private String resvNo;
	private String operateMoney;
	private String operateRemark;

	/**
	 * Filled from the Alipay result in mHandler and sent to the server by signRequest.
	 */
	private String signString = "";
	private String sign = "";

	/**
	 * Created in process and filled field by field in WXPayRequest before it is sent.
	 */
	PayReq req;
	/**
	 * Created without an app id; WXPayRequest registers the server-supplied appId before each
	 * sendReq.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private String weixinbody = "储值卡微信支付";
	private String subjectbank = "储值卡银联支付";
	private boolean sIsWXAppInstalledAndSupported;
	private RelativeLayout weixinpay;
	private RelativeLayout bankpay;
	private String bankcardname;
	private String bankcardno;
	private String bankcardtype;
	private String phone;
	/**
	 * Start of the timed request; the bank and WeChat parameter paths set it, and bankPaysuccess
	 * and WXPayRequest measure from it.
	 */
	private long starttime;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.storecardform);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			try {
				// The values are decrypted in order (money, remark, order number); if one throws,
				// that value and the ones after it stay null.
				operateMoney = DesEncrypt.decrypt(getIntent().getStringExtra("operateMoney"));
				operateRemark = DesEncrypt.decrypt(getIntent().getStringExtra("operateRemark"));
				resvNo = DesEncrypt.decrypt(getIntent().getStringExtra("resvNo"));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			orderNumber.setText("" + resvNo);
			totalPrice.setText(operateMoney + "元");
			effectiveTime.setText(operateRemark);
		}
		req = new PayReq();
	}

	@Override
	protected void initPageView() {

		alipay = (RelativeLayout) findViewById(R.id.alipay);
		orderNumber = (TextView) findViewById(R.id.orderNumber);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		effectiveTime = (TextView) findViewById(R.id.effectiveTime);
		weixinpay = (RelativeLayout) findViewById(R.id.weixinpay);
		bankpay = (RelativeLayout) findViewById(R.id.bankpay);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		alipay.setOnClickListener(this);
		bankpay.setOnClickListener(this);
		weixinpay.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.storecardform;
	}




	private boolean isWXAppInstalledAndSupported() {
		// WeChat Pay needs the app to be installed and to support the API; either check failing
		// disables that option.
		sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
		return sIsWXAppInstalledAndSupported;
	}

	public void weixinLogPayFail(AlipayLogNetHelper.AliLogParse parse) {
		Log.i("TAG", "日志插入成功！");
		showLoadingDialog();
		// Timing starts just before the WeChat parameter request that WXPayRequest later reports
		// on.
		starttime = System.currentTimeMillis();
		WXPayGetParamHelper3 helper = new WXPayGetParamHelper3(NetHeaderHelper.getInstance(), this);
		helper.setOperateNo(resvNo);
		helper.setBody(weixinbody);
		requestNetData(helper);
	}

	public void WXPayRequest(WXpayBean wxpayBean) {
		long endtime = System.currentTimeMillis();
		// The elapsed time is reported in seconds as a decimal string; for example, 1500 ms gives
		// "1.5".
		String times = ((endtime - starttime) / (1000.0)) + "";
		InterfaceUtil interfaceutil = new InterfaceUtil();
		interfaceutil.Statisticsinterfaceinfor("WXPay/WXpay_Android_StoredCardRecharge", times, "获取微信支付参数接口",
				StorePayFormActivity.this);
		// Result "0" means the server returned usable parameters; anything else shows the server
		// message.
		if (wxpayBean.getResult().equals("0")) {
			req.appId = wxpayBean.getResponseData().getAppId();
			req.partnerId = wxpayBean.getResponseData().getPartnerId();
			req.prepayId = wxpayBean.getResponseData().getPrepayId();
			req.packageValue = wxpayBean.getResponseData().getPackageValue();
			req.nonceStr = wxpayBean.getResponseData().getNonceStr();
			req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
			req.sign = wxpayBean.getResponseData().getSign();
			// The app id must be registered with the WeChat API before sendReq, or the request is
			// not accepted.
			msgApi.registerApp(req.appId);
			msgApi.sendReq(req);
			// The order, amount and a "storecardpay" marker are saved through ResvPayInfo so that
			// later code can look up this payment after WeChat returns.
			ResvPayInfo.setResvNo(this, resvNo);
			ResvPayInfo.setTotalPrice(this, operateMoney);
			ResvPayInfo.setStorecard(this, "storecardpay");
		} else {
			Utils.showDialog(this, wxpayBean.getMessage());
		}
	}

	// 银行卡支付回调
	public void bankPaysuccess(UnionCardBean bean) {
		long endtime = System.currentTimeMillis();
		String times = ((endtime - starttime) / (1000.0)) + "";
		InterfaceUtil interfaceutil = new InterfaceUtil();
		interfaceutil.Statisticsinterfaceinfor("YlPay/UnionPay_Pay_Crypt_StoredCardRechargelog", times, "储值卡支付日志接口",
				StorePayFormActivity.this);
		if (bean.getResult().equals("0")) {
			Log.i("TAG", "日志插入成功！");
			// Message "true" with response data leads to BankPayTwoActivity with the saved card
			// details. Any other message leads to BankPayOneActivity with just the order.
			if ("true".equals(bean.getMessage())) {
				if (bean.getResponseData() != null && !"".equals(bean.getResponseData())) {
					try {
						// Each field is decrypted and falls back to "" when empty or null. If a
						// decryption throws partway, the fields not yet reached keep their earlier
						// values.
						phone = DesEncrypt.decrypt(bean.getResponseData()[0].getPhone()) != null
								&& !"".equals(DesEncrypt.decrypt(bean.getResponseData()[0].getPhone()))
										? DesEncrypt.decrypt(bean.getResponseData()[0].getPhone()) : "";
						bankcardno = DesEncrypt.decrypt(bean.getResponseData()[0].getBankCardNo()) != null
								&& !"".equals(DesEncrypt.decrypt(bean.getResponseData()[0].getBankCardNo()))
										? DesEncrypt.decrypt(bean.getResponseData()[0].getBankCardNo()) : "";
						bankcardname = DesEncrypt.decrypt(bean.getResponseData()[0].getBankName()) != null
								&& !"".equals(DesEncrypt.decrypt(bean.getResponseData()[0].getBankName()))
										? DesEncrypt.decrypt(bean.getResponseData()[0].getBankName()) : "";
						bankcardtype = DesEncrypt.decrypt(bean.getResponseData()[0].getCardType()) != null
								&& !"".equals(DesEncrypt.decrypt(bean.getResponseData()[0].getCardType()))
										? DesEncrypt.decrypt(bean.getResponseData()[0].getCardType()) : "";

					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(StorePayFormActivity.this, BankPayTwoActivity.class);
					// The amount is passed through Float.parseFloat, so "100" is sent as "100.0".
					intent.putExtra("price", "" + (Float.parseFloat(operateMoney)));
					intent.putExtra("orderNo", resvNo);
					intent.putExtra("subject", subjectbank);
					intent.putExtra("bankcardno", bankcardno);
					intent.putExtra("phone", phone);
					intent.putExtra("bankName", bankcardname);
					intent.putExtra("storebankpay", subjectbank);
					intent.putExtra("bankcardtype", bankcardtype);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(StorePayFormActivity.this, BankPayOneActivity.class);
				intent.putExtra("price", "" + (Float.parseFloat(operateMoney)));
				intent.putExtra("orderNo", resvNo);
				intent.putExtra("subject", subjectbank);
				intent.putExtra("storebankpay", subjectbank);
				startActivity(intent);
			}
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	/**
	 * The Handler is created on the activity's thread, so the pay result posted from the worker
	 * thread is handled where toasts and new requests are allowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {

				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {

					// The result is split at the sign_type/sign delimiter. For example,
					// a="1"&sign_type="RSA"&sign="xyz" gives signString a="1" and sign xyz, with
					// the quotes stripped. Index 1 exists only when the delimiter is present.
					signString = resultInfo.split("&sign_type=" + "\"RSA\"" + "&sign=")[0];
					sign = resultInfo.split("&sign_type=" + "\"RSA\"" + "&sign=")[1].replace("\"", "");
					Log.i("signString", signString);
					Log.i("sign", sign);
					// Status 9000 alone is not taken as paid; the result text must also contain
					// success="true" before the server check runs.
					if (resultInfo.indexOf("success=\"true\"") >= 0) {
						// 已支付
						signRequest();
					} else {
						// 支付失败
						Toast.makeText(StorePayFormActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
					}
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// Status 8000 only reports that the payment is in progress; no verification is
					// started.
					Toast.makeText(StorePayFormActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(StorePayFormActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
				}
			}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.bankpay:
			showLoadingDialog();
			// The bank path is timed from here to bankPaysuccess.
			starttime = System.currentTimeMillis();
			AliBagPayLogHelper4 netHelper3 = new AliBagPayLogHelper4(NetHeaderHelper.getInstance(), this);
			netHelper3.setOrderId(resvNo);
			requestNetData(netHelper3);
			break;

		case R.id.alipay:
			showLoadingDialog();
			AlipayLogNetHelper nethlper1 = new AlipayLogNetHelper(NetHeaderHelper.getInstance(), this);
			nethlper1.setOperateNo(resvNo);
			requestNetData(nethlper1);
			break;
		case R.id.weixinpay:
			// The WeChat path reuses AlipayLogNetHelper with payflag "weixinpay" to tell the two
			// flows apart.
			if (isWXAppInstalledAndSupported()) {
				AlipayLogNetHelper netHelper4 = new AlipayLogNetHelper(NetHeaderHelper.getInstance(), this);
				netHelper4.setOperateNo(resvNo);
				netHelper4.setPayflag("weixinpay");
				requestNetData(netHelper4);
			} else {
				Utils.showDialog(this, "请确认安装了微信客户端再进行微信支付");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server for Alipay parameters for this order; Toalipay takes the resulting bean.
	 */
	public void aliLogPayFail(AlipayLogNetHelper.AliLogParse parse) {
		showLoadingDialog();
		AlipayParamNetHelper netHelper2 = new AlipayParamNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper2.setOperateNo(resvNo);
		requestNetData(netHelper2);
	}

	public void Toalipay(AliPayParamBean bean) {
		if (bean.getResult().equals("0")) {
			// The value read by getPublicKey is what payV2 receives as the order info.
			final String payinfo1 = bean.getResponseData().getPublicKey();
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					PayTask alipay = new PayTask(StorePayFormActivity.this);
					// payV2 blocks until the user finishes in the Alipay UI, so it has to run off
					// the main thread; true makes it show its own loading view.
					Map<String, String> result = alipay.payV2(payinfo1, true);
					Message msg = new Message();
					// what = 1 matches the only case mHandler handles.
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}

	/**
	 * Returns the same sign_type="RSA" segment that mHandler uses as part of its split delimiter.
	 */
	public String getSignType() {
		String sign_type = null;
		// 仅支持RSA，勿需改动

		sign_type = "sign_type=" + "\"RSA\"";
		return sign_type;
	}

	/**
	 * Sends the signed part of the Alipay result and its signature, together with the order
	 * number, for checking on the server.
	 */
	private void signRequest() {
		showLoadingDialog();
		ValidateParamNetHelper netHelper3 = new ValidateParamNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper3.setSignString(signString);
		netHelper3.setSign(sign);
		netHelper3.setOperateNo(resvNo);
		requestNetData(netHelper3);
	}

	public void storesignSucces(ValidateParamNetHelper.AliSignlParsestore parse) {
		// After a successful check, the success screen is opened and this one is finished so that
		// back does not return to checkout.
		if (parse.result.equals("0")) {
			Intent intent = new Intent(StorePayFormActivity.this, StorePaySucceedActivity.class);
			intent.putExtra("orderNo", resvNo);
			intent.putExtra("totalPrice", "" + (Float.parseFloat(operateMoney)));
			startActivity(intent);
			finish();
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

}
