/*
 * Supplies the items of a bar of icon buttons. Each item takes its label from mGroup and its icon
 * resource from mChild at the same index, and the item at pos is highlighted. The context must be
 * an Activity, because the layout inflater is taken from it by a cast.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;

public class DesktopAdapter extends BaseAdapter {

	// item labels and their icon resources
	private String[] mGroup;
	/**
	 * Must have at least as many entries as mGroup, since getCount uses mGroup's length to index
	 * both arrays.
	 */
	private int[] mChild;

	private Context context;

	/**
	 * Index of the highlighted item. It starts at 0 and changes only through setPos, which takes
	 * effect when the list next redraws.
	 */
	private int pos = 0;

	public DesktopAdapter(Context context, String[] mGroup, int[] mChild) {
		super();
		this.context = context;
		this.mGroup = mGroup;
		this.mChild = mChild;
	}

	@Override
	public int getCount() {
		return mGroup.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setPos(int pos){
		this.pos = pos;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only the inflated view is reused; its child views are looked up again on every bind.
		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_buttomlist, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView text = (TextView) convertView.findViewById(R.id.iconName);

		RelativeLayout bgLayout = (RelativeLayout) convertView.findViewById(R.id.bgLayout);

		if(position==pos){
			bgLayout.setBackgroundResource(R.drawable.bar_top);
		}
		else{
			bgLayout.setBackgroundResource(R.drawable.desktop_selector);
		}

		// Item 0 shows its icon with an empty label; every other item shows both icon and label.
		if (position == 0) {
			icon.setBackgroundResource(mChild[position]);
			text.setText("");
		} else {
			icon.setBackgroundResource(mChild[position]);
			text.setText(mGroup[position]);
		}

		return convertView;
	}

}
