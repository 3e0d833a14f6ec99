/*
 * Holds the four category tabs of the surround screens and the chosen merchant type, and fetches
 * that category's merchants near a hotel code. A tab click recolours the tabs, stores the type and
 * fetches again. The reply is delivered on the main thread; with result "0" it goes to the
 * subclass's surroundtoshow, otherwise its message is toasted. The constructor looks the tab views
 * up on the activity, so it must run after the activity's layout is set.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.HotelSurroundBean;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 酒店周边的分类 tabs (全部, 交通 1, 美容 2, 美食 3) and the merchants of the chosen one within 5 km,
 * for HotelSurroundActivity and HotelSurroundChoseActivity.
 */
abstract class HotelSurroundTabs implements View.OnClickListener {

	private final Activity activity;
	private final String hotelCode;
	private final TextView[] tabs;
	/** "" 全部, "1" 交通, "2" 美容, "3" 美食 */
	private String merchantType = "";

	HotelSurroundTabs(Activity activity, String hotelCode) {
		this.activity = activity;
		this.hotelCode = hotelCode;
		// Order matters: chooseTab's index selects the tab at that position.
		tabs = new TextView[] { (TextView) activity.findViewById(R.id.surroundall), (TextView) activity.findViewById(R.id.surroundtraffic),
				(TextView) activity.findViewById(R.id.surroundbeauty), (TextView) activity.findViewById(R.id.surroundfood) };
	}

	/** A click on a tab chooses it. */
	void listen() {
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
	}

	/** A result "0" of togetsurround. */
	abstract void surroundtoshow(HotelSurroundBean surroundbean);

	void togetsurround() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hotelCode", hotelCode);
		map.put("distance", "5");
		// isAll is "true" only when the type is empty, which is the 全部 tab.
		map.put("isAll", "".equals(merchantType) ? "true" : "false");
		// Asks for page 1 with a page size of 20.
		map.put("pagesize", "20");
		map.put("pageindex", "1");
		map.put("MerchantType", merchantType);
		// The request runs on an io thread and its result arrives on the main thread, so
		// surroundtoshow may update views.
		RetrofitManager.getInstance(activity).kosMosService.togethotelsurroundlist(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<HotelSurroundBean>() {
					@Override
					public void onNext(HotelSurroundBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							surroundtoshow(httpResult);
						} else {
							Toast.makeText(activity, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, activity, true));
	}

	private void chooseTab(int index, String type) {
		for (int i = 0; i < tabs.length; i++) {
			// Colours the chosen tab green and every other tab dark grey.
			tabs[i].setTextColor(i == index ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0x33, 0x33, 0x33));
		}
		merchantType = type;
		togetsurround();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.surroundall:
			chooseTab(0, "");
			break;
		case R.id.surroundtraffic:
			chooseTab(1, "1");
			break;
		case R.id.surroundbeauty:
			chooseTab(2, "2");
			break;
		case R.id.surroundfood:
			chooseTab(3, "3");
			break;
		default:
			break;
		}
	}
}
