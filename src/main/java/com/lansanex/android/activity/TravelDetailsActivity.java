/*
 * Loads one trip by its parent reservation number and shows its hotel, dates, room, state and
 * price. process reads the extra and starts an RxJava request on the io scheduler, whose answer is
 * handled on the main thread. A result of "0" fills the views; any other result shows the server
 * message. The buttons use the stored data to open the order detail, dial the hotel or open the
 * map, and they do nothing until data has arrived. The static tdinstance points at the live
 * screen.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.TravalDetailBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 行程详情: the trip of the "parentResvNo" extra (AbUser/GetTravelAssistant), with its order
 * detail, the hotel's phone and its map. tdinstance is the open screen, which a cancelled order
 * closes.
 */
public class TravelDetailsActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	/**
	 * Set in initPageView and cleared in onDestroy, but only if it still points at that instance,
	 * so a newer screen's reference is kept.
	 */
	public static TravelDetailsActivity tdinstance = null;

	private String parentResvNo;
	/**
	 * Null until a successful response with data; each button checks it before use.
	 */
	private TravalDetailBean.ResponseData data;
	private TextView hotelName, hotelAddress, travelDate, roomDesc, orderState, totalPrice;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_travel_details;
	}

	@Override
	protected void initPageView() {
		tdinstance = this;
		((TextView) findViewById(R.id.title)).setText("行程详情");
		hotelName = (TextView) findViewById(R.id.hotel_name);
		hotelAddress = (TextView) findViewById(R.id.hotel_address);
		travelDate = (TextView) findViewById(R.id.travel_date);
		roomDesc = (TextView) findViewById(R.id.room_desc);
		orderState = (TextView) findViewById(R.id.order_state);
		totalPrice = (TextView) findViewById(R.id.total_price);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.order_detail).setOnClickListener(this);
		findViewById(R.id.call_hotel).setOnClickListener(this);
		findViewById(R.id.hotel_map).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		parentResvNo = getIntent().getStringExtra("parentResvNo");
		requestTravelDetail();
	}

	private void requestTravelDetail() {
		Map<String, String> map = new HashMap<String, String>();
		// The card number sent is the logged-in user id.
		map.put("cardNo", LoginState.getUserId(this));
		map.put("parentResvNo", parentResvNo);
		RetrofitManager.getInstance(this).kosMosService.GetTravelAssistant(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<TravalDetailBean>() {
					@Override
					public void onNext(TravalDetailBean httpResult) {
						// Only "0" counts as success. Any other result shows the server's message
						// and leaves data unchanged, so the buttons stay inactive.
						if ("0".equals(httpResult.getResult())) {
							response(httpResult);
						} else {
							Toast.makeText(TravelDetailsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, this, true));
	}

	private void response(TravalDetailBean bean) {
		data = bean.getResponseData();
		// A success without response data leaves the views empty and the buttons inactive.
		if (data == null) {
			return;
		}
		hotelName.setText(data.getHotelName());
		hotelAddress.setText(data.getAddress());
		travelDate.setText("入住 " + data.getArrivedate() + "  离店 " + data.getDepartureDate());
		roomDesc.setText(data.getRoomsDescription());
		// Only "0" means unpaid; any other value, null included, shows paid. The check-in state
		// below follows the same rule.
		String pay = "0".equals(data.getPaymentState()) ? "未支付" : "已支付";
		String checkIn = "0".equals(data.getCheckInState()) ? "未入住" : "已入住";
		orderState.setText(pay + "  " + checkIn);
		totalPrice.setText("订单金额 ￥" + data.getTotalPrice());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.order_detail:
			if (data != null) {
				Intent intent = new Intent(this, OrderDetailsActivity.class);
				intent.putExtra("orderid", data.getParentResvNo());
				// No phone number is passed; an empty string is sent in its place.
				intent.putExtra("phone", "");
				// The cancel flag is inverted: a flag of "1" sends type "0", and anything else
				// sends "1".
				intent.putExtra("type", "1".equals(data.getCancelFlg()) ? "0" : "1");
				intent.putExtra("istraval", true);
				intent.putExtra("cancletype", "1");
				startActivity(intent);
			}
			break;
		case R.id.call_hotel:
			if (data != null) {
				// A null or empty phone shows a dialog instead of opening the dialer.
				if (data.getHotelPhone() == null || "".equals(data.getHotelPhone())) {
					Utils.showDialog(this, "暂无酒店电话");
				} else {
					// Dashes are dropped before dialing, so a number such as 0571-8888 becomes
					// 05718888.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getHotelPhone().replace("-", ""))));
				}
			}
			break;
		case R.id.hotel_map:
			if (data != null) {
				Intent intent = new Intent(this, HotelGpsMapActivity.class);
				intent.putExtra("longitude", data.getHotelLongitude());
				intent.putExtra("latitude", data.getHotelLatitude());
				intent.putExtra("price", "-100");
				intent.putExtra("hotelName", data.getHotelName());
				intent.putExtra("hotelId", data.getHotelCode());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (tdinstance == this) {
			tdinstance = null;
		}
		super.onDestroy();
	}
}
