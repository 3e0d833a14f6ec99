/*
 * Shows the signed-in user's orders in one list with three tabs chosen by type: "0" and "1" load
 * pages through OrderListNetHelper into list, and "2" loads pages through GreenCoinsRoomNetHelper
 * into list1. A tab click, each resume while logged in, a login result and a cancel event all call
 * clearData first, then issue a request for page 1. Each response appends its rows, then either
 * builds and binds a new adapter (page 1) or notifies the existing one (later pages). Scrolling to
 * the bottom asks for the next page while isRefresh is true and pageindex is below totalPage.
 * doDelete and doDeleteGreen confirm a delete, send it, and remove the row at removeId when the
 * result is "0".
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.lansanex.android.Event.CancleOrderMessage;
import com.lansanex.android.R;
import com.lansanex.android.adapter.TvGreenOrderListAdapter;
import com.lansanex.android.adapter.TvOrderListAdapter;
import com.lansanex.android.bean.GreenCoinsListBean;
import com.lansanex.android.bean.GreenCoinsListBean.GreenCoinOrder;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GreenCoinsRoomNetHelper;
import com.lansanex.android.nethelper.GreenCoinsRoomNetHelper.getConisorderList;
import com.lansanex.android.nethelper.GreenOrderDeleteHelper;
import com.lansanex.android.nethelper.GreenOrderDeleteHelper.GreenDeOrderParse;
import com.lansanex.android.nethelper.GreenOrderDeleteHelper.GreenDeleteOrderList;
import com.lansanex.android.nethelper.HistoryOrderDeleteHelper;
import com.lansanex.android.nethelper.HistoryOrderDeleteHelper.DeOrderParse;
import com.lansanex.android.nethelper.HistoryOrderDeleteHelper.DeleteOrderList;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.OrderListNetHelper;
import com.lansanex.android.nethelper.OrderListNetHelper.getOrderList;
import com.lansanex.android.view.MyProcessDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvFragmentOrder extends Fragment implements OnClickListener {
	private RelativeLayout currentOrderBtn;
	private RelativeLayout historyOrderBtn;
	private RelativeLayout unlogin_layout;
	private RelativeLayout layout_oo;
	private LinearLayout noorderly;
	private ListView listView;
	private RelativeLayout greencoinBtn;
	private TvGreenOrderListAdapter listAdapter1;
	private TextView currentOrder;
	private TextView historyOrder;
	private TextView greencoinOrder;
	private TvOrderListAdapter listAdapter;
	/**
	 * Rows of every page loaded so far for types "0" and "1"; listAdapter is given this same list
	 * object, so adding or clearing here changes what it shows.
	 */
	private ArrayList<OrderListBean.Items> list;
	/**
	 * Rows of every page loaded so far for type "2"; listAdapter1 is given this same list object.
	 */
	private ArrayList<GreenCoinsListBean.GreenCoinOrder> list1;
	/**
	 * Selected tab: "0" and "1" are sent to the server by onRequest, "2" routes scrolling to
	 * onRequest1, and only "1" allows long-press delete.
	 */
	private String type = "0";
	/**
	 * One-based page to request next; clearData resets it to 1 and the scroll listener raises it
	 * before each follow-up request.
	 */
	private int pageindex = 1;
	private String pageSize = "10";
	/**
	 * Taken from the last successful response; while it stays 0 the scroll listener never requests
	 * another page.
	 */
	private int totalPage = 0;
	private TextView nodata_imgbtn;
	/**
	 * Set to false when a request starts and back to true only when a response has result "0" and
	 * non-null data, so after a failed request scroll paging stays blocked until a later request
	 * succeeds.
	 */
	private boolean isRefresh = true;
	boolean isLogin = false;
	/**
	 * Position of the row awaiting deletion, shared by both delete paths and read again inside
	 * their network callbacks.
	 */
	private int removeId;
	/**
	 * Set in onAttach and used as the context for every dialog, intent and request.
	 */
	protected Activity mActivity;
	protected MyProcessDialog mLoadingDialog = null;
	protected ConnectNetHelper connectNetHelper = null;
	// 显示连接对话框
	public void showLoadingDialog() {
		// A dialog that is already showing is kept as is, so nested calls don't stack dialogs; it
		// is made non-cancelable so it closes only through cancelPrcessDialog.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(mActivity);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	// 请求连接
	public void requestNetData(ConnectNetHelper netHelper) {
		DataRequestTask mRequestTask;
		if (netHelper != null) {
			connectNetHelper = netHelper;
			mRequestTask = new DataRequestTask(mActivity, netHelper);
			// Passes the integer 4, then the helper's parameters, parser, server URL and model, to
			// the task; a null helper sends nothing.
			mRequestTask.execute(
					Integer.valueOf(4),
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}

	}

	// 取消对话框
	public void cancelPrcessDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	public TvFragmentOrder() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance, before onCreateView, so the lists exist before any
		// request can add to them.
		list = new ArrayList<OrderListBean.Items>();
		list1 = new ArrayList<GreenCoinsListBean.GreenCoinOrder>();
	}


	// 根据登录状态切换显示的布局
	@Override
	public void onStart() {
		super.onStart();
		
		// Runs after onCreateView, so both layouts exist; logged-out users see only
		// unlogin_layout.
		isLogin = LoginState.isLogin(mActivity);

		if (!isLogin) {

			unlogin_layout.setVisibility(View.VISIBLE);
			layout_oo.setVisibility(View.GONE);
		} else {

			unlogin_layout.setVisibility(View.GONE);
			layout_oo.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onCreateView, so each created view holds exactly one
		// EventBus registration.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		View view = inflater.inflate(R.layout.tvactivity_order, container,
				false);
		unlogin_layout = (RelativeLayout) view
				.findViewById(R.id.unlogin_layout);
		layout_oo = (RelativeLayout) view.findViewById(R.id.layout_oo);
		noorderly = (LinearLayout) view.findViewById(R.id.noorderly);
		TextView orderlogin = (TextView) view.findViewById(R.id.order_login);
		orderlogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mActivity,
						LoginRegistActivity.class);
				// Request code 111 is the one onActivityResult checks to reload after login.
				startActivityForResult(intent, 111);
			}
		});

		TextView unmemberordersearch_layout = (TextView) view
				.findViewById(R.id.unmemberordersearch_layout);

		unmemberordersearch_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						UnMemberOrderSearchActivity.class);
				startActivity(intent);
			}
		});
		TextView unmembermeetingroom = (TextView) view
				.findViewById(R.id.unmembermeetingroom);

		unmembermeetingroom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mActivity,
						UnMemberOrderSearchActivity.class);
				// The search screen receives "ismeetroom" as the string "true", not a boolean.
				intent.putExtra("ismeetroom", "true");
				startActivity(intent);
			}
		});

		currentOrderBtn = (RelativeLayout) view
				.findViewById(R.id.currentOrderBtn);
		historyOrderBtn = (RelativeLayout) view
				.findViewById(R.id.historyOrderBtn);
		greencoinBtn = (RelativeLayout) view
				.findViewById(R.id.greencoinBtn);
		listView = (ListView) view.findViewById(R.id.listView);
		currentOrder = (TextView) view.findViewById(R.id.currentOrder);
		historyOrder = (TextView) view.findViewById(R.id.historyOrder);
		greencoinOrder = (TextView) view.findViewById(R.id.greencoinOrder);
		nodata_imgbtn = (TextView) view.findViewById(R.id.nodata_imgbtn);
		currentOrderBtn.setOnClickListener(this);
		historyOrderBtn.setOnClickListener(this);
		greencoinBtn.setOnClickListener(this);
		nodata_imgbtn.setOnClickListener(this);

		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// 判断是否滑动到底部：firstVisibleItem + visibleItemCount == totalItemCount
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 由于是异步请求，所以要防止用户上下猛拉，造成多次请求
				// 因此弄了个全局变量来控制请求
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// Because requests are asynchronous, isRefresh blocks a second fetch while one
					// is pending. Example: totalPage 3, pageindex 1; reaching the bottom sets
					// pageindex to 2 and requests; after that reply, another bottom reach requests
					// page 3; at 3 the check 3 < 3 fails and paging stops.
					if (isRefresh) {
						if (pageindex < totalPage) {
							pageindex += 1;
							if ("2".equals(type)) {
								onRequest1();
							} else {
								onRequest();
							}
						}
					}
				}
			}
		});

		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Only the history tab offers delete on long press; returning true consumes the
				// long press in every tab.
				if ("1".equals(type)) {
					doDelete(arg2);
				}
				return true;
			}
		});

		return view;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(CancleOrderMessage event){
		// Only this exact message text triggers a reload, and it always goes through onRequest
		// from page 1.
		if(event.getMessage().equals("取消订单")){
			clearData();
			onRequest();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	// 加载当前或历史订单
	public void onRequest() {
		// Cleared before sending so scroll events can't queue another page until this one answers;
		// this method shows no loading dialog.
		isRefresh = false;
		OrderListNetHelper netHelper = new OrderListNetHelper(
				NetHeaderHelper.getInstance(), mActivity,
				new getOrderList() {

					@Override
					public void getorderList(OrderListBean obj) {

						if (obj != null) {
							if (("0").equals(obj.getResult())) {
								if (obj.getResponseData() != null) {

									isRefresh = true;
									// An empty total keeps the previous totalPage; any other
									// non-numeric text makes Integer.parseInt throw.
									if (!"".equals(obj
											.getResponseData().getTotalPage()))
										totalPage = Integer.parseInt(obj
												.getResponseData()
												.getTotalPage());
									if (obj.getResponseData().getItems() != null
											&& obj.getResponseData().getItems().length > 0) {
										noorderly.setVisibility(View.GONE);
										// Rows are appended before choosing the adapter path, so
										// either path shows the new page.
										addData(obj.getResponseData().getItems());
										// Pages after the first are appended to the shared list
										// and the adapter is only notified. Page 1 creates the
										// adapter and binds it to the list.
										if (listAdapter != null
												&& pageindex > 1) {
											listAdapter.setType(type);
											listAdapter.notifyDataSetChanged();
										} else {
											// On page 1 a fresh adapter replaces any old one,
											// which is how a tab switch drops the previous tab's
											// adapter and type.
											listAdapter = new TvOrderListAdapter(mActivity, null);
											listAdapter.setType(type);
											listAdapter.setList(list);
											listView.setAdapter(listAdapter);
										}
									} else {
										// An empty page shows the no-orders view even if earlier
										// pages are still in the list.
										noorderly.setVisibility(View.VISIBLE);
									}

								} else {
									noorderly.setVisibility(View.VISIBLE);
								}
							} else if ("1101".equals(obj.getResult())) {
								// Result "1101" hands the server message to
								// Utils.isChangedPassword; the list and isRefresh are left as they
								// were.
								Utils.isChangedPassword(mActivity, obj.getMessage());
							}else {
								noorderly.setVisibility(View.VISIBLE);
								
							}
						}else{
							noorderly.setVisibility(View.VISIBLE);
						}

					}
				});
		netHelper.setPageindex(pageindex);
		netHelper.setPagesize(pageSize);
		netHelper.setType(type);
		requestNetData(netHelper);

	}

	// 绿币换房 等
	public void onRequest1() {
		isRefresh = false;
		// Unlike onRequest, this shows the loading dialog, and the callback closes it first
		// whatever the outcome.
		showLoadingDialog();
		GreenCoinsRoomNetHelper netHelper1 = new GreenCoinsRoomNetHelper(
				NetHeaderHelper.getInstance(), mActivity,
				new getConisorderList() {

					@Override
					public void getConisorderList(GreenCoinsListBean bean) {
						cancelPrcessDialog();
						if (bean != null) {

							if (("0").equals(bean.getResult())) {
								if (bean.getResponseData() != null) {

									isRefresh = true;
									if (!"".equals(bean
											.getResponseData().getTotalPage()))
										totalPage = Integer.parseInt(bean
												.getResponseData()
												.getTotalPage());
									if (bean.getResponseData()
											.getGreenCoinsOrderList() != null
											&& bean.getResponseData()
													.getGreenCoinsOrderList().length > 0) {
										noorderly.setVisibility(View.GONE);

										GreenCoinOrder[] greenCoinOrders = bean
												.getResponseData()
												.getGreenCoinsOrderList();
										// Appended in server order onto list1, which the adapter
										// already holds from page 1.
										for (int i = 0; i < greenCoinOrders.length; i++) {
											list1.add(greenCoinOrders[i]);
										}

										if (listAdapter1 != null
												&& pageindex > 1) {

											listAdapter1.notifyDataSetChanged();

										} else {

											// The adapter receives this fragment as well as the
											// activity.
											listAdapter1 = new TvGreenOrderListAdapter(
													mActivity,
													TvFragmentOrder.this);
											listAdapter1.setList(list1);
											listView.setAdapter(listAdapter1);
										}
									} else {
										noorderly.setVisibility(View.VISIBLE);
									}

								} else {
									noorderly.setVisibility(View.VISIBLE);
								}
							} else if ("1101".equals(bean.getResult())) {
								Utils.isChangedPassword(mActivity, bean.getMessage());
							}else {
								noorderly.setVisibility(View.VISIBLE);
							}
						}else{
							noorderly.setVisibility(View.VISIBLE);
						}

					}
				});
		// Only the page number is set here; no page size or type is sent for this request.
		netHelper1.setPageindex(pageindex);
		requestNetData(netHelper1);
	}

	@Override
	public void onClick(View v) {
		// Each tab case highlights its own button (clicked_02 background, green text), greys the
		// other two, sets type, then calls clearData before requesting so the new tab starts at
		// page 1 with empty lists.
		switch (v.getId()) {

		case R.id.nodata_imgbtn:
			// CLEAR_TOP with NEW_TASK returns to IndexActivity, with index 0 as an extra, instead
			// of stacking a new copy on top.
			Intent intent = new Intent(mActivity, IndexActivity.class);
			intent.putExtra("index", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			break;
		case R.id.currentOrderBtn:
			currentOrderBtn.setBackgroundResource(R.drawable.clicked_02);
			currentOrder.setTextColor(getResources().getColor(
					R.color.green_new));
			historyOrderBtn.setBackgroundResource(R.color.nullbg);
			historyOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			greencoinBtn.setBackgroundResource(R.color.nullbg);
			greencoinOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			type = "0";
			clearData();
			onRequest();
			break;
		case R.id.historyOrderBtn:

			historyOrderBtn.setBackgroundResource(R.drawable.clicked_02);
			historyOrder.setTextColor(getResources().getColor(
					R.color.green_new));
			currentOrderBtn.setBackgroundResource(R.color.nullbg);
			currentOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			greencoinBtn.setBackgroundResource(R.color.nullbg);
			greencoinOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			type = "1";
			clearData();
			onRequest();
			break;
		case R.id.greencoinBtn:

			greencoinBtn.setBackgroundResource(R.drawable.clicked_02);
			greencoinOrder.setTextColor(getResources().getColor(
					R.color.green_new));
			currentOrderBtn.setBackgroundResource(R.color.nullbg);
			currentOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			historyOrderBtn.setBackgroundResource(R.color.nullbg);
			historyOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			type = "2";
			clearData();
			onRequest1();
			break;

		default:
			break;
		}
	}

	/**
	 * Appends the rows in array order; callers pass only non-null, non-empty arrays.
	 */
	public void addData(OrderListBean.Items[] items) {
		for (int i = 0; i < items.length; i++) {
			list.add(items[i]);
		}
	}

	/**
	 * Resets both lists whatever the tab and restarts paging at page 1; totalPage and the adapters
	 * are left alone until the next page-1 response rebuilds the adapter.
	 */
	public void clearData() {
		list.clear();
		list1.clear();
		pageindex = 1;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the login screen started with code 111, and the login result code,
		// reloads the list.
		if (requestCode == 111 && resultCode == Constans.LOGINREGISTRESULTCODE) {
			clearData();
			onRequest();
		}
	}

	@SuppressLint("NewApi")
	public void doDelete(int pos) {
		// Stored in the field because the confirm button and the later network callback both need
		// the position after this method returns.
		removeId = pos;
		// The two-argument Builder constructor is why the method carries the NewApi suppression.
		int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity,
				mTheme);
		final AlertDialog dialog = dialogBuilder.create();
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_twobutton, null);
		TextView title = (TextView) view.findViewById(R.id.msg);
		title.setText("您确定要删除这个订单吗？");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);

		dialog.setView(view);
		// Back and outside taps are ignored, so only the cancel and ok buttons close the dialog.
		dialog.setCancelable(false);
		dialog.show();

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showLoadingDialog();

				HistoryOrderDeleteHelper orderDeleteHelper = new HistoryOrderDeleteHelper(
						NetHeaderHelper.getInstance(), mActivity,
						new DeleteOrderList() {

							@Override
							public void deleteorderList(DeOrderParse obj) {
								cancelPrcessDialog();
								// On success the row is removed from the shared list and the
								// adapter is rebound and notified, keeping positions in step with
								// the view.
								if (("0").equals(obj.result)) {
									Toast.makeText(mActivity, "订单删除成功", Toast.LENGTH_SHORT)
											.show();
									list.remove(removeId);
									listAdapter.setList(list);
									listAdapter.setType(type);
									listAdapter.notifyDataSetChanged();
								} else {
									Toast.makeText(mActivity, "订单删除失败", Toast.LENGTH_SHORT)
											.show();
								}

							}

						});

				try {
					// The row's stored id goes through DesEncrypt.decrypt before use; if it
					// throws, the trace is printed and no delete request is sent.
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

	@SuppressLint("NewApi")
	public void doDeleteGreen(int pos) {
		removeId = pos;
		int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity,
				mTheme);
		final AlertDialog dialog = dialogBuilder.create();
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_twobutton, null);
		TextView title = (TextView) view.findViewById(R.id.msg);
		title.setText("您确定要删除这个K币换房订单吗？");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);

		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showLoadingDialog();

				GreenOrderDeleteHelper orderDeleteHelper = new GreenOrderDeleteHelper(
						NetHeaderHelper.getInstance(), mActivity,
						new GreenDeleteOrderList() {

							@Override
							public void deleteorderList(GreenDeOrderParse obj) {
								cancelPrcessDialog();
								if (("0").equals(obj.result)) {
									Toast.makeText(mActivity, "订单删除成功", Toast.LENGTH_SHORT)
											.show();
									// Removes the row from list1 on success; on failure the
									// server's message is shown in a dialog instead of a toast.
									list1.remove(removeId);
									listAdapter1.setList(list1);
									listAdapter1.notifyDataSetChanged();
								} else {
									Utils.showDialog(mActivity, obj.message);
								}

							}

						});

				// The green-coin delete is keyed by the row's NetRegNo, passed without decryption.
				orderDeleteHelper
						.setNetRegNo(list1.get(removeId).getNetRegNo());
				requestNetData(orderDeleteHelper);

			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the activity before onCreate and onCreateView, which rely on it as context.
		this.mActivity = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume while logged in forces the current-orders tab and reloads it from page 1;
		// the null check skips the tab styling if the views were never created.
		isLogin = LoginState.isLogin(getActivity());
		if (isLogin) {
			if (currentOrderBtn != null) {
				type = "0";
				currentOrderBtn.setBackgroundResource(R.drawable.clicked_02);
				currentOrder.setTextColor(getResources().getColor(
						R.color.green_new));
				historyOrderBtn.setBackgroundResource(R.color.nullbg);
				historyOrder.setTextColor(getResources().getColor(
						R.color.leisuregray_new));
				greencoinBtn.setBackgroundResource(R.color.nullbg);
				greencoinOrder.setTextColor(getResources().getColor(
						R.color.leisuregray_new));
			}

			clearData();
			onRequest();
		}
	}
}
