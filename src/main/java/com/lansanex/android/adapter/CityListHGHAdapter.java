/*
 * Fills citylist_hgh_item rows with city names from a CityListBean. The isWhat string passed to
 * the constructor chooses the source array: "history" reads getHistory, "gps" reads getRecent, and
 * anything else reads getHot. Unlike the grid adapter there is no "hotforeign" mode, so that value
 * falls through to the hot list. getCount, getItem and getView each make the same choice, and must
 * keep agreeing for positions to stay in range.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.CityListBean;

public class CityListHGHAdapter extends BaseAdapter {

	/**
	 * Overwritten by each getView with the holder of the row being bound.
	 */
	ViewHolder holder;
	private LayoutInflater lin;
	private CityListBean bean;
	private String isWhat;
	private Context context;

	public CityListHGHAdapter(Context context, CityListBean bean, String isWhat) {

		lin = LayoutInflater.from(context);

		this.bean = bean;
		this.isWhat = isWhat;
		this.context = context;
	}

	@Override
	public int getCount() {

		// Returns the length of whichever array isWhat selects; bean and its response data must
		// not be null.
		return "history".equals(isWhat) ? bean.getResponseData().getHistory().length : "gps".equals(isWhat) ? bean
				.getResponseData().getRecent().length : bean.getResponseData().getHot().length;

	}

	@Override
	public Object getItem(int position) {
		return "history".equals(isWhat) ? bean.getResponseData().getHistory()[position] : "gps".equals(isWhat) ? bean
				.getResponseData().getRecent()[position] : bean.getResponseData().getHot()[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.citylist_hgh_item, null);
			holder.cityname_item = (TextView) convertView.findViewById(R.id.cityname_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		if ("history".equals(isWhat)) {
			holder.cityname_item.setText(bean.getResponseData().getHistory()[position].getCityName());
		} else if ("gps".equals(isWhat)) {

			// The getter turns the img src, a resource id written as decimal text, back into an
			// int and loads that drawable.
			Html.ImageGetter imageGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					int id = Integer.parseInt(source);
					Drawable d = context.getResources().getDrawable(id);
					// Shrinks the icon to 3/5 of its intrinsic size, truncating; 50x30 becomes
					// 30x18.
					d.setBounds(0, 0, d.getIntrinsicWidth() * 3 / 5, d.getIntrinsicHeight() * 3 / 5);
					return d;

				}
			};
			// The icon tag comes before the name, which is wrapped in a grey font tag, so "gps"
			// rows read as icon then city.
			holder.cityname_item.setText(Html.fromHtml("<img src=\"" + R.drawable.city_gps_icon + "\"/><font color=#949393>  "
					+ bean.getResponseData().getRecent()[position].getCityName() + "</font>", imageGetter, null));

		} else {
			// Used for any isWhat that is neither "history" nor "gps".
			holder.cityname_item.setText(bean.getResponseData().getHot()[position].getCityName());
		}

		return convertView;
	}

	class ViewHolder {
		TextView cityname_item;

	}

}
