/*
 * Shows the signed-in member's card and a list of higher card ranks, and lets the member upgrade
 * by nights plus coins, by coins alone, or by paying money with a stored-value card, Alipay or
 * WeChat Pay. process loads the current card through requestCardType and the upgrade rows through
 * requestData, and those rows feed the inner adapter. The adapter's buttons call
 * UpgradeMemberCard, the helper request, ISOpenStore or showPayType. showPayType records the
 * amount and target rank in fields that the payment requests read later, and the payType chosen in
 * its popup decides which payment path the confirm button takes. The direct upgrade, the Alipay
 * path after signRequest, the stored-card form returning RESULT_OK and the WeChat success event
 * all end in updateMemberCardSuccess, which reloads both requests and shows a success dialog.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lansanex.android.Event.EvensBean;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CardUpdateAlipayBean;
import com.lansanex.android.bean.CardUpdateWXSignBean;
import com.lansanex.android.bean.CardUpdateWXpayBean;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.MemberCardBean;
import com.lansanex.android.bean.MemberCardDetailBean;
import com.lansanex.android.bean.PayResult;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.ResvPayInfo;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.MemberCardUpdateHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员卡升级页面
 */
public class MemberCardUpdateActivity extends GreenTreeBaseActivity implements
		OnClickListener {
	/**
	 * Top banner; tapping it scrolls the page to its end, and getMemberCardSuccess hides it when
	 * the current card is 贝壳卡 or 金卡.
	 */
	private RelativeLayout cardupdatetop;
	private TextView title_text;
	private TextView cardtop_txt;
	private TextView cardnoTv, nameTv, cardkindTv, greecoinTv, greenight;
	private LinearLayout leftBtn;
	private ImageView cardupexplain;
	private MyListView listView;
	private ScrollView scrollView;
	/**
	 * Created on the first response that has data and kept afterwards; it wraps the same list
	 * object as the list field below.
	 */
	private MycardupAdapter adapter;
	/**
	 * Replaced by a new window each time showPayType runs, and null until the first popup opens;
	 * the payment paths dismiss it once their request succeeds.
	 */
	private PopupWindow popupWindow;
	/**
	 * These four values are filled by getMemberCardSuccess and copied into the header views.
	 */
	private String cardKind;
	private String name;
	private String memberCardNo;
	private String greenCoin;
	/**
	 * Set in process only when a non-empty id is stored.
	 */
	public String userID = "";
	private String nightNum; // 间夜数
	// 会员卡升级的类型
	public String upgradeKind;
	/**
	 * Backing list for the adapter; onResponse clears and refills this same object, so the adapter
	 * sees new rows without being recreated.
	 */
	private List<MemberCardDetailBean.Item> list = new ArrayList<MemberCardDetailBean.Item>();
	/**
	 * Created during field initialization with the activity as context and no app id; WXPayRequest
	 * registers the app id from each server response before sending a request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Holds the result of the most recent isWXAppInstalledAndSupported check.
	 */
	private boolean sIsWXAppInstalledAndSupported;
	/**
	 * Built once in process and refilled by WXPayRequest for each WeChat order.
	 */
	PayReq req;
	/**
	 * signString and sign are filled by mHandler from the Alipay synchronous result.
	 */
	private String signString = "";
	private String sign = "";
	private String moneyPay;
	/**
	 * Current card kind code derived from the card name in getMemberCardSuccess; it stays null
	 * until that response arrives.
	 */
	private String oldCardKind;
	/**
	 * Target rank taken from the chosen list row in showPayType; both kinds go with the Alipay and
	 * WeChat orders and to the stored-card form.
	 */
	private String newCardKind;
	/**
	 * True only while a stored-card payment is being started from the popup; IsOpenSuccess uses it
	 * to choose between the payment form and plain recharge.
	 */
	private boolean IsStoreCardPay = false;
	/**
	 * Purchase order number from the last Alipay or WeChat order; signRequest sends it back to the
	 * server.
	 */
	private String orderNo;
	/**
	 * Stored-card slots passed to the stored-card form. cardSum is "1" or "2", the "One" slot
	 * holds a card whose decrypted type is "0" and the "Two" slot holds the other card. They are
	 * not reset between calls, so a one-card response leaves the unused slot with its earlier
	 * value.
	 */
	private String cardSum = "0";
	private String cardOne = "0";
	private String cardTwo = "0";
	private String cardOneMoney = "0";
	private String cardTwoMoney = "0";
	/**
	 * Payment choice from the popup: "0" is the stored-value card, "1" Alipay, "2" WeChat Pay. It
	 * starts at "1" and is not reset when a new popup opens, so the previous choice carries over.
	 */
	private String payType = "1";

	/**
	 * 给服务端发送订单号获取商户后台的订单信息
	 */
	public void signRequest() {
		// Only the order number saved by toalipay is sent; mHandler makes this call after the
		// Alipay result reports success.
		Map<String, String> map = new HashMap<>();
		map.put("orderNo", orderNo);
		RetrofitManager.getInstance(this)
				.kosMosService
				.GetPurchaseOrderInfo(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber<CardUpdateWXSignBean>(
								new SubscriberOnNextListener<CardUpdateWXSignBean>() {
									@Override
									public void onNext(
											CardUpdateWXSignBean httpResult) {
										// Result "0" runs the success flow, which refreshes the
										// card and the list. Any other result shows the server
										// message in a short toast, because a duration of 0 is
										// Toast.LENGTH_SHORT.
										if ("0".equals(httpResult.getResult())) {
											updateMemberCardSuccess();
										} else {
											Toast.makeText(
													MemberCardUpdateActivity.this,
													httpResult.getMessage(),
													0).show();

										}
									}
								}, this, true));

	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_membercardupdate);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Registration comes first so that a sticky WeChat success event, which EventBus delivers
		// on registration, reaches onEvent.
		EventBus.getDefault().register(this);
		String user = LoginState.getUserId(this);
		// Without a stored user id neither request runs and the header and list stay empty.
		if (user != null && !"".equals(user)) {
			userID = user;
			requestCardType();
			requestData();
		}
		// The request object is created even when no user is signed in, so WXPayRequest always has
		// one to fill.
		req = new PayReq();

	}

	@Override
	protected void initPageView() {
		cardnoTv = (TextView) findViewById(R.id.cardno);
		nameTv = (TextView) findViewById(R.id.name);
		cardkindTv = (TextView) findViewById(R.id.cardkind);
		greecoinTv = (TextView) findViewById(R.id.greecoin);
		cardupdatetop = (RelativeLayout) findViewById(R.id.cardupdatetop);
		greenight = (TextView) findViewById(R.id.greenight);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		cardupexplain = (ImageView) findViewById(R.id.cardupexplain);
		listView = (MyListView) findViewById(R.id.carduplistview);
		listView.setFocusable(false);
		scrollView = (ScrollView) findViewById(R.id.updatescrol);
		title_text = (TextView) findViewById(R.id.title_text);
		cardtop_txt = (TextView) findViewById(R.id.cardtop_txt);
		// Html.fromHtml renders the discount range in an orange font tag inside the fixed text.
		cardtop_txt.setText(Html.fromHtml("持卡人享门市价" + "<font color="
				+ "#f07600" + ">" + "8.8-8.5" + "</font>" + "折 "));
	}

	@Override
	protected void initPageViewListener() {
		cardupdatetop.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		cardupexplain.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	private void requestData() {
		Map<String, String> map = new HashMap<>();
		// The upgrade list is requested with the signed-in user's id sent as cardNo.
		map.put("cardNo", LoginState.getUserId(this));
		RetrofitManager.getInstance(this).kosMosService
				.GetMemberUpgradeList(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<MemberCardDetailBean>(
						new SubscriberOnNextListener<MemberCardDetailBean>() {
							@Override
							public void onNext(
									MemberCardDetailBean httpResult) {
								// On "0" the response is serialized with Gson and parsed back
								// through JosonUtil.jsonResolve before onResponse reads it. Any
								// other result passes the server message to
								// Utils.showDialogFinish.
								if ("0".equals(httpResult.getResult())) {
									MemberCardDetailBean detailBean = JosonUtil
											.jsonResolve(new Gson()
													.toJson(httpResult),
													MemberCardDetailBean.class);
									onResponse(detailBean);
								} else {
									Utils.showDialogFinish(
											MemberCardUpdateActivity.this,
											httpResult.getMessage());

								}
							}
						}, this, false));

	}

	public void onResponse(MemberCardDetailBean detailBean) {
		// The list is cleared before the null check, so a response without data empties the shared
		// list, and the adapter is set again only when data is present.
		list.clear();
		if (detailBean.getResponseData() != null) {
			TextView textView = (TextView) findViewById(R.id.greenight);
			textView.setText(detailBean.getResponseData().getCheckInTime());
			// Rows are added one by one in server order; getItem() must not be null whenever
			// response data exists.
			for (int i = 0; i < detailBean.getResponseData().getItem().length; i++) {
				list.add(detailBean.getResponseData().getItem()[i]);
			}
			// Setting the same adapter again on later responses makes the ListView rebuild its
			// rows from the refilled list.
			if (adapter == null) {
				adapter = new MycardupAdapter(list,
						MemberCardUpdateActivity.this);
				listView.setAdapter(adapter);
			} else {
				listView.setAdapter(adapter);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moneynum:// 确认支付
			// The popup's confirm text acts on payType. "0" first asks whether the stored-value
			// card is open, "1" starts Alipay, and any other value starts WeChat Pay once the
			// client check passes.
			if ("0".equals(payType)) {
				// The flag is set before the query so that IsOpenSuccess opens the stored-card
				// payment form instead of recharge.
				IsStoreCardPay = true;
				ISOpenStore();
			} else if ("1".equals(payType)) {
				requestAlipay();
			} else {
				if (isWXAppInstalledAndSupported()) {
					requestWXpay();
				} else {
					Utils.showDialog(MemberCardUpdateActivity.this,
							"请确认安装了微信客户端再进行微信支付");
				}
			}
			break;
		case R.id.leftBtn:// 返回按钮
			finish();
			break;
		case R.id.alipay:// 支付宝支付
			requestAlipay();
			break;
		case R.id.weixinpay:// 微信支付
			if (isWXAppInstalledAndSupported()) {
				requestWXpay();
			} else {
				Utils.showDialog(MemberCardUpdateActivity.this,
						"请确认安装了微信客户端再进行微信支付");
			}
			break;
		case R.id.cardupexplain:
			showExplain();
			break;
		case R.id.cardupdatetop:
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			break;
		case R.id.close:
			popupWindow.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the nights-plus-coins upgrade for the rank in type; its one caller passes upgradeKind
	 * "2". Result "0" runs the success flow, "1101" goes to Utils.isChangedPassword with the
	 * message, and anything else shows the message in a dialog.
	 */
	private void UpgradeMemberCard(final String type, String upgradeKind) {
		Map<String, String> map = new HashMap<>();
		map.put("cardNo", LoginState.getUserId(this));
		map.put("cardKind", type);
		map.put("upgradeKind", upgradeKind);
		RetrofitManager.getInstance(this).kosMosService
				.UpgradeMemberCardKind(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<MemberCardBean>(
						new SubscriberOnNextListener<MemberCardBean>() {
							@Override
							public void onNext(MemberCardBean httpResult) {
								if ("0".equals(httpResult.getResult())) {
									updateMemberCardSuccess();
								} else if ("1101".equals(httpResult
										.getResult())) {
									Utils.isChangedPassword(
											MemberCardUpdateActivity.this,
											httpResult.getMessage());
								} else {
									Utils.showDialog(
											MemberCardUpdateActivity.this,
											httpResult.getMessage());
								}
							}
						}, this, false));

	}

	private void ISOpenStore() {//查询是否开通储值卡
		Map<String, String> map = new HashMap<>();
		String userId = LoginState.getUserId(this);
		// Both values pass through DesEncrypt.encrypt, including the fixed cardType "-1". If
		// encryption throws, the trace is printed and the request still goes out with whatever
		// entries were already put.
		try {
			map.put("userId", DesEncrypt.encrypt(userId));
			map.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService
				.GetStoredCardInfoByCardNo(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<IsOpenStoreCardDeatailBean>(
						new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
							@Override
							public void onNext(IsOpenStoreCardDeatailBean result) {
								// "0" means card info came back and goes to IsOpenSuccess. "1"
								// shows the dialog for a card that is not yet open. Any other code
								// passes the message to Utils.showDialogFinish.
								if ("0".equals(result.getResult())) {
									IsOpenSuccess(result);
								} else if ("1".equals(result.getResult())) {
									IsOpenStoreFaile();
								} else {
									Utils.showDialogFinish(
											MemberCardUpdateActivity.this,
											result.getMessage());
								}
							}
						}, this, false));


	}

	private void IsOpenSuccess(IsOpenStoreCardDeatailBean detailBean) {
		// IsStoreCardPay is set only by the confirm-payment path with payType "0". The "赚k币"
		// button in the list reaches here with it false and only opens recharge. That button
		// clears the flag before its query.
		if (IsStoreCardPay) {
			// The popup exists at this point because IsStoreCardPay becomes true only through its
			// confirm text.
			popupWindow.dismiss();
			// With two cards, the one whose decrypted type is "0" goes to slot one and the other
			// to slot two. For example, types ["1", "0"] fail the first check, so entry 1 fills
			// cardOne and entry 0 fills cardTwo.
			if (detailBean.getResponseData().getStoredCardList().length == 2) {
				cardSum = "2";
				try {
					if ("0".equals(DesEncrypt.decrypt(detailBean
							.getResponseData().getStoredCardList()[0]
							.getCardType()))) {
						cardOne = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[0]
								.getCardNo());
						cardOneMoney = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[0]
								.getAvailableMoney());
						cardTwo = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[1]
								.getCardNo());
						cardTwoMoney = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[1]
								.getAvailableMoney());
					} else {
						cardOne = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[1]
								.getCardNo());
						cardOneMoney = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[1]
								.getAvailableMoney());
						cardTwo = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[0]
								.getCardNo());
						cardTwoMoney = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[0]
								.getAvailableMoney());
					}
				} catch (Exception e) {
					// If decryption fails, the trace is printed and the slots keep whatever values
					// were set so far; the form is still opened.
					e.printStackTrace();
				}

			} else {
				// Any length other than 2 is treated as one card at index 0. The type rule picks
				// which slot it fills, and the other slot keeps its earlier value.
				cardSum = "1";
				try {
					if ("0".equals(DesEncrypt.decrypt(detailBean
							.getResponseData().getStoredCardList()[0]
							.getCardType()))) {
						cardOne = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[0]
								.getCardNo());
						cardOneMoney = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[0]
								.getAvailableMoney());
					} else {
						cardTwo = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[0]
								.getCardNo());
						cardTwoMoney = DesEncrypt.decrypt(detailBean
								.getResponseData().getStoredCardList()[0]
								.getAvailableMoney());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Passes both slots, both card kinds, the amount and a cardUpdate marker to the
			// stored-card form; its RESULT_OK is handled in onActivityResult.
			Intent intent = new Intent(this, TopaystoredFormActivity.class);
			intent.putExtra("cardSum", cardSum);
			intent.putExtra("cardOne", cardOne);
			intent.putExtra("cardOneMoney", cardOneMoney);
			intent.putExtra("cardTwo", cardTwo);
			intent.putExtra("cardTwoMoney", cardTwoMoney);
			intent.putExtra("cardUpdate", "cardUpdate");
			intent.putExtra("oldCardKind", oldCardKind);
			intent.putExtra("newCardKind", newCardKind);
			intent.putExtra("cardUpdateMoney", moneyPay);
			// 1018 is the request code, but onActivityResult checks only the result code.
			startActivityForResult(intent, 1018);
		} else {
			Intent intent = new Intent(this, StoreCardRechargeActivity.class);
			startActivity(intent);
		}
	}

	@SuppressLint({ "InlinedApi", "NewApi", "InflateParams" })
	public void IsOpenStoreFaile() {// 未开通
		// The dialog uses a custom layout and is not cancelable, so only its two buttons close it;
		// confirm opens OpenStoreCardActivity and then dismisses the dialog.
		int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this, mTheme);
		final AlertDialog dialog = builder.create();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_selftwo, null);
		TextView msg = (TextView) view.findViewById(R.id.msg);
		msg.setText("储值卡功能未开通，请您先开通");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);
		dialog.setView(view);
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
			public void onClick(View v) {
				Intent intent = new Intent(MemberCardUpdateActivity.this,
						OpenStoreCardActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	private void requestAlipay() {
		// Builds the Alipay order from the signed-in user's phone and id, the amount and card
		// kinds recorded by showPayType, and a fixed subject. HashMap accepts null values, so a
		// card kind that was never derived is still put.
		Map<String, String> map = new HashMap<>();
		String userId = LoginState.getUserId(this);
		String phone = LoginState.getUserPhone(this);
		try {
			map.put("phone", phone);
			map.put("cardNo", userId);
			map.put("needMoney", moneyPay);
			map.put("oldCardKind", oldCardKind);
			map.put("newCardKind", newCardKind);
			map.put("subject", "在线购卡");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService
				.AlipayPayUpgradeCard(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CardUpdateAlipayBean>(
						new SubscriberOnNextListener<CardUpdateAlipayBean>() {
							@Override
							public void onNext(final CardUpdateAlipayBean result) {
								// On "0" the payment is handed to toalipay; any other result shows
								// the server message in a simple alert.
								if ("0".equals(result.getResult())) {
									toalipay(result);
								} else {
									showSimpleAlertDialog(result.getMessage());
								}
							}
						}, this, true));
	}

	private void toalipay(CardUpdateAlipayBean result) {
		popupWindow.dismiss();
		// The order string given to the SDK comes from the response's getPublicKey field, and the
		// purchase order number is saved for signRequest.
		final String payInfo = result.getResponseData().getPublicKey();
		orderNo = result.getResponseData().getPurchaseOrderNo();
		// PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread and
		// posts its result map to mHandler with what 1, which brings the result back to the main
		// thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(MemberCardUpdateActivity.this);
				Map<String, String> result = alipay.payV2(payInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Created during field initialization, so it is bound to the thread that builds the activity;
	 * the toasts and signRequest run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// PayResult wraps the map returned by payV2, and its resultStatus chooses the
				// branch.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 这里需要将resultInfo拼接起来作为前台的签名，即signString和sign
					String[] parts = resultInfo.split("&sign_type=\"RSA\"&sign=");
					signString = parts[0];
					sign = parts.length > 1 ? parts[1].replace("\"", "") : "";
					Log.i("signString", signString);
					Log.i("sign", sign);
					// signRequest runs only when the result text contains success="true";
					// otherwise the order is reported as failed even though the status was 9000.
					int result = resultInfo.indexOf("success=\"true\"");
					if (result >= 0) {

						signRequest();
					} else {
						Toast.makeText(MemberCardUpdateActivity.this, "订单支付失败",Toast.LENGTH_SHORT).show();
					}
				} else if (TextUtils.equals(resultStatus, "8000")) {//8000 正在处理中
					Toast.makeText(MemberCardUpdateActivity.this, "正在处理中",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MemberCardUpdateActivity.this, "订单支付失败",Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};
	private void requestWXpay() {
		// Uses the same fields as the Alipay order, with body in place of subject; the result code
		// is checked in WXPayRequest rather than here.
		Map<String, String> map = new HashMap<>();
		String userId = LoginState.getUserId(this);
		String phone = LoginState.getUserPhone(this);
		try {
			map.put("phone", phone);
			map.put("cardNo", userId);
			map.put("needMoney", moneyPay);
			map.put("oldCardKind", oldCardKind);
			map.put("newCardKind", newCardKind);
			map.put("body", "在线购卡");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService
				.WXPayUpgradeCard(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CardUpdateWXpayBean>(
						new SubscriberOnNextListener<CardUpdateWXpayBean>() {
							@Override
							public void onNext(final CardUpdateWXpayBean result) {
								WXPayRequest(result);
							}
						}, this, true));

	}


	public void WXPayRequest(CardUpdateWXpayBean wxpayBean) {


		// On "0" every PayReq field is copied from the response, the app is registered with the
		// returned app id, and the request is sent to the WeChat client. This activity learns of
		// success only through onEvent.
		if (wxpayBean.getResult().equals("0")) {
			popupWindow.dismiss();
			req.appId = wxpayBean.getResponseData().getAppId();
			req.partnerId = wxpayBean.getResponseData().getPartnerId();
			req.prepayId = wxpayBean.getResponseData().getPrepayId();
			req.packageValue = wxpayBean.getResponseData().getPackageValue();
			req.nonceStr = wxpayBean.getResponseData().getNonceStr();
			req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
			req.sign = wxpayBean.getResponseData().getSign();

			msgApi.registerApp(req.appId);
			msgApi.sendReq(req);
			// The order number, the amount and a CardUpdate marker are stored through ResvPayInfo
			// after sending. The amount is formatted to two decimals, so "100" becomes "100.00"; a
			// moneyPay that is not a number makes Float.parseFloat throw.
			orderNo = wxpayBean.getResponseData().getPurchaseOrderNo();
			ResvPayInfo.setResvNo(this, orderNo);
			ResvPayInfo.setTotalPrice(this, String.format("%.2f", Float.parseFloat(moneyPay)));
			ResvPayInfo.setCardUpdate(this, "CardUpdate");

		} else {
			Utils.showDialog(MemberCardUpdateActivity.this,
					wxpayBean.getMessage());
		}
	}

	/**
	 * Records money and CardType in moneyPay and newCardKind, which the later payment requests
	 * read, and shows a popup at the bottom of the screen. The three icons only set payType, and
	 * the confirm text goes back to the activity's onClick through the moneynum id.
	 */
	private void showPayType(final String money, final String CardType) {
		View popView = LayoutInflater.from(this).inflate(
				R.layout.cardupdatepaypop, null);
		final ImageView storecardpay = (ImageView) popView
				.findViewById(R.id.storecardpay);
		final ImageView alipay = (ImageView) popView.findViewById(R.id.alipay);
		final ImageView weixinpay = (ImageView) popView
				.findViewById(R.id.weixinpay);
		TextView moneynum = (TextView) popView.findViewById(R.id.moneynum);
		moneyPay = money;
		newCardKind = CardType;
		moneynum.setText("确认支付￥" + money);
		moneynum.setOnClickListener(this);
		ImageView close = (ImageView) popView.findViewById(R.id.close);
		// Each icon's listener marks itself as chosen and the other two as not chosen, so after
		// any tap exactly one icon shows the chosen image.
		storecardpay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				payType = "0";
				storecardpay.setImageResource(R.drawable.cardupchoose_click);
				alipay.setImageResource(R.drawable.cardupchoose);
				weixinpay.setImageResource(R.drawable.cardupchoose);
			}
		});

		alipay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = "1";
				storecardpay.setImageResource(R.drawable.cardupchoose);
				alipay.setImageResource(R.drawable.cardupchoose_click);
				weixinpay.setImageResource(R.drawable.cardupchoose);

			}
		});

		weixinpay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = "2";
				storecardpay.setImageResource(R.drawable.cardupchoose);
				alipay.setImageResource(R.drawable.cardupchoose);
				weixinpay.setImageResource(R.drawable.cardupchoose_click);

			}
		});

		close.setOnClickListener(new OnClickListener() {// 关闭弹出视窗

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.text40000000)));
		popupWindow.setContentView(popView);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 显示在某个位置
		popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

	}

	private void showExplain() {
		AlertDialog.Builder builder;
		AlertDialog alertDialog;
		builder = new AlertDialog.Builder(this);
		alertDialog = builder.create();
		View view = View.inflate(this, R.layout.cardupexplaindialog, null);

		TextView moneytext = (TextView) view.findViewById(R.id.moneytext);
		// Each of the three texts highlights its key phrases in red with font tags through
		// Html.fromHtml.
		moneytext.setText(Html.fromHtml("升级后最高立享" + "<font color=" + "#f94e4e"
				+ ">" + "85折" + "</font>" + "订房优惠"));
		TextView nighttext = (TextView) view.findViewById(R.id.nighttext);
		nighttext.setText(Html.fromHtml("用入住" + "<font color=" + "#f94e4e" + ">"
				+ "间夜" + "</font>" + "和" + "<font color=" + "#f94e4e" + ">"
				+ "少量K币" + "</font>" + "叠加进行升级的方式，适合常住酒店的用户 "));
		TextView ktext = (TextView) view.findViewById(R.id.ktext);
		ktext.setText(Html.fromHtml("全部用" + "<font color=" + "#f94e4e" + ">"
				+ "K币" + "</font>" + "进行升级的方式，适合K币数量较多的用户"));
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier. The content is then sized to the
		// full display width and height.
		alertDialog.show();
		Display display = MemberCardUpdateActivity.this.getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				width, height);
		alertDialog.setContentView(view, params);
		// Touching outside the dialog or tapping the 知道啦 text closes it.
		alertDialog.setCanceledOnTouchOutside(true);
		TextView know = (TextView) view.findViewById(R.id.cardupdatecancel);// 知道啦
		know.setOnClickListener(new OnClickListener() {// 关闭弹框
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}

				});
	}

	@SuppressLint("NewApi")
	public void updateMemberCardSuccess() {
		// Both requests run again so the header and list reflect the new card.
		requestCardType();
		requestData();
		int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this, mTheme);
		final AlertDialog dialog = builder.create();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.cardupdatesucess, null);
		TextView booking = (TextView) view.findViewById(R.id.booking);
		TextView invoicebtn = (TextView) view.findViewById(R.id.invoicebtn);
		dialog.setView(view);
		// The dialog is not cancelable; only the booking button dismisses it, while the invoice
		// button opens the invoice list on top of it.
		dialog.setCancelable(false);
		dialog.show();
		booking.setOnClickListener(new View.OnClickListener() {// 去预订

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						GreenTreeTools.calendarInstance();
						String ciyId = CityState
								.getCityId(MemberCardUpdateActivity.this);
						String ciyName = CityState
								.getCityName(MemberCardUpdateActivity.this);
						// The calendar is reset first. Any of the five listed city ids, or an
						// empty one, is replaced by "226" with the name "上海". Otherwise the stored
						// id and name are written back, with an empty name replaced by "上海".
						if (ciyId.equals("3384") || ciyId.equals("3719")
								|| ciyId.equals("3652") || ciyId.equals("3673")
								|| ciyId.equals("3740") || "".equals(ciyId)) {
							CityState.setCityId(MemberCardUpdateActivity.this,
									"226");
							CityState.setCityName(MemberCardUpdateActivity.this,
									"上海");
						} else {
							CityState
									.setCityId(
											MemberCardUpdateActivity.this,
											(ciyId == null || "".equals(ciyId)) ? "226"
													: ciyId);
							CityState
									.setCityName(
											MemberCardUpdateActivity.this,
											(ciyName == null || "".equals(ciyName)) ? "上海"
													: ciyName);
						}
						Intent intent = new Intent(
								MemberCardUpdateActivity.this,
								GreentreeHotelListActivity.class);
						startActivity(intent);
					}

				});
		invoicebtn.setOnClickListener(new View.OnClickListener() {
			//查看发票
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								MemberCardUpdateActivity.this,
								MyVoiceListActivity.class);
						startActivity(intent);
					}

				});
	}

	/**
	 * 判断微信客户端是否存在及版本是否支持 sIsWXAppInstalledAndSupported 为true时成立
	 */
	private boolean isWXAppInstalledAndSupported() {
		// The check needs both an installed client and API support, and it also stores the result
		// in the field.
		sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
				&& msgApi.isWXAppSupportAPI();
		return sIsWXAppInstalledAndSupported;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK counts as a finished upgrade; the stored-card form with request code 1018
		// is the only activity started for a result here.
		if(resultCode == Activity.RESULT_OK){
			updateMemberCardSuccess();
		}
	}

	/**
	 * 请求会员卡类型
	 */
	private void requestCardType() {
		// Loads the current card for the header, with the same three-way result handling as
		// UpgradeMemberCard.
		Map<String, String> map = new HashMap<>();
		String userId = LoginState.getUserId(this);
		map.put("userId", userId);
		RetrofitManager.getInstance(this).kosMosService
				.getMembershipCardInfo(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<MemberCardBean>(new SubscriberOnNextListener<MemberCardBean>() {
					@Override
					public void onNext(MemberCardBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							getMemberCardSuccess(httpResult);
						} else if ("1101".equals(httpResult.getResult())) {
							Utils.isChangedPassword(MemberCardUpdateActivity.this, httpResult.getMessage());
						} else {
							Utils.showDialog(MemberCardUpdateActivity.this, httpResult.getMessage());
						}
					}
				}, this, true));
	}

	/**
	 * 成功获取到用户端的会员卡类型
	 *
	 * @param bean
	 */
	public void getMemberCardSuccess(MemberCardBean bean) {
		// A null bean or null response data leaves the header unchanged.
		if (bean != null) {
			if (bean.getResponseData() != null) {
				cardKind = bean.getResponseData().getCardTypeName();
				name = LoginState.getUserName(this);
				memberCardNo = bean.getResponseData().getCardId();
				greenCoin = bean.getResponseData().getPonts();
				cardnoTv.setText(memberCardNo);
				nameTv.setText(name);
				cardkindTv.setText(cardKind);
				greecoinTv.setText(greenCoin);
				// The card name is matched by substring in this order, and the first match wins. A
				// name that matches none leaves oldCardKind as it was, which is null on the first
				// load, and that value is still sent with payment orders.
				if (cardKind.contains("数字卡")) {
					oldCardKind = "10";
				} else if (cardKind.contains("贵宾卡")) {
					oldCardKind = "1";
				} else if (cardKind.contains("贝壳卡")) {
					oldCardKind = "20";
					cardupdatetop.setVisibility(View.GONE);
				} else if (cardKind.contains("金卡")) {
					oldCardKind = "2";
					cardupdatetop.setVisibility(View.GONE);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
	public void onEvent(EvensBean event) {
		if ("升级微信支付成功".equals(event.getMessage())) {
			updateMemberCardSuccess();
		}

	}

	/**
	 * Holds the activity's list object itself, so refills by onResponse show up through getCount
	 * and getView.
	 */
	private class MycardupAdapter extends BaseAdapter {
		private List<MemberCardDetailBean.Item> list = new ArrayList<>();
		private Context context;
		public MycardupAdapter(List<MemberCardDetailBean.Item> list,
                               Context context) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
                            ViewGroup parent) {
			final ViewHolder holder;
			// The row's rank is captured as type for the upgrade listeners. Ranks "1", "2" and "3"
			// get their own labels and images, and any other rank is shown as 贝壳卡.
			final String type = list.get(position).getRank();
			// Row views are looked up once per inflated row and then reused through the tag when
			// the ListView recycles the row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.carduplistitem, null);
				holder.nightuptv = (TextView) convertView
						.findViewById(R.id.nightuptv);
				holder.kbuptv = (TextView) convertView.findViewById(R.id.kbuptv);
				holder.cardtype = (TextView) convertView
						.findViewById(R.id.cardtype);
				holder.cardtype_txt = (TextView) convertView
						.findViewById(R.id.cardtype_txt);
				holder.nighttext = (TextView) convertView
						.findViewById(R.id.nighttext);
				holder.kbtext = (TextView) convertView.findViewById(R.id.kbtext);
				holder.cardtypeImage = (ImageView) convertView
						.findViewById(R.id.cardtypeimage);
				holder.moneyuptv = (TextView) convertView
						.findViewById(R.id.moneyuptv); // 会员卡升级按钮
				holder.moneytext = (TextView) convertView.findViewById(R.id.moneytext);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if ("1".equals(list.get(position).getRank())) {
				holder.cardtype.setText("贵宾卡会员专享");
				holder.cardtype_txt.setText(Html.fromHtml("持卡人享门市价"
						+ "<font color=" + "#F07600" + ">" + "9.2" + "</font>"
						+ "折"));
				holder.cardtypeImage.setImageResource(R.drawable.chscard_07);
			} else if ("2".equals(list.get(position).getRank())) {
				holder.cardtype.setText("金卡会员专享");
				holder.cardtype_txt.setText(Html.fromHtml("持卡人享门市价"
						+ "<font color=" + "#F07600" + ">" + "9-8.8" + "</font>"
						+ "折"));
				holder.cardtypeImage.setImageResource(R.drawable.chscard_14);
			} else if ("3".equals(list.get(position).getRank())) {
				holder.cardtype.setText("铂金卡会员专享");
				holder.cardtype_txt.setText(Html.fromHtml("持卡人享门市价"
						+ "<font color=" + "#F07600" + ">" + "8.8-8.5"
						+ "</font>" + "折 "));
				holder.cardtypeImage.setImageResource(R.drawable.chscard_18);
			} else {
				holder.cardtype.setText("贝壳卡会员专享");
				holder.cardtype_txt.setText(Html.fromHtml("持卡人可积房费"
						+ "<font color=" + "#F07600" + ">" + "12" + "</font>"
						+ "倍K币"));
				holder.cardtypeImage.setImageResource(R.drawable.beikecard);
			}
			// Both requirement texts show the row's values in orange: the nights text combines
			// NeedCheckInTimes with NeedCoin, and the coin text uses NeedCoinOnly.
			holder.nighttext.setText(Html.fromHtml("需要" + "<font color=" + "\""
					+ "#F07600" + "\"" + ">"
					+ list.get(position).getNeedCheckInTimes() + "</font>"
					+ "个间夜" + "和" + "<font color=" + "\"" + "#F07600" + "\""
					+ ">" + list.get(position).getNeedCoin() + "</font>" + "K币"));
			
		holder.kbtext.setText(Html.fromHtml("需要" + "<font color=" + "\"" + "#F07600" + "\"" + ">"
					+ list.get(position).getNeedCoinOnly() + "</font>" + "K币"));
			// Listeners are set on every bind, replacing those left from the row's previous
			// position. "1" enables the nights route with upgrade kind "2"; otherwise the button
			// becomes a booking shortcut.
			if ("1".equals(list.get(position).getIsCanUpgradeCheckInTimes())) {
				holder.nightuptv.setText("升级");
				holder.nightuptv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 进行升级操作
						upgradeKind = "2";
						UpgradeMemberCard(type, upgradeKind);
					}
				});
			} else {
				holder.nightuptv.setText("预订");
				holder.nightuptv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						GreenTreeTools.calendarInstance();
						String ciyId = CityState
								.getCityId(MemberCardUpdateActivity.this);
						String ciyName = CityState
								.getCityName(MemberCardUpdateActivity.this);
						// Same city fallback as the booking button in updateMemberCardSuccess,
						// used when the row cannot be upgraded by nights.
						if (ciyId.equals("3384") || ciyId.equals("3719")
								|| ciyId.equals("3652") || ciyId.equals("3673")
								|| ciyId.equals("3740") || "".equals(ciyId)) {
							CityState.setCityId(MemberCardUpdateActivity.this,
									"226");
							CityState.setCityName(MemberCardUpdateActivity.this,
									"上海");
						} else {
							CityState
									.setCityId(
											MemberCardUpdateActivity.this,
											(ciyId == null || "".equals(ciyId)) ? "226"
													: ciyId);
							CityState
									.setCityName(
											MemberCardUpdateActivity.this,
											(ciyName == null || "".equals(ciyName)) ? "上海"
													: ciyName);
						}
						Intent intent = new Intent(context,
								GreentreeHotelListActivity.class);
						startActivity(intent);
					}
				});
			}

			// The K-coin path uses the older helper-based request with upgradeKind "1".
			if ("1".equals(list.get(position).getIsCanUpgradeCoin())) {
				holder.kbuptv.setText("升级");
				holder.kbuptv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 进行升级操作
						upgradeKind = "1";
						// Shows the loading dialog and sends the target rank through
						// MemberCardUpdateHelper with requestNetData.
						showLoadingDialog();
						MemberCardUpdateHelper updateHelper = new MemberCardUpdateHelper(
								NetHeaderHelper.getInstance(),
								MemberCardUpdateActivity.this);
						updateHelper.setType(type);
						requestNetData(updateHelper);
					}

				});
			} else {
				holder.kbuptv.setText("赚k币");
				holder.kbuptv.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The flag is cleared so that IsOpenSuccess opens recharge instead of the
						// payment form.
						IsStoreCardPay = false;
						ISOpenStore();
					}
				});
			}
			// NeedMoney is shown after a ¥ sign and then passed with the rank to showPayType,
			// which makes that rank the new card kind for the order.
			holder.moneytext.setText("¥"
					+ list.get(position).getNeedMoney());
			holder.moneyuptv.setOnClickListener(new OnClickListener() {//用现金升级的点击事件
				@Override
				public void onClick(View v) {
					showPayType(list.get(position).getNeedMoney(),
							list.get(position).getRank());
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView nightuptv,cardtype,cardtype_txt,nighttext,kbtext,moneyuptv,moneytext,kbuptv;
			ImageView cardtypeImage;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every sticky event on the default bus, not only this one's, so a later instance
		// does not receive the last WeChat success message again when it registers.
		EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().unregister(this);
	}
}
