/*
 * Binds hotel search results to rows of item_comohotellist, one SearchHotelBean.Items per row,
 * with a view holder cached in each row's tag. Each getView first hides the optional badges and
 * labels so a recycled row carries nothing over. It then parses the item's HotelLable JSON into
 * ADBean labels and places them by label type. It also fills the name, review count, image, price
 * or full-house state, distance, promotion tag, rating and service badges. The isLeisure and
 * iszero flags, set through setters, change which badges appear, and setAllList must be called
 * before the list is shown.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.ADBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootHotelListAdapter extends BaseAdapter {

	/**
	 * No default value: getCount and getView dereference it, so setAllList must run before the
	 * adapter is attached.
	 */
	private ArrayList<SearchHotelBean.Items> allList;
	private Context context;
	/**
	 * Holds the item of the row being bound; each getView call overwrites it.
	 */
	private SearchHotelBean.Items items;
	private String[] service;
	/**
	 * Boxed Boolean that is unboxed in getView, so passing null to setIsLeisure would throw a
	 * NullPointerException there.
	 */
	private Boolean isLeisure=false;
	private int pageindex;
	private int number;
	/**
	 * When true, rows hide the badges for service codes 99 and 100 even outside leisure mode.
	 */
	private boolean iszero=false;

	public FootHotelListAdapter(Context context, int number) {
		this.context = context;
		this.number = number;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	
	public void setIszero(boolean iszero) {
		this.iszero = iszero;
	}

	@Override
	public int getCount() {
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
			holder.voice = (TextView) convertView
					.findViewById(R.id.hotel_cst);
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
			holder.price = (TextView) convertView
					.findViewById(R.id.hotel_price);
			holder.distance = (TextView) convertView
					.findViewById(R.id.hotel_distance);
			holder.leisure = (TextView) convertView
					.findViewById(R.id.leisure);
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
			holder.hotel_price_layout = (LinearLayout) convertView
					.findViewById(R.id.hotel_price_layout);
			holder.fullhouse = (ImageView) convertView
					.findViewById(R.id.fullhouse);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind; nothing later in getView shows it again.
		holder.hotel_price_layout.setVisibility(View.GONE);

		holder.hotelimage_top.setVisibility(View.GONE);
		holder.relativeLayout.setVisibility(View.GONE);

		// adlist collects every parsed label, while adlist2 keeps only the two below-name label
		// types, in JSON order.
		ArrayList<ADBean> adlist = new ArrayList<ADBean>();
		ArrayList<ADBean> adlist2 = new ArrayList<ADBean>();
		items = allList.get(position);

		if (items.getHotelLable() != null) {
			String hotelLable = items.getHotelLable();
			JSONArray jsarry = null;
			try {
				// Each array element must be an object with HotelCode, ID, LabelCode, LabelName
				// and LabelType. A missing key makes JSONObject.get throw JSONException, which
				// ends the loop, but labels added before the failure are still used.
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
					if ("店名下方(定位类)".equals(jsonobj.get("LabelType").toString()) || "店名下方(评价类)".equals(jsonobj.get("LabelType").toString())) {
						adlist2.add(adben);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String hotelNameLable = "";
		if (adlist.size() > 0) {
			// Labels are applied in order, so a later label of the same type overwrites the text
			// set by an earlier one.
			for (int j = 0; j < adlist.size(); j++) {
				String LabelType = adlist.get(j).getLabelType();

				String LabelName = adlist.get(j).getLabelName();
				if ("首图顶部".equals(LabelType)) {
					holder.hotelimage_top.setVisibility(View.VISIBLE);
					holder.hotelimage_top.setText(LabelName);
				} else if ("首图底部".equals(LabelType)) {
					holder.relativeLayout.setVisibility(View.VISIBLE);
					holder.hotelimage_bottom.setText(LabelName);
				} else if ("店名后方".equals(LabelType)) {
					// A 店名后方 label is cut to its first four characters; a six-character name keeps
					// four, and a name of four or fewer is shown whole.
					if (LabelName.length() > 4) {
						hotelNameLable = LabelName.substring(0, 4);
					} else {
						hotelNameLable = LabelName;
						LabelName.length();
					}
				}
			}
		}
		holder.hotelName.setText(items.getName());
		holder.hotellable.setText(hotelNameLable);
		holder.hotelscorecount.setText(items.getTopicCount() + "条点评");
		// An empty or null tag clears the text left by a recycled row.
		if (!"".equals(items.getTopicLabel())&&items.getTopicLabel()!=null) {
			holder.hotelscoretag.setText("  |  " + items.getTopicLabel());
		} else {
			holder.hotelscoretag.setText("");
		}
		String imgurl = items.getImageUrl();
		// With no URL any pending load is cancelled and the image view shows the placeholder.
		if (!"".equals(imgurl)&&imgurl!=null) {
			Picasso.with(context).load(imgurl)
			.placeholder(R.drawable.list_bg_200).into(holder.hotelImage);
		} else {
			// Cancelling first stops a load started for this recycled view's previous item from
			// replacing the placeholder later.
			Picasso.with(context).cancelRequest(holder.hotelImage);
			holder.hotelImage.setImageResource(R.drawable.list_bg_200);
		}
		// Only the exact string "true" counts as full. price_1 then shows 满房 at size 15, and the
		// leisure and price views are hidden.
		if ("true".equals(items.getIsFull())) {
			holder.leisure.setVisibility(View.GONE);
			holder.price.setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.price_1))
					.setText(Html.fromHtml("<font color=#ff7a68>满房</font>"));
			((TextView) convertView.findViewById(R.id.price_1)).setTextSize(15);
			convertView.findViewById(R.id.price_2).setVisibility(View.GONE);
			holder.fullhouse.setVisibility(View.VISIBLE);
		} else {
			holder.fullhouse.setVisibility(View.GONE);
			if (isLeisure) {
				holder.leisure.setVisibility(View.VISIBLE);
			} else {
				holder.leisure.setVisibility(View.GONE);
			}
			// The else branch restores the ￥ text, size 17 and price_2 visibility, since a
			// recycled view may still carry full-house settings.
			convertView.findViewById(R.id.price_1)
					.setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(R.id.price_1)).setText("￥");
			((TextView) convertView.findViewById(R.id.price_1))
					.setTextSize(17);
			convertView.findViewById(R.id.price_2).setVisibility(
					View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(items.getPrice());
			holder.price.setTextSize(17);
		}
		// Distance must parse as a double when non-null and non-empty; it is shown to one decimal,
		// e.g. "2.345" becomes "2.3".
		if (items.getDistance() != null && !"".equals(items.getDistance())) {
			// String.format uses the default locale, so the decimal separator follows the device
			// locale.
			double dis=Double.valueOf(items.getDistance());
			String distance=String.format("%.1f", dis);
			// Near hotels show only the distance; others append the business info after a
			// separator.
			if ("true".equals(items.getIsNearHotel())) {
				holder.distance.setText("距您"+distance+"km");
			} else {
				holder.distance.setText("距离" + distance + "km  |  "
						+ items.getBusinessInfo());
			}
		}else{
			holder.distance.setText("");
		}
		if ("true".equals(items.getIsPromotion())) {
			holder.tag_sale.setVisibility(View.VISIBLE);
		} else {
			holder.tag_sale.setVisibility(View.GONE);
		}
		// The rating block runs only when GreenTreeTools.isNull returns true for the score;
		// otherwise the rating bar and level text keep what the view last showed.
		if (GreenTreeTools.isNull(items.getScore())) {
			Float scc;
			// A missing, empty, zero or negative score becomes 5.0. For example, "0" gives a
			// rating of 5.0 and the level 超棒, while "4.85" keeps 4.85 and gives 很好.
			if (items.getScore() != null && !"".equals(items.getScore())) {
				if (Float.parseFloat(items.getScore()) > 0) {
					scc = Float.parseFloat(items.getScore());
				} else {
					scc = 5.0f;
				}
			} else {
				scc = 5.0f;
			}

			holder.score.setRating(scc);
			// Level text: at least 4.9 gives 超棒, 4.8 up to below 4.9 gives 很好, 4.6 up to below 4.8
			// gives 不错. Below 4.6 it is cleared.
			if (scc >= 4.9) {
				holder.hotelscorelev.setText("超棒");
			}
			if (scc >= 4.8f && scc < 4.9) {
				holder.hotelscorelev.setText("很好");
			}
			if (scc >= 4.6f) {
				if (scc < 4.8) {
					holder.hotelscorelev.setText("不错");
				}
			} else {
				holder.hotelscorelev.setText("");
			}
		}
		service = items.getService();
		// All service badges and below-name labels are hidden first, so only codes present in this
		// item's service array reappear.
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

		if (service != null && service.length > 0) {
			for (int i = 0; i < service.length; i++) {
				// Codes 72, 41 and 51 are matched but change nothing, and codes not listed here
				// are ignored.
				if ("72".equals(service[i])) {
					// no icon for this service
				} else if ("41".equals(service[i])) {
					// no icon for this service
				} else if ("51".equals(service[i])) {
					// no icon for this service
				} else if ("91".equals(service[i])) {
					holder.foreigntxt.setVisibility(View.VISIBLE);
				} else if ("440".equals(service[i])) {
					holder.voice.setVisibility(View.VISIBLE);
				} else if ("441".equals(service[i])) {
					holder.hotel_spt3.setVisibility(View.VISIBLE);
				} else if ("442".equals(service[i])) {
					holder.hotel_spt6.setVisibility(View.VISIBLE);
				} else if ("99".equals(service[i])) {
					// Codes 99 and 100 need both leisure mode off and iszero false, while code 101
					// depends only on leisure mode.
					if (!isLeisure && !iszero) {
						holder.breakfastbuy.setVisibility(View.VISIBLE);
					}
				} else if ("100".equals(service[i])) {
					if (!isLeisure && !iszero) {
						holder.greencoin.setVisibility(View.VISIBLE);
					}
				} else if ("101".equals(service[i])) {
					if (!isLeisure) {
						holder.selfhelp.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// adlist2 is never null here. One to four labels fill the below-name views in order, and
		// five or more match no branch, so none of those views are shown.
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
	 * Caches the row's views, found once when the row is inflated and stored as the view's tag for
	 * reuse.
	 */
	class ViewHolder {

		public ImageView fullhouse;

		public TextView selfhelp;

		public TextView breakfastbuy;

		public LinearLayout hotel_price_layout;

		public TextView greencoin;

		public TextView hotelscoretag, hotelimage_top,
				hotelname_below1, hotelname_below2, hotelname_below3,
				hotelname_below4;

		public TextView hotelscorelev;

		public ImageView hotelImage;

		public RelativeLayout relativeLayout;

		public TextView hotellable, leisure, hotelimage_bottom;

		public TextView hotelscorecount;

		public TextView voice;

		public TextView hotel_spt3;

		public TextView hotel_spt6;

		public TextView foreigntxt;

		public TextView hotelName, price, distance;

		public RatingBar score;

		public ImageView tag_sale;

	}

	/**
	 * 设置酒店列表数据
	 * */
	public void setAllList(ArrayList<SearchHotelBean.Items> allList) {
		// Stores the caller's list reference, so later changes to that list reach the adapter once
		// it is notified.
		this.allList = allList;
	}

	/**
	 * Affects non-full rows, whose leisure view is shown, and suppresses the badges for codes 99,
	 * 100 and 101.
	 */
	public void setIsLeisure(Boolean isLeisure) {
		this.isLeisure = isLeisure;
	}

	/**
	 * Text span that paints its characters in textColor over a rounded rectangle of bgColor.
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
			// Reserves 20 px beyond the text width, 10 on each side; text measuring 50 px takes 70
			// px. fm is left unchanged, so line height follows the text.
			return (int) paint.measureText(text, start, end) + 20;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end,
				float x, int top, int y, int bottom, Paint paint) {
			// The paint is shared with the surrounding text, so its color is saved here and
			// restored after drawing.
			int color1 = paint.getColor();
			paint.setColor(this.bgColor);
			// The rectangle spans the full line height from top to bottom, with a width matching
			// getSize and corners of radius 3.
			RectF rect = new RectF(x, top, (int) paint.measureText(text, start, end) + 20
					+ x, bottom);
			canvas.drawRoundRect(rect, 3, 3, paint);
			paint.setColor(this.textColor);
			// Offset by 10 px so the text sits centered within the 20 px of padding.
			canvas.drawText(text, start, end, x + 10, y, paint);
			paint.setColor(color1);
		}
	}

}
