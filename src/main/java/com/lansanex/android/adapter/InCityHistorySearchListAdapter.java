/*
 * Shows the keyword of each saved search in this city as a single text row. The list comes from
 * the constructor or setAllList and must not be null, since getCount and getView use it directly.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.SerachInCityBean;

import java.util.List;

/**
 * Adapter for this city's saved keyword searches; each row shows the keyword.
 */
public class InCityHistorySearchListAdapter extends BaseAdapter {

	private Context context;
	private ViewHolder holder;

	private List<SerachInCityBean.InCityItems> allList;
	/**
	 * Swaps the list without redrawing; callers must call notifyDataSetChanged.
	 */
	public void setAllList(List<SerachInCityBean.InCityItems> allList) {
		this.allList = allList;
	}

	public InCityHistorySearchListAdapter(Context context, List<SerachInCityBean.InCityItems> allList) {
		// The context is cast to Activity in getView, so it must be an Activity.
		this.context = context;
		this.allList = allList;
	}

	@Override
	public int getCount() {
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Uses the Activity's own inflater; any other Context type throws ClassCastException
			// here.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.historysearch_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Keyword text is set on every bind, so recycled rows show their own entry.
		holder.name.setText(allList.get(position).getKeyWord());
		return convertView;
	}

	class ViewHolder {
		public TextView name;
	}

}
