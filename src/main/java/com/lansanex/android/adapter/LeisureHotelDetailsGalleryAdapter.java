/*
 * Feeds a gallery with up to ten hotel photos, loading the big URL of each image through Picasso
 * into a recycled row. setImages must run before the widget asks for getCount, because the count
 * reads images.length directly. getView keeps the row's ImageView as the view tag, so a reused row
 * is blanked and then refilled for its new position.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.LeisureHotelDetailBean.Images;

/**
 * 酒店主页的gallery
 */
public class LeisureHotelDetailsGalleryAdapter extends BaseAdapter {
    
    private Activity activity;
    
    private Images[] images;
    
    /**
     * Reassigned on every getView call before use, so it only ever holds the image view of the row
     * bound last.
     */
    private ImageView imageView;
    
    public LeisureHotelDetailsGalleryAdapter(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        // Caps the count at ten: an array of 14 images shows positions 0 to 9, while an array of 3
        // shows all 3.
        return images.length <= 10 ? images.length : 10;
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers read images from the array they passed to
        // setImages.
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_gallery, null);
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
            // Clearing the bitmap stops a reused row from showing the previous position's photo
            // while the new one loads.
            imageView.setImageBitmap(null);
        }
        String imgurl = images[position].getBigimg();
        // A null or empty URL skips the load, so that row stays blank with no placeholder.
        if (!"".equals(imgurl) && imgurl != null) {
            Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(imageView);
        }
        return convertView;
    }
    
    /**
     * 设置图片地址
     * @param images
     */
    public void setImages(Images[] images) {
        this.images = images;
    }
    
}
