/*
 * Builds a list of image categories, each row titling its category and filling an embedded grid
 * with a HotelDetailsGridViewAdapter over that category's images. Tapping a grid cell opens a
 * full-screen dialog holding a gallery of the same category's image URLs, starting at the tapped
 * image, with a counter and image name updated as the user swipes. The click handler and the
 * gallery's selection listener share the mThumbIds field, which is rebuilt on every tap.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.HotelDetailImageBean;
import com.lansanex.android.view.MyGallery;
import com.lansanex.android.view.MyGrideView;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsImagesAdapter extends BaseAdapter{

	private Context context;
	private HotelDetailsGridViewAdapter adapter;
	private List<HotelDetailImageBean> images = new ArrayList<HotelDetailImageBean>();
	private String[] mThumbIds;
	private int pos=0;
	
	public HotelDetailsImagesAdapter(Context context ,List<HotelDetailImageBean> images){
		this.context=context;
		this.images=images;
	}
	
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if(convertView==null){
			holder=new viewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_hoteldetaillistview, null, false);
			holder.title=((TextView)convertView.findViewById(R.id.hoteldetailtitle));
			holder.gridView=((MyGrideView)convertView.findViewById(R.id.hoteldetailgrideview));
			convertView.setTag(holder);
		}else{
			holder=(viewHolder)convertView.getTag();
		}
		holder.title.setText(images.get(position).getImagetype());
		// A fresh grid adapter is made on every bind, because a recycled row may have held a
		// different category's list.
		adapter=new HotelDetailsGridViewAdapter(context, images.get(position).getImagelist());
		holder.gridView.setFocusable(false);
		holder.gridView.setAdapter(adapter);
		// The listener captures this row's position, so a tap always refers to the category shown
		// here; a rebind replaces the listener with one for the new position.
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int pos,
					long id) {
				final AlertDialog.Builder builder=new AlertDialog.Builder(context);
				final AlertDialog dialog = builder.create();
				View view1 = View.inflate(context, R.layout.item_hoteldetaildialog, null);
				// The dialog is shown before its content view is set; the later setContentView
				// sizes the content to the full display width and height.
				dialog.show();
				final ImageView cancel = (ImageView) view1.findViewById(R.id.imagegallerycancel);
				final TextView imagetype = (TextView) view1.findViewById(R.id.imagetype);
				final TextView imagenum = (TextView) view1.findViewById(R.id.imagenumber);
				// URLs are copied in list order, so index i in mThumbIds matches index i in the
				// category's image list.
				mThumbIds = new String[images.get(position).getImagelist().size()];
				for(int i=0;i<images.get(position).getImagelist().size();i++){
					mThumbIds[i]=images.get(position).getImagelist().get(i).getImageUrl();
				}
				final MyGallery gallery = (MyGallery) view1.findViewById(R.id.gallery);
				gallery.setAdapter(new MyAdapter(context, mThumbIds));
				// Starting far from zero lets selectedPosition modulo the image count map back to
				// the tapped index; with 5 images and pos 2 the selection is 502, 502 % 5 is 2,
				// and the counter reads 3/5.
				gallery.setSelection(mThumbIds.length*100+pos);
				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int selectedPosition, long id) {
						if(selectedPosition>0){
						imagenum.setText(selectedPosition%mThumbIds.length+1+"/"+mThumbIds.length);
						}else{
							imagenum.setText(selectedPosition%(mThumbIds.length+1)+"/"+mThumbIds.length);
						}
						// The name follows the same modulo mapping, so it matches the image URL at
						// that index.
						imagetype.setText(images.get(position).getImagelist().get(selectedPosition%mThumbIds.length).getName());
					}
				});
				// The tapped image's name is set up front only when non-empty; otherwise the label
				// keeps whatever it held until a selection event sets it.
				if(images.get(position).getImagelist().get(pos).getName()!=null && images.get(position).getImagelist().get(pos).getName().length()>0 ){
					imagetype.setText(images.get(position).getImagelist().get(pos).getName());
				}
				Display display = ((Activity)context).getWindowManager().getDefaultDisplay(); 
				int width = display.getWidth(); //手机宽度
				int height=display.getHeight();
				android.view.ViewGroup.LayoutParams lp =new android.view.ViewGroup.LayoutParams(width, height);
				dialog.setContentView(view1,lp);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Caches the title and grid of an inflated row in its tag so recycled rows skip the view
	 * lookups.
	 */
	class viewHolder{
		private TextView title;
		private MyGrideView gridView;
	}
}
