/*
 * Binds a list of hotel room offers to ListView rows, one row per RActivityrooms entry, in list
 * order. getView reuses recycled rows through an ItemHodler kept in the view tag, resets some
 * per-row indicators, then takes one of three paths: the first row, a sub-row whose Id matches the
 * row above and whose isHealthyRoom is "0", or any other row, which starts a new Id group. Each
 * path fills the name, description, price, coupon badges, coin offer, rooms-left notice and member
 * saving, and wires the book button back to the hosting HotelDetailsActivity with the row
 * position. The imgsan and imgline dividers come from comparing each row's Id with its direct
 * neighbours only, so grouping only joins rows that sit next to each other.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.bean.HotelDetailsBean;
import com.lansanex.android.common.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no selection or filter state; every getView call derives the row from the room at that
 * index and its neighbours.
 */
public class HotelDetailsListAdapter extends BaseAdapter {
	/**
	 * The caller's list is stored as given, so getCount and getView read whatever it holds when
	 * they run.
	 */
	private List<HotelDetailsBean.RActivityrooms> rooms;
	/**
	 * Used to inflate rows, read the login state and receive booking clicks; the click handlers
	 * cast it to HotelDetailsActivity, so another Activity type throws ClassCastException when a
	 * book button is tapped.
	 */
	private Activity activity;
	/**
	 * Holder of the row being bound right now; each getView call overwrites it, so it only means
	 * something within one call. The click listeners capture the position, not this field.
	 */
	private ItemHodler hodler;
	

	/**
	 * Both arguments are kept as passed; rooms must be non-null because getCount calls size() on
	 * it.
	 */
	public HotelDetailsListAdapter(Activity activity,
			ArrayList<HotelDetailsBean.RActivityrooms> rooms) {
		this.activity = activity;
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		// The row count follows the list size at call time; after the list changes,
		// notifyDataSetChanged is what makes the ListView ask again.
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads rooms by index instead of going through
		// this method.
		return null;

	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids follow list order rather than the room's own
		// Id.
		return position;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so the layout is inflated and
		// each child looked up once.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_hoteldetailslist, null);
			hodler = new ItemHodler();
			hodler.detailrelay = (RelativeLayout) convertView
					.findViewById(R.id.detailrelay);
			hodler.imgsan = (ImageView) convertView
					.findViewById(R.id.imgsan);
			hodler.imgline = (ImageView) convertView
					.findViewById(R.id.imgline);
			hodler.typeName = (TextView) convertView
					.findViewById(R.id.typeName);
			hodler.price = (TextView) convertView.findViewById(R.id.price);
			hodler.bookBtn = (Button) convertView.findViewById(R.id.bookBtn);
			hodler.coupon10=(TextView) convertView.findViewById(R.id.coupon10);
			hodler.coupon20=(TextView)convertView.findViewById(R.id.coupon20);
			hodler.coupon30=(TextView)convertView.findViewById(R.id.coupon30);
			hodler.greencoins=(TextView)convertView.findViewById(R.id.greencoins);
			hodler.priceqi=(TextView)convertView.findViewById(R.id.priceqi);
			hodler.roomdesc=(TextView)convertView.findViewById(R.id.roomdesc);
			hodler.roomremainder=(TextView)convertView.findViewById(R.id.roomremainder);
			hodler.savemoney=(TextView)convertView.findViewById(R.id.savemoney);
			// Storing the holder in the tag lets a recycled row skip all the findViewById lookups
			// above.
			convertView.setTag(hodler);
		} else {
			// A recycled row still shows the values of the room it last displayed, which is why
			// indicators are reset right below.
			hodler = (ItemHodler) convertView.getTag();
		}
		// pos is never reassigned, so the anonymous click listeners can capture it and report the
		// position this row was bound for.
		int pos = position;	
		// Coupon badges start hidden and only the discount loop further down turns them on, so a
		// reused row never keeps another room's badges.
		hodler.coupon10.setVisibility(View.GONE);
		hodler.coupon20.setVisibility(View.GONE);
		hodler.coupon30.setVisibility(View.GONE);
		// The dividers are likewise reset (no triangle, line shown), since not every branch sets both.
		hodler.imgsan.setVisibility(View.GONE);
		hodler.imgline.setVisibility(View.VISIBLE);
		// First row: there is no row above, so the divider depends only on whether the next row
		// shares its Id.
		if (pos == 0) {
			// A one-row list keeps imgline visible and imgsan hidden, as set by the reset.
			if (pos + 1 >= rooms.size()) {
				hodler.imgline.setVisibility(View.VISIBLE);
			} else if (!rooms.get(0).getId().equals(rooms.get(1).getId())) {
				hodler.imgline.setVisibility(View.VISIBLE);
				hodler.imgsan.setVisibility(View.GONE);
			} else {
				// The next row shares the Id, so imgline is swapped for imgsan; a healthy room
				// ("1") switches back to the line.
				hodler.imgline.setVisibility(View.GONE);
				hodler.imgsan.setVisibility(View.VISIBLE);
				if ("1".equals(rooms.get(pos).getIsHealthyRoom())) {
					hodler.imgsan.setVisibility(View.GONE);
					hodler.imgline.setVisibility(View.VISIBLE);
				}
			}
			hodler.detailrelay.setBackgroundResource(R.color.white);
			// getTypeName must be non-null, since trim() is called on it.
			hodler.typeName.setText(rooms.get(position).getTypeName().trim());
			// "".equals(null) is false, so a null description passes the first test, fails the
			// null test and lands in the else branch, hiding roomdesc; ActivityId is checked with
			// the same idiom below.
			if (!"".equals(rooms.get(pos).getTypeDescription()) && rooms.get(pos).getTypeDescription()!= null) {
				hodler.roomdesc.setText(rooms.get(pos).getTypeDescription());
				hodler.roomdesc.setVisibility(View.VISIBLE);
			}else{
				hodler.roomdesc.setVisibility(View.GONE);
			}
			hodler.typeName.setTextSize(14f);
			// The price string is shown as received, e.g. "268" becomes "¥268"; no number
			// formatting happens here.
			hodler.price.setText("¥" + rooms.get(pos).getPrice());
			hodler.price.setTextSize(14f);
			
			// A non-empty ActivityId hides priceqi; otherwise priceqi is shown only when
			// LoginState returns an empty or null user id.
			if (!"".equals(rooms.get(pos).getActivityId()) && rooms.get(pos).getActivityId()!= null) {
				hodler.priceqi.setVisibility(View.GONE);			
			}else{
				//如果为空，判断是否有登录状态
				if("".equals(LoginState.getUserId(activity)) || LoginState.getUserId(activity)==null){//没有登录状态
					hodler.priceqi.setVisibility(View.VISIBLE);
				}
			}
			
			hodler.price.setTextSize(14f);
			// Only the exact string "true" marks the room full; any other value, null included,
			// leaves it bookable.
			if ("true".equals(rooms.get(pos).getIsFull())) {
				hodler.bookBtn.setText("满房");
				hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
				// Disabling the click blocks taps on a full room; in the bookable path
				// setOnClickListener makes the button clickable again, which matters when a
				// formerly full row is recycled for a free room.
				hodler.bookBtn.setClickable(false);
			} else {
				hodler.bookBtn.setText("预订");
				hodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
				// An empty ActivityId counts as no activity here too and books the normal way.
				if(!"".equals(rooms.get(pos).getActivityId())&&rooms.get(pos).getActivityId()!=null){//有活动
					// Rooms with an activity go to bookHotel998 and all others to bookHotel, each
					// given this row's position.
					hodler.bookBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((HotelDetailsActivity) activity).bookHotel998(pos);
						}
					});
				}else{  //正常房
					hodler.bookBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((HotelDetailsActivity) activity).bookHotel(pos);
					}
				  });
				 }
			}
			//优惠券的控制
			if(rooms.get(pos).getDiscountInfoList()!=null && rooms.get(pos).getDiscountInfoList().length>0){
				// Each entry is compared only with "10", "20" and "30"; other values are skipped
				// and repeats just show the same badge again, e.g. {"20","x","20"} reveals
				// coupon20 alone.
				String[] discountInfoList= rooms.get(pos).getDiscountInfoList();
				for(int i=0;i<discountInfoList.length;i++){
					if("10".equals(discountInfoList[i])){
						hodler.coupon10.setVisibility(View.VISIBLE);
					}else if("20".equals(discountInfoList[i])){
						hodler.coupon20.setVisibility(View.VISIBLE);
					}else if("30".equals(discountInfoList[i])){
						hodler.coupon30.setVisibility(View.VISIBLE);
					}
				}
			}
			// getGreencoinrooms() is used without a null check, so each room must carry that
			// object; a roomReplace of "50" shows "50K币兑".
			String roomReplace=rooms.get(pos).getGreencoinrooms().getRoomReplace();
			if(roomReplace!=null && !"".equals(roomReplace)){
				hodler.greencoins.setText(roomReplace+"K币兑");
				hodler.greencoins.setVisibility(View.VISIBLE);
			}else{
				hodler.greencoins.setVisibility(View.GONE);
			}
			//剩余房间少于5间时显示剩余多少间
			String savesnum=rooms.get(pos).getAvailableRms();
			// availableRms must be null, empty or a whole-number string, because Integer.parseInt
			// throws NumberFormatException on anything else.
			if(savesnum!=null && !"".equals(savesnum)){
				// e.g. "3" shows "仅剩3间", while "5" or more hides the notice.
				if(Integer.parseInt(savesnum)<5){
					hodler.roomremainder.setText("仅剩"+savesnum+"间");
					hodler.roomremainder.setVisibility(View.VISIBLE);
				}else{
					hodler.roomremainder.setVisibility(View.GONE);
				}
			}else{
				hodler.roomremainder.setVisibility(View.GONE);
			}
			//显示会员节省的金额
			Double retailPrice = Double.parseDouble(rooms.get(pos).getAllPrice().getRetailPrice());//非会员
            // Both prices are parsed as doubles, so getAllPrice() must be non-null and both
            // strings numeric or parseDouble throws.
            Double memberPrice = Double.parseDouble(rooms.get(pos).getPrice());
            // e.g. retail "300" and member "268" give 32.0, shown as "会员已省¥32.0" because a Double
            // prints its decimal part.
            Double membersavemoney = retailPrice - memberPrice;//非会员价格减会员价格得到节省的钱
            // Only a negative saving hides the label; equal prices still show "会员已省¥0.0" unless
            // the room is healthy.
            if(membersavemoney<0){
            	hodler.savemoney.setVisibility(View.GONE);
            }else{//不小于0显示
            	// Healthy rooms never show the saving, whatever the difference.
            	if("1".equals(rooms.get(pos).getIsHealthyRoom())){//健康房
                	hodler.savemoney.setVisibility(View.GONE);
               }else{
            	hodler.savemoney.setVisibility(View.VISIBLE);  
            	hodler.savemoney.setText("会员已省¥"+membersavemoney);
               }
            }
			
		} else if (rooms.get(pos - 1).getId().equals(rooms.get(pos).getId()) && "0".equals(rooms.get(pos).getIsHealthyRoom())) {
			//与上一项Id相同且不是健康房
			hodler.typeName.setText("\t\t"+rooms.get(pos).getTypeName());			
			// Sub-row path: pos is above 0, the previous row has the same Id and isHealthyRoom is
			// exactly "0", while null or other values go to the last path. Name and breakfast text
			// get two leading tabs to sit under the group's first row, and roomdesc shows
			// getPresentBreakfastTimes instead of the type description.
			if (!"".equals(rooms.get(pos).getPresentBreakfastTimes()) && rooms.get(pos).getPresentBreakfastTimes()!= null) {
				hodler.roomdesc.setVisibility(View.VISIBLE);
				hodler.roomdesc.setText("\t\t"+rooms.get(pos).getPresentBreakfastTimes());
			}else{
				hodler.roomdesc.setVisibility(View.GONE);
			}
			// This path leaves background and text sizes alone, so a recycled row keeps the values
			// it was last given.
			hodler.price.setText("¥"+rooms.get(pos).getPrice());
			if (!"".equals(rooms.get(pos).getActivityId()) && rooms.get(pos).getActivityId()!= null) {
				hodler.priceqi.setVisibility(View.GONE);			
			}else{
				//如果为空，判断是否有登录状态
				if("".equals(LoginState.getUserId(activity)) || LoginState.getUserId(activity)==null){//没有登录状态
					hodler.priceqi.setVisibility(View.VISIBLE);
				}
			}
			if ("true".equals(rooms.get(pos).getIsFull())) {
				// A full sub-row reads "已订完" where the other paths read "满房"; the rest of the
				// button logic is the same.
				hodler.bookBtn.setText("已订完");
				hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
				hodler.bookBtn.setClickable(false);
			} else {
				hodler.bookBtn.setText("预订");
				hodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
				if(!"".equals(rooms.get(pos).getActivityId())&&rooms.get(pos).getActivityId()!=null){//有活动
					hodler.bookBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((HotelDetailsActivity) activity).bookHotel998(pos);
						}
					});
				}else{  //正常房
					hodler.bookBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((HotelDetailsActivity) activity).bookHotel(pos);
					}
				  }); 
				 }
			}
			//优惠券的控制
			if(rooms.get(pos).getDiscountInfoList()!=null && rooms.get(pos).getDiscountInfoList().length>0){
				String[] discountInfoList= rooms.get(pos).getDiscountInfoList();
				for(int i=0;i<discountInfoList.length;i++){
					if("10".equals(discountInfoList[i])){
						hodler.coupon10.setVisibility(View.VISIBLE);
					}else if("20".equals(discountInfoList[i])){
						hodler.coupon20.setVisibility(View.VISIBLE);
					}else if("30".equals(discountInfoList[i])){
						hodler.coupon30.setVisibility(View.VISIBLE);
					}
				}
			}
			String roomReplace=rooms.get(pos).getGreencoinrooms().getRoomReplace();
			if(roomReplace!=null && !"".equals(roomReplace)){
				hodler.greencoins.setText(roomReplace+"K币兑");
				hodler.greencoins.setVisibility(View.VISIBLE);
			}else{
				hodler.greencoins.setVisibility(View.GONE);
			}
			//下一项Id不同时隐藏imgline
			if(pos+1<rooms.size()){
				// If the next row shares the Id, imgline stays visible from the reset; if it
				// starts a new Id, the line is hidden; on the last row nothing changes, and imgsan
				// stays hidden throughout this path.
				if(rooms.get(pos).getId().equals(rooms.get(pos+1).getId())){
					
				}else{
					hodler.imgline.setVisibility(View.GONE);
				}
			}
			
			//剩余房间少于5间时显示剩余多少间
			String savesnum=rooms.get(pos).getAvailableRms();
			if(savesnum!=null && !"".equals(savesnum)){
				if(Integer.parseInt(savesnum)<5){
					// Same threshold as the first row, e.g. "2" gives "\t\t仅剩2间", indented like
					// the name.
					hodler.roomremainder.setText("\t\t仅剩"+savesnum+"间");
					hodler.roomremainder.setVisibility(View.VISIBLE);
				}else{
					hodler.roomremainder.setVisibility(View.GONE);
				}
			}else{
				hodler.roomremainder.setVisibility(View.GONE);
			}
			//显示会员节省的金额
			Double retailPrice = Double.parseDouble(rooms.get(pos).getAllPrice().getRetailPrice());//非会员
            Double memberPrice = Double.parseDouble(rooms.get(pos).getPrice());
            Double membersavemoney = retailPrice - memberPrice;//非会员价格减会员价格得到节省的钱
            if(membersavemoney<0){
            	hodler.savemoney.setVisibility(View.GONE);
            }else{//不小于0显示
            	if("1".equals(rooms.get(pos).getIsHealthyRoom())){//健康房
                	hodler.savemoney.setVisibility(View.GONE);
               }else{
            	hodler.savemoney.setVisibility(View.VISIBLE);  
            	hodler.savemoney.setText("会员已省¥"+membersavemoney);
               }
            }
		}else{
			// Group-start path: rows after the first whose Id differs from the row above, or whose
			// isHealthyRoom is not "0". When the next row shares the Id, imgsan is shown and
			// imgline also stays visible, unlike the first row, which hides the line; a healthy
			// room hides imgsan again, and the last row keeps the reset defaults.
			if(pos+1<rooms.size()){
				if(rooms.get(pos).getId().equals(rooms.get(pos+1).getId())){
					hodler.imgsan.setVisibility(View.VISIBLE);
					if ("1".equals(rooms.get(pos).getIsHealthyRoom())) {
						hodler.imgsan.setVisibility(View.GONE);
						hodler.imgline.setVisibility(View.VISIBLE);
					}
				}else{
					hodler.imgline.setVisibility(View.VISIBLE);
				}
			}
			hodler.detailrelay.setBackgroundResource(R.color.white);
			if (!"".equals(rooms.get(pos).getTypeDescription())&& rooms.get(pos).getTypeDescription()!= null) {
				hodler.roomdesc.setText(rooms.get(pos).getTypeDescription());
				hodler.roomdesc.setVisibility(View.VISIBLE);
			}else{
				hodler.roomdesc.setVisibility(View.GONE);
			}			
			// getTypeName must be non-null here too because of trim().
			hodler.typeName.setText(rooms.get(pos).getTypeName().trim());
			hodler.typeName.setTextSize(14f);
			hodler.price.setText("¥" + rooms.get(pos).getPrice());
			if (!"".equals(rooms.get(pos).getActivityId()) && rooms.get(pos).getActivityId()!= null) {
				hodler.priceqi.setVisibility(View.GONE);			
			}else{
				//如果为空，判断是否有登录状态
				if("".equals(LoginState.getUserId(activity)) || LoginState.getUserId(activity)==null){//没有登录状态
					hodler.priceqi.setVisibility(View.VISIBLE);
				}
			}
			hodler.price.setTextSize(14f);
			if ("true".equals(rooms.get(pos).getIsFull())) {
				hodler.bookBtn.setText("满房");
				hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
				hodler.bookBtn.setClickable(false);
			} else {
				hodler.bookBtn.setText("预订");
				hodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
				// position and pos hold the same value, so this reads the same room as the other
				// checks.
				if(!"".equals(rooms.get(position).getActivityId())&&rooms.get(position).getActivityId()!=null){//有活动
					hodler.bookBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((HotelDetailsActivity) activity).bookHotel998(pos);
						}
					});
				}else{  //正常房
					hodler.bookBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							((HotelDetailsActivity) activity).bookHotel(pos);
						}
					});
				}
			}
			//优惠券的控制
			if(rooms.get(pos).getDiscountInfoList()!=null && rooms.get(pos).getDiscountInfoList().length>0){
				// Coupon, coin, rooms-left and saving rules match the first row, without the tab
				// indentation used for sub-rows.
				String[] discountInfoList= rooms.get(pos).getDiscountInfoList();
				for(int i=0;i<discountInfoList.length;i++){
					if("10".equals(discountInfoList[i])){
						hodler.coupon10.setVisibility(View.VISIBLE);
					}else if("20".equals(discountInfoList[i])){
						hodler.coupon20.setVisibility(View.VISIBLE);
					}else if("30".equals(discountInfoList[i])){
						hodler.coupon30.setVisibility(View.VISIBLE);
					}
				}
			}
			String roomReplace=rooms.get(pos).getGreencoinrooms().getRoomReplace();
			if(roomReplace!=null && !"".equals(roomReplace)){
				hodler.greencoins.setText(roomReplace+"K币兑");
				hodler.greencoins.setVisibility(View.VISIBLE);
			}else{
				hodler.greencoins.setVisibility(View.GONE);
			}
			//剩余房间少于5间时显示剩余多少间
			String savesnum=rooms.get(pos).getAvailableRms();
			if(savesnum!=null && !"".equals(savesnum)){
				if(Integer.parseInt(savesnum)<5){
					hodler.roomremainder.setText("仅剩"+savesnum+"间");
					hodler.roomremainder.setVisibility(View.VISIBLE);
				}else{
					hodler.roomremainder.setVisibility(View.GONE);
				}
			}else{
				hodler.roomremainder.setVisibility(View.GONE);
			}
			//显示会员节省的金额
			Double retailPrice = Double.parseDouble(rooms.get(pos).getAllPrice().getRetailPrice());//非会员
            Double memberPrice = Double.parseDouble(rooms.get(pos).getPrice());
            Double membersavemoney = retailPrice - memberPrice;//非会员价格减会员价格得到节省的钱
            if(membersavemoney<0){
            	hodler.savemoney.setVisibility(View.GONE);
            }else{//不小于0显示
            	if("1".equals(rooms.get(pos).getIsHealthyRoom())){//健康房
                	hodler.savemoney.setVisibility(View.GONE);
               }else{
            	hodler.savemoney.setVisibility(View.VISIBLE);  
            	hodler.savemoney.setText("会员已省¥"+membersavemoney);
               }
            }
		}
		// The returned view is the recycled one when given, now rebound to this position.
		return convertView;
	}
	/**
	 * Caches one row's child views so a recycled row can be rebound without repeated findViewById
	 * calls; each row's tag holds one instance, and getView sets its public fields directly.
	 */
	class ItemHodler {
		public RelativeLayout detailrelay;
		public TextView typeName,roomdesc,roomremainder;
		public TextView price;
		public TextView priceqi;
		public Button bookBtn;
		public ImageView imgsan,imgline;
		public TextView coupon10,coupon20,coupon30,greencoins;
		public TextView savemoney;
	}
}
