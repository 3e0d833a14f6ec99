/*
 * Shows the result of a finished payment and what the user can do next. The order number, total
 * and meeting-room marker come from the launching intent and fill the bound views, and then the
 * order number is sent to the coupon service. The coupon reply decides whether the shake prompt
 * appears. Tapping that prompt opens the shake screen for a result, and a returned reward ID picks
 * the coupon image shown in a full-screen popup. A separate order-state reply can reveal the
 * invoice button or a hotel recharge note.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.GetSendBean;
import com.lansanex.android.bean.PayDrawPriseBean;
import com.lansanex.android.bean.StateOrderBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.AutoCheckInCheckNetHelper;
import com.lansanex.android.nethelper.GetSendCounpNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

public class PaySucceedActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private TextView orderNo;
	private TextView totalPrice;
	private ImageView orderNoGo;
	private RelativeLayout remarke;
	private TextView remarkevalue;
	private Button commitBtn;
	private String ordero;
	private String totalPrce;
	private String isRewardCoupon;
	private String isMeetRoom;
	private TextView shaketxt;
	/**
	 * Holds "1" once the window has gained focus and is never set back to "0", so it only records
	 * that focus has happened at least once.
	 */
	private String HasFocus = "0";
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			HasFocus = "1";
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Views must already be bound by initPageView, because the extras are written straight
		// into them here; a total of "128" shows as "¥128".
		if (getIntent() != null) {
			ordero = getIntent().getStringExtra("orderNo");
			totalPrce = getIntent().getStringExtra("totalPrice");
			orderNo.setText(ordero);
			totalPrice.setText("¥" + totalPrce);
			isMeetRoom = getIntent().getStringExtra("isMeetRoom");

		}
		// The arrow to order details is shown only for a logged-in user on an order without the
		// meeting-room marker, the same condition that makes the orderNoBtn tap open details.
		if(LoginState.isLogin(PaySucceedActivity.this)){
			if ("".equals(isMeetRoom) || isMeetRoom == null) {
				findViewById(R.id.orderNoGo).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.orderNoGo).setVisibility(View.GONE);
			}
		}else{
			findViewById(R.id.orderNoGo).setVisibility(View.GONE);
		}
		
		// The coupon lookup reuses the order number as its card number, so it runs after ordero
		// has been read from the intent.
		getsendcounp();
	}

	// 获取红包方法
	private void getsendcounp() {
		GetSendCounpNethelper counpnethelper = new GetSendCounpNethelper(
				NetHeaderHelper.getInstance(), PaySucceedActivity.this);
		counpnethelper.setCardNo(ordero);
		requestNetData(counpnethelper);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("支付成功");
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.tvmain);
		orderNo = (TextView) findViewById(R.id.orderNo);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		orderNoGo = (ImageView) findViewById(R.id.orderNoGo);
		remarke = (RelativeLayout) findViewById(R.id.remarke_layout);
		remarkevalue = (TextView) findViewById(R.id.remarkevalue);
		commitBtn = (Button) findViewById(R.id.commit_btn);
		shaketxt = (TextView) findViewById(R.id.shaketxt);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.rightBtn).setOnClickListener(this);
		findViewById(R.id.orderNoBtn).setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		shaketxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The order number goes to the invoice screen as operateNo, and this page finishes so Back
		// does not return to it.
		case R.id.commit_btn:
			Intent intent = new Intent(PaySucceedActivity.this,
					InvoiceInformationActivity.class);
			intent.putExtra("operateNo", ordero);
			startActivity(intent);
			finish();
			break;
		case R.id.rightBtn:
			Intent intentd = new Intent(PaySucceedActivity.this,
					IndexActivity.class);
			startActivity(intentd);
			finish();
			
			break;
		// Any open OrderDetailsActivity is finished first, so only the details screen started
		// below for this order is left.
		case R.id.orderNoBtn:
			if(LoginState.isLogin(PaySucceedActivity.this)){
				if (OrderDetailsActivity.instance != null) {
					OrderDetailsActivity.instance.finish();
				}

				// Orders with a meeting-room marker pass the login check but open nothing.
				if ("".equals(isMeetRoom) || isMeetRoom == null) {
					Intent intent2 = new Intent(PaySucceedActivity.this,
							OrderDetailsActivity.class);
					intent2.putExtra("orderid", ordero);
					startActivity(intent2);
					finish();
				}
			}
			break;
		case R.id.shaketxt:
			Intent intentdd = new Intent(PaySucceedActivity.this,
					SensorShakeActivity.class);
			intentdd.putExtra("ordero", ordero);
			// Request code 6010 is sent, but onActivityResult acts on result code 6012 alone and
			// never checks the request code.
			startActivityForResult(intentdd, 6010);

			break;

		default:
			break;
		}
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_paysucceed);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	public void onResponse(AutoCheckInCheckNetHelper.AutoCheckParse bean) {
		if (bean != null && !"".equals(bean)) {
			if ("0".equals(bean.result)) {
				if ("true".equals(bean.flag)) {

				}
			}
		}
	}

	// 订单状态查询接口调用
	public void onResponseTwo(StateOrderBean bean) {
		// State "3" reveals the invoice button and state "2" reveals the recharge note; any other
		// state, or a result other than "0", changes nothing.
		if ("0".equals(bean.getResult())) {
			if ("3".equals(bean.getResponseData().getState())) {// 状态为3的情况下，显示-申请发票-按钮显示出来
				commitBtn.setVisibility(View.VISIBLE);
			}
			if ("2".equals(bean.getResponseData().getState())) {// 状态为2的情况下，显示酒店充值说明
				remarke.setVisibility(View.VISIBLE);
				// The note joins the hotel code from the reply with the total taken from the
				// intent extra.
				remarkevalue.setText("您已在编号("+bean.getResponseData().getHotelCode()+")的酒店充值"+totalPrce+"元，请向酒店前台出示该页面信息，索取您的发票");
			}
		}
	}

	// 获取送优惠券业务
	public void onsendcounpResponse(GetSendBean obj) {
		// A result of "0" shows the shake prompt only when isRewardCoupon is "1". Any other result
		// shows the server message in a dialog.
		if ("0".equals(obj.getResult())) {
			isRewardCoupon = obj.getResponseData().getIsRewardCoupon();
			if ("1".equals(isRewardCoupon)) {// 有奖励优惠券
				shaketxt.setVisibility(View.VISIBLE);// 摇一摇文字显示
			} else {
				shaketxt.setVisibility(View.GONE);// 摇一摇文字隐藏
			}

		} else {
			Utils.showDialog(PaySucceedActivity.this, obj.getMessage());
		}
	}

	@SuppressLint("InflateParams")
	private void toalert() {

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		View settingView = getLayoutInflater().inflate(
				R.layout.sendcounppopwindow, null, false);
		ImageView cancel = (ImageView) settingView.findViewById(R.id.cancel);
		// 实例化一个PopuWidow对象
		final PopupWindow popupWindow = new PopupWindow(settingView,
				screenWidth, screenHeight, true);
		popupWindow.setAnimationStyle(R.style.testStyle);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		// 注意 要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起效果的
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, "" ));
		if("1".equals(HasFocus)){
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
		cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
	}

	// 摇一摇回调结果，弹出获得的优惠券
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// dpbean stays null when no data or no "dpbean" extra comes back, and then only the shake
		// prompt is hidden.
		PayDrawPriseBean dpbean = null;
		if (data != null) {
			if (data.getSerializableExtra("dpbean") != null) {
				dpbean = (PayDrawPriseBean) data.getSerializableExtra("dpbean");
			}

		}
		if (resultCode == 6012) {
			shaketxt.setVisibility(View.GONE);// 摇一摇文字隐藏
			if (dpbean != null) {
				// Only IDs "101" to "104" open a popup, and any other reward ID leaves the screen
				// without one.
				if ("101".equals(dpbean.getResponseData().getRewardCouponID())) {
					toalertcounpy("101");
				} else if ("102".equals(dpbean.getResponseData()
						.getRewardCouponID())) {
					toalertcounpy("102");
				} else if ("103".equals(dpbean.getResponseData()
						.getRewardCouponID())) {
					toalertcounpy("103");
				} else if ("104".equals(dpbean.getResponseData()
						.getRewardCouponID())) {
					toalertcounpy("104");
				}
			}

		}
	}

	/**
	 * Builds a popup the size of the screen from sendcounppopwindow and picks the coupon image by
	 * flag. "101" and "104" share the same drawable, and the cancel icon dismisses the popup.
	 */
	private void toalertcounpy(final String flag) {
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		View settingView = getLayoutInflater().inflate(
				R.layout.sendcounppopwindow, null, false);
		ImageView cancel = (ImageView) settingView.findViewById(R.id.cancel);
		ImageView counpimg = (ImageView) settingView.findViewById(R.id.counpimg);
		if ("101".equals(flag)) {
			counpimg.setBackgroundResource(R.drawable.sendcounp);
		} else if ("102".equals(flag)) {
			counpimg.setBackgroundResource(R.drawable.sendcounp30);// 显示30块红包
		} else if ("103".equals(flag)) {
			counpimg.setBackgroundResource(R.drawable.sendcounp50);// 显示50块红包
		} else if ("104".equals(flag)) {
			counpimg.setBackgroundResource(R.drawable.sendcounp);
		}

		// 实例化一个PopuWidow对象
		final PopupWindow popupWindow = new PopupWindow(settingView,
				screenWidth, screenHeight, true);
		popupWindow.setAnimationStyle(R.style.testStyle);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		// 注意 要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起效果的
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, "" ));
		// Unlike toalert, this popup is shown at once without checking HasFocus.
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
				0, 0);

		cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
	}
}
