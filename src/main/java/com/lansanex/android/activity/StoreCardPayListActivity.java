/*
 * Lists stored-value card orders page by page, with two tabs that switch between unfinished (type
 * "1") and finished (type "2") orders. onResume and each tab click clear the accumulated list,
 * reset pageindex to 1 and call onRequest. The scroll listener calls onRequest for the next page
 * once the last row is visible. The callback given to StoreCardPayListNetHelper appends each page
 * to one shared list and binds it to a single adapter. isRefresh stops page requests while a
 * request is outstanding. The card-decoding and no-card dialog methods build the same payment-form
 * Intent and open-card dialog as the detail screen.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.StoreCardPayListAdapter;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.StoreCardPayListBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.StoreCardPayListNetHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 储值卡订单列表
 */
public class StoreCardPayListActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private RelativeLayout currentOrderBtn;// 当前订单
	private RelativeLayout historyOrderBtn;// 历史订单
	private TextView currentOrder;// 当前订单文字
	private TextView historyOrder;// 历史订单文字
	private ListView listView;
	private LinearLayout noorderly;// 没有一条记录

	private String type = "1"; // 1代表未完成、2代表已完成
	private StoreCardPayListAdapter listAdapter;
	/**
	 * One list accumulates all loaded pages and is shared with the adapter. onResume clears it, so
	 * it must already exist before the first resume.
	 */
	private ArrayList<StoreCardPayListBean.StoreCardTradePayList> list;
	/**
	 * 1-based page number sent with each request.
	 */
	private int pageindex = 1;
	private String pageSize = "10";
	/**
	 * Parsed from the response's totalcount and compared with pageindex. It stays 0 until the
	 * first successful response, so scrolling cannot request page 2 before then.
	 */
	private int totalPage = 0;
	/**
	 * Set false by onRequest and back to true only when a response has result "0" and non-null
	 * data. After a failed response, scroll paging stays blocked, while onResume and the tab
	 * clicks still call onRequest directly.
	 */
	private boolean isRefresh = true;
	private String cardOne = "0";
	private String cardTwo = "0";
	private String cardOneMoney = "0";
	private String cardTwoMoney = "0";
	private String cardSum = "0";
	/**
	 * Filled only through the setters below; otherwise the payment Intent carries "".
	 */
	private String tradeNo = "";
	private String hotelcode = "";
	private String operateNo = "";

	@Override
	protected void loadLayout() {

		setContentView(R.layout.activity_storecardpaylist);

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		list = new ArrayList<StoreCardPayListBean.StoreCardTradePayList>();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 on every return. Clearing first keeps earlier rows from being
		// duplicated by the new page 1.
		list.clear();
		pageindex = 1;
        onRequest();
	}

	@Override
	protected void initPageView() {
		currentOrderBtn = findViewById(R.id.currentOrderBtn);
		historyOrderBtn = findViewById(R.id.historyOrderBtn);
		listView = findViewById(R.id.listView);
		noorderly = findViewById(R.id.noorderly);
		currentOrder = findViewById(R.id.currentOrder);
		historyOrder = findViewById(R.id.historyOrder);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		currentOrderBtn.setOnClickListener(this);
		historyOrderBtn.setOnClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True when the last item is on screen. For example, 10 rows with the first at 3
				// and 7 visible gives 3+7 == 10, so page 2 is requested if totalPage is above 1.
				// An empty list also gives 0+0 == 0.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// 当拉到底部的时候，如果totalPage>pageindex,继续请求，否则不管它
					if (isRefresh) {
						if (pageindex < totalPage) {
							pageindex++;
                            onRequest();
						}
					}

				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	public void onRequest() {
		isRefresh = false;
		showLoadingDialog();
		StoreCardPayListNetHelper netHelper = new StoreCardPayListNetHelper(
				NetHeaderHelper.getInstance(), this,new StoreCardPayListNetHelper.getOrderList() {
			@Override
			public void getorderList(StoreCardPayListBean obj) {
				// Dismissed first, so the loading dialog closes on every outcome, including a null
				// response.
				dismissLoadingDialog();
				if (obj != null) {
					if ("0".equals(obj.getResult())) {
						if (obj.getResponseData() != null) {
							isRefresh = true;
							// An empty totalcount keeps the previous totalPage. A non-numeric
							// value makes Integer.parseInt throw NumberFormatException.
							if (!"".equals(obj.getResponseData()
									.getTotalcount())) {
								totalPage = Integer.parseInt(obj
										.getResponseData()
										.getTotalcount());
							}
							// noorderly is shown for any failure or empty page, including a later
							// page, while rows already in the list stay.
							if (obj.getResponseData().getStoredCardTradePayList() != null) {
								if (obj.getResponseData()
										.getStoredCardTradePayList().length > 0) {
									noorderly.setVisibility(View.GONE);
									addData(obj.getResponseData()
											.getStoredCardTradePayList());
									// The adapter is created once. Later pages and tab switches
									// pass it the same list and the current type, then notify it.
									if (listAdapter == null) {
										listAdapter = new StoreCardPayListAdapter(
												StoreCardPayListActivity.this);
										listAdapter.setList(list);
										listAdapter.setType(type);
										listView.setAdapter(listAdapter);
									} else {
										listAdapter.setList(list);
										listAdapter.setType(type);
										listAdapter
												.notifyDataSetChanged();
									}
								} else {
									noorderly
											.setVisibility(View.VISIBLE);
								}
							} else {
								noorderly.setVisibility(View.VISIBLE);
							}
						} else {
							noorderly.setVisibility(View.VISIBLE);
						}
					} else {
						noorderly.setVisibility(View.VISIBLE);
					}
				} else {
					noorderly.setVisibility(View.VISIBLE);
				}
			}
		});

		// Paging and type parameters are set after construction and before requestNetData, so each
		// request uses the current pageindex and type.
		netHelper.setPageindex(pageindex);
		netHelper.setPagesize(pageSize);
		netHelper.setType(type);
		requestNetData(netHelper);
	}

	/**
	 * Appends in server order, with no duplicate check.
	 */
	public void addData(StoreCardPayListBean.StoreCardTradePayList[] items) {
		for (int i = 0; i < items.length; i++) {
			list.add(items[i]);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.currentOrderBtn:// 当前订单
			// Highlights the current-orders tab and greys the other, then restarts the list from
			// page 1 with type "1".
			currentOrderBtn.setBackgroundResource(R.drawable.clicked_02);
			currentOrder.setTextColor(getResources().getColor(
					R.color.green_new));
			historyOrderBtn.setBackgroundResource(R.color.nullbg);
			historyOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			type = "1"; // 1代表未完成、2代表已完成
			list.clear();
			pageindex = 1;
			onRequest();
			break;
		case R.id.historyOrderBtn:// 历史订单
			// The mirror of the branch above for history orders, type "2".
			historyOrderBtn.setBackgroundResource(R.drawable.clicked_02);
			historyOrder.setTextColor(getResources().getColor(
					R.color.green_new));
			currentOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			currentOrderBtn.setBackgroundResource(R.color.nullbg);
			type = "2"; // 1代表未完成、2代表已完成
			list.clear();
			pageindex = 1;
			onRequest();
			break;

		}
	}

	/**
	 * 设置订单号
	 * @param tradeNo
     */
	public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}

	/**
	 * 已开通储值卡
	 */
	public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean bean) throws IOException, Exception {
		//跳转前解析数据
		if(bean.getResponseData().getStoredCardList().length==2){//两张卡
			// Two cards: the card whose decrypted type is "0" fills cardOne and the other fills
			// cardTwo. Any other length reads only element 0.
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
			// One card fills cardOne if its type is "0", otherwise cardTwo. The other slot keeps
			// its earlier value, "0" by default.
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
		// tradeNo, hotelcode and operateNo come from the setters, so they are "" unless those
		// setters were called first.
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
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
		// Only cancel dismisses this non-cancelable dialog; ok starts OpenStoreCardActivity and
		// leaves it open.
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

				Intent intent = new Intent(StoreCardPayListActivity.this,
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
