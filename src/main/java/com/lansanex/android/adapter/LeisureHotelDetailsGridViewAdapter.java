/*
 * Binds each hotel photo into a grid cell inflated from item_hoteldetailsgrid, and loads it
 * through Picasso with list_bg_200 as placeholder. Cells are reused: the ImageView is kept as the
 * cell's tag. A reused cell is blanked and given the placeholder background before the next load,
 * so an earlier photo does not linger in it.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.LeisureHotelDetailBean.Images;

/**
 * Grid of hotel photos using the big image URLs. setImages must be called before use,
 * because getCount reads images.length.
 */
public class LeisureHotelDetailsGridViewAdapter extends BaseAdapter {
    private Activity activity;
    private Images[] images;
    /**
     * Holds the image view of the cell bound last; each getView call sets it before reading it.
     */
    private ImageView imageView;
    
    public LeisureHotelDetailsGridViewAdapter(Activity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return images.length;
    }
    
    @Override
    public Object getItem(int position) {
        // getItem always returns null, so a click handler cannot fetch the image through the
        // adapter.
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so cell 5 reports id 5.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_hoteldetailsgrid, null);
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
            // Clearing the bitmap and restoring the placeholder background resets a recycled cell
            // before Picasso binds the new URL.
            imageView.setImageBitmap(null);
            imageView.setBackgroundResource(R.drawable.list_bg_200);
        }
        String imgurl = images[position].getBigimg();
        // Cells whose URL is null or empty are not loaded; a reused one keeps the placeholder
        // background set just above.
        if (!"".equals(imgurl) && imgurl != null) {
            Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(imageView);
        }
        return convertView;
    }
    
    /**
     * 设置大图地址
     * @param images
     */
    public void setImages(Images[] images) {
        this.images = images;
    }
}
