/*
 * Multi-select list of brand names with checkboxes. The selection is a static map from position to
 * Boolean, which the constructor replaces with a fresh map and fills with false for each item.
 * Rows and the checked-change listener reach that map only through selected() and setSelected, so
 * subclasses redirect both to their own static field. Toggling a box writes the map, sends message
 * 12 and redraws, so chosen names turn green and the rest gray. Because the map is static,
 * building a new adapter resets the choices for everything that reads it.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 	列表多选品牌项适配器
 */

public class ListFiveAdapter extends BaseAdapter {
	//判断列表中的item是否被选中
    public static HashMap<Integer,Boolean> isSelected;
	private LayoutInflater lin;
	private List<String> list;
	private Handler handler;
	@SuppressLint("UseSparseArrays")
	public ListFiveAdapter(List<String> list, Activity context,Handler handler) {
		activity = context;
		lin = LayoutInflater.from(context);
		this.list = list;
		this.handler = handler;
		 // Goes through setSelected so that a subclass stores the new map in its own static; this
		 // is safe during the super constructor, because it touches only a static field.
		 setSelected(new HashMap<Integer, Boolean>());
		// 初始化数据
		initData();
	}
	/**
	 * Assigned in the constructor and used only to look up text colours.
	 */
	private Activity activity;
	private void initData(){
		for(int i=0;i<list.size();i++) {
			// Seeds false for positions 0 to size-1, so the unboxing get in getView never meets
			// null for a listed position.
			selected().put(i, false);
		}
	}
	/**
	 * Returns the live map, so a later toggle is visible to anyone holding the result.
	 */
	public Map<Integer,Boolean> getChecked(){
		return selected();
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
		// The tag is updated before setChecked, so if the previous bind's listener fires during
		// setChecked, it reads this row's position and writes back this row's own value.
		holder.checkbtn.setTag(position);
		holder.checkbtn.setChecked(selected().get(position));
		holder.checkbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@SuppressLint("ResourceAsColor")
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 int postion = (Integer) buttonView.getTag();
				 // Overwrites the entry for that position; entries for other positions are
				 // untouched.
				 selected().put(postion, isChecked);
				 // Message 12 carries no position; the receiver reads the brand map itself.
				 handler.sendMessage(handler.obtainMessage(12));
				// The redraw recolours the names from the updated map.
				notifyDataSetChanged();
			}
	  });
		//根据选中状态设置文字颜色
			if(selected().get(position)){
				holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
			}else{
				holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));
			}
		
		return convertView;
	}
	
	/**
	 * The static map the rows read and write; a subclass keeping its own map returns that one.
	 */
	protected HashMap<Integer, Boolean> selected() {
		return isSelected;
	}
	protected void setSelected(HashMap<Integer, Boolean> selected) {
		isSelected = selected;
	}
	/**
	 * These static accessors act on ListFiveAdapter's own field; a subclass's static of the same
	 * name is separate and has its own accessors.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ListFiveAdapter.isSelected = isSelected;
	}
	/**
	 * Caches the name text and the checkbox of a row.
	 */
	public static class ViewHolder {
		TextView namestr;
		public CheckBox checkbtn;
	}
}
