/*
 * Binds message-list rows, each showing an image, a title and a date from an Items entry. Every
 * row's image height is derived from the screen width passed to the constructor. Images are loaded
 * with Picasso, using list_bg_200 as the placeholder.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.ActivityMessageBean;

import java.util.ArrayList;

public class MsgLitAdapter extends BaseAdapter{
	private ArrayList<ActivityMessageBean.Items> items;
	private LayoutInflater lin;
	/**
	 * Screen width supplied by the caller; it is only used to size each row's image.
	 */
	private int screenWidth;
	private Context context;
	ViewHolder holder;
	public MsgLitAdapter(Context context,ArrayList<ActivityMessageBean.Items> items,int screenWidth) {
		lin = LayoutInflater.from(context);
		this.items = items;
		this.screenWidth = screenWidth;
		this.context = context;
	}
	 
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The reuse path takes the cached views from the tag set when the row was first inflated.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.newslist_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.news_name = (TextView)convertView.findViewById(R.id.news_name);
			holder.news_time = (TextView)convertView.findViewById(R.id.news_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams newLayoutParams = holder.image.getLayoutParams();
		// The height is half of the width less 20; for example, a screenWidth of 1080 gives
		// (1080-20)/2 = 530. The params object is changed in place rather than set again.
		newLayoutParams.height = (screenWidth-20)/2;
		String imgUrl = items.get(position).getImageUrl();
		// When the URL is null or empty any pending load is cancelled and the placeholder is shown.
		if(!"".equals(imgUrl) && imgUrl != null){
			Picasso.with(context).load(imgUrl).placeholder(R.drawable.list_bg_200).into(holder.image);
		}else{
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageResource(R.drawable.list_bg_200);
		}
		// Title and date are set on every bind, so a recycled row never keeps the previous item's
		// text.
		holder.news_name.setText(items.get(position).getTitle());
		holder.news_time.setText(items.get(position).getDate());
		return convertView;
	}
	class ViewHolder{
		ImageView image;
		TextView news_name;
		TextView news_time;
	}
}
