/*
 * Receives WeChat's payment reply through the IWXAPI handler, both at creation and when a new
 * intent reaches the open screen. onResp reads what the paying screen stored in ResvPayInfo into
 * fields, clears the store, and then either shows the failure and closes or asks the backend to
 * confirm the order with a payflag naming the kind of payment. The public query callbacks take the
 * parsed confirmation, check it through confirmed, and then open the success screen for that kind
 * or post an event before closing. The fields carry the order details from onResp to those
 * callbacks.
 */
package com.lansanex.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lansanex.android.R;
import com.lansanex.android.Event.EvensBean;
import com.lansanex.android.Event.GivewayRoomEvent;
import com.lansanex.android.activity.BreakfastPaySucceedActivity;
import com.lansanex.android.activity.ContinueOrderPaySuccessActivity;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.PaySucceedActivity;
import com.lansanex.android.activity.StorePaySucceedActivity;
import com.lansanex.android.common.ResvPayInfo;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.QueryWXPayHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果: WeChat answers here. The paying screen left the order number, the amount and a
 * marker of the kind of payment in ResvPayInfo; a finished payment is confirmed with the backend
 * (QueryWXPayHelper) and leads to the success screen of that kind.
 */
public class WXPayEntryActivity extends GreenTreeBaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;
	private TextView resultTxt;
	/**
	 * Empty until onResp fills them from ResvPayInfo.
	 */
	private String resvNo = "", totalPrice = "", days = "", leavetime = "";
	/**
	 * giveroom makes the query use the hotel order id and leads to a GivewayRoomEvent; cardUpdate
	 * leads to an EvensBean event instead of a success screen.
	 */
	private boolean giveroom, cardUpdate;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_wxpay_entry;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("支付结果");
		resultTxt = (TextView) findViewById(R.id.wxpay_result);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The app id is passed as null here.
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest reply.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// What the paying screen left behind is read once and cleared, paid or not, so that a
		// later payment never finds an old marker.
		resvNo = ResvPayInfo.getResvNo(this);
		totalPrice = ResvPayInfo.getTotalPrice(this);
		days = ResvPayInfo.getDays(this);
		leavetime = ResvPayInfo.getLeavetime(this);
		// A marker counts as set when its stored value is not empty.
		giveroom = !"".equals(ResvPayInfo.getGiveroom(this));
		cardUpdate = !"".equals(ResvPayInfo.getCardUpdate(this));
		// The first set marker wins, in this order: breakfast, store card, meeting room, continued
		// order; e.g. breakfast and meeting room both set gives "breakfastpay", none gives "".
		String payflag = !"".equals(ResvPayInfo.getBreakfast(this)) ? "breakfastpay"
				: !"".equals(ResvPayInfo.getStorecard(this)) ? "storecardpay"
				: !"".equals(ResvPayInfo.getMeetroom(this)) ? "meetroom"
				: !"".equals(ResvPayInfo.getContinueorder(this)) ? "continueorder" : "";
		ResvPayInfo.deleteData(this);
		ResvPayInfo.deleteBreakData(this);
		ResvPayInfo.deleteStoreData(this);
		ResvPayInfo.deleteMeetRoomData(this);
		ResvPayInfo.deleteContinueorder(this);
		ResvPayInfo.deleteCardUpdateData(this);
		ResvPayInfo.deleteGiveData(this);
		// A user cancel shows "cancelled", any other error "failed"; both show the toast and
		// close.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			resultTxt.setText(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
			Toast.makeText(this, "订单支付失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		resultTxt.setText("支付成功，正在确认订单…");
		QueryWXPayHelper helper = new QueryWXPayHelper(NetHeaderHelper.getInstance(), this);
		// For a giveroom payment the hotel order id from ResvPayInfo is sent in place of resvNo.
		helper.setResvNo(giveroom ? ResvPayInfo.getHotelorderid(this) : resvNo);
		helper.setPayflag(payflag);
		showLoadingDialog();
		requestNetData(helper);
	}

	/**
	 * Dismisses the loading dialog either way; only result "0" counts as confirmed, otherwise the
	 * message is shown on screen and in a dialog and the screen stays open.
	 */
	private boolean confirmed(QueryWXPayHelper.WXPayParse parse) {
		dismissLoadingDialog();
		if ("0".equals(parse.result)) {
			return true;
		}
		resultTxt.setText(parse.message);
		Utils.showDialog(this, parse.message);
		return false;
	}

	/**
	 * Carries the order number and amount under the keys the success screens read here.
	 */
	private Intent successIntent(Class<?> screen) {
		Intent intent = new Intent(this, screen);
		intent.putExtra("orderNo", resvNo);
		intent.putExtra("totalPrice", totalPrice);
		return intent;
	}

	/**
	 * giveroom is checked before cardUpdate; with neither set the plain success screen opens.
	 */
	public void querySucces(QueryWXPayHelper.WXPayParse parse) {
		if (confirmed(parse)) {
			if (giveroom) {
				EventBus.getDefault().post(new GivewayRoomEvent("账平退房"));
			} else if (cardUpdate) {
				EventBus.getDefault().post(new EvensBean("升级微信支付成功"));
			} else {
				startActivity(successIntent(PaySucceedActivity.class));
			}
			finish();
		}
	}

	public void querybreakSucces(QueryWXPayHelper.WXPayParse parse) {
		if (confirmed(parse)) {
			startActivity(successIntent(BreakfastPaySucceedActivity.class));
			finish();
		}
	}

	public void querystoreSucces(QueryWXPayHelper.WXPayParse parse) {
		if (confirmed(parse)) {
			startActivity(successIntent(StorePaySucceedActivity.class));
			finish();
		}
	}

	/**
	 * Same screen as a room payment, told apart by the isMeetRoom extra.
	 */
	public void querymeetroomSuccess(QueryWXPayHelper.WXPayParse parse) {
		if (confirmed(parse)) {
			Intent intent = successIntent(PaySucceedActivity.class);
			intent.putExtra("isMeetRoom", "isMeetRoom");
			startActivity(intent);
			finish();
		}
	}

	public void querycontinueordersuccess(QueryWXPayHelper.WXPayParse parse) {
		if (confirmed(parse)) {
			// Uses its own keys, lower-case "totalprice" and no order number.
			Intent intent = new Intent(this, ContinueOrderPaySuccessActivity.class);
			intent.putExtra("days", days);
			intent.putExtra("totalprice", totalPrice);
			intent.putExtra("leavetime", leavetime);
			startActivity(intent);
			finish();
		}
	}
}
