/*
 * Feeds an array of top news items to a gallery-style view. Each item's image URL is loaded with
 * Picasso into a cached ImageView, with list_bg_200 as the placeholder. The array passed to the
 * constructor is kept as is and sets the item count.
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
import com.lansanex.android.bean.NewsListBean;

public class GalleyAdapter extends BaseAdapter {
	private NewsListBean.TopItems topitems[];
	private LayoutInflater lin;
	ViewHolder holder;
	private Context context;
	public GalleyAdapter(Context context,NewsListBean.TopItems []topitems){
		lin=LayoutInflater.from(context);
		this.topitems = topitems ;
		this.context = context;
	}

	
	public int getCount() {
		return topitems.length;
	}

	
	public Object getItem(int position) {

		return topitems[position];
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// A new row inflates the layout once and keeps its ImageView in a ViewHolder tag for
			// reuse.
			holder=new ViewHolder();
			convertView=lin.inflate(R.layout.newslist_gallery_item, null);
			holder.gallery_item_pic=(ImageView)convertView.findViewById(R.id.gallery_item_pic);

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		String imgurl = topitems[position].getImageUrl();
		// "".equals(null) is false, so a null URL still reaches the null test. A null or empty URL
		// skips the load and leaves the ImageView unchanged.
		if(!"".equals(imgurl) && imgurl!= null){
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.gallery_item_pic);
		}
		return convertView;
	}
	
	class ViewHolder{  	
    	ImageView gallery_item_pic;
    }
}
