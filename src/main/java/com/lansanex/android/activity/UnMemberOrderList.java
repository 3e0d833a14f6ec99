/*
 * Lists the orders of a non-member, found by a phone number passed in the intent, in two tabs:
 * current (type "0") and history (type "1"). Each request asks UnMemberOrderListNetHelper for one
 * page of 10 items. The callback appends the items to list, which the adapter displays. Scrolling
 * to the bottom asks for the next page while pageindex is below totalPage. isRefresh keeps page
 * requests from overlapping. Switching tabs clears the list and restarts at page 1. A long press
 * in the history tab deletes an order after confirmation, then removes it from the shared list.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.TvUnmemberOrderListAdapter;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.nethelper.HistoryOrderDeleteHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.UnMemberOrderListNetHelper;

import java.io.IOException;
import java.util.ArrayList;

public class UnMemberOrderList extends GreenTreeBaseActivity implements
		View.OnClickListener {

	private static UnMemberOrderList isExsit;
	private TextView currentOrder, historyOrder;
	private RelativeLayout currentOrderBtn, historyOrderBtn;
	private LinearLayout noorderly;
	private ListView listView;
	private TvUnmemberOrderListAdapter listAdapter;
	/**
	 * "0" selects current orders and "1" history orders; the value is sent to the server and the
	 * adapter, and only "1" allows long-press deletion.
	 */
	private String type = "0";
	/**
	 * Page number, 1-based; reset to 1 on tab switch and raised by one per scroll-triggered
	 * request.
	 */
	private int pageindex = 1;
	private String pageSize = "10";
	/**
	 * Stays 0 until a response gives a total, so no extra page is requested before the first
	 * reply.
	 */
	private int totalPage = 0;
	/**
	 * Set false whenever a request starts and true only on a successful reply, so a failed request
	 * stops further scroll paging until a later request succeeds.
	 */
	private boolean isRefresh = true;
	/**
	 * The same list object is handed to the adapter, so changes here show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<OrderListBean.Items> list;
	private String phone;
	/**
	 * Position chosen for deletion, kept in a field because the delete callback reads it later.
	 */
	private int removeId;

	@Override
	protected void process(Bundle b) {
		// A phone extra must be present, or toString throws.
		phone = getIntent().getStringExtra("phone").toString();
		list = new ArrayList<OrderListBean.Items>();
		onRequest();
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.tvactivity_unmemberorder;
	}

	@Override
	protected void initPageView() {

		((TextView) findViewById(R.id.title)).setText("非会员订单");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		currentOrderBtn = (RelativeLayout) findViewById(R.id.currentOrderBtn);
		historyOrderBtn = (RelativeLayout) findViewById(R.id.historyOrderBtn);
		listView = (ListView) findViewById(R.id.listView);
		noorderly = (LinearLayout) findViewById(R.id.noorderly);

		currentOrder = (TextView) findViewById(R.id.currentOrder);
		historyOrder = (TextView) findViewById(R.id.historyOrder);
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
				// The last row is visible when first plus visible count equals the total. For
				// example, 0 + 10 == 10 on page 1 of 3 asks for page 2. An empty list also matches
				// (0 + 0 == 0), but totalPage then blocks the request.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (isRefresh && pageindex < totalPage) {
						pageindex += 1;
						onRequest();
					}
				}

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if ("1".equals(type)) {
					doDelete(position);
				}
				// Consuming the long press keeps it from also counting as a click.
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		case R.id.currentOrderBtn:
			currentOrderBtn.setBackgroundResource(R.drawable.clicked_02);
			currentOrder.setTextColor(getResources().getColor(R.color.green_new));
			historyOrderBtn.setBackgroundResource(R.color.nullbg);
			historyOrder.setTextColor(getResources().getColor(R.color.leisuregray_new));
			type = "0";
			// Clearing the list and resetting the page before the request makes the new tab start
			// at page 1, without rows from the other tab.
			list.clear();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			pageindex = 1;
			onRequest();
			break;

		case R.id.historyOrderBtn:
			historyOrderBtn.setBackgroundResource(R.drawable.clicked_02);
			historyOrder.setTextColor(getResources().getColor(R.color.green_new));
			currentOrder.setTextColor(getResources().getColor(R.color.leisuregray_new));
			currentOrderBtn.setBackgroundResource(R.color.nullbg);
			type = "1";
			list.clear();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			pageindex = 1;
			onRequest();
			break;

		default:
			break;
		}
	}
	public void onRequest(){
		// Blocks onScroll from starting another page request until this one succeeds.
		isRefresh = false;
		showLoadingDialog();
		UnMemberOrderListNetHelper netHelper = new UnMemberOrderListNetHelper(
				NetHeaderHelper.getInstance(), UnMemberOrderList.this,
				new UnMemberOrderListNetHelper.getOrderList() {

					@Override
					public void getorderList(OrderListBean obj) {
						dismissLoadingDialog();

						if (obj != null && "0".equals(obj.getResult())
								&& obj.getResponseData() != null) {
							isRefresh = true;
							// An empty total-page string leaves the previous totalPage in place.
							if (!"".equals(obj.getResponseData().getTotalPage())) {
								totalPage = Integer.parseInt(obj
										.getResponseData().getTotalPage());
							}
							if (obj.getResponseData().getItems() != null) {
								if (obj.getResponseData().getItems().length > 0) {
									noorderly.setVisibility(View.GONE);

									addData(obj.getResponseData().getItems());
									// The adapter is created on the first non-empty page; later
									// pages only refresh it, and type is reset on it because the
									// tab may have changed.
									if (listAdapter == null) {
										listAdapter = new TvUnmemberOrderListAdapter(
												UnMemberOrderList.this);
										listAdapter.setList(list);
										listAdapter.setType(type);
										listAdapter.setPhone(phone);
										listView.setAdapter(listAdapter);
									} else {
										listAdapter.setType(type);
										listAdapter.setPhone(phone);
										listAdapter.notifyDataSetChanged();
									}
								} else {
									// A page with no items shows the empty-state panel, but rows
									// already in the list stay in place.
									noorderly.setVisibility(View.VISIBLE);
								}
							}else {
								noorderly.setVisibility(View.VISIBLE);
							}
							
						}else {
							noorderly.setVisibility(View.VISIBLE);
						}
					}
				});
		// All query parameters must be set before requestNetData sends the request.
		netHelper.setPhone(phone);
		netHelper.setPageindex(pageindex);
		netHelper.setPagesize(pageSize);
		netHelper.setType(type);
		requestNetData(netHelper);	
	}
	
	/**
	 * Appends in server order, so page 2 follows page 1 in the list.
	 */
	public void addData(OrderListBean.Items[] items) {
		for (int i = 0; i < items.length; i++) {
			list.add(items[i]);
		}
	}

	public void clearData() {
		list.clear();
	}
	@Override
	protected void loadLayout() {
		setContentView(R.layout.tvactivity_unmemberorder);		
	}
	@SuppressLint("NewApi")
	public void doDelete(int pos) {

		removeId = pos;

		AlertDialog.Builder builder = new AlertDialog.Builder(
				UnMemberOrderList.this, 4);
		
		final AlertDialog dialog = builder.create();
		View view = LayoutInflater.from(UnMemberOrderList.this).inflate(
				R.layout.dialog_twobutton, null);

		((TextView) view.findViewById(R.id.msg))
				.setText("您确定要删除这个订单吗？");

		final Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);

		final Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);

		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

				showLoadingDialog();

				HistoryOrderDeleteHelper orderDeleteHelper = new HistoryOrderDeleteHelper(
						NetHeaderHelper.getInstance(),
						UnMemberOrderList.this,
						new HistoryOrderDeleteHelper.DeleteOrderList() {

							@Override
							public void deleteorderList(HistoryOrderDeleteHelper.DeOrderParse obj) {
								dismissLoadingDialog();
								// A result of "0" counts as success; only then is the row at
								// removeId removed locally and the adapter refreshed.
								if ("0".equals(obj.result)) {
									Toast.makeText(UnMemberOrderList.this, "订单删除成功",
											Toast.LENGTH_SHORT).show();

									list.remove(removeId);
									listAdapter.setList(list);
									listAdapter.setPhone(phone);
									listAdapter.setType(type);
									listAdapter.notifyDataSetChanged();
								} else {
									Toast.makeText(UnMemberOrderList.this, "订单删除失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				try {
					// The stored item id is decrypted before it is sent as the order id. If
					// decryption throws, the exception is printed and no delete request is sent.
					orderDeleteHelper.setOrderId(DesEncrypt
							.decrypt(list.get(removeId).getId()));
					requestNetData(orderDeleteHelper);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
