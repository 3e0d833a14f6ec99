/*
 * Lists the meeting rooms of a hotel with name, price and a booking button. setRooms supplies the
 * array, getView binds one row through a cached holder, and a tap on an available room's button
 * calls back into BoardroomHotelDetailActivity.bookHotel with that row's position, so the adapter
 * must be built with that activity.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.BoardroomHotelDetailActivity;
import com.lansanex.android.bean.BoardHotelDetailBean.MeetingRoomList;

/**
 * 酒店主页的list
 */
public class BoardHotelDetailListAdapter extends BaseAdapter {
    private Activity activity;
    
    private MeetingRoomList[] rooms;
    
    private ItemHodler hodler;
    
    public BoardHotelDetailListAdapter(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        // setRooms must run before the list is shown, as the count is read from the rooms array.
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
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_leisurehoteldetailslist, null);
            hodler = new ItemHodler();
            hodler.typeName = (TextView) convertView.findViewById(R.id.typeName);
            hodler.price = (TextView) convertView.findViewById(R.id.price);
            hodler.bookBtn = (Button) convertView.findViewById(R.id.bookBtn);
            hodler.member = (ImageView) convertView.findViewById(R.id.member);
            convertView.setTag(hodler);
        } else {
            hodler = (ItemHodler) convertView.getTag();
        }
        // Copied to a final local so the click listener created below keeps this row's position.
        final int pos = position;
        hodler.typeName.setText(rooms[position].getMrnameCA());
        // The price is prefixed with the yen sign, e.g. a base price of 500 shows as ¥500.
        hodler.price.setText("\u00a5" + rooms[position].getBaseprice());
        hodler.member.setVisibility(View.GONE);
        // A reservation state of "R" marks the room as taken: the button gets the occupied label,
        // an inactive background and no listener, which also drops a listener left from an earlier
        // row when the view is recycled.
        if ("R".equals(rooms[position].getResvState())) {
            hodler.bookBtn.setText("占用");
            hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
            hodler.bookBtn.setOnClickListener(null);
        } else {
            hodler.bookBtn.setText("预订");
            hodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
            hodler.bookBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BoardroomHotelDetailActivity) activity).bookHotel(pos);
                }
            });
        }
        return convertView;
    }
    
    /**
     * 设置房间
     * @param rooms
     */
    public void setRooms(MeetingRoomList[] rooms) {
        this.rooms = rooms;
    }
    
    class ItemHodler {
        
        public TextView typeName;
        
        public TextView price;
        
        public Button bookBtn;
        
        public ImageView member;
        
    }
}
