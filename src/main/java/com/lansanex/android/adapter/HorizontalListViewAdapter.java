/*
 * Feeds a horizontal strip of daily weather cards from a list of WeatherBean entries, one card per
 * entry in list order. Each card shows an icon chosen by WeatherUtils from the icon code and the
 * day/night flag, plus the date, weekday, description, temperature range and wind text. The first
 * card gets a transparent background, while every later card uses the weather_back drawable, so
 * the first day stands apart from the rest.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.WeatherBean;
import com.lansanex.android.common.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

	// 上下文
	private Context mContext;
	// 列表数据
	private List<WeatherBean> dayList = new ArrayList<WeatherBean>();

	private LayoutInflater mInflater;

	public HorizontalListViewAdapter(Context context, List<WeatherBean> list) {
		super();
		this.mContext = context;
		this.dayList = list;
		// layout_inflater is the string value of Context.LAYOUT_INFLATER_SERVICE, so this obtains
		// the system inflater for the given context.
		mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}

	@Override
	public int getCount() {
		return this.dayList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A local holder, unlike a shared field, keeps each bind's references tied to its own row.
		ViewHolder holder;
		if(convertView == null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.weatherlist_item, null);
			holder.mImage=(ImageView)convertView.findViewById(R.id.image);
			holder.date=(TextView)convertView.findViewById(R.id.date);
			holder.week=(TextView)convertView.findViewById(R.id.week);
			holder.mTemperaturerange=(TextView)convertView.findViewById(R.id.temperaturerange);
			holder.mWeathertext=(TextView)convertView.findViewById(R.id.weathertext);
			holder.mWindtext=(TextView)convertView.findViewById(R.id.windtext);
			holder.linearLayout=(LinearLayout)convertView.findViewById(R.id.weatherlinear);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Both branches set the background so a recycled card never keeps the other kind.
		// #00FFFFFF has zero alpha, which makes it fully transparent.
		if(position==0){
			holder.linearLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
		}else{
			holder.linearLayout.setBackgroundResource(R.drawable.weather_back);
		}
		final String iconInt = dayList.get(position).getIcon();// 天气图标
		final String isDay = dayList.get(position).getIsDay();
		// The icon code and the day/night flag go to WeatherUtils together, which sets the image
		// on the card's ImageView.
		WeatherUtils.setDetailIcon(iconInt, holder.mImage,isDay);
		holder.date.setText(dayList.get(position).getDate());
		holder.week.setText(dayList.get(position).getWeek());
		holder.mWeathertext.setText(dayList.get(position).getIconPhrase());
		holder.mTemperaturerange.setText(dayList.get(position).getTemperaturerange());
		// Wind direction and wind power are joined with no separator.
		holder.mWindtext.setText(dayList.get(position).getWd()+dayList.get(position).getWp());
		return convertView;
	}

	private static class ViewHolder{
		private ImageView mImage;
		private TextView date;
		private TextView week;
		private TextView mWeathertext;
		private TextView mTemperaturerange;
		private TextView mWindtext;
		
		private LinearLayout linearLayout;
	}
}
