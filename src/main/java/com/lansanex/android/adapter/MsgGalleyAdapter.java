/*
 * Feeds the message-centre image carousel from a fixed array of top items, one image per position.
 * Each image is loaded by Picasso from the item's URL, with list_bg_200 shown while it loads. The
 * array is held as given, so its length fixes the number of pages.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.ActivityMessageBean;

//信息中心轮播内容
public class MsgGalleyAdapter extends BaseAdapter{
	private LayoutInflater lin;
	private ActivityMessageBean.TopItems[] topitems;
	private Context context;
	ViewHolder holder;
	public MsgGalleyAdapter(Context context, ActivityMessageBean.TopItems[] topItems) {
		lin = LayoutInflater.from(context);
		topitems = topItems;
		this.context = context;
	}
	@Override
	public int getCount() {
		return topitems.length;
	}
	@Override
	public Object getItem(int position) {
		return topitems[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The first use of a row inflates the gallery item and stores its single ImageView in a
		// tag for later reuse.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.newslist_gallery_item, null);
			holder.gallery_item_pic = (ImageView) convertView.findViewById(R.id.gallery_item_pic);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String imgurl = topitems[position].getImageUrl();
		// An empty or null URL skips the load entirely; because the literal is compared first, a
		// null URL does not throw there.
		if(!"".equals(imgurl) && imgurl != null){
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.gallery_item_pic);
		}
		return convertView;
	}
	class ViewHolder{
		ImageView gallery_item_pic;
	}

}
