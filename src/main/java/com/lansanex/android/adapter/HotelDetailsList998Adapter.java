/*
 * Lists discounted room types with a type name, a yuan price and a booking button, from an array
 * supplied by setRooms, which must be set before the list asks for its count. Booking calls
 * bookHotel998 on the host activity with the row index, so the activity passed in must be a
 * HotelDetailsActivity. Full rooms get the full-room text, a different background and no click
 * handler.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.bean.HotelDetailsBean;

public class HotelDetailsList998Adapter extends BaseAdapter{

	private Activity activity;
	private HotelDetailsBean.Activityrooms[] rooms;
	private ItemHodler hodler;
	
	public HotelDetailsList998Adapter(Activity activity){
		this.activity=activity;
	}
	
	@Override
	public int getCount() {
		return rooms.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_hoteldetailslist, null);
			hodler=new ItemHodler();
			hodler.member = (ImageView) convertView.findViewById(R.id.member);
			hodler.typeName = (TextView) convertView.findViewById(R.id.typeName);
			hodler.price = (TextView) convertView.findViewById(R.id.price);
			hodler.bookBtn = (Button) convertView.findViewById(R.id.bookBtn);
			// The layout's original button label is saved in the button's tag once per inflated
			// row, so it can be restored after a recycled row showed the full-room text.
			hodler.bookBtn.setTag(hodler.bookBtn.getText());
			hodler.coupon10 = (TextView) convertView.findViewById(R.id.coupon10);
			hodler.coupon20 = (TextView) convertView.findViewById(R.id.coupon20);
			hodler.coupon30 = (TextView) convertView.findViewById(R.id.coupon30);
			convertView.setTag(hodler);
		}
		else {
			hodler=(ItemHodler)convertView.getTag();
		}
		
		// pos is a final copy of the row index so the click listener can capture it.
		final int pos=position;
		// Coupon labels and the member icon are hidden on every bind, so a recycled row never
		// carries them over from another room.
		hodler.coupon10.setVisibility(View.GONE);
		hodler.coupon20.setVisibility(View.GONE);
		hodler.coupon30.setVisibility(View.GONE);
		hodler.member.setVisibility(View.INVISIBLE);
		
		hodler.typeName.setText(rooms[position].getTypeName());
		hodler.price.setText("¥"+rooms[position].getPrice());
		// Only the exact string "true" counts as full; any other value, null included, leaves the
		// room bookable.
		if ("true".equals(rooms[position].getIsFull())) {
			hodler.bookBtn.setText("满房");
			hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
			// Clearing the listener stops a recycled row from still booking the room it showed
			// before.
			hodler.bookBtn.setOnClickListener(null);
		} else {
		// The button text is restored to the label the layout gave it, kept in the button's tag.
		hodler.bookBtn.setText((CharSequence) hodler.bookBtn.getTag());
		hodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
		hodler.bookBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("--------------",""+rooms.length);
				((HotelDetailsActivity)activity).bookHotel998(pos);
			}
		});
		}
		return convertView;
	}
	
	public void setRooms(HotelDetailsBean.Activityrooms[] rooms){
		this.rooms=rooms;
	}
	
	/**
	 * Holds the views of one inflated row, attached as that row's tag.
	 */
	class ItemHodler{
		public ImageView member;
		public TextView typeName;
		public TextView price;
		public Button bookBtn;
		public TextView coupon10;
		public TextView coupon20;
		public TextView coupon30;
	}

}
