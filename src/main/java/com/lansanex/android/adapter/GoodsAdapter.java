/*
 * Lists goods for the order form. Each row shows an image, brand, name, price per unit and a
 * selection marker. Selection state lives in a static map from row position to Boolean. Each
 * constructor call creates that map fresh and fills it with false, so all instances share the
 * newest map. getView only reads the map to choose the marker background, and it stores the row
 * position as the marker's tag so a handler given that view can recover the row.
 */
package com.lansanex.android.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.bean.GoodsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsAdapter extends BaseAdapter{
	private ArrayList<GoodsBean.Good> mList; 
	/**
	 * Keyed by list position, not by item; the keys are 0 to mList.size()-1 as of construction.
	 */
	public static HashMap<Integer,Boolean> isSelected;//存放各商品是否被选中
	private ViewHolder holderView;
	private OrderWriteActivity mContext;
	private Handler handler;
	public GoodsAdapter(OrderWriteActivity mContext,ArrayList<GoodsBean.Good> mList,Handler handler) {
		this.mContext = mContext;
		this.mList = mList;
		// Replaces any map left by an earlier adapter instance.
		isSelected= new HashMap<Integer, Boolean>(); //用于存放CheckBox的选中状态
		this.handler = handler;
        initData();
    }
	/**
	 * Puts one false entry for each current position; for example, three goods give keys 0, 1 and
	 * 2 all set to false.
	 */
	private void initData() {
	        for(int i=0;i<mList.size();i++){
	            isSelected.put(i, false);
	           }
	    }
	/*获取CheckBox的选中状态*/
	public Map<Integer, Boolean> getChecked() {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holderView = new ViewHolder();
			//绑定布局文件
			convertView = mContext.getLayoutInflater().inflate(R.layout.baibaoshopitem, null);		
			//获取控件
			holderView.bbimg = (ImageView) convertView.findViewById(R.id.bbimg);
			holderView.namestr = (TextView) convertView.findViewById(R.id.namestr);	
			holderView.checkbtn = (TextView)convertView.findViewById(R.id.checkbtn);
			holderView.price = (TextView) convertView.findViewById(R.id.price);
			holderView.namespin = (TextView)convertView.findViewById(R.id.namespin);
		    //存储布局
			convertView.setTag(holderView);
		}else{
			//从内存中读取保存该保存的组件进行操作
			holderView = (ViewHolder)convertView.getTag();
		}
		// A null or empty picture URL falls to the else branch, which loads the list_bg_200
		// drawable directly.
		if (!"".equals(mList.get(position).getGoodsPic()) && mList.get(position).getGoodsPic()!= null) {
			Picasso.with(mContext).load(mList.get(position).getGoodsPic()).placeholder(R.drawable.list_bg_200).into(holderView.bbimg);
		}
		else
			Picasso.with(mContext).load(R.drawable.list_bg_200).into(holderView.bbimg);
		holderView.namespin.setText(mList.get(position).getGoodsBrand());
		holderView.namestr.setText(mList.get(position).getGoodsName());
		// The price reads as a yuan sign, the price, a slash and the unit; for example, price 12
		// and unit 瓶 give "￥12/瓶".
		holderView.price.setText("￥"+mList.get(position).getGoodsPrice()+"/"+mList.get(position).getUnit());
		holderView.checkbtn.setTag(position);
		//根据isSelected来设置checkbox的选中状况
		if(isSelected.get(position)){
			holderView.checkbtn.setBackgroundResource(R.drawable.goods_select);
		}else{
			holderView.checkbtn.setBackgroundResource(R.drawable.goods_unselect);
		}
		return convertView;
	}
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	/**
	 * Swaps the shared map for every instance, because the field is static.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		GoodsAdapter.isSelected = isSelected;
	}
	class ViewHolder{
		ImageView bbimg;
		TextView namestr,price,namespin;
		TextView checkbtn;
	}
}
