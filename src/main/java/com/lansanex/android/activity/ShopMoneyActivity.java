/*
 * Shows the signed-in user's mall coin balance and a paged history of coin records, with buttons
 * leading to an exchange screen and to the shop. onResume clears the list and requests page 1, and
 * onRequest sends the user id and page index through ShopMoneyDetailNetHelper. onResponse sets the
 * balance, appends each record to the list behind the adapter, and records how many rows came
 * back. Scrolling to the bottom asks for the next page only after a non-empty page has arrived and
 * only if it held exactly 10 rows.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.ShopMoneyDetailAdapter;
import com.lansanex.android.bean.ShopMoneyDetailBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.ShopMoneyDetailNetHelper;
import com.lansanex.android.view.BottomScrollView;
import com.lansanex.android.view.MyListView;

import java.util.ArrayList;

public class ShopMoneyActivity extends GreenTreeBaseActivity implements
		OnClickListener {
	private TextView shopmoneydetailtext;
	private BottomScrollView scrollView;
	private TextView shopmoney;
	private LinearLayout nodatalinear;
	private TextView shopmoneyexchange;
	private MyListView listView;
	private ImageView back;
	private TextView nodata_imgbtn;
	private ShopMoneyDetailAdapter adapter;
	/**
	 * Shared with the adapter, which reads this same list, so changes appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ShopMoneyDetailBean.MallCoinInfo> list = new ArrayList<ShopMoneyDetailBean.MallCoinInfo>();
	private int pageIndex = 1;// 当前页
	/**
	 * Row count of the last non-empty page received; it starts at 0, so no paging happens before
	 * the first response.
	 */
	private int pageSize = 0;// 每页数量
	/**
	 * Set true after a non-empty page arrives and cleared when the next page is requested. This
	 * stops repeated bottom events from sending duplicate requests while one is pending.
	 */
	private boolean isRefresh = false;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_shopmoney);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads from page 1, so clearing first keeps rows from being
		// listed twice.
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		onRequest();
	}

	/**
	 * 界面请求
	 */
	private void onRequest() {
		showLoadingDialog();
		ShopMoneyDetailNetHelper nethelper = new ShopMoneyDetailNetHelper(
				NetHeaderHelper.getInstance(), this);
		nethelper.setCardNo(LoginState.getUserId(this));
		nethelper.setPageIndex(pageIndex + "");
		requestNetData(nethelper);
	}

	@Override
	protected void initPageView() {
		scrollView = (BottomScrollView) findViewById(R.id.shopmoneyscroll);
		back = (ImageView) findViewById(R.id.shopmoneyback);
		shopmoney = (TextView) findViewById(R.id.shopmoneynum);
		shopmoneyexchange = (TextView) findViewById(R.id.shopmoneyexchange);
		listView = (MyListView) findViewById(R.id.shopmoneylistview);
		listView.setFocusable(false);
		scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				if (isBottom) {
					// For example, if page 1 returns 10 rows, reaching the bottom requests page 2.
					// A page of 7 rows leaves pageSize at 7, which stops further loading.
					if (pageSize == 10 && isRefresh) {
						isRefresh = false;
						pageIndex++;
						onRequest();
					}
				}

			}
		});
		shopmoneydetailtext = (TextView) findViewById(R.id.shopmoneydetailtext);
		nodatalinear = (LinearLayout) findViewById(R.id.nodatalinear);
		nodata_imgbtn = (TextView) findViewById(R.id.nodata_imgbtn);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(this);
		shopmoneyexchange.setOnClickListener(this);
		nodata_imgbtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_shopmoney;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.shopmoneyback:
			finish();
			break;
		case R.id.shopmoneyexchange:
			Intent intent = new Intent(this, ShopMoneyExchangeActivity.class);
			startActivity(intent);
			break;
		case R.id.nodata_imgbtn:
			Intent intent2 = new Intent(this, GreenShopActivity.class);
			startActivity(intent2);
			break;
		}
	}

	/**
	 * 网络数据请求成功后调用
	 */
	public void onResponse(ShopMoneyDetailBean bean) {
		dismissLoadingDialog();
		if (bean != null) {
			// Only a result of "0" fills the screen; any other result shows the server message in
			// a dialog.
			if ("0".equals(bean.getResult())) {
				shopmoney.setText("¥" + bean.getResponseData().getMallCoin());
				if (bean.getResponseData().getMallCoinInfo() != null
						&& bean.getResponseData().getMallCoinInfo().length > 0) {
					for (int i = 0; i < bean.getResponseData().getMallCoinInfo().length; i++) {
						// Each record is copied into a new MallCoinInfo before it is appended to
						// list.
						ShopMoneyDetailBean.MallCoinInfo mallCoinInfo = new ShopMoneyDetailBean.MallCoinInfo();
						mallCoinInfo.setAmount(bean.getResponseData()
								.getMallCoinInfo()[i].getAmount());
						mallCoinInfo.setOperateDate(bean.getResponseData()
								.getMallCoinInfo()[i].getOperateDate());
						mallCoinInfo.setRemark(bean.getResponseData()
								.getMallCoinInfo()[i].getRemark());
						list.add(mallCoinInfo);
					}
					// The adapter is created on the first non-empty page and only notified after
					// that.
					if (adapter == null) {
						adapter = new ShopMoneyDetailAdapter(this, list);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					pageSize = bean.getResponseData().getMallCoinInfo().length;
					isRefresh = true;

				} else {
					// An empty first page shows the no-data view. An empty later page leaves the
					// list as it is, and isRefresh stays false, so no more pages are requested.
					if (pageIndex == 1) {
						shopmoneydetailtext.setVisibility(View.GONE);
						nodatalinear.setVisibility(View.VISIBLE);
					}
				}
			} else {
				Utils.showDialog(this, bean.getMessage());
			}
		}

	}
}
