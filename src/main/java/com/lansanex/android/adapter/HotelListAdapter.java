/*
 * Binds a list of hotel search results to reusable row views for a list. getView turns each item's
 * label JSON into label beans, then fills the name, image (loaded with Picasso), price, distance,
 * rating text, service badges and under-name labels into views cached in a ViewHolder. setAllList
 * must be called before the list is shown, because getCount, getItem and getView read allList
 * directly. The isLeisure and iszero flags, set from outside, decide which badges appear. The
 * nested RoundBackgroundColorSpan draws a piece of text on a rounded, colored background.
 */
package com.lansanex.android.adapter;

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

public class HotelListAdapter extends BaseAdapter{
	
	private int number;
	private Context context;
	private int pageindex;
	private String [] service;
	/**
	 * Item currently being bound; getView overwrites it for every row, so it only holds meaning
	 * during one getView call.
	 */
	private SearchHotelBean.Items items;
	private ArrayList<SearchHotelBean.Items> allList;
	/**
	 * When true, getView keeps the badges for service codes "99" and "100" hidden.
	 */
	private boolean iszero=false;
	
	/**
	 * Boxed flag: when true, rows that are not full show the leisure tag and hide the badges for
	 * codes "99", "100" and "101".
	 */
	private Boolean isLeisure=false;
	
	/**
	 * allList is not set here, so setAllList has to follow before the adapter is used.
	 */
	public HotelListAdapter(Context context,int number){
		this.context=context;
		this.number=number;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	
	/**
	 * 全部满房时房数变为0
	 */
	public void setIszero(boolean iszero) {
		this.iszero = iszero;
	}


	@Override
	public int getCount() {
		// Throws NullPointerException if setAllList was never called or was given null.
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the hotel.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered; its child views are looked
		// up once and kept in the ViewHolder tag.
		if(convertView==null){
			
			convertView=LayoutInflater.from(context).inflate(R.layout.item_comohotellist, null);
			holder = new ViewHolder();
			holder.greencoin=(TextView) convertView.findViewById(R.id.greencoinhouse);
			holder.selfhelp=(TextView)convertView.findViewById(R.id.selfhelphoouse);
			holder.breakfastbuy=(TextView) convertView.findViewById(R.id.breakfastbuy);
			holder.voice=(TextView) convertView.findViewById(R.id.hotel_cst);
			holder.hotel_spt3=(TextView) convertView.findViewById(R.id.hotel_spt3);
			holder.hotel_spt6=(TextView) convertView.findViewById(R.id.hotel_spt6);
			holder.hotelname_below1=(TextView) convertView.findViewById(R.id.hotelname_below1);
			holder.hotelname_below2=(TextView) convertView.findViewById(R.id.hotelname_below2);
			holder.hotelname_below3=(TextView) convertView.findViewById(R.id.hotelname_below3);
			holder.hotelname_below4=(TextView) convertView.findViewById(R.id.hotelname_below4);
			holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_Image);
			holder.hotelName = (TextView) convertView.findViewById(R.id.hotel_Name);
			holder.score = (RatingBar) convertView.findViewById(R.id.hotel_score);
			holder.tag_sale = (ImageView) convertView.findViewById(R.id.hotel_tag_sale);
			holder.price = (TextView) convertView.findViewById(R.id.hotel_price);
			holder.distance = (TextView) convertView.findViewById(R.id.hotel_distance);
			holder.leisure = (TextView) convertView.findViewById(R.id.leisure);
			holder.hotelimage_top = (TextView) convertView.findViewById(R.id.hotelimage_top);
			holder.hotelimage_bottom = (TextView) convertView.findViewById(R.id.hotelimage_bottom);
			holder.relativeLayout  = (RelativeLayout) convertView.findViewById(R.id.hotelimage_bottomrel);
			holder.hotelscorecount = (TextView) convertView.findViewById(R.id.hotelscorecount);
			holder.hotelscoretag = (TextView) convertView.findViewById(R.id.hotelscoretag);
			holder.hotellable = (TextView) convertView.findViewById(R.id.hotellable);
			holder.hotelscorelev = (TextView) convertView.findViewById(R.id.hotelscorelev);
			holder.foreigntxt = (TextView) convertView.findViewById(R.id.foreigntxt);
			holder.fullhouse=(ImageView) convertView.findViewById(R.id.fullhouse);	
			holder.hotelsavenum = (TextView)convertView.findViewById(R.id.hotelsavenum);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//隐藏首图底部 首图顶部标签
		holder.hotelimage_top.setVisibility(View.GONE);
		holder.relativeLayout.setVisibility(View.GONE);
		ArrayList<ADBean> adlist = new ArrayList<ADBean>();
		ArrayList<ADBean> adlist2 = new ArrayList<ADBean>();
		items=allList.get(position);
		//获取标签
		if(items.getHotelLable()!=null){
			String hotelLable = items.getHotelLable();
			JSONArray jsarry;
			// Each array element must carry HotelCode, ID, LabelCode, LabelName and LabelType; a
			// missing key throws JSONException, which is caught, so labels parsed before the bad
			// element are kept and the rest are dropped.
			try {
				jsarry = new JSONArray(hotelLable);
				for(int i=0; i<jsarry.length(); i++){
					ADBean adben = new ADBean();
					JSONObject jsonobj = (JSONObject)jsarry.get(i);
					adben.setHotelCode(jsonobj.get("HotelCode").toString());
					adben.setID(jsonobj.get("ID").toString());
					adben.setLabelCode(jsonobj.get("LabelCode").toString());
					adben.setLabelName(jsonobj.get("LabelName").toString());
					adben.setLabelType(jsonobj.get("LabelType").toString());
					adlist.add(adben);
					// Labels of the two under-name types are also collected in adlist2, which
					// feeds the four under-name views below.
					if("店名下方(定位类)".equals(jsonobj.get("LabelType").toString())||"店名下方(评价类)".equals(jsonobj.get("LabelType").toString())){
						adlist2.add(adben);
					}//店名下方标签
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		String hotelNameLable = "";
		
		//处理标签属性
		if(adlist.size()>0){
			// When several labels share a type, the later one overwrites the earlier text, so the
			// last label after the name wins.
			for(int j=0; j<adlist.size(); j++){
				String LabelType =adlist.get(j).getLabelType(); 
				String LabelName =adlist.get(j).getLabelName();
				if("首图顶部".equals(LabelType)){
					holder.hotelimage_top.setVisibility(View.VISIBLE);
					holder.hotelimage_top.setText(LabelName);
				}
				else if("首图底部".equals(LabelType)){
					holder.relativeLayout.setVisibility(View.VISIBLE);
						holder.hotelimage_bottom.setText(LabelName);
				}//店名后方标签
				else if("店名后方".equals(LabelType)){
					hotelNameLable = LabelName;
				}
			}
		}
		holder.hotelName.setText(items.getName());
		//店名后方标签
		holder.hotellable.setText(hotelNameLable);
		//点评数
		if(items.getTopicCount()!=null){
			holder.hotelscorecount.setText(items.getTopicCount()+"条点评");
		}
		//点评标签
		if (!"".equals(items.getTopicLabel())&&items.getTopicLabel()!=null){
			holder.hotelscoretag.setText(items.getTopicLabel());
		}else{
			holder.hotelscoretag.setText("");
		}
		
		String imgurl = items.getImageUrl();
		//设置图片
		if(!"".equals(imgurl)&&imgurl!=null){
			 Picasso.with(context).load(imgurl)
			 .placeholder(R.drawable.list_bg_200)
			 .into(holder.hotelImage);
		}else{
			Picasso.with(context).cancelRequest(holder.hotelImage);
			holder.hotelImage.setImageResource(R.drawable.list_bg_200);
		}
		// Full rows still show the price but hide the leisure tag and show the full-house mark;
		// the not-full branch below undoes both.
		if("true".equals(items.getIsFull())){//满房
			holder.leisure.setVisibility(View.GONE);//不显示钟点房
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(items.getPrice());
			holder.price.setTextSize(19);
			convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
			holder.fullhouse.setVisibility(View.VISIBLE);//显示满房标签
		}else{
			if(isLeisure){
				holder.leisure.setVisibility(View.VISIBLE);//钟点房 限示钟点房标签
			}else{
				holder.leisure.setVisibility(View.GONE);//不显示钟点房
			}
			convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
			((TextView)convertView.findViewById(R.id.price_1)).setText("￥");
			((TextView)convertView.findViewById(R.id.price_1)).setTextSize(19);
			convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(items.getPrice());
			holder.price.setTextSize(19);
			holder.fullhouse.setVisibility(View.GONE);//不显示满房标签
		}
		//距离
		String distance = "";
		// A null or empty distance leaves the text empty. Any
		// non-numeric text throws NumberFormatException. Example: "2.345" is shown as "2.3".
		if (items.getDistance()!=null&&!"".equals(items.getDistance())){
			double dis = Double.valueOf(items.getDistance());
			distance = String.format("%.1f", dis);
		}
		//附近酒店 + 商圈
		if("true".equals(items.getIsNearHotel())){
			if(items.getBusinessInfo()!=null&&!"".equals(items.getBusinessInfo())){
				holder.distance.setText("距您"+distance+"km | "+items.getBusinessInfo());
			}else {
				holder.distance.setText("距您" + distance + "km");
			}
			
		}else{
			if(items.getDistance()!=null&&!"".equals(items.getDistance())){
				if(items.getBusinessInfo()!=null&&!"".equals(items.getBusinessInfo())){
					holder.distance.setText("距您"+distance+"km | "+items.getBusinessInfo());
				}else {
					holder.distance.setText("距您" + distance + "km");
				}
			}else{
				// With no distance only the business info is shown, which may itself be null or
				// empty.
				holder.distance.setText(items.getBusinessInfo());
			}
		}
		if("true".equals(items.getIsPromotion())){
			holder.tag_sale.setVisibility(View.VISIBLE);
		}else{
			holder.tag_sale.setVisibility(View.GONE);
		}
		//设置评分
		
		if(GreenTreeTools.isNull(items.getScore())){//评分为空或不大于0时设为5
			Float scc = 5f ;
			// The single & evaluates both sides, which is harmless here because the empty-string
			// test accepts null.
			if(items.getScore() != null & !(("").equals(items.getScore()))){
			    if(Float.parseFloat(items.getScore()) > 0){
			    	scc = Float.parseFloat(items.getScore());
		   }
			}
			holder.score.setRating(scc);
			  // All three bands (4.9 and up, 4.8 to 4.9, 4.6 to 4.8) set the same ScoreText; only
			  // a score below 4.6 clears it, e.g. 4.7 shows the text and 4.5 shows nothing.
			  if(scc >= 4.9){
			    	if(items.getTopicLabel() != null && !("").equals(items.getTopicLabel())){
			    		// The " |" separator is added only when a topic label follows it on
			    		// screen.
			    		holder.hotelscorelev.setText(items.ScoreText+" |");
			    	}else{
			    		holder.hotelscorelev.setText(items.ScoreText);
			    	}
			    }
		    // From 4.8 up to below 4.9, so a value such as 4.85 gets its level text too.
		    if(scc >= 4.8f && scc < 4.9){
		    	if(items.getTopicLabel() != null && !("").equals(items.getTopicLabel())){
		    		holder.hotelscorelev.setText(items.ScoreText+" |");
		    	}else{
		    		holder.hotelscorelev.setText(items.ScoreText);
		    	}
		    }
		    // A score of 4.9 or more passes the outer test but fails the inner one, so the text
		    // set above is kept.
		    if(scc >= 4.6f){
		    	if(scc <4.8){
		    		if(items.getTopicLabel() != null && !("").equals(items.getTopicLabel())){
		    			holder.hotelscorelev.setText(items.ScoreText+" |");
		    		}else{
		    			holder.hotelscorelev.setText(items.ScoreText);
		    		}
		    	}
		    }else{
		    	holder.hotelscorelev.setText("");
		    	}
		    }
		
		//服务标签
		service = items.getService();
		
		//隐藏
		holder.foreigntxt.setVisibility(View.GONE);
		// Every badge is hidden first because the views are recycled; the loop below re-shows only
		// the ones this item's codes ask for.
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
			// Codes that match no branch, and the three branches with empty bodies, leave every
			// badge hidden; a code repeated in the array just sets the same view visible again.
			for(int i=0; i<service.length; i++){
				if("72".equals(service[i])){
				} else if("41".equals(service[i])){//家庭房
				} else if("51".equals(service[i])){//庭院房
				
				} else if("91".equals(service[i])){
					holder.foreigntxt.setVisibility(View.VISIBLE);//特色标签   
				}else if("440".equals(service[i])){//语音控制
					holder.voice.setVisibility(View.VISIBLE);
				}else if("441".equals(service[i])){
					holder.hotel_spt3.setVisibility(View.VISIBLE);
				}else if("442".equals(service[i])){
					holder.hotel_spt6.setVisibility(View.VISIBLE);
				}else if("99".equals(service[i])){//早餐购标签
					if(!isLeisure&&!iszero){
						holder.breakfastbuy.setVisibility(View.VISIBLE);
					}
				}else if("100".equals(service[i])){//绿币房
					if(!isLeisure&&!iszero){
						holder.greencoin.setVisibility(View.VISIBLE);
					}
				}else if("101".equals(service[i])){//自助钟点房标签
					if(!isLeisure){
						holder.selfhelp.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		
		// Only counts of one to four fill the under-name views; five or more match no branch, so
		// with five labels all four views stay hidden.
		if(adlist2!=null&&adlist2.size()>0){
			int labsize = adlist2.size();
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
		// Same item as items; the vacant-room text is set on every row.
		holder.hotelsavenum.setText(allList.get(position).getVacantRoom());
		return convertView;
	}
	/**
	 * Holds the child views of one inflated row so getView avoids repeated findViewById calls on
	 * recycled rows.
	 */
	class ViewHolder {
        public ImageView hotelImage;
        public TextView hotelName,price,distance,leisure,hotelimage_top,hotelimage_bottom,
        				hotelscorecount,hotelscoretag,hotellable,hotelscorelev,foreigntxt,voice,
        				greencoin,selfhelp,breakfastbuy,hotel_spt6,hotel_spt3,
        				hotelname_below1,hotelname_below2,hotelname_below3,hotelname_below4,hotelsavenum;
        public RatingBar score;
        public ImageView tag_sale;
    	public ImageView fullhouse;
        public RelativeLayout relativeLayout;
 
    }

	/**
	 * Keeps the caller's list reference, so later edits to that list show up the next time rows
	 * are bound.
	 */
	public void setAllList(ArrayList<SearchHotelBean.Items> allList) {
		this.allList = allList;
	}

	/**
	 * Passing null makes getView throw when it unboxes the flag.
	 */
	public void setIsLeisure(Boolean isLeisure) {
		this.isLeisure = isLeisure;
	}
	
	/**
	 * Replaces the spanned text with the same text drawn over a rounded rectangle in bgColor,
	 * using textColor for the glyphs.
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
	        // Reserves the measured text width plus 20 pixels, matching the rectangle width used
	        // in draw.
	        return (int) paint.measureText(text, start, end) + 20;
	    }

	    @Override
	    public void draw(Canvas canvas, CharSequence text, int start, int end,
	            float x, int top, int y, int bottom, Paint paint) {
	        // The paint's color is saved and restored at the end so text drawn after this span
	        // keeps its own color.
	        int color1 = paint.getColor();
	        paint.setColor(this.bgColor);
	        // The rectangle spans from x to x plus text width plus 20, line top to line bottom,
	        // with corner radius 3.
	        canvas.drawRoundRect(new RectF(x, top, x
	                + ((int) paint.measureText(text, start, end) + 20), bottom), 3, 3, paint);
	        paint.setColor(this.textColor);
	        // Text starts 10 pixels in, leaving 10 pixels of background on each side of the 20
	        // added in getSize.
	        canvas.drawText(text, start, end, x + 10, y, paint);
	        paint.setColor(color1);
	    }
	}

}
