/*
 * Fills each row of a hotel result list from a SearchHotelBean.Items entry: name, image, price,
 * distance, rating text, service badges and server-supplied labels. getView reuses recycled row
 * views through a ViewHolder. It hides every optional view first, then shows only what the current
 * item needs. Labels arrive as a JSON array string on the item and are split into placement slots
 * by their LabelType text. The list and the leisure and zero flags must be set through the setters
 * before the list is shown, and they are read on every getView call.
 */
package com.lansanex.android.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreentreeLeisureHotelListActivity;
import com.lansanex.android.bean.ADBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row count and contents come from allList, so setAllList must run before the adapter is attached;
 * otherwise getCount dereferences a null list.
 */
public class HotelListAdapter2 extends BaseAdapter {
	private GreentreeLeisureHotelListActivity context;
	private String[] service;
	private int pageindex;

	private int number;

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	private ArrayList<SearchHotelBean.Items> allList;
	/**
	 * A Boolean, so it is unboxed in getView; passing null to setIsLeisure would throw there.
	 */
	private Boolean isLeisure = false;
	/**
	 * When true, the badges for service codes 99 and 100 stay hidden even outside leisure mode.
	 */
	private boolean iszero = false;

	public void setIszero(boolean iszero) {
		this.iszero = iszero;
	}

	/**
	 * Shared scratch field that each getView call overwrites with the item at its position, so it
	 * holds only the most recently bound row.
	 */
	private SearchHotelBean.Items items;

	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		public TextView greencoin;
		public TextView selfhelp;
		public TextView breakfastbuy;
		public TextView voice;
		public TextView hotel_spt3;
		public TextView hotel_spt6;
		public TextView hotelname_below1;
		public TextView hotelname_below2;
		public TextView hotelname_below3;
		public TextView hotelname_below4;
		public ImageView fullhouse;
		public ImageView hotelImage;
		public TextView hotelName;
		public RatingBar score;
		public TextView distance;
		public ImageView tag_sale;
		public TextView price;
		public TextView leisure;
		public TextView hotelimage_top;
		public TextView hotelimage_bottom;
		public RelativeLayout relativeLayout;
		public TextView hotelscorecount;
		public TextView hotelscoretag;
		public TextView hotellable;
		public TextView hotelscorelev;
		public TextView foreigntxt;
	}

	public HotelListAdapter2(GreentreeLeisureHotelListActivity context,
			int number) {
		this.context = context;
		this.number = number;
	}

	@Override
	public int getCount() {
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	/**
	 * Ids are plain positions, so they are not stable when the list is replaced or reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflating without a parent yields a new row; the holder is then stored as the view's tag
		// so later recycled calls can skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_comohotellist, null);
			holder = new ViewHolder();
			holder.greencoin = (TextView) convertView
					.findViewById(R.id.greencoinhouse);
			holder.selfhelp = (TextView) convertView
					.findViewById(R.id.selfhelphoouse);
			holder.breakfastbuy = (TextView) convertView
					.findViewById(R.id.breakfastbuy);
			holder.voice = (TextView) convertView.findViewById(R.id.hotel_cst);
			holder.hotel_spt3 = (TextView) convertView
					.findViewById(R.id.hotel_spt3);
			holder.hotel_spt6 = (TextView) convertView
					.findViewById(R.id.hotel_spt6);
			holder.hotelname_below1 = (TextView) convertView
					.findViewById(R.id.hotelname_below1);
			holder.hotelname_below2 = (TextView) convertView
					.findViewById(R.id.hotelname_below2);
			holder.hotelname_below3 = (TextView) convertView
					.findViewById(R.id.hotelname_below3);
			holder.hotelname_below4 = (TextView) convertView
					.findViewById(R.id.hotelname_below4);
			holder.hotelImage = (ImageView) convertView
					.findViewById(R.id.hotel_Image);
			holder.hotelName = (TextView) convertView
					.findViewById(R.id.hotel_Name);
			holder.score = (RatingBar) convertView
					.findViewById(R.id.hotel_score);
			holder.tag_sale = (ImageView) convertView
					.findViewById(R.id.hotel_tag_sale);
			holder.price = (TextView) convertView.findViewById(R.id.hotel_price);
			holder.distance = (TextView) convertView
					.findViewById(R.id.hotel_distance);
			holder.leisure = (TextView) convertView.findViewById(R.id.leisure);
			holder.hotelimage_top = (TextView) convertView
					.findViewById(R.id.hotelimage_top);
			holder.hotelimage_bottom = (TextView) convertView
					.findViewById(R.id.hotelimage_bottom);
			holder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.hotelimage_bottomrel);
			holder.hotelscorecount = (TextView) convertView
					.findViewById(R.id.hotelscorecount);
			holder.hotelscoretag = (TextView) convertView
					.findViewById(R.id.hotelscoretag);
			holder.hotellable = (TextView) convertView
					.findViewById(R.id.hotellable);
			holder.hotelscorelev = (TextView) convertView
					.findViewById(R.id.hotelscorelev);
			holder.foreigntxt = (TextView) convertView
					.findViewById(R.id.foreigntxt);
			holder.fullhouse = (ImageView) convertView
					.findViewById(R.id.fullhouse);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still show the previous hotel's labels, so both image-label slots are
		// hidden before the loop below re-enables them.
		holder.hotelimage_top.setVisibility(View.GONE);
		holder.relativeLayout.setVisibility(View.GONE);
		// adlist collects every parsed label; adlist2 keeps only the two under-name label types,
		// and those also remain in adlist.
		ArrayList<ADBean> adlist = new ArrayList<ADBean>();
		ArrayList<ADBean> adlist2 = new ArrayList<ADBean>();
		items = allList.get(position);
		if (items.getHotelLable() != null) {
			String hotelLable = items.getHotelLable();
			JSONArray jsarry;
			try {
				// Each element must be an object with HotelCode, ID, LabelCode, LabelName and
				// LabelType. A missing key throws JSONException and ends parsing, but labels added
				// before the failure are still used.
				jsarry = new JSONArray(hotelLable);
				for (int i = 0; i < jsarry.length(); i++) {
					ADBean adben = new ADBean();
					JSONObject jsonobj = (JSONObject) jsarry.get(i);

					adben.setHotelCode(jsonobj.get("HotelCode").toString());

					adben.setID(jsonobj.get("ID").toString());

					adben.setLabelCode(jsonobj.get("LabelCode").toString());

					adben.setLabelName(jsonobj.get("LabelName").toString());

					adben.setLabelType(jsonobj.get("LabelType").toString());

					adlist.add(adben);
					if ("店名下方(定位类)".equals(jsonobj.get("LabelType").toString())
							|| "店名下方(评价类)".equals(jsonobj.get("LabelType")
									.toString())) {
						adlist2.add(adben);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String hotelNameLable = "";
		// When several labels share a placement type, the last one in the array wins, because each
		// match overwrites the same view or string.
		if (adlist.size() > 0) {

			for (int j = 0; j < adlist.size(); j++) {
				String LabelType = adlist.get(j).getLabelType();
				String LabelName = adlist.get(j).getLabelName();

				// The first two literal types fill the text above the image and the bottom strip,
				// and the third fills the short tag after the hotel name.
				if ("首图顶部".equals(LabelType)) {
					holder.hotelimage_top.setVisibility(View.VISIBLE);
					holder.hotelimage_top.setText(LabelName);
				} else if ("首图底部".equals(LabelType)) {
					holder.relativeLayout.setVisibility(View.VISIBLE);
					holder.hotelimage_bottom.setText(LabelName);
				} else if ("店名后方".equals(LabelType)) {

					// The name tag is capped at four characters; for example, a six-character name
					// keeps only its first four.
					if (LabelName.length() > 4) {
						hotelNameLable = LabelName.substring(0, 4);
					}else{
						hotelNameLable = LabelName;
						LabelName.length();
					}
				}
			}
		}
	
		holder.hotelName.setText(items.getName());
		holder.hotellable.setText(hotelNameLable);
		holder.hotelscorecount.setText(items.getTopicCount() + "条点评");

		// Clears the tag text when it is absent, so a recycled row does not keep the previous
		// hotel's tag.
		if (!"".equals(items.getTopicLabel())
				&& items.getTopicLabel() != null) {

			holder.hotelscoretag.setText(items.getTopicLabel());
		} else {
			holder.hotelscoretag.setText("");
		}
		String imgurl = items.getImageUrl();
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.hotelImage);
		} else {
			// Cancelling any pending Picasso load stops an older request for this recycled
			// ImageView from replacing the placeholder later.
			Picasso.with(context).cancelRequest(holder.hotelImage);
			holder.hotelImage.setImageResource(R.drawable.list_bg_200);
		}

		// Both branches show the price, but a full hotel also shows the full-house image at size
		// 19. Otherwise the currency sign is written, the price uses size 17 and the leisure tag
		// follows isLeisure.
		if ("true".equals(items.getIsFull())) {
			holder.leisure.setVisibility(View.GONE);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(items.getPrice());
			holder.price.setTextSize(19);
			convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
			holder.fullhouse.setVisibility(View.VISIBLE);
		} else {
			if (isLeisure) {
				holder.leisure.setVisibility(View.VISIBLE);
			} else {
				holder.leisure.setVisibility(View.GONE);
			}
			convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(R.id.price_1)).setText("￥");
			((TextView) convertView.findViewById(R.id.price_1)).setTextSize(17);
			convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(items.getPrice());
			holder.price.setTextSize(17);
			holder.fullhouse.setVisibility(View.GONE);
		}
		String distance = "";
		// A null or empty distance is skipped; any other text must be numeric for Double.valueOf.
		// For example, "2.345" is shown as "2.3".
		if (items.getDistance() != null && !"".equals(items.getDistance())) {
			double dis = Double.valueOf(items.getDistance());
			distance = String.format("%.1f", dis);
		}
		// Near hotels always get the distance prefix and "km", even when the distance string was
		// empty. Other hotels fall back to only the business info when there is no distance.
		if ("true".equals(items.getIsNearHotel())) {
			if (items.getBusinessInfo() != null
					&& !"".equals(items.getBusinessInfo())) {
				holder.distance.setText("距您" + distance + "km | "
						+ items.getBusinessInfo());
			} else {

				holder.distance.setText("距您" + distance + "km");
			}
		} else {
			if (items.getDistance() != null && !"".equals(items.getDistance())) {
				if (items.getBusinessInfo() != null
						&& !"".equals(items.getBusinessInfo())) {
					holder.distance.setText("距您" + distance + "km | "
							+ items.getBusinessInfo());
				} else {

					holder.distance.setText("距您" + distance + "km");
				}
			} else {
				holder.distance.setText(items.getBusinessInfo());
			}
		}
		if ("true".equals(items.getIsPromotion())) {
			holder.tag_sale.setVisibility(View.VISIBLE);
		} else {
			holder.tag_sale.setVisibility(View.GONE);
		}
		// The rating and score text are set only when GreenTreeTools.isNull returns true for the
		// score string; otherwise both keep whatever the recycled row showed.
		if (GreenTreeTools.isNull(items.getScore())) {
			// missing or non-positive scores are shown as 5
			Float scc = 5F;
			if (items.getScore() != null && !"".equals(items.getScore())) {

				if (Float.parseFloat(items.getScore()) > 0) {
					scc = Float.parseFloat(items.getScore());
				}
			}
			holder.score.setRating(scc);
			// The three bands, 4.9 and above, 4.8 to 4.9, and 4.6 to 4.8, all show ScoreText,
			// adding " |" when a topic label follows it. For example, 4.7 reaches only the third
			// band, while 4.5 clears the text.
			if (scc >= 4.9 ) {
				if(items.getTopicLabel()!=null&&!"".equals(items.getTopicLabel())){
					holder.hotelscorelev.setText(items.ScoreText+" |");	
				}else{
					holder.hotelscorelev.setText(items.ScoreText);	
				}

			}
			if(scc >= 4.8f && scc < 4.9){
				if(items.getTopicLabel()!=null&&!"".equals(items.getTopicLabel())){
					holder.hotelscorelev.setText(items.ScoreText+" |");	
				}else{
					holder.hotelscorelev.setText(items.ScoreText);	
				}
			}
			// Only this band's else clears the text, so any score under 4.6 ends with an empty
			// score level.
			if (scc >= 4.6f) {
				if (scc < 4.8) {
					if(items.getTopicLabel()!=null&&!"".equals(items.getTopicLabel())){
						holder.hotelscorelev.setText(items.ScoreText+" |");	
					}else{
						holder.hotelscorelev.setText(items.ScoreText);	
					}
				}
			} else {
				holder.hotelscorelev.setText("");
			}
		}
		// Service codes are read from the item each time; the field only mirrors the current row's
		// array.
		service = items.getService();
		// Every badge and under-name label is hidden first, so only codes and labels of this item
		// turn them back on.
		holder.foreigntxt.setVisibility(View.GONE);
		holder.voice.setVisibility(View.GONE);
		holder.greencoin.setVisibility(View.GONE);
		holder.selfhelp.setVisibility(View.GONE);
		holder.breakfastbuy.setVisibility(View.GONE);
		holder.hotel_spt3.setVisibility(View.GONE);
		holder.hotel_spt6.setVisibility(View.GONE);
		holder.hotelname_below1.setVisibility(View.GONE);
		holder.hotelname_below2.setVisibility(View.GONE);
		holder.hotelname_below3.setVisibility(View.GONE);
		holder.hotelname_below4.setVisibility(View.GONE);
		
		// Codes are matched as exact strings, and unlisted codes are ignored; repeated codes just
		// set the same view visible again.
		if (service != null && service.length > 0) {

			for (int i = 0; i < service.length; i++) {

				// codes 72, 41 and 51 have no badge
				if ("72".equals(service[i]) || "41".equals(service[i])
						|| "51".equals(service[i])) {

				} else if ("91".equals(service[i])) {

					holder.foreigntxt.setVisibility(View.VISIBLE);

				} else if ("440".equals(service[i])) {

					holder.voice.setVisibility(View.VISIBLE);

				} else if ("441".equals(service[i])) {

					holder.hotel_spt3.setVisibility(View.VISIBLE);

				} else if ("442".equals(service[i])) {

					holder.hotel_spt6.setVisibility(View.VISIBLE);

				} else if ("99".equals(service[i])) {

					// Codes 99 and 100 need both non-leisure mode and iszero false, while 101
					// needs only non-leisure mode.
					if (!isLeisure) {
						if (!iszero) {
							holder.breakfastbuy.setVisibility(View.VISIBLE);
						}

					}
				} else if ("100".equals(service[i])) {
					if (!isLeisure) {
						if (!iszero) {
							holder.greencoin.setVisibility(View.VISIBLE);
						}
					}
				} else if ("101".equals(service[i])) {
					if (!isLeisure) {

						holder.selfhelp.setVisibility(View.VISIBLE);

					}

				}
			}
		}

		// Labels fill the under-name slots in array order. Counts of one to four show that many
		// slots, and larger counts leave all four hidden because no branch matches.
		if (adlist2 != null && adlist2.size() > 0) {
			int labsize = adlist2.size();
			if (labsize == 1) {

				holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
				holder.hotelname_below1.setVisibility(View.VISIBLE);

			} else if (labsize == 2) {

				holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
				holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
				holder.hotelname_below1.setVisibility(View.VISIBLE);
				holder.hotelname_below2.setVisibility(View.VISIBLE);

			} else if (labsize == 3) {
				holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
				holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
				holder.hotelname_below3.setText(adlist2.get(2).getLabelName());
				holder.hotelname_below1.setVisibility(View.VISIBLE);
				holder.hotelname_below2.setVisibility(View.VISIBLE);
				holder.hotelname_below3.setVisibility(View.VISIBLE);

			} else if (labsize == 4) {

				holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
				holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
				holder.hotelname_below3.setText(adlist2.get(2).getLabelName());
				holder.hotelname_below4.setText(adlist2.get(3).getLabelName());
				holder.hotelname_below1.setVisibility(View.VISIBLE);
				holder.hotelname_below2.setVisibility(View.VISIBLE);
				holder.hotelname_below3.setVisibility(View.VISIBLE);
				holder.hotelname_below4.setVisibility(View.VISIBLE);

			}
		}
		

		return convertView;
	}

	/**
	 * The list is kept by reference, so the caller's later changes show up after
	 * notifyDataSetChanged.
	 */
	public void setAllList(ArrayList<SearchHotelBean.Items> allList) {
		this.allList = allList;
	}

	public void setIsLeisure(Boolean isLeisure) {
		this.isLeisure = isLeisure;
	}

	/**
	 * Draws text on a rounded rectangle of bgColor with 10 pixels of padding on each side.
	 */
	public class RoundBackgroundColorSpan extends ReplacementSpan {
		private int bgColor;
		private int textColor;

		public RoundBackgroundColorSpan(int bgColor, int textColor) {
			super();
			this.bgColor = bgColor;
			this.textColor = textColor;
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end,
				Paint.FontMetricsInt fm) {
			// Reports text width plus 20 so layout reserves room for the padding; for example,
			// text measuring 50 pixels takes 70.
			return (int) paint.measureText(text, start, end) + 20;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end,
				float x, int top, int y, int bottom, Paint paint) {
			// The paint is shared with the surrounding text, so its color is saved here and
			// restored after drawing.
			int color = paint.getColor();
			paint.setColor(bgColor);
			int width = (int) paint.measureText(text, start, end);
			// The rectangle spans the full line height from top to bottom, with corner radius 3 on
			// both axes.
			RectF oval = new RectF(x, top, x + width + 20, bottom);
			canvas.drawRoundRect(oval, 3, 3, paint);
			paint.setColor(textColor);
			// Offsetting by 10 centres the text inside the 20 pixels of padding added in getSize.
			canvas.drawText(text, start, end, x + 10, y, paint);
			paint.setColor(color);
		}
	}
}
