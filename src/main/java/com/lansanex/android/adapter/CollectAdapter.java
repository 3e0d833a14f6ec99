/*
 * Binds HotelCollItems, given at construction, to hotelcollect_item rows for CollectActivity: a
 * Picasso-loaded picture, a red or blue tag, the name, up to three service icons, a rating and a
 * delete button. The delete button shows only while the edit state set through setEditState is
 * true. A click passes the row's position back to CollectActivity.deleteCollectItem. Each optional
 * view is reset on every bind, so recycled rows start from a known state.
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
import com.lansanex.android.activity.CollectActivity;
import com.lansanex.android.bean.HotelCollItems;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter {
	/**
	 * Reassigned to the current row's holder in each getView and meaningful only within that call.
	 */
	ViewHolder holder;
	private LayoutInflater lin;
	private ArrayList<HotelCollItems> all;
	private CollectActivity context;
	/**
	 * Read on each getView, so a change only shows on rows once they are bound again.
	 */
	private boolean editstate;

	public CollectAdapter(CollectActivity context, ArrayList<HotelCollItems> all) {
		this.all = all;
		lin = LayoutInflater.from(context);
		this.context = context;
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

	public void setEditState(boolean editste) {
		this.editstate = editste;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotelcollect_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.small_img = (ImageView) convertView.findViewById(R.id.small_img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.state1 = (ImageView) convertView.findViewById(R.id.state1);
			holder.state2 = (ImageView) convertView.findViewById(R.id.state2);
			holder.state3 = (ImageView) convertView.findViewById(R.id.state3);
			holder.scroce = (RatingBar) convertView.findViewById(R.id.score);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imgurl = all.get(position).getImageUrl();
		// With no URL any pending load is cancelled and the placeholder is shown.
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.image);
		} else {
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageResource(R.drawable.list_bg_200);
		}
		String bool = all.get(position).getIsFavorite();

		// Only the exact string "true" gives the red tag; null or any other value, "TRUE"
		// included, gives the blue tag.
		holder.small_img.setBackgroundResource(bool != null && "true".equals(bool) ? R.drawable.tag_red
				: R.drawable.tag_blue);

		// The name gets the (内宾) suffix by default; the service loop below can replace it with the
		// bare name.
		holder.name.setText(all.get(position).getName() + "(内宾)");

		// All three icons are hidden first, so a recycled row never keeps icons from its earlier
		// item.
		holder.state1.setVisibility(View.GONE);
		holder.state2.setVisibility(View.GONE);
		holder.state3.setVisibility(View.GONE);
		String[] str = all.get(position).getService();

		if (str != null && str.length > 0) {

			// Each code is matched on its own: "72", "51" and "41" show state1, state2 and state3,
			// "91" sets the name without the suffix, and other codes are ignored. For example,
			// {"51","91"} shows only state2 and the plain name.
			for (int i = 0; i < str.length; i++) {
				if ("72".equals(str[i])) {
					holder.state1.setVisibility(View.VISIBLE);

				} else if ("51".equals(str[i])) {
					holder.state2.setVisibility(View.VISIBLE);
				} else if ("41".equals(str[i])) {
					holder.state3.setVisibility(View.VISIBLE);
				} else if ("91".equals(str[i])) {
					holder.name.setText(all.get(position).getName());

				}
			}

		}

		// A null or empty score, or a parsed value of zero or less, rates as 5.0; "4.2" rates 4.2
		// and "-3" rates 5.0. A non-numeric score makes parseFloat throw NumberFormatException,
		// which getView does not catch.
		Float scc = (all.get(position).getScore() == null || "".equals(all.get(position).getScore())) ? 5.0f
				: (Float.parseFloat(all.get(position).getScore()) > 0 ? Float.parseFloat(all.get(position).getScore())
						: 5.0f);
		holder.scroce.setRating(scc);

		// Visibility is set on every bind, so toggling the edit state changes every row the next
		// time it is rebound.
		if (editstate) {
			holder.delete.setVisibility(View.VISIBLE);
		} else {
			holder.delete.setVisibility(View.GONE);
		}
		final int pos = position;
		// A new listener replaces the old one on each bind, so a recycled button always reports
		// the position it now shows.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
