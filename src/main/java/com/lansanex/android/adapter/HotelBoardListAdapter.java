/*
 * Fills a list of hotels offering meeting rooms, one row per hotel with photo, name, lowest price,
 * distance, maximum head count, rating and service icons. The hotel list arrives through
 * setAllList and must be set before getCount runs. Photos load asynchronously with Picasso, so a
 * recycled row is reset to a placeholder before each load. Most optional elements are explicitly
 * shown, hidden or blanked on each bind, so a previous hotel's state does not carry into the
 * reused row.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.SearchHotelBoardBean;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

public class HotelBoardListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The shared holder and the current item are reassigned on each getView call and are only
	 * meaningful during it.
	 */
	private ViewHolder holder;
	private SearchHotelBoardBean.MeetingRoomHotel items;
	private String[] service;
	private ArrayList<SearchHotelBoardBean.MeetingRoomHotel> allList;

	public void setAllList(ArrayList<SearchHotelBoardBean.MeetingRoomHotel> allList) {
		this.allList = allList;
	}

	public HotelBoardListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list starts null, so setAllList has to be called before the list view asks for the
		// count.
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns null and id 0 for every row, so row data has to come from the list the
		// caller passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_boardroolist, null);
			holder = new ViewHolder();
			holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_Image);
			holder.hotelName = (TextView) convertView.findViewById(R.id.hotel_Name);
			holder.score = (RatingBar) convertView.findViewById(R.id.hotel_score);
			holder.tag_sale = (ImageView) convertView.findViewById(R.id.hotel_tag_sale);
			holder.price = (TextView) convertView.findViewById(R.id.hotel_price);
			holder.distance = (TextView) convertView.findViewById(R.id.hotel_distance);
			holder.wifi = (ImageView) convertView.findViewById(R.id.hotel_wifi);
			holder.voice = (ImageView) convertView.findViewById(R.id.hotel_voice);
			holder.breakfast = (ImageView) convertView.findViewById(R.id.hotel_breakfast);
			holder.park = (ImageView) convertView.findViewById(R.id.hotel_park);
			holder.personsum = (TextView) convertView.findViewById(R.id.personsum);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// On reuse, the old bitmap is cleared and the placeholder set as background before the
			// new load, so the previous hotel's picture does not flash in.
			holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_Image);
			holder.hotelImage.setImageBitmap(null);
			holder.hotelImage.setBackgroundResource(R.drawable.list_bg_200);
		}
		items = allList.get(position);
		holder.hotelName.setText(items.getHotelName());

		String imgurl = items.getPhotoUrl();
		// An image loads only for a non-empty URL; otherwise the cleared view keeps the
		// placeholder background.
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.hotelImage);
		}

		// The currency sign and the second price label are looked up on each bind and forced
		// visible together with the price.
		convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
		((TextView) convertView.findViewById(R.id.price_1)).setText("￥");

		convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
		holder.price.setVisibility(View.VISIBLE);
		holder.price.setText(items.getLowestPric());
		// Distance is shown only when present and not the string 0, as grey 距离, the value in
		// green, then grey 公里. Otherwise the text is blanked so a recycled row does not keep old
		// text.
		if (!"".equals(items.getDistance()) && items.getDistance() != null && !"0".equals(items.getDistance())) {
			holder.distance.setText(Html.fromHtml("<font color=#666666>距离</font><font color=#007e6b>" + items.getDistance() + "</font><font color=#666666>公里</font>"));
		} else {
			holder.distance.setText("");
		}

		holder.personsum.setText("最多容纳" + items.getMaxPeopleNum() + "人");

		holder.tag_sale.setVisibility(View.GONE);

		// Inside this branch the rating defaults to 5. The parsed score replaces it only when
		// non-empty and above zero, e.g. 4.2 stays 4.2 while 0 or -1 gives 5.
		if (GreenTreeTools.isNull(items.getScore())) {
			Float scc = 5f;
			if (items.getScore() != null && !"".equals(items.getScore())) {
				if (Float.parseFloat(items.getScore()) > 0) {
					scc = Float.parseFloat(items.getScore());
				} else {
					scc = 5f;
				}
			}
			holder.score.setRating(scc);
		}

		// All four service icons are hidden first, so a recycled row shows only the current
		// hotel's services.
		holder.wifi.setVisibility(View.GONE);
		holder.park.setVisibility(View.GONE);
		holder.voice.setVisibility(View.GONE);
		holder.breakfast.setVisibility(View.GONE);

		service = items.getService();
		if (service != null && service.length > 0) {
			// Each service code is checked against three values: 72 shows wifi, 41 park and 40
			// voice. Other codes are ignored, and a duplicate just sets the same icon visible
			// again.
			for (int i = 0; i < service.length; i++) {
				if ("72".equals(service[i])) {
					holder.wifi.setVisibility(View.VISIBLE);
				} else if ("41".equals(service[i])) {
					holder.park.setVisibility(View.VISIBLE);
				} else if ("40".equals(service[i])) {
					holder.voice.setVisibility(View.VISIBLE);
				}
			}

		}

		return convertView;
	}

	class ViewHolder {
		public ImageView hotelImage;
		public TextView hotelName;
		public RatingBar score;
		public ImageView tag_sale;
		public ImageView voice; // 声光电
		public ImageView wifi; // wifi
		public ImageView breakfast; // 早餐
		public ImageView park;
		public TextView price;
		public TextView distance;
		public TextView personsum;

	}

}
