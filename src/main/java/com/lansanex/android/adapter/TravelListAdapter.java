/*
 * Fills each list row with one travel entry: a header image sized from the screen width, a
 * check-in date with its weekday, a hotel name, and a day count. The adapter keeps the caller's
 * list itself rather than a copy, so getCount and getView read whatever that list holds at the
 * time. getView inflates a row only when no recycled view is offered; otherwise it reuses the
 * Holder stored in that view's tag.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.TravelAssistantListBean;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

public class TravelListAdapter extends BaseAdapter {

	private ArrayList<TravelAssistantListBean.ResponseData> list = new ArrayList<TravelAssistantListBean.ResponseData>();

	private Activity activity;

	private Holder holder;

	/**
	 * Replaces the empty default with the caller's list object, so a null argument would make the
	 * first getCount call throw.
	 */
	public TravelListAdapter(Activity activity, ArrayList<TravelAssistantListBean.ResponseData> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View con, ViewGroup parent) {

		// A null view means there is nothing to recycle. The child views found here are cached in
		// a Holder through setTag, so later reuse of this row skips the lookups.
		if (con == null) {
			con = activity.getLayoutInflater().inflate(R.layout.travellistitem, null);
			holder = new Holder();
			holder.travelcheckindate = (TextView) con.findViewById(R.id.travelcheckindate);
			holder.travelhotelname = (TextView) con.findViewById(R.id.travelhotelname);
			holder.travelsurplustime = (TextView) con.findViewById(R.id.travelsurplustime);
			holder.travellistitemimg = (ImageView) con.findViewById(R.id.travellistitemimg);
			holder.travelsurplustoday = (TextView) con.findViewById(R.id.travelsurplustoday);
			holder.travelsurplusothers = (LinearLayout) con.findViewById(R.id.travelsurplusothers);
			holder.travellistrel = (RelativeLayout) con.findViewById(R.id.travellistrel);

			con.setTag(holder);
		} else {
			holder = (Holder) con.getTag();
		}
		
		WindowManager wm =activity.getWindowManager();  
        Display display = wm.getDefaultDisplay();  
        // The height is three fifths of the screen width, so a 1080-pixel-wide display gives a
        // 1080 by 648 image area. It is applied on every bind, for both fresh and recycled rows.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(display.getWidth(), display.getWidth()*3/5);
        holder.travellistrel.setLayoutParams(mParams);
        String imgurl = list.get(position).getImageUrl();
        
        // Picasso shows the list placeholder while the URL loads. Loading is skipped for a null or
        // empty URL.
        if (imgurl != null && !"".equals(imgurl)) {
			Picasso.with(activity)
					.load(imgurl)
					.placeholder(R.drawable.list_bg_200)
					.into(holder.travellistitemimg);
		}
        
        // The arrival date is read as dash-separated parts, and the text shows the second and
        // third parts joined by a dot. Any exception thrown inside the try, from the weekday
        // lookup or from a date with fewer than three parts, is caught and only printed.
        String [] values = list.get(position).getArrivedate().split("-");
        
        try{
        	int week = GreenTreeTools.dayForWeek(list.get(position).getArrivedate());
        	holder.travelcheckindate.setText(values[1]+"."+values[2]+"("+GreenTreeTools.normalWeek(week)+")"+"入住");
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        holder.travelhotelname.setText(list.get(position).getHotelName());
        String ckialdays = list.get(position).getCkiLeftDay();
        // A count of exactly "0" shows the today view and hides the count block. Any other value
        // does the opposite.
        if("0".equals(list.get(position).getCkiLeftDay())){
    		holder.travelsurplustoday.setVisibility(View.VISIBLE);
    		holder.travelsurplusothers.setVisibility(View.GONE);
    	}else{
    		holder.travelsurplustoday.setVisibility(View.GONE);
    		holder.travelsurplusothers.setVisibility(View.VISIBLE);
    		// A leading minus is dropped so only the magnitude shows. For example, "-3" is
    		// displayed as 3, while "5" stays 5.
    		if(ckialdays.startsWith("-")){
    			holder.travelsurplustime.setText(ckialdays.substring(1, ckialdays.length()));
    		}else{
    			holder.travelsurplustime.setText(ckialdays);
    		}
    	}
		return con;
	}

	/**
	 * Holds one row's child views, so rebinding a recycled row needs no findViewById calls.
	 */
	class Holder {
		private ImageView travellistitemimg;
		private TextView travelcheckindate;
		private TextView travelhotelname;
		private TextView travelsurplustoday;
		private TextView travelsurplustime;
		private LinearLayout travelsurplusothers;
		private RelativeLayout travellistrel;
	}

}
