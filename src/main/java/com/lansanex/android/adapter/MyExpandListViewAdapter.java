/*
 * Presents a province-and-city bean to an ExpandableListView. Each citylist entry is a group
 * labelled by getP, and its getC array supplies the children, labelled by getN. Groups and
 * children share the item_my_expand_list layout and differ only in padding, so children appear
 * indented. Row views are reused when the widget passes them back.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.ProviceCityListBean;

/**
 * 省市列表: provinces as groups, their cities as children, in the order of the parsed arrays.
 */
public class MyExpandListViewAdapter extends BaseExpandableListAdapter {
	private LayoutInflater lin;
	private ProviceCityListBean bean;

	public MyExpandListViewAdapter(Context context, ProviceCityListBean bean) {
		this.lin = LayoutInflater.from(context);
		this.bean = bean;
	}

	@Override
	public int getGroupCount() {
		// A null bean or a null citylist yields no groups, so the per-group methods are never
		// reached with that data.
		return bean == null || bean.getCitylist() == null ? 0 : bean.getCitylist().length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A province with a null city array counts as having no children.
		ProviceCityListBean.City[] c = bean.getCitylist()[groupPosition].getC();
		return c == null ? 0 : c.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bean.getCitylist()[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return bean.getCitylist()[groupPosition].getC()[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so the first city of every province has id
		// 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent and false applies the row's layout parameters without
			// attaching the view.
			convertView = lin.inflate(R.layout.item_my_expand_list, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.itemname);
		name.setText(bean.getCitylist()[groupPosition].getP());
		// Padding is set on every bind, because a recycled view may have been used as a child row
		// before.
		name.setPadding(30, 24, 30, 24);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = lin.inflate(R.layout.item_my_expand_list, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.itemname);
		name.setText(bean.getCitylist()[groupPosition].getC()[childPosition].getN());
		// A left padding of 80 against the groups' 30 indents cities under their province.
		name.setPadding(80, 20, 30, 20);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, so child click listeners receive taps.
		return true;
	}
}
