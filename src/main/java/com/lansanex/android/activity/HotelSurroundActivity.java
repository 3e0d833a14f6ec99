/*
 * Lists the merchants around one hotel in a two-line list, passing the "hotelId" extra to a
 * HotelSurroundTabs that fetches merchants by category. Each successful reply arrives in
 * surroundtoshow, which rebuilds list (the merchant items) and rows (the adapter's name and info
 * maps) in one loop, so a row's position indexes its item. process starts the first fetch. A tap
 * on a row whose item has isDetails "true" opens HotelSurroundDetailActivity with that merchant's
 * id and type.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.HotelSurroundBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 酒店周边 (凌晨房): the merchants within 5 km of the "hotelId" extra's hotel, by category (全部,
 * 交通 1, 美容 2, 美食 3); a merchant with details opens HotelSurroundDetailActivity.
 */
public class HotelSurroundActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private ListView surroundlist;
	private TextView nodata;
	private HotelSurroundTabs surroundTabs;
	/**
	 * Holds the items behind the rows, in the same order; the row click handler reads it by
	 * position.
	 */
	private ArrayList<HotelSurroundBean.Item> list = new ArrayList<HotelSurroundBean.Item>();
	/**
	 * This is the SimpleAdapter's data list, so it is only cleared and refilled in place, then the
	 * adapter is notified.
	 */
	private ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	private String hotelId;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotel_surround;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("酒店周边");
		surroundlist = (ListView) findViewById(R.id.surroundlist);
		nodata = (TextView) findViewById(R.id.nodata);
		adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "name", "info" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		surroundlist.setAdapter(adapter);
		hotelId = getIntent().getStringExtra("hotelId");
		// The anonymous subclass routes each successful reply back to this activity's
		// surroundtoshow.
		surroundTabs = new HotelSurroundTabs(this, hotelId) {
			@Override
			void surroundtoshow(HotelSurroundBean surroundbean) {
				HotelSurroundActivity.this.surroundtoshow(surroundbean);
			}
		};
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		surroundTabs.listen();
		surroundlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position matches list because rows and list are filled in the same loop.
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
		// The first fetch uses the tabs' starting type "", which covers all categories.
		surroundTabs.togetsurround();
	}

	private void surroundtoshow(HotelSurroundBean surroundbean) {
		list.clear();
		rows.clear();
		// A reply without response data or items still clears the list and shows the nodata view.
		if (surroundbean.getResponseData() != null && surroundbean.getResponseData().getItems() != null) {
			for (HotelSurroundBean.Item item : surroundbean.getResponseData().getItems()) {
				list.add(item);
				Map<String, String> row = new HashMap<String, String>();
				// Numbers rows from 1 by the list size after adding; for example, the third
				// merchant reads "3. " followed by its name.
				row.put("name", list.size() + ". " + item.getMerchantName());
				// A null or empty score is shown as 5.
				String score = item.getScore() == null || "".equals(item.getScore()) ? "5" : item.getScore();
				row.put("info", "距离酒店" + item.getDistance() + "km  评分" + score);
				rows.add(row);
			}
		}
		nodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
}
