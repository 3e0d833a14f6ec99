/*
 * Shows the user's collected hotels, one row per HotelCollItems entry, and hands deletion back to
 * OftenLiveActivity by position. Each bind loads the image with Picasso when a URL exists and
 * picks a red or blue tag from the favourite flag. It also builds the name, reveals service icons
 * from service codes, and sets a rating that falls back to five. Row views are reused through a
 * ViewHolder kept as the view's tag.
 */
package com.lansanex.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.OftenLiveActivity;
import com.lansanex.android.bean.HotelCollItems;

import java.util.ArrayList;

/**
 * 收藏列表
 *
 */
public class OftenLiveAdapter extends BaseAdapter{
	/**
	 * The caller's list is kept as is, and row positions index straight into it.
	 */
	private ArrayList<HotelCollItems> all;
	private LayoutInflater lin;
	private OftenLiveActivity context;
	public OftenLiveAdapter(OftenLiveActivity context,ArrayList<HotelCollItems> all) {
		this.all = all;
		this.lin = LayoutInflater.from(context);
		this.context=context;
	}

	
	@Override
	public int getCount() {
		return all.size();
	}

	@Override
	public Object getItem(int position) {
		return all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * Holder of the row being bound, reassigned on every getView call.
	 */
	ViewHolder holder ;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 if (convertView==null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotelcollect_item, null);
			holder.image= (ImageView) convertView.findViewById(R.id.image);
			holder.small_img= (ImageView) convertView.findViewById(R.id.small_img);
			holder.name= (TextView) convertView.findViewById(R.id.name);
			holder.state1= (ImageView) convertView.findViewById(R.id.state1);
			holder.state2= (ImageView) convertView.findViewById(R.id.state2);
			holder.state3= (ImageView) convertView.findViewById(R.id.state3);
			holder.scroce= (RatingBar) convertView.findViewById(R.id.score);
			holder.delete= (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A reused view is cleared first, so a row without an image URL does not keep the
			// previous row's picture; Picasso is not called in that case.
			holder.image.setImageBitmap(null);
		}
		String imgurl=all.get(position).getImageUrl();
	    if(!"".equals(imgurl)&&imgurl!=null){
	      Picasso.with(context).load(imgurl)
	      .placeholder(R.drawable.list_bg_200)
	      .into(holder.image);
	     }
		String bool=all.get(position).getIsFavorite();
		// Only the value "1" marks a favourite (red tag). Null or any other value gives the blue
		// tag.
		if(bool!=null&&"1".equals(bool)){
			holder.small_img.setBackgroundResource(R.drawable.tag_red);
		}else{
			holder.small_img.setBackgroundResource(R.drawable.tag_blue);
		}
		// The suffix is added by default and is dropped again below when the service list contains
		// "91", whatever its place in the array.
		holder.name.setText(all.get(position).getName()+"(内宾)");
		// All three icons are hidden first, so a reused view only shows the icons for this row's
		// codes.
		holder.state1.setVisibility(View.GONE);
		holder.state2.setVisibility(View.GONE);
		holder.state3.setVisibility(View.GONE);
		String[] str=all.get(position).getService();//取服务集合
		if(str!=null&&str.length>0){
			for (int i = 0; i < str.length; i++) {
				// Code "72" shows state1, "51" shows state2 and "41" shows state3. Other codes are
				// ignored.
				if(("72").equals(str[i])){
					holder. state1.setVisibility(View.VISIBLE);
				}else if(("51").equals(str[i])){
					holder. state2.setVisibility(View.VISIBLE);
				}else if(("41").equals(str[i])){
					holder. state3.setVisibility(View.VISIBLE);
				}else if(("91").equals(str[i])){
				   holder.name.setText(all.get(position).getName());
			    }
			}
		}
		Float scc;
		// For example, "3.5" rates 3.5, while "0", a negative value, null or an empty string rate
		// 5. A non-numeric score makes parseFloat throw NumberFormatException out of getView.
		if(all.get(position).getScore() == null ||"".equals(all.get(position).getScore()) ){//分数为空5分显示
			scc=5f;
		}else if(Float.parseFloat(all.get(position).getScore())>0){//分数不为空取得自己
			scc = Float.parseFloat(all.get(position).getScore());
		}else{//否则5分
			scc=5f;
		}
		holder.scroce.setRating(scc); 
		  holder.delete.setVisibility(View.VISIBLE);
		  // A focusable button inside a ListView row stops the row from receiving item clicks, so
		  // its focus is turned off.
		  holder.delete.setFocusable(false);//设置button 没有焦点
		  final int pos=position;
		  //点击删除调用activity的删除方法
		  holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   // The activity receives the row position and is left to remove the entry and
			   // refresh the list.
			   context.deleteCollectItem(pos);
			}
		  });
				
		return convertView;
	}
	
	class ViewHolder {
		ImageView image;
		ImageView small_img;
		TextView name;
		ImageView state1;
		ImageView state2;
		ImageView state3;
		RatingBar scroce;
		Button delete;
	}
}
