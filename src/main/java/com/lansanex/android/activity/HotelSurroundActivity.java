package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.HotelSurroundBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 酒店周边 (凌晨房): the merchants within 5 km of the "hotelId" extra's hotel, by category (全部,
 * 交通 1, 美容 2, 美食 3); a merchant with details opens HotelSurroundDetailActivity.
 */
public class HotelSurroundActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private ListView surroundlist;
	private TextView nodata;
	private TextView[] tabs;
	private ArrayList<HotelSurroundBean.Item> list = new ArrayList<HotelSurroundBean.Item>();
	private ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	private String hotelId;
	/** "" 全部, "1" 交通, "2" 美容, "3" 美食 */
	private String merchantType = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotel_surround;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("酒店周边");
		surroundlist = (ListView) findViewById(R.id.surroundlist);
		nodata = (TextView) findViewById(R.id.nodata);
		tabs = new TextView[] { (TextView) findViewById(R.id.surroundall), (TextView) findViewById(R.id.surroundtraffic),
				(TextView) findViewById(R.id.surroundbeauty), (TextView) findViewById(R.id.surroundfood) };
		adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "name", "info" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		surroundlist.setAdapter(adapter);
		hotelId = getIntent().getStringExtra("hotelId");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		surroundlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotelSurroundBean.Item item = list.get(position);
				if ("true".equals(item.getIsDetails())) {
					Intent intent = new Intent(HotelSurroundActivity.this, HotelSurroundDetailActivity.class);
					intent.putExtra("merchantID", item.getMerchantID());
					intent.putExtra("type", item.getMerchantType());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		togetsurround();
	}

	private void togetsurround() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hotelCode", hotelId);
		map.put("distance", "5");
		map.put("isAll", "".equals(merchantType) ? "true" : "false");
		map.put("pagesize", "20");
		map.put("pageindex", "1");
		map.put("MerchantType", merchantType);
		RetrofitManager.getInstance(this).kosMosService.togethotelsurroundlist(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<HotelSurroundBean>() {
					@Override
					public void onNext(HotelSurroundBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							surroundtoshow(httpResult);
						} else {
							Toast.makeText(HotelSurroundActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, this, true));
	}

	private void surroundtoshow(HotelSurroundBean surroundbean) {
		list.clear();
		rows.clear();
		if (surroundbean.getResponseData() != null && surroundbean.getResponseData().getItems() != null) {
			for (HotelSurroundBean.Item item : surroundbean.getResponseData().getItems()) {
				list.add(item);
				Map<String, String> row = new HashMap<String, String>();
				row.put("name", list.size() + ". " + item.getMerchantName());
				String score = item.getScore() == null || "".equals(item.getScore()) ? "5" : item.getScore();
				row.put("info", "距离酒店" + item.getDistance() + "km  评分" + score);
				rows.add(row);
			}
		}
		nodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	private void chooseTab(int index, String type) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == index ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0x33, 0x33, 0x33));
		}
		merchantType = type;
		togetsurround();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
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
