/*
 * Lists strings as checkbox rows for multi-selection on the leisure hotel list screen. The checked
 * flags live in a static map from position to Boolean that all instances share, and each
 * constructor replaces it with an all-false map sized to the given list. A toggle records the new
 * flag under the position taken from the checkbox tag, posts message 11 and redraws, and getView
 * then colours each label by its flag. The selection can be read back through getChecked or the
 * static getter, both of which return the same map.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.GreentreeLeisureHotelListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 	列表多选第6项适配器
 */

public class ListSixAdapterLeisure extends BaseAdapter {
	//判断列表中的item是否被选中
    public static HashMap<Integer,Boolean> isSelected_ss;
	private LayoutInflater lin;
	private List<String> list;
	private Handler handler;
	@SuppressLint("UseSparseArrays")
	public ListSixAdapterLeisure(List<String> list, GreentreeLeisureHotelListActivity context,
			Handler handler) {
		activity = context;
		lin = LayoutInflater.from(context);
		this.list = list;
		this.handler = handler;
		 // A fresh map here followed by initData gives exactly one false entry per list item.
		 isSelected_ss = new HashMap<Integer, Boolean>();
		// 初始化数据
		initData();
	}
	private Activity activity;
	/**
	 * Example: a list of four items yields the entries 0→false, 1→false, 2→false and 3→false.
	 * getView unboxes these values, so a missing key would fail.
	 */
	private void initData(){
		for(int i=0;i<list.size();i++) {
			isSelected_ss.put(i, false);
		}
	}
	/**
	 * This returns the live map, so the caller sees later toggles without calling again.
	 */
	public Map<Integer,Boolean> getChecked(){
		return isSelected_ss;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		if(convertView==null){
			
			holder =new ViewHolder(); convertView=lin.inflate(
				R.layout.greensixselectitem, null);
			holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
			holder.checkbtn = (CheckBox) convertView.findViewById(R.id.checkbtn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.namestr.setText(list.get(position));
		// The position tag is written before setChecked, so any listener still attached from an
		// earlier bind resolves to this row.
		holder.checkbtn.setTag(position);
		holder.checkbtn.setChecked(isSelected_ss.get(position));
		holder.checkbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@SuppressLint("ResourceAsColor")
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 // The row is found from the tag rather than the captured position, matching
				 // whichever row the recycled checkbox now belongs to.
				 int postion = (Integer) buttonView.getTag();
				 isSelected_ss.put(postion, isChecked);
				 // Message 11 carries no data, so the receiver reads the selection from the map.
				 handler.sendMessage(handler.obtainMessage(11));
				notifyDataSetChanged();
			}
	  });
		//根据选中状态设置文字颜色
			if(isSelected_ss.get(position)){
				holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
			}else{
				holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));
			}
		
		return convertView;
	}
	
	public static HashMap<Integer, Boolean> getIsSelected_ss() {
		return isSelected_ss;
	}
	/**
	 * This replaces the shared map for all instances. The new map needs a value for each position
	 * that gets displayed.
	 */
	public static void setIsSelected_ss(HashMap<Integer, Boolean> isSelected_ss) {
		ListSixAdapterLeisure.isSelected_ss = isSelected_ss;
	}
	public static class ViewHolder {
		TextView namestr;
		public CheckBox checkbtn;
	}
}
