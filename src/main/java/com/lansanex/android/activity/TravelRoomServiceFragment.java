/*
 * Fragment in the trip-detail screen that offers add-review, room-service and checkout-request
 * actions for one reservation taken from the travelData argument. Each click logs an analytics
 * event. It then either opens the review order list directly, or fetches the reservation's room
 * orders from the server with type "1" for room service or "0" for checkout. allroomonsuccess
 * sends a single room straight to its screen and shows the tochoserooms chooser when there are
 * several. onAttach must have stored the host activity, because every intent, toast and request
 * uses it.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.ChoseRoomNumAdapter;
import com.lansanex.android.bean.OrderContinueBean;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.bean.TravalDetailBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 旅途房间的服务版块
 */
public class TravelRoomServiceFragment extends Fragment implements OnClickListener {
	/**
	 * Inflated once and reused across later onCreateView calls.
	 */
	private View view;
	private TextView mRoomservice;
	private LinearLayout mTravelquitroom;
	private LinearLayout mAddcomment;
	private String hotelId = "";
	/**
	 * hotelId, parentResvNo and leavtime hold DES-encrypted values after an add-review click.
	 */
	private String parentResvNo = "";
	/**
	 * Raw flag copied from the trip data and passed unchanged to the review screen.
	 */
	private String serviceOrderIsOpen = "";
	private String leavtime;
	private OrderListBean.Items items;
	/**
	 * Rebuilt from each successful response; tochoserooms receives it as a parameter.
	 */
	private ArrayList<OrderContinueBean.Items> orderlist;
	private ChoseRoomNumAdapter choseRoomNumAdapter;
	private Activity mActivity;
	private TravalDetailBean parse;// 旅途详情的基本信息

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds the view only the first time. The arguments must carry a TravalDetailBean under
		// travelData with non-null response data, or this throws.
		if (view == null) {
			view = inflater.inflate(R.layout.travelroomservicefrage, container, false);
			
			parse=(TravalDetailBean)this.getArguments().getSerializable("travelData");
			serviceOrderIsOpen=parse.getResponseData().getServiceOrderIsOpen();

			mRoomservice = (TextView) view.findViewById(R.id.roomservicebtn);
			mTravelquitroom = (LinearLayout) view.findViewById(R.id.travelquitroom);
			mAddcomment = (LinearLayout) view.findViewById(R.id.addcomment);
			
			// Anything other than the exact string true greys the button and shows the
			// under-construction label. The click listener is still attached, but onClick repeats
			// this check, so such clicks only log the analytics event.
			if ("true".equals(parse.getResponseData().getServiceOrderIsOpen())) {
				mRoomservice.setBackgroundResource(R.drawable.travelroombtn);
				mRoomservice.setFocusable(true);
			}else {
				mRoomservice.setBackgroundResource(R.drawable.travelroomnoclickbtn);
				mRoomservice.setText("建设中");
				mRoomservice.setFocusable(false);
			}
			
			mAddcomment.setOnClickListener(this);
			mRoomservice.setOnClickListener(this);
			mTravelquitroom.setOnClickListener(this);
		} else {
			// A reused view may still be attached to its previous container, and a view can have
			// only one parent, so it is detached before being returned for the new one.
			ViewGroup view_parent = (ViewGroup) view.getParent();
			if (view_parent != null) {
				view_parent.removeView(view);
			}
		}
		return view;
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addcomment:
			MobclickAgent.onEvent(mActivity, "KM101");// 旅途页点击加点评
			Intent intent = new Intent(mActivity, ContineOrderListActivity.class);
			// If an encryption throws, the later fields keep their previous values: hotelId and
			// parentResvNo start as empty strings and leavtime starts as null.
			try {
				hotelId = DesEncrypt.encrypt(parse.getResponseData().getHotelCode());
				parentResvNo = DesEncrypt.encrypt(parse.getResponseData().getParentResvNo());
				leavtime = DesEncrypt.encrypt(parse.getResponseData().getDepartureDate());

			} catch (Exception e) {
				e.printStackTrace();
			}
			// A fresh Items carries the encrypted hotel, id and leave-time values with an empty
			// hotel order id.
			items = new OrderListBean.Items();
			items.setHotelId(hotelId);
			items.setHotelOrderId("");
			items.setId(parentResvNo);
			items.setLeaveTime(leavtime);
			intent.putExtra("orderbean", items);
			intent.putExtra("serviceOrderIsOpen", serviceOrderIsOpen);
			startActivity(intent);
			break;
		case R.id.roomservicebtn:
			MobclickAgent.onEvent(mActivity, "KM103");// 旅途页点击房间服务
			// Same check as the button styling, so a disabled button never starts the request.
			if ("true".equals(parse.getResponseData().getServiceOrderIsOpen())) {
				togetsuborderlist("1");
			}
			break;
		case R.id.travelquitroom:
			MobclickAgent.onEvent(mActivity, "KM102");// 旅途页点击预约退房
			togetsuborderlist("0");
			break;
		}
	}

	/* 去获取详情 */
	public void togetsuborderlist(final String type) {
		// The entries are put in order inside one try, so if an encryption throws, that key and
		// every key after it are left out.
		HashMap<String, String> map = new HashMap<>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(mActivity)));
			map.put("parentResvNo", DesEncrypt.encrypt(parse.getResponseData().getParentResvNo()));
			map.put("hotelcode", DesEncrypt.encrypt(parse.getResponseData().getHotelCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed outside the try, so this key is always present, even if encryption failed.
		map.put("hotelOrderId", "");

		// The request runs on the IO scheduler and the result is delivered on the main thread,
		// where toasts and activity starts are allowed.
		RetrofitManager.getInstance(mActivity).kosMosService
				.togetcontinueorder(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<OrderContinueBean>(new SubscriberOnNextListener<OrderContinueBean>() {
					@Override
					public void onNext(OrderContinueBean httpResult) {
						// Result "0" is success: the bean is turned into JSON with Gson and parsed
						// back by JosonUtil into a new instance before use; any other result shows
						// the server's message.
						if ("0".equals(httpResult.getResult())) {
							OrderContinueBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), OrderContinueBean.class);
							allroomonsuccess(dpbean, type);

						} else {
							Toast.makeText(mActivity, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, mActivity, true));
	}

	/* 操作逻辑 */
	private void allroomonsuccess(OrderContinueBean dpbean, String type) {
		// A null or empty room array does nothing and shows no message.
		if (dpbean.getResponseData() == null || dpbean.getResponseData().length <= 0) {

		} else {
			orderlist = new ArrayList<OrderContinueBean.Items>();
			for (int i = 0; i < dpbean.getResponseData().length; i++) {
				orderlist.add(dpbean.getResponseData()[i]);
			}
			int allwhich = orderlist.size();
			// Checkout with a single room opens the checkout screen directly, without the
			// checked-in state check that the chooser applies to multiple rooms.
			if ("0".equals(type)) {
				if (allwhich == 1) {

					Intent intent = new Intent(mActivity, GiveWayActivity.class);
					intent.putExtra("hotelcode", orderlist.get(0).getHotelCode());
					intent.putExtra("hotelOrderId", orderlist.get(0).getHotelOrderId());
					intent.putExtra("who", orderlist.get(0).getPersonName());
					intent.putExtra("roomnum", orderlist.get(0).getRoomNo());
					intent.putExtra("pulloutdesc", orderlist.get(0).getDepartureTime());
					intent.putExtra("voiceState", orderlist.get(0).getVoiceState());
					startActivity(intent);

				} else {
					tochoserooms(orderlist, type);
				}

			} else if ("1".equals(type)) {
				// Room service with one room opens the goods screen; with more rooms, the user
				// picks one in the chooser.
				if (allwhich == 1) {
					Intent intent = new Intent(mActivity, SendGoodsActivity.class);
					intent.putExtra("roomNo", orderlist.get(0).getRoomNo());
					intent.putExtra("hotelCode", orderlist.get(0).getHotelCode());
					intent.putExtra("hotelOrderId", orderlist.get(0).getHotelOrderId());
					startActivity(intent);

				} else {
					tochoserooms(orderlist, type);
				}

			}

		}
	}

	/* 选择房间 */
	private void tochoserooms(final ArrayList<OrderContinueBean.Items> orderlist, final String type) {
		/* 获取屏幕的宽度 */
		int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		// The popup is sized to the whole display, so its layout covers the screen.
		int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();

		View view = mActivity.getLayoutInflater().inflate(R.layout.continuetchosedays, null, false);
		TextView text = (TextView) view.findViewById(R.id.roomnum);
		text.setText("请选择房间号");
		ListView dayslist = (ListView) view.findViewById(R.id.dayslist);
		LinearLayout alllay = (LinearLayout) view.findViewById(R.id.alllay);

		choseRoomNumAdapter = new ChoseRoomNumAdapter(mActivity);
		choseRoomNumAdapter.setList(orderlist);
		dayslist.setAdapter(choseRoomNumAdapter);

		// The focusable flag passed to the constructor is overridden by setFocusable(false) below.
		final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
		popupWindow.setAnimationStyle(R.style.testStyle);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		// Tapping the outer layout closes the chooser without making a choice.
		alllay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
			}
		});

		dayslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes orderlist directly, because the adapter was given the same
				// list.
				if ("1".equals(type)) {
					Intent intent = new Intent(mActivity, SendGoodsActivity.class);
					intent.putExtra("roomNo", orderlist.get(position).getRoomNo());
					intent.putExtra("hotelCode", orderlist.get(position).getHotelCode());
					intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
					startActivity(intent);

				} else if ("0".equals(type)) {
					// Starts empty, so a failed decrypt leads to the toast rather than the
					// checkout screen.
					String state = "";
					try {
						state = DesEncrypt.decrypt(orderlist.get(position).getState());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Checkout is allowed only when the decrypted state equals the checked-in
					// label.
					if ("入住中".equals(state)) {
						Intent intent = new Intent(mActivity, GiveWayActivity.class);
						intent.putExtra("hotelcode", orderlist.get(position).getHotelCode());
						intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
						intent.putExtra("who", orderlist.get(position).getPersonName());
						intent.putExtra("roomnum", orderlist.get(position).getRoomNo());
						intent.putExtra("pulloutdesc", orderlist.get(position).getDepartureTime());
						intent.putExtra("voiceState", orderlist.get(position).getVoiceState());
						startActivity(intent);

					} else {
						Toast.makeText(mActivity, "入住中的订单才能退房", Toast.LENGTH_SHORT).show();
					}

				}

				// Runs after every item click, whether a screen was opened or a toast was shown.
				popupWindow.dismiss();
			}
		});

	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored for all later uses; it is null until the fragment is attached.
		this.mActivity = activity;
	}
}
