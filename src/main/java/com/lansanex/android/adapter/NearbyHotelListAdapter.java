/*
 * Binds nearby-hotel results to list rows showing a picture, name, star rating, price or
 * full-house notice, distance, and up to three facility icons. Results come in through setAllList,
 * which must be called before getCount. setIsLeisure switches a leisure label that appears only on
 * hotels that are not full. Rows are recycled through a ViewHolder kept in the row tag. Each bind
 * resets what varies per hotel (picture, price block, facility icons), so a reused row shows
 * nothing left over from its previous hotel.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.NearbyHotelBean;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

/**
 * 酒店列表adapter <code>NearbyHotelListAdapter.java</code>.
 */
public class NearbyHotelListAdapter extends BaseAdapter {
    private Context context;// 上下文
    private ViewHolder holder;// 资源视图类
    /**
     * Starts false, so the leisure label stays hidden until setIsLeisure(true) is called.
     */
    private Boolean isLeisure = false;
    private String service[];
    private ArrayList<NearbyHotelBean.Items> allList;
    /**
     * Scratch reference to the hotel being bound, overwritten on every getView call.
     */
    private NearbyHotelBean.Items items;

    public NearbyHotelListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Throws if setAllList has not been called yet, since allList starts out null.
        return allList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Casts the constructor's context to Activity, so this adapter must be built with an
            // Activity.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_hotellist, null);
            holder = new ViewHolder();
            holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_Image);
            holder.hotelName = (TextView) convertView.findViewById(R.id.hotel_Name);
            holder.score = (RatingBar) convertView.findViewById(R.id.hotel_score);
            holder.tag_sale = (ImageView) convertView.findViewById(R.id.hotel_tag_sale);
            holder.price = (TextView) convertView.findViewById(R.id.hotel_price);
            holder.distance = (TextView) convertView.findViewById(R.id.hotel_distance);
            holder.wifi = (ImageView) convertView.findViewById(R.id.hotel_wifi);
            holder.breakfast = (ImageView) convertView.findViewById(R.id.hotel_breakfast);
            holder.park = (ImageView) convertView.findViewById(R.id.hotel_park);
            holder.leisure = (TextView) convertView.findViewById(R.id.leisure);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_Image);
            // Clears the reused bitmap so that a hotel without an image URL does not keep the
            // previous hotel's picture.
            holder.hotelImage.setImageBitmap(null);
        }
        items = allList.get(position);
        // The name gets a suffix here. A "91" entry in the service codes below sets it back to the
        // bare name.
        holder.hotelName.setText(items.getName() + "(内宾)");
        String imgurl = items.getImageUrl();
        if (!"".equals(imgurl) && imgurl != null) {
            Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.hotelImage);
        }

        // Full-house is a string comparison: only the exact text "true" counts. price_1 and
        // price_2 are looked up on each bind because the holder does not cache them.
        if ("true".equals(items.getIsFull())) {
            holder.price.setText(Html.fromHtml("<font color=#e57232>满房</font>"));
            holder.leisure.setVisibility(View.GONE);
            convertView.findViewById(R.id.price_1).setVisibility(View.GONE);
            convertView.findViewById(R.id.price_2).setVisibility(View.GONE);
        } else {
            // The leisure label depends on the adapter-wide flag, not on the hotel, and is shown
            // only when the hotel is not full.
            if (isLeisure) {
                holder.leisure.setVisibility(View.VISIBLE);
            } else {
                holder.leisure.setVisibility(View.GONE);
            }
            convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
            holder.price.setText(items.getPrice());
        }

        // Only the empty string counts as no distance. For example, "1.2" renders as a grey label,
        // a green 1.2 and a grey unit.
        if (!"".equals(items.getDistance())) {
            holder.distance.setText(Html.fromHtml("<font color=#666666>距离</font><font color=#007e6b>" + items.getDistance() + "</font><font color=#666666>公里</font>"));
        } else {
            holder.distance.setText("");
        }


        // The rating bar is touched only when GreenTreeTools.isNull returns true for the score.
        // Otherwise it keeps its previous rating.
        if (GreenTreeTools.isNull(items.getScore())) {
            Float scc;
            // A null or empty score gives 5, and a parsed value above zero is used as is. For
            // example, "3.5" gives 3.5, while "0" and "-1" both give 5.
            if (items.getScore() == null || "".equals(items.getScore())) {
                scc = 5f;
            } else {
                if (Float.parseFloat(items.getScore()) > 0) {
                    scc = Float.parseFloat(items.getScore());
                } else {
                    scc = 5f;
                }
            }
            holder.score.setRating(scc);
        }

        service = items.getService();
        // All three icons are hidden first, so only codes present in this hotel's list turn them
        // back on.
        holder.wifi.setVisibility(View.GONE);
        holder.park.setVisibility(View.GONE);
        holder.breakfast.setVisibility(View.GONE);
        if (service != null && service.length > 0) {
            // Each service code is checked: "72" shows wifi, "41" parking, "50" breakfast, and
            // "91" drops the name suffix. Other codes are ignored, and repeats change nothing.
            for (int i = 0; i < service.length; i++) {
                if ("72".equals(service[i])) {
                    holder.wifi.setVisibility(View.VISIBLE);
                } else if ("41".equals(service[i])) {
                    holder.park.setVisibility(View.VISIBLE);
                } else if ("50".equals(service[i])) {
                    holder.breakfast.setVisibility(View.VISIBLE);
                } else if ("91".equals(service[i])) {
                    holder.hotelName.setText(items.getName());
                }
            }
        }
        return convertView;
    }

    public void setAllList(ArrayList<NearbyHotelBean.Items> allList) {
        this.allList = allList;
    }

    public void setIsLeisure(Boolean is) {
        this.isLeisure = is;
    }

    class ViewHolder {
        public ImageView hotelImage;
        public TextView hotelName;
        public RatingBar score;
        public ImageView tag_sale;
        public TextView price;
        public TextView distance;
        public ImageView wifi;
        public ImageView breakfast;
        public ImageView park;
        public TextView leisure;
        public LinearLayout hotel_price_layout;
    }

}
