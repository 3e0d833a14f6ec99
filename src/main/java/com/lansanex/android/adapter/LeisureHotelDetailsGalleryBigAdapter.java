/*
 * Supplies the full-size hotel photos: one row for every image, with no cap on the count, each
 * loading the image's big URL through Picasso with list_bg_200 as placeholder. Rows are reused
 * through the view tag, which holds the ImageView. A reused row is reset to a blank bitmap over
 * the placeholder background before the next load starts. getItem yields null and getItemId yields
 * 0, so the widget gets no item data or distinct ids from this adapter.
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
 * 休闲酒店细节大图 gallery
 */
public class LeisureHotelDetailsGalleryBigAdapter extends BaseAdapter {
    /**
     * Adapter for the large hotel photos. setImages must be called before the adapter is
     * attached, because getCount reads images.length.
     */
    private Activity activity;
    private Images[] images;
    /**
     * Reassigned at the start of every getView, so it refers only to the row bound last.
     */
    private ImageView imageView;
    
    public LeisureHotelDetailsGalleryBigAdapter(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0; BaseAdapter's default hasStableIds is false, so the widget
        // is not told to rely on ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_hoteldetailsgallery,
                    null);
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
            imageView.setImageBitmap(null);
            // The background shows the placeholder behind the cleared bitmap until Picasso
            // delivers; a freshly inflated row gets only Picasso's placeholder.
            imageView.setBackgroundResource(R.drawable.list_bg_200);
        }
        String imgurl = images[position].getBigimg();
        // Null or empty URLs skip loading, leaving the reset placeholder background on reused
        // rows.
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
