/*
 * Shows a hotel's room offers as list rows, where neighbouring entries with the same id form one
 * group. The first row of a group uses the saved full layout, the type name and the description.
 * Each following row is an indented 120-pixel strip whose name is prefixed with tabs. Every row
 * shows the price, coupon badges for the discount codes "10", "20" and "30", and a greencoins
 * marker. It also has a book button that calls back into NightHotelDetailActivity: bookHotel998
 * for rooms with an activity id and bookHotel otherwise. Views are reused through a holder stored
 * as the row's tag, and the dashed and solid separator lines follow whether the next row shares
 * the id.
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
import com.lansanex.android.activity.NightHotelDetailActivity;
import com.lansanex.android.bean.HotelDetailsBean;
import com.lansanex.android.common.LoginState;

import java.util.ArrayList;
import java.util.List;

public class NightHotelDetailListAdapter extends BaseAdapter  {
	/**
	 * Holder of the row being bound. It is reassigned on every getView call, so it is only
	 * meaningful during that call.
	 */
	private ItemHodler hodler;
	/**
	 * Grouping compares only adjacent entries, so rooms of one type must sit next to each other in
	 * this list.
	 */
	private List<HotelDetailsBean.RActivityrooms> rooms;
	private Activity activity;
	
	public NightHotelDetailListAdapter(Activity activity ,ArrayList< HotelDetailsBean.RActivityrooms> rooms){
	  this.activity=activity;
	  // The caller's list itself is kept, so its later changes show up after the adapter is
	  // notified.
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
		// The id is just the position, since rows carry no stable id of their own here.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.item_hoteldetailslist,null);
			
			hodler = new ItemHodler();
			
			hodler.detailrelay=(RelativeLayout)convertView.findViewById(R.id.detailrelay);//item背景
			hodler.imgsan=(ImageView)convertView.findViewById(R.id.imgsan);//虚线
			hodler.imgline=(ImageView)convertView.findViewById(R.id.imgline);//实线
			hodler.typeName = (TextView)convertView.findViewById(R.id.typeName);//房型名
			hodler.price = (TextView) convertView.findViewById(R.id.price);//房型价格
			hodler.bookBtn = (Button) convertView.findViewById(R.id.bookBtn);//预定按钮
			hodler.coupon10=(TextView)convertView.findViewById(R.id.coupon10);
			hodler.coupon20=(TextView)convertView.findViewById(R.id.coupon20);
			hodler.coupon30=(TextView)convertView.findViewById(R.id.coupon30);
			hodler.greencoins=(TextView)convertView.findViewById(R.id.greencoins);
			hodler.priceqi=(TextView)convertView.findViewById(R.id.priceqi);
			hodler.roomdesc=(TextView)convertView.findViewById(R.id.roomdesc);//房型描述
			// Keeps the background's layout params from inflation, so a group-start row can
			// restore them after a reused view was given the indented params.
			hodler.relayParams=hodler.detailrelay.getLayoutParams();
			convertView.setTag(hodler);
		}else{
			hodler = (ItemHodler) convertView.getTag();
		}
		// Index captured by the click listeners, so the booking callback receives this row's
		// position in rooms.
		final int pos=position;
		hodler.coupon10.setVisibility(View.GONE);
		hodler.coupon20.setVisibility(View.GONE);
		hodler.coupon30.setVisibility(View.GONE);
		// The lines are likewise reset (no dashed line, solid line shown), since not every branch
		// sets both.
		hodler.imgsan.setVisibility(View.GONE);
		hodler.imgline.setVisibility(View.VISIBLE);
		// The first row always starts a group, so it never compares with a previous entry.
		if(position==0){
			  //判断同一种房型有几个
 			  if((position+1)>=rooms.size())//当房型只有一个时才显示实线
				  hodler.imgline.setVisibility(View.VISIBLE);
 			  else if((position+1)<rooms.size()){//当房型有多个时取第一个和第二个id进行一致性判断
 				  // Needs non-null ids. For example, with ids [A, A, B], row 0 matches row 1 and
 				  // shows the dashed line under it.
 				  if(!rooms.get(0).getId().equals(rooms.get(position+1).getId())){ //不一致说明不是同种房型
 					  hodler.imgline.setVisibility(View.VISIBLE);
 					  hodler.imgsan.setVisibility(View.GONE);
 				  }else{
 					  hodler.imgsan.setVisibility(View.VISIBLE); 
 				  }
			  }
			  // A description that is null or empty hides the description view. Any other value is
			  // shown.
			  if(!"".equals(rooms.get(position).getTypeDescription())&&rooms.get(position).getTypeDescription()!=null){
			     hodler.roomdesc.setText(rooms.get(position).getTypeDescription());
				 hodler.roomdesc.setVisibility(View.VISIBLE);
			  }else{
				 hodler.roomdesc.setVisibility(View.GONE);
			  }
			  if(hodler.relayParams!=null)
				  hodler.detailrelay.setLayoutParams(hodler.relayParams);
			
		    hodler.detailrelay.setBackgroundResource(R.color.white);
		    hodler.typeName.setText(rooms.get(position).getTypeName());
			// The price is shown with a yuan sign prefixed to the value as returned by getPrice.
			hodler.price.setText("¥"+rooms.get(position).getPrice());
			hodler.price.setTextSize(14);
			// With no activity id and a logged-in user, neither branch runs, and priceqi keeps the
			// visibility it already had.
			if(!"".equals(rooms.get(position).getActivityId())&&rooms.get(position).getActivityId()!=null){
				hodler.priceqi.setVisibility(View.GONE);
			}else if("".equals(LoginState.getUserId(activity))||LoginState.getUserId(activity)==null){
				hodler.priceqi.setVisibility(View.VISIBLE);
			}
			hodler.price.setTextSize(14);
			// Only the exact string "true" counts as full. A null or any other value takes the
			// bookable branch.
			if(("true").equals(rooms.get(position).getIsFull())){
			hodler.bookBtn.setText("满房");
			hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
			hodler.bookBtn.setClickable(false);
			}else{
				
				hodler.bookBtn.setText("预订");
				hodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
				// An empty activity id goes to bookHotel, as the priceqi check above treats an
				// empty id as no activity.
				if(!"".equals(rooms.get(position).getActivityId())&&rooms.get(position).getActivityId()!=null){//活动房型
					hodler.bookBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((NightHotelDetailActivity)activity).bookHotel998(pos);
						}
					});
				}else{//其他情况
					hodler.bookBtn.setOnClickListener(new View.OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					((NightHotelDetailActivity)activity).bookHotel(pos);
	    				}
	    			});
				}
				
			}
			// Each code in the array reveals its badge. Unknown codes are ignored, and a repeated
			// code just sets the same badge again.
			if(rooms.get(position).getDiscountInfoList()!=null&&rooms.get(position).getDiscountInfoList().length>0){
				String[] getDiscount=rooms.get(position).getDiscountInfoList();
				for(int i=0;i<getDiscount.length;i++){
					if("10".equals(getDiscount[i])){
						hodler.coupon10.setVisibility(View.VISIBLE);
					}else if("20".equals(getDiscount[i])){
						hodler.coupon20.setVisibility(View.VISIBLE);
					}else if("30".equals(getDiscount[i])){
						hodler.coupon30.setVisibility(View.VISIBLE);
					}
				}
			}
		   // getGreencoinrooms must return non-null here, or this row throws. The marker shows
		   // only for a non-empty room replace string.
		   String roomreplace=rooms.get(position).getGreencoinrooms().getRoomReplace();
		   if(roomreplace!=null&&!"".equals(roomreplace)){
			   hodler.greencoins.setVisibility(View.VISIBLE);
		   }else{
			  hodler.greencoins.setVisibility(View.GONE); 
		   }
		
		}else{
			
		 // A row with the previous row's id is a child of that group. For example, with ids [A, A,
		 // B], row 1 takes this branch and row 2 does not.
		 if(rooms.get(position-1).getId().equals(rooms.get(position).getId())){//判断同种房型把房型名字和子选项设置
			  // Width fills the parent, height is 120 pixels, and the 25-pixel side margins narrow
			  // the strip inside the group.
			  RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(  
					  RelativeLayout.LayoutParams.FILL_PARENT, 120);  
				imgparams.setMargins(25, 0, 25, 0);  
				// These layout params replace the ones saved in the holder, which group-start rows
				// put back when the view is reused.
				hodler.detailrelay.setLayoutParams(imgparams); 
				// Two tab characters indent the child's name under the group's first row.
				hodler.typeName.setText("\t\t"+rooms.get(position).getTypeName());
				// Child rows never show the type description; it appears only on the group's first
				// row.
				hodler.roomdesc.setVisibility(View.GONE);
			
            hodler.price.setText("¥"+rooms.get(position).getPrice());
            if(!"".equals(rooms.get(position).getActivityId())&&rooms.get(position).getActivityId()!=null){
				hodler.priceqi.setVisibility(View.GONE);
			}else if("".equals(LoginState.getUserId(activity))||LoginState.getUserId(activity)==null){
				hodler.priceqi.setVisibility(View.VISIBLE);
			}
            // Child rows repeat the group-start logic for the full state, the booking target, the
            // coupons and greencoins against their own entry.
            if(("true").equals(rooms.get(position).getIsFull())){
    			hodler.bookBtn.setText("满房");
    			hodler.bookBtn.setClickable(false);
    			hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
    			}else{
    				hodler.bookBtn.setText("预订");
    				hodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
    				 if(!"".equals(rooms.get(position).getActivityId())&&rooms.get(position).getActivityId()!=null){//活动房型
    					hodler.bookBtn.setOnClickListener(new View.OnClickListener() {
    						@Override
    						public void onClick(View v) {
    							((NightHotelDetailActivity)activity).bookHotel998(pos);
    						}
    					});
    				}else{//其他情况
    					hodler.bookBtn.setOnClickListener(new View.OnClickListener() {
        				@Override
        				public void onClick(View v) {
        					((NightHotelDetailActivity)activity).bookHotel(pos);
        				}
        			});
    				}
    			}
            if(rooms.get(position).getDiscountInfoList()!=null&&rooms.get(position).getDiscountInfoList().length>0){
    			String[] getDiscount=rooms.get(position).getDiscountInfoList();
    			for(int i=0;i<getDiscount.length;i++){
    				if("10".equals(getDiscount[i])){
    					hodler.coupon10.setVisibility(View.VISIBLE);
    				}else if("20".equals(getDiscount[i])){
    					hodler.coupon20.setVisibility(View.VISIBLE);
    				}else if("30".equals(getDiscount[i])){
    					hodler.coupon30.setVisibility(View.VISIBLE);
    				}
    			}
    		}
            String roomreplace=rooms.get(position).getGreencoinrooms().getRoomReplace();
            if(roomreplace!=null&&!"".equals(roomreplace)){
 			   hodler.greencoins.setVisibility(View.VISIBLE);
 		   }else{
 			  hodler.greencoins.setVisibility(View.GONE); 
 		   }
            // The solid line is hidden only when the next row has a different id. The last row
            // keeps the reset state.
            if((position+1)<rooms.size()){//存在下一个条目时
            	// In the [A, A, B] example, row 1 hides its solid line because row 2 has id B.
            	if(!rooms.get(position).getId().equals(rooms.get(position+1).getId())){//相邻的房型id不一致时隐藏实线
            		hodler.imgline.setVisibility(View.GONE);
            	}
            }
		 }else{//当房型id不一致时按照常规情况设置
			 // A group start that is the last row keeps the reset state of the lines.
			 if((position+1)<rooms.size()){
				 // If the next row has the same id, the dashed line is shown under this group
				 // start; otherwise the solid line from the reset stays.
				 if(!rooms.get(position).getId().equals(rooms.get(position+1).getId())){//不是同一房型底部实线可见
					 hodler.imgline.setVisibility(View.VISIBLE); 
				 }else{
					 hodler.imgsan.setVisibility(View.VISIBLE); 
				 }
			 }
			 if(!"".equals(rooms.get(position).getTypeDescription())&&rooms.get(position).getTypeDescription()!=null){
				     hodler.roomdesc.setText(rooms.get(position).getTypeDescription());
					 hodler.roomdesc.setVisibility(View.VISIBLE);
				  }else{
					 hodler.roomdesc.setVisibility(View.GONE);
				  }
			 if(hodler.relayParams!=null)
				 hodler.detailrelay.setLayoutParams(hodler.relayParams);
			 
			 hodler.detailrelay.setBackgroundResource(R.color.white);
			 hodler.typeName.setText(rooms.get(position).getTypeName());
			 // Text size is applied to the name only in this branch.
			 hodler.typeName.setTextSize(14);
			 hodler.price.setText("¥"+rooms.get(position).getPrice());
			 if(!"".equals(rooms.get(position).getActivityId())&&rooms.get(position).getActivityId()!=null){
					hodler.priceqi.setVisibility(View.GONE);
				}else if("".equals(LoginState.getUserId(activity))||LoginState.getUserId(activity)==null){
					hodler.priceqi.setVisibility(View.VISIBLE);
				}
			 hodler.price.setTextSize(14);
			 // Same full-room rule as the first row: exactly "true" shows the full label with a
			 // non-bookable background.
			 if(("true").equals(rooms.get(position).getIsFull())){
	    			hodler.bookBtn.setText("满房");
	    			hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
	    			hodler.bookBtn.setClickable(false);
	    			}else{
	    				hodler.bookBtn.setText("预订");
	    				hodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
	    				 if(!"".equals(rooms.get(position).getActivityId())&&rooms.get(position).getActivityId()!=null){//活动房型
	    					hodler.bookBtn.setOnClickListener(new View.OnClickListener() {
	    						@Override
	    						public void onClick(View v) {
	    							((NightHotelDetailActivity)activity).bookHotel998(pos);
	    						}
	    					});
	    				}else{//其他情况
	    					hodler.bookBtn.setOnClickListener(new View.OnClickListener(){
							@Override
						  public void onClick(View v) {
							((NightHotelDetailActivity)activity).bookHotel(pos);
						   }
					    });
	    				}
	    				
	    			}
			 if(rooms.get(position).getDiscountInfoList()!=null&&rooms.get(position).getDiscountInfoList().length>0){
				String[] getDiscount=rooms.get(position).getDiscountInfoList();
				for(int i=0;i<getDiscount.length;i++){
					if("10".equals(getDiscount[i])){
						hodler.coupon10.setVisibility(View.VISIBLE);
					}else if("20".equals(getDiscount[i])){
						hodler.coupon20.setVisibility(View.VISIBLE);
					}else if("30".equals(getDiscount[i])){
						hodler.coupon30.setVisibility(View.VISIBLE);
					}
				}
			 }
			 	   String roomreplace=rooms.get(position).getGreencoinrooms().getRoomReplace();
				   if(roomreplace!=null&&!"".equals(roomreplace)){
					   hodler.greencoins.setVisibility(View.VISIBLE);
				   }else{
					  hodler.greencoins.setVisibility(View.GONE); 
				   }
		  }
		}
		 return convertView;  
	}
	
	/**
	 * Views of one inflated row, found once and kept in the row's tag so that rebinding avoids
	 * repeated lookups.
	 */
	class ItemHodler{
		 
		public RelativeLayout detailrelay;
		public ImageView imgsan;
		public ImageView imgline;
		public TextView typeName;
		public TextView price;
		public Button bookBtn;
		public TextView coupon10;
		public TextView coupon20;
		public TextView coupon30; 	
		public TextView greencoins;
		public TextView priceqi;
		public TextView roomdesc;
		/**
		 * The background's layout params as inflated, reused to undo the indented params set on
		 * child rows.
		 */
		public ViewGroup.LayoutParams relayParams;
	}
	
}
