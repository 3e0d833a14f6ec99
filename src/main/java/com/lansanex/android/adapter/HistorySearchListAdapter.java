/*
 * Lists past searches as one line each: city name, reformatted check-in, check-out time and
 * keyword. The array can be swapped with setAllList. That setter does not call
 * notifyDataSetChanged itself, so the list only redraws when the caller asks for it.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.SelectBean;

public class HistorySearchListAdapter extends BaseAdapter {

	
	private Context context;
	/**
	 * Shared holder for the row being bound; it is reassigned on every getView call.
	 */
	private ViewHolder holder;
	
	private SelectBean.Items [] allList;
	public void setAllList(SelectBean.Items[] allList) {
		this.allList = allList;
	}

	public HistorySearchListAdapter(Context context,SelectBean.Items [] allList) {
		this.context = context;
		this.allList = allList;
	}
	
	
	@Override
	public int getCount() { 
		return allList.length;
	}


	@Override
	public Object getItem(int position) {
		return allList[position];
	}


	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {

			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.historysearch_item, null);
			
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String startTime = allList[position].getCheckintime();
		// Drops the first five characters, the four-digit year and its separator in a yyyy/MM/dd
		// value. The remaining slash then becomes 月 and 日 is added after the day, so MM/dd shows
		// as MM月dd日.
		String checkIn = startTime.substring(5);
		checkIn = checkIn.replace("/", "月");
		// The check-out time is shown as stored, without the reformatting applied to check-in.
		holder.name.setText(allList[position].getCityName()+" " + checkIn + "日-" + allList[position].getCheckouttime()+" " + allList[position].getKeyWord());
		
		return convertView;
	}
	
	
	
	
	
	
	
	class ViewHolder { 

		
		public TextView name;

	}

}
