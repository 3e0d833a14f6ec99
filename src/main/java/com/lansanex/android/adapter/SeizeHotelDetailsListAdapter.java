/*
 * Decides per room row which of two markers to show, imgsan or imgline, or neither, and sets the
 * row background. The choice depends on whether neighbouring rows share the same id and on the
 * row's isHealthyRoom flag. Binding sets only marker visibility and background. The text views and
 * button are looked up but not filled here.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.HotelDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class SeizeHotelDetailsListAdapter extends BaseAdapter {

	private Activity activity;
	private ItemHodler hodler;
	private List<HotelDetailsBean.RActivityrooms> rooms;// 定义集合保存房间数据

	public SeizeHotelDetailsListAdapter(Activity activity,ArrayList<HotelDetailsBean.RActivityrooms> rooms) {//有参构造函数，接受传递过来的数据
		this.activity = activity;
		this.rooms=rooms;
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.seizeitem_hoteldetailslist, null);
			hodler =new ItemHodler();
				hodler.detailrelay = (RelativeLayout) convertView.findViewById(R.id.detailrelay);
				hodler.imgsan = (ImageView) convertView.findViewById(R.id.imgsan);
				hodler.imgline = (ImageView) convertView.findViewById(R.id.imgline);			
				hodler.typeName = (TextView) convertView.findViewById(R.id.typeName);
				hodler.price = (TextView) convertView.findViewById(R.id.price);	
				hodler.bookBtn = (Button) convertView.findViewById(R.id.bookBtn);
				hodler.coupon10 = (TextView) convertView.findViewById(R.id.coupon10);	
				hodler.coupon20 = (TextView) convertView.findViewById(R.id.coupon20);	
				hodler.coupon30 = (TextView) convertView.findViewById(R.id.coupon30);
				hodler.greencoins = (TextView) convertView.findViewById(R.id.greencoins);
				hodler.priceqi = (TextView) convertView.findViewById(R.id.priceqi);
				hodler.roomdesc = (TextView) convertView.findViewById(R.id.roomdesc);
				convertView.setTag(hodler);
			} else {
				hodler = (ItemHodler) convertView.getTag();
		}
		// Both markers and the coupon views are hidden first, so a recycled view never keeps the
		// previous row's markers.
		hodler.coupon10.setVisibility(View.GONE);
		hodler.coupon20.setVisibility(View.GONE);
		hodler.coupon30.setVisibility(View.GONE);
		hodler.imgsan.setVisibility(View.GONE);
		hodler.imgline.setVisibility(View.GONE);
		// For the first row, imgline shows when it is alone or when the next id differs. When the
		// next id matches, imgsan shows, unless isHealthyRoom is "1", which shows imgline instead.
		if (position==0) {
			if (position+1>=rooms.size()) {
				hodler.imgline.setVisibility(View.VISIBLE);
			}else if (!rooms.get(0).getId().equals(rooms.get(1).getId())) {
					hodler.imgline.setVisibility(View.VISIBLE);
					hodler.imgsan.setVisibility(View.GONE);
			}else { 
					hodler.imgline.setVisibility(View.GONE);
					hodler.imgsan.setVisibility(View.VISIBLE);
					if ("1".equals(rooms.get(position).getIsHealthyRoom())) {
						hodler.imgsan.setVisibility(View.GONE);
						hodler.imgline.setVisibility(View.VISIBLE);
					}
			} 
		}else {
			// Follow-on rows of a group that are not healthy rooms show neither marker. Both markers
			// are hidden above before each row is bound.
			if (rooms.get(position-1).getId().equals(rooms.get(position).getId())&&"0".equals(rooms.get(position).getIsHealthyRoom())) {//相同 
					hodler.detailrelay.setBackgroundResource(R.color.white);
			}else {
				// The last row falls outside this check and shows neither marker. For example,
				// with ids A, A, B and isHealthyRoom "0" throughout, row 0 shows imgsan, row 1
				// shows nothing as a follow-on, and row 2, being last, shows nothing.
				if (position+1<rooms.size()) {
					if (!rooms.get(position).getId().equals(rooms.get(position+1).getId())) {
						hodler.imgline.setVisibility(View.VISIBLE);
					}else {
						hodler.imgsan.setVisibility(View.VISIBLE);
						if ("1".equals(rooms.get(position).getIsHealthyRoom())) {//healthy room 不显示三角
							hodler.imgsan.setVisibility(View.GONE);
							hodler.imgline.setVisibility(View.VISIBLE);
						}
					}
				}
				hodler.detailrelay.setBackgroundResource(R.color.white);
			} 
		}
		return convertView;
	}

	/**
	 * Views are looked up once per inflated row and reused through the view's tag.
	 */
	class ItemHodler {
		public ImageView imgsan;
		public TextView roomdesc;
		public ImageView imgline;
		public RelativeLayout detailrelay;
		public TextView priceqi;
		public TextView greencoins;
		public TextView coupon30;
		public TextView coupon20;
		public TextView coupon10;
		public TextView typeName;
		public TextView price;
		public Button bookBtn;
	}
}
