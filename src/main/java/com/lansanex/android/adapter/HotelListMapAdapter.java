/*
 * Binds hotel search results to list rows. The owner supplies the data through setAllList and the
 * display flags through setIsLeisure and setIszero, and getView then fills one recycled row per
 * item. Each bind first hides the optional views. It then parses the item's JSON label string into
 * label beans and places them over the image, after the name, or in up to four slots below the
 * name. Last it sets price, distance, rating, service badges and vacant-room text. The inner span
 * draws text on a padded rounded background.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.lansanex.android.bean.ADBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelListMapAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<SearchHotelBean.Items> allList;
	/**
	 * Scratch reference to the item being bound. getView reassigns it at the start of every bind,
	 * so between calls it holds the last bound row's item.
	 */
	private SearchHotelBean.Items items;
	private int number;
	private int pageindex;
	private String[] service;
	private Boolean isLeisure = false;  //为true时显示休闲标签并隐藏部分服务标签
	/**
	 * When true, getView skips service codes 99 and 100, just as leisure mode does.
	 */
	private boolean iszero=false;
	public HotelListMapAdapter(Context context,int number){
		this.context=context;
		this.number = number;
	}
	public void setPageindex(int pageindex){
		this.pageindex = pageindex;
	}
	
	public void setIszero(boolean iszero){
		this.iszero=iszero;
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
	@SuppressWarnings("deprecation")
	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Child views are looked up once per inflated row and cached in a ViewHolder stored as the
		// view's tag. Recycled rows reuse that holder.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_comohotellistnew, null);
			holder=new ViewHolder();
			holder.greencoin = (TextView)convertView.findViewById(R.id.greencoinhouse);
			holder.selfhelp = (TextView)convertView.findViewById(R.id.selfhelphoouse);
			holder.breakfastbuy = (TextView)convertView.findViewById(R.id.breakfastbuy);
			holder.voice = (TextView)convertView.findViewById(R.id.hotel_cst);
			holder.hotel_spt3 = (TextView)convertView.findViewById(R.id.hotel_spt3);
			holder.hotel_spt6 = (TextView)convertView.findViewById(R.id.hotel_spt6);
			holder.hotelname_below1 = (TextView)convertView.findViewById(R.id.hotelname_below1);
			holder.hotelname_below2 = (TextView)convertView.findViewById(R.id.hotelname_below2);
			holder.hotelname_below3 = (TextView)convertView.findViewById(R.id.hotelname_below3);
			holder.hotelname_below4 = (TextView)convertView.findViewById(R.id.hotelname_below4);
			holder.hotelImage=(ImageView) convertView.findViewById(R.id.hotel_Image);
			holder.hotelName=(TextView) convertView.findViewById(R.id.hotel_Name);
			holder.score=(RatingBar) convertView.findViewById(R.id.hotel_score);
			holder.tag_sale=(ImageView) convertView.findViewById(R.id.hotel_tag_sale);
			holder.price = (TextView)convertView.findViewById(R.id.hotel_price);
			holder.distance = (TextView)convertView.findViewById(R.id.hotel_distance);
			holder.leisure=(TextView) convertView.findViewById(R.id.leisure);
			holder.hotelimage_top = (TextView)convertView.findViewById(R.id.hotelimage_top);
			holder.hotelimage_bottom = (TextView)convertView.findViewById(R.id.hotelimage_bottom);
			holder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.hotelimage_bottomrel);
			holder.hotelscorecount=(TextView) convertView.findViewById(R.id.hotelscorecount);
			holder.hotelscoretag=(TextView) convertView.findViewById(R.id.hotelscoretag);
			holder.hotellable=(TextView) convertView.findViewById(R.id.hotellable);
			holder.hotelscorelev=(TextView) convertView.findViewById(R.id.hotelscorelev);
			holder.foreigntxt=(TextView) convertView.findViewById(R.id.foreigntxt);
			holder.fullhouse=(ImageView) convertView.findViewById(R.id.fullhouse);
			holder.hotelsavenum=(TextView) convertView.findViewById(R.id.hotelsavenum);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
			// Both image labels start hidden on every bind, so a recycled row shows them only if
			// this item's labels turn them on again.
			holder.hotelimage_top.setVisibility(View.GONE);
			holder.relativeLayout.setVisibility(View.GONE);

		// adlist gets every parsed label. adlist2 gets only the two below-name types, which later
		// fill the hotelname_below slots in array order.
		ArrayList<ADBean> adlist=new ArrayList<>();
			ArrayList<ADBean> adlist2=new ArrayList<>();
			items=allList.get(position);
			
			if(items.getHotelLable()!=null){
				String hotelLable=items.getHotelLable();
				JSONArray jsarry = null;
				// Each array element needs HotelCode, ID, LabelCode, LabelName and LabelType. A
				// missing key throws JSONException, which ends the loop, and labels parsed before
				// it are kept.
				try {
					jsarry = new JSONArray(hotelLable);
					for(int i=0;i<jsarry.length();i++){
						ADBean adben=new ADBean();
						JSONObject jsonobj=(JSONObject) jsarry.get(i);
						adben.setHotelCode(jsonobj.get("HotelCode").toString());
						adben.setID(jsonobj.get("ID").toString());
						adben.setLabelCode(jsonobj.get("LabelCode").toString());
						adben.setLabelName(jsonobj.get("LabelName").toString());
						adben.setLabelType(jsonobj.get("LabelType").toString());
						adlist.add(adben);
						
						if("店名下方(定位类)".equals(jsonobj.get("LabelType").toString())||"店名下方(评价类)".equals(jsonobj.get("LabelType").toString())){
							adlist2.add(adben);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// If several labels share a type, the last one in array order wins for the top, bottom
			// and after-name text. Without an after-name label the text is set to empty.
			String hotellable = "";
			if(adlist.size()>0){
				for(int j=0;j<adlist.size();j++){
					String LabelType =adlist.get(j).getLabelType();
					String LabelName =adlist.get(j).getLabelName();
					if("首图顶部".equals(LabelType)){
						holder.hotelimage_top.setVisibility(View.VISIBLE);
						holder.hotelimage_top.setText(LabelName);
					}else if("首图底部".equals(LabelType)){
						holder.relativeLayout.setVisibility(View.VISIBLE);
						holder.hotelimage_bottom.setText(LabelName);
					}else if("店名后方".equals(LabelType)){
						hotellable = LabelName;
					}
				}
			}
			holder.hotelName.setText(items.getName());
			holder.hotellable.setText(hotellable);;
			// A null count leaves the old row's text in place on a recycled view. An empty or null
			// TopicLabel clears the tag.
			if(items.getTopicCount()!=null){
				holder.hotelscorecount.setText(items.getTopicCount()+"条点评");
			}
			if(!"".equals(items.getTopicLabel())&&items.getTopicLabel()!=null){
				holder.hotelscoretag.setText(items.getTopicLabel());
				holder.hotelscoretag.setTextSize(10);
			}else{
				holder.hotelscoretag.setText("");
			}

		String imgurl=items.getImageUrl();
		// When the URL is empty or null, any pending load is cancelled and the placeholder is
		// shown.
		if(!"".equals(imgurl)&&imgurl!=null){
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.hotelImage);
		}else{
			Picasso.with(context).cancelRequest(holder.hotelImage);
			holder.hotelImage.setImageResource(R.drawable.list_bg_200);
		}
		// IsFull must equal the string "true" exactly, and anything else, null included, takes the
		// second branch. In the full case the price stays visible, the full-house image is shown
		// and the leisure tag is hidden.
		if("true".equals(items.getIsFull())){
			holder.leisure.setVisibility(View.GONE);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(items.getPrice());
			holder.price.setTextSize(17);
			convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
			holder.fullhouse.setVisibility(View.VISIBLE);
		}else{
			// Outside the full case the leisure tag follows isLeisure, the currency sign text and
			// size are rewritten, and the full-house image is hidden.
			if(isLeisure){
				holder.leisure.setVisibility(View.VISIBLE);
			}else{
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
		// Distance must be a numeric string, empty or null; non-numeric text throws here. One
		// decimal place, so "2.346" becomes "2.3".
		if(items.getDistance()!=null&&!"".equals(items.getDistance())){

			double km2 = Double.valueOf(items.getDistance());

			distance =String.format("%.1f", km2);
		}
		// A nearby hotel always gets the distance prefix. Other hotels get it only when a distance
		// is present; otherwise they show just BusinessInfo. For example, distance "0.84" with
		// BusinessInfo set gives 距您0.8km | followed by the info.
		if("true".equals(items.getIsNearHotel())){
			if(items.getBusinessInfo()!=null&&!"".equals(items.getBusinessInfo())){
				holder.distance.setText("距您"+distance+"km | "+items.getBusinessInfo());
			}else{
				holder.distance.setText("距您"+distance+"km");
			}
			}else{
				if(items.getDistance()!=null&&!"".equals(items.getDistance())){
					if(items.getBusinessInfo()!=null&&!"".equals(items.getBusinessInfo())){
						holder.distance.setText("距您"+distance+"km | "+items.getBusinessInfo());
					}else{
						holder.distance.setText("距您"+distance+"km");
					}
				}else{
					holder.distance.setText(items.getBusinessInfo());
				}
			}

			if("true".equals(items.getIsPromotion())){
				holder.tag_sale.setVisibility(View.VISIBLE);
			}else{
				holder.tag_sale.setVisibility(View.GONE);
			}
			
			// The rating bar and level text change only when GreenTreeTools.isNull accepts the
			// score. Otherwise the recycled row keeps its earlier values.
			if(GreenTreeTools.isNull(items.getScore())){
				Float scc=0f;
				// A missing, zero or negative score falls back to 5. For example, "4.7" gives a
				// 4.7 rating, lands in the 4.6 to 4.8 range and shows ScoreText, while "4.2"
				// clears the level text. Non-numeric text throws NumberFormatException.
				if(items.getScore()==null||"".equals(items.getScore())){
					scc=5f;
				}else{
					scc=Float.parseFloat(items.getScore())>0?Float.parseFloat(items.getScore()):5f;
				}
				holder.score.setRating(scc);
				// These branches write the same ScoreText. They differ only in which score range
				// reaches them: at least 4.9, from 4.8 up to below 4.9, or from 4.6 up to below 4.8.
				if(scc>=4.9){
					if(items.getTopicLabel()!=null&&!"".equals(items.getTopicLabel())){
						// The trailing bar separates the level text from the topic tag, and it is
						// added only when a tag is present.
						holder.hotelscorelev.setText(items.ScoreText+" |");
					}else{
						holder.hotelscorelev.setText(items.ScoreText);
					}
					}
					if(scc>=4.8f&&scc<4.9){
						if(items.getTopicLabel()!=null&&!"".equals(items.getTopicLabel())){
							holder.hotelscorelev.setText(items.ScoreText+" |");
						}else{
							holder.hotelscorelev.setText(items.ScoreText);
						}
						}

					if(scc>=4.6f){
						if(scc<4.8){
							if(items.getTopicLabel()!=null&&!"".equals(items.getTopicLabel())){
								holder.hotelscorelev.setText(items.ScoreText+" |");
							}else{
								holder.hotelscorelev.setText(items.ScoreText);
							}
						}
				}else{
					holder.hotelscorelev.setText("");
				}
				
				
			
			}
			
			service=items.getService();

			// Every service badge and below-name slot is hidden before the loop, so badges from a
			// recycled row never carry over. The loop then reveals only the badges whose codes
			// appear.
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
			if(service!=null&&service.length>0){
				for(int i=0;i<service.length;i++){

					// Codes 72, 41 and 51 are skipped explicitly, and codes not listed here are
					// ignored. A duplicate code just sets the same view visible again.
					if("72".equals(service[i])){
						continue;
					}else if("41".equals(service[i])){
						continue;
					}else if("51".equals(service[i])){
						continue;
					}else if("91".equals(service[i])){
						holder.foreigntxt.setVisibility(View.VISIBLE);
					}else if("440".equals(service[i])){
						holder.voice.setVisibility(View.VISIBLE);
					}else if("441".equals(service[i])){
						holder.hotel_spt3.setVisibility(View.VISIBLE);
					}else if("442".equals(service[i])){
						holder.hotel_spt6.setVisibility(View.VISIBLE);
					}else if("99".equals(service[i])){
						// Leisure mode or iszero suppresses these two badges, while code 101 is
						// suppressed only in leisure mode.
						if(isLeisure||iszero) continue;
						holder.breakfastbuy.setVisibility(View.VISIBLE);
					}else if("100".equals(service[i])){
						if(isLeisure||iszero) continue;
						holder.greencoin.setVisibility(View.VISIBLE);
					}else if("101".equals(service[i])){
						if(isLeisure) continue;
						holder.selfhelp.setVisibility(View.VISIBLE);
					}
				}
			}
			
			

			// One to four below-name labels fill the slots in array order. With five or more, no
			// branch matches and all four slots stay hidden.
			if(adlist2!=null&&adlist2.size()>0){
				int labsize=adlist2.size();
				if(labsize==1){
					holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
					holder.hotelname_below1.setVisibility(View.VISIBLE);
				}else if(labsize==2){
					holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
					holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
					holder.hotelname_below1.setVisibility(View.VISIBLE);
					holder.hotelname_below2.setVisibility(View.VISIBLE);
				}else if(labsize==3){
					holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
					holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
					holder.hotelname_below3.setText(adlist2.get(2).getLabelName());
					holder.hotelname_below1.setVisibility(View.VISIBLE);
					holder.hotelname_below2.setVisibility(View.VISIBLE);
					holder.hotelname_below3.setVisibility(View.VISIBLE);
				}else if(labsize==4){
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

			// Vacant-room text is set on every bind, so it never carries over from a recycled row.
			holder.hotelsavenum.setText(allList.get(position).getVacantRoom());

		return convertView;
	}
	/**
	 * Caches a row's child views so that findViewById runs only once per inflated row.
	 */
	class ViewHolder{
		public TextView hotelimage_top;
		public TextView hotelimage_bottom;

		public RelativeLayout relativeLayout;
		public TextView price;
		public ImageView fullhouse;
		public TextView distance;
		public TextView hotelName;
		public RatingBar score;
		public ImageView hotelImage;
		public ImageView tag_sale;
		public TextView leisure;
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
		public TextView hotelscorecount;
		public TextView hotelscoretag;
		public TextView hotellable;
		public TextView hotelscorelev;
		public TextView foreigntxt;
		public TextView hotelsavenum;

	}
	/**
	 * The given list is stored as is, not copied, so later changes to it appear on the next bind.
	 */
	public void setAllList(ArrayList<SearchHotelBean.Items> allList) {
		this.allList = allList;
	}
	public void setIsLeisure(Boolean isLeisure){
		this.isLeisure = isLeisure;
	}


	/**
	 * Draws its text over a filled rounded rectangle. getSize reserves the text width plus 20
	 * pixels; draw paints the background across that width, then the text 10 pixels in, leaving 10
	 * on each side. For text measuring 40 pixels the span is 60 wide and the text runs from x+10
	 * to x+50.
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
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			return (int) paint.measureText(text, start, end) + 20;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
		                 Paint paint) {
			// The paint is shared with the surrounding text, so its colour is saved here and
			// restored after drawing.
			int color = paint.getColor();
			paint.setColor(bgColor);
			RectF oval = new RectF(x, top, x + (int) paint.measureText(text, start, end) + 20, bottom);
			// Corner radius is 3 on both axes, and the rectangle spans the full line height from
			// top to bottom.
			canvas.drawRoundRect(oval, 3, 3, paint);
			paint.setColor(textColor);
			canvas.drawText(text, start, end, x + 10, y, paint);
			paint.setColor(color);

		}
	}
}
