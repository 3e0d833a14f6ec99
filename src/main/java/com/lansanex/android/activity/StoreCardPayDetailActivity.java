/*
 * Shows one stored-value card order, fetched by its trade number, and lets the user start paying
 * it. process reads tradeNo from the launching Intent, and onResume sends the detail request each
 * time the screen returns. onResponse fills the views and keeps hotelcode and operateNo for later
 * forwarding. The pay button sends a stored-card query. getIsStoreOpenSuccess decrypts a card list
 * into the card fields and passes them, with the order identifiers, to TopaystoredFormActivity.
 * getIsStoreOpenFaile shows a dialog offering OpenStoreCardActivity instead.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.StoreCardPayDetailBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.StoreCardPayDetailsNetHelper;
import com.lansanex.android.nethelper.TvGetStoreCardfromScDetailNetHelper;

import java.io.IOException;

/**
 * 储值卡订单详情
 */
public class StoreCardPayDetailActivity extends GreenTreeBaseActivity
		implements View.OnClickListener {
	private LinearLayout leftBtn;// 返回按钮
	private LinearLayout btnLayout;// 按钮布局
	private TextView orderState;// 订单状态
	private TextView totalPrice;// 总价
	private TextView payBtn;// 支付
	private TextView hotalName;// 酒店
	private TextView resvTitle;// 房型
	private TextView orderId;// 订单号
	private TextView endTime;// 已退款时为退款时间，其他状态为截止时间
	private TextView creatTime;// 创建时间
	private TextView remark;// 备注
	private TextView endTimeMark;// 退款/截止时间
	/**
	 * Read once in process from the "tradeNo" extra; stays null if the extra is absent. It is sent
	 * with every detail request and forwarded unchanged to the payment form.
	 */
	private String tradeNo;
	/**
	 * Stays "" until a successful detail response sets it, so forwarding before that sends empty
	 * strings.
	 */
	private String hotelcode = "";
	private String operateNo = "";
    /**
     * Default to "0" and are overwritten only by getIsStoreOpenSuccess. Because they are fields, a
     * later one-card result changes one slot and leaves the other slot's previous values.
     */
    private String cardOne = "0";
    private String cardTwo = "0";
    private String cardOneMoney = "0";
    private String cardTwoMoney = "0";
	private String cardSum = "0";


	@Override
	protected void loadLayout() {

		setContentView(R.layout.tvactivity_storecardpayorderdetail);

	}

	@Override
	protected void initPageView() {
		orderState = findViewById(R.id.orderState);
		totalPrice = findViewById(R.id.totalPrice);
		payBtn = findViewById(R.id.payBtn);
		hotalName = findViewById(R.id.hotalName);
		resvTitle = findViewById(R.id.resvTitle);
		orderId = findViewById(R.id.orderId);
		endTime = findViewById(R.id.endTime);
		creatTime = findViewById(R.id.creatTime);
		remark = findViewById(R.id.remark);
		endTimeMark = findViewById(R.id.endTimeMark);
		leftBtn = findViewById(R.id.leftBtn);
		btnLayout = findViewById(R.id.btnLayout);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			tradeNo = getIntent().getStringExtra("tradeNo");// 订单号
		}
	}

	@Override
	protected void onResume() {
		// Requesting here rather than in process re-fetches the detail whenever the screen becomes
		// visible again, so the state shown is current after returning from payment.
		super.onResume();
		onRequest();
	}

	public void onRequest() {
		// Nothing in this method dismisses this dialog.
		showLoadingDialog();
		StoreCardPayDetailsNetHelper netHelper = new StoreCardPayDetailsNetHelper(
				NetHeaderHelper.getInstance(), this);
		netHelper.setTradeNo(tradeNo);
		requestNetData(netHelper);
	}

	@Override
	protected int initPageLayoutID() {
		// The layout is set by loadLayout through setContentView, not through this ID.
		return 0;
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		case R.id.payBtn://查询储值卡列表


			// Neither tradeNo nor the order codes are given to this helper; they reach the payment
			// form through this activity's fields.
			showLoadingDialog();
			requestNetData(new TvGetStoreCardfromScDetailNetHelper(
					NetHeaderHelper.getInstance(), this));

			break;
		}
	}

	public void onResponse(StoreCardPayDetailBean obj) {
		// A result of exactly "0" is success; any other result shows the server message through
		// Utils.showDialogFinish.
		if ("0".equals(obj.getResult())) {
			StoreCardPayDetailBean.ResponseData data = obj.getResponseData();
			if (data != null) {
				orderState.setText(data.getPayState());
				// Only the exact string "0" hides the discount. For example, totalMoney "200" with
				// discountMoney "20" gives "￥200(已优惠￥20)", and discountMoney "0" gives "￥200".
				if (!"0".equals(data.getDiscountMoney())) {
					totalPrice.setText("￥" + data.getTotalMoney() + "(已优惠￥"
							+ data.getDiscountMoney() + ")");
				} else {
					totalPrice.setText("￥" + data.getTotalMoney());
				}

				// 如果是待支付状态则显示去支付
				if (data.getPayState().contains("待支付")) {
					btnLayout.setVisibility(View.VISIBLE);
				} else {
					btnLayout.setVisibility(View.GONE);
				}
				// 已退款时显示退款时间，其他状态显示截止时间
				if ("已退款".equals(data.getPayState())) {
					endTimeMark.setText("退款时间");
					endTime.setText(data.getCreateTime());
				} else {
					endTimeMark.setText("截止时间");
					endTime.setText(data.getValidTime());
				}
				hotalName.setText(data.getHotelName());
				resvTitle.setText(data.getResvTitle());
				orderId.setText(data.getOperateNo());
				creatTime.setText(data.getCreateTime());
				remark.setText(data.getRemark());
				// Kept for the Intent built in getIsStoreOpenSuccess.
				hotelcode = data.getHotelCode();
				operateNo = data.getOperateNo();

			}
		} else {
			Utils.showDialogFinish(this, obj.getMessage());
		}

	}

	/**
	 * 已开通储值卡
	 */
	public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean bean) throws IOException, Exception {
		//跳转前解析数据
		if(bean.getResponseData().getStoredCardList().length==2){//两张卡
			// With two cards, the card whose decrypted type is "0" goes to the cardOne slot and
			// the other card to cardTwo. For example, if card [0] decrypts to type "1", card [1]
			// fills cardOne and card [0] fills cardTwo.
			cardSum = "2";
			if("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))){
				//第一张为储值卡
				cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
				cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
				cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
			}else{//第一张不是储值卡
				cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
				cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}
		}else{//一张卡
			// Any length other than 2 takes this branch and reads only element 0. A type-"0" card
			// fills cardOne, any other type fills cardTwo, and the unused slot keeps its earlier
			// value.
			cardSum="1";
			if("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))){
				//第一张为储值卡
				cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}else{//第一张不是储值卡
				cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
				cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
			}

		}
		// The extras carry the order identifiers, a fixed "from" of "1", the card count and both
		// card slots.
		Intent intent = new Intent(this, TopaystoredFormActivity.class);
		intent.putExtra("tradeNo", tradeNo);
		intent.putExtra("hotelcode", hotelcode);
		intent.putExtra("operateNo", operateNo);//订单号
		intent.putExtra("from", "1");
		intent.putExtra("cardSum", cardSum);//卡数量：0 没有  1 一张  2 两张

		intent.putExtra("cardOne", cardOne);
		intent.putExtra("cardOneMoney", cardOneMoney);
		intent.putExtra("cardTwo", cardTwo);
		intent.putExtra("cardTwoMoney", cardTwoMoney);
		startActivity(intent);

	}

	/**
	 * 未开通储值卡的弹窗
	 */
	@SuppressLint("NewApi")
	public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean parse) {
		int mTheme = 4;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,
				mTheme);
		// The inflated view is attached with setView before show. The ok button starts
		// OpenStoreCardActivity without dismissing, so only cancel closes the dialog.
		final AlertDialog dialog = dialogBuilder.create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_twobutton, null);

		TextView msgs = (TextView) view.findViewById(R.id.msg);
		msgs.setText("请您先开通储值卡");
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText("开通");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText("取消");
		dialog.setView(view);
		dialog.setCancelable(false);//返回键不能关闭对话框
		dialog.show();
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(StoreCardPayDetailActivity.this,
						OpenStoreCardActivity.class);
				startActivity(intent);

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
}
