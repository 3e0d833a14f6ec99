/*
 * The brand multi-select list for the leisure hotel list, with its own static selection map. The
 * overridden selected and setSelected route the inherited constructor, bindings and listener to
 * this map. Selections here therefore stay apart from the parent's and the boardroom list's.
 */
package com.lansanex.android.adapter;

import android.os.Handler;

import com.lansanex.android.activity.GreentreeLeisureHotelListActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 	列表多选品牌项适配器 for the leisure hotel list; keeps its own static selection map.
 */

public class ListFiveAdapterLeisure extends ListFiveAdapter {
	//判断列表中的item是否被选中
    public static HashMap<Integer,Boolean> isSelected;
	/**
	 * Accepts only a GreentreeLeisureHotelListActivity; the super constructor seeds this class's
	 * map with false for each item.
	 */
	public ListFiveAdapterLeisure(List<String> list, GreentreeLeisureHotelListActivity context,Handler handler) {
		super(list, context, handler);
	}
	@Override
	protected HashMap<Integer, Boolean> selected() {
		return isSelected;
	}
	@Override
	protected void setSelected(HashMap<Integer, Boolean> selected) {
		isSelected = selected;
	}
	/**
	 * Static methods are hidden, not overridden, so ListFiveAdapterLeisure.getIsSelected returns
	 * this class's map, not the parent's.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ListFiveAdapterLeisure.isSelected = isSelected;
	}
}
