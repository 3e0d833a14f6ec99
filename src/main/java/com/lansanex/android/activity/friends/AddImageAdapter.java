/*
 * Feeds square picture cells to a grid from a list of AddImageEntity that the caller owns. getView
 * draws each entry either as the add icon (null path) or as its file through Glide. It routes taps
 * to the one registered listener by the same null check.
 */
package com.lansanex.android.activity.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lansanex.android.R;

import java.io.File;
import java.util.List;

/**
 * Square cells of the picture panel. An entity without a path is the add-picture cell (the
 * screens keep it last); tapping it calls onAddClick, tapping a picture calls onItemClick.
 */
public class AddImageAdapter extends BaseAdapter {
	private Context context;
	private List<AddImageEntity> data;
	private int columnWidth;
	private onInnerItemClickListener listener;

	public interface onInnerItemClickListener {
		void onAddClick(int position);

		void onItemClick(int position);
	}

	public AddImageAdapter(Context context, List<AddImageEntity> data, int columnWidth) {
		this.context = context;
		this.data = data;
		this.columnWidth = columnWidth;
	}

	/**
	 * Returns the live list, not a copy; setData swaps the list without refreshing, so call
	 * notifyDataSetChanged after either change.
	 */
	public List<AddImageEntity> getData() {
		return data;
	}

	public void setData(List<AddImageEntity> data) {
		this.data = data;
	}

	public void setOnInnerItemClickListener(onInnerItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_add_image, parent, false);
			// The size is set only when a cell is first inflated; recycled cells keep their
			// columnWidth square.
			convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.addimage);
		final String path = data.get(position).img_path;
		if (path == null) {
			image.setImageResource(R.drawable.imgaddgrey);
		} else {
			// The file is loaded center-cropped to fill the square cell.
			Glide.with(context).load(new File(path)).centerCrop().into(image);
		}
		// The listener is set again on each call, since a recycled cell may now stand for another
		// position and path.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before setOnInnerItemClickListener is called do nothing.
				if (listener == null) {
					return;
				}
				if (path == null) {
					listener.onAddClick(position);
				} else {
					listener.onItemClick(position);
				}
			}
		});
		return convertView;
	}
}
