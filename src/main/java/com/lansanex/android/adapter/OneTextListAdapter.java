package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Base of the lists with one text per row: each row is rowLayout, its text view textId shows
 * getName of the item.
 */
public abstract class OneTextListAdapter<T> extends BaseAdapter {
	/**
	 * The inflater, layout and text id are fixed at construction; only the list can change
	 * afterwards.
	 */
	private LayoutInflater lin;
	private int rowLayout;
	private int textId;
	private List<T> list;

	public OneTextListAdapter(Context context, int rowLayout, int textId) {
		this.lin = LayoutInflater.from(context);
		this.rowLayout = rowLayout;
		this.textId = textId;
	}

	/**
	 * The caller's list is kept, not copied. Until this is called getCount reports 0, so nothing
	 * is shown.
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	/** the text of the row for item */
	protected abstract String getName(T item);

	/** a new row, inflated without a parent */
	protected View newRow(LayoutInflater lin, int rowLayout, ViewGroup parent) {
		// Inflating with a null parent drops the root layout params of rowLayout. An override must
		// return a view that contains textId.
		return lin.inflate(rowLayout, null);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView == null) {
			convertView = newRow(lin, rowLayout, parent);
			text = (TextView) convertView.findViewById(textId);
			// The tag holds this row's text view, so a recycled row reuses it without another
			// lookup.
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		text.setText(getName(list.get(position)));
		return convertView;
	}
}
