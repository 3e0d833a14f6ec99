/*
 * Lists beauty goods on the order form with a name, a description, the discounted price and the
 * struck-through original price. Selection state lives in one static position-to-Boolean map. It
 * is rebuilt with false for every item by each new adapter and shared with other code through
 * static accessors. getView only reads that map to draw the check view. Taps are passed back to
 * OrderWriteActivity: tapping the row calls beautychoseitem(position), and tapping the detail item
 * calls toalertpopwindow(position).
 */
package com.lansanex.android.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.bean.BeautyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderBeautyAdapter extends BaseAdapter {
	
	private ArrayList<BeautyBean.Good> mList;
	 /**
	  * Static, so every instance and any caller share one map, and constructing a new adapter
	  * replaces it.
	  */
	 public static HashMap<Integer,Boolean> isSelected; 
	private OrderWriteActivity mContext;
	
	public OrderBeautyAdapter(OrderWriteActivity context ,ArrayList<BeautyBean.Good> list){
		this.mContext=context;
		this.mList=list;
		// Each construction replaces the static map with a new one, so selections held in the old
		// map are no longer read by any adapter.
		isSelected = new HashMap<Integer, Boolean>();
		initData();
	}
	
	 private void initData()  
	 {  
	  for(int i=0; i<mList.size();i++)  
	  {  
	         // Entries exist only for positions 0 to size minus 1 at construction. Items added
	         // later have no entry, and getView's unboxing of the missing value throws.
	         getIsSelected().put(i,false);  
	  }  
	 }
	 
	 
	/**
	 * Returns the same map as getIsSelected, so changes made through either show up in both.
	 */
	public Map<Integer,Boolean> getChecked()  
	 {  
	  return isSelected;  
	 }  
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holder of the row being bound, reassigned on every getView call.
	 */
	private ViewHolder holderView;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holderView = new ViewHolder();
			convertView = mContext.getLayoutInflater().inflate(R.layout.orderbeautysetmeal,null);

			holderView.bbimg=(ImageView)convertView.findViewById(R.id.bbimg);//图片
			holderView.namestr=(TextView)convertView.findViewById(R.id.namestr);//简介
			holderView.checkbtn=(TextView)convertView.findViewById(R.id.checkbtn);//选中按钮
	     	holderView.price=(TextView)convertView.findViewById(R.id.price);//价格
	     	holderView.namespin=(TextView)convertView.findViewById(R.id.namespin);//项目名字
            holderView.obdetail=(TextView)convertView.findViewById(R.id.obdetail);//说明项
            holderView.chosebeautylay=(RelativeLayout)convertView.findViewById(R.id.chosebeautylay);//item条目
            holderView.yuanprice=(TextView)convertView.findViewById(R.id.yuanprice);//原价
			convertView.setTag(holderView);
				
		}else{
			holderView = (ViewHolder) convertView.getTag();
		}   
        holderView.namespin.setText(mList.get(position).getGoodsName());
	    holderView.namestr.setText(mList.get(position).getGoodsContent());
	    holderView.price.setText("¥"+mList.get(position).getGoodsDiscountPrice());
	    holderView.yuanprice.setText("¥"+mList.get(position).getGoodsPrice());
	    // setFlags replaces the paint's flags with strike-through alone, so the original price is
	    // drawn crossed out.
	    holderView.yuanprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置原价加删除效果
	    
	    holderView.checkbtn.setTag(position);//设置position标识
	   
	    /* 根据isSelected来设置checkbox的选中状况 */
	    if (getIsSelected().get(position)) {
	    	holderView.checkbtn.setBackgroundResource(R.drawable.bgoods_select);
	    } else {
	    	holderView.checkbtn.setBackgroundResource(R.drawable.bgoods_unselect);
	    }
	     // Final copy of this row's check view, so the listener changes this row rather than
	     // whatever the shared holder points to later.
	     final TextView rowCheckbtn = holderView.checkbtn;
	     holderView.obdetail.setOnClickListener(new View.OnClickListener()
		   {
			@Override
			public void onClick(View v) {
			  //设置不选中
              rowCheckbtn.setBackgroundResource(R.drawable.goods_unselect);
		      // Only the drawable is changed; the map entry is left as is, so the next bind
		      // redraws the check from the map.
		      mContext.toalertpopwindow(position);//调到选中的项说明
				 
		     }
		   }); 
	     //条目选中监听
	    holderView.chosebeautylay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击选择的条目
			        mContext.beautychoseitem(position);
			}
		});
        
		return convertView;
	}

	 class ViewHolder{
		ImageView bbimg;
		TextView checkbtn;//复选框
		TextView price;//new价格
		TextView namestr;//简介
		TextView namespin;//名字
		TextView obdetail;//说明
		TextView yuanprice;//原价
		RelativeLayout chosebeautylay;
	}


	public static HashMap<Integer,Boolean> getIsSelected()  
	 {  
	  return isSelected;  
	 }  
	/**
	 * Swaps the map shared by all instances. It must hold an entry for every position or getView
	 * throws on unboxing.
	 */
	public static void setIsSelected(HashMap<Integer,Boolean> isSelected)  
	 {  
	     OrderBeautyAdapter.isSelected = isSelected;  
	 }  
}
