/*
 * Builds one banner image: inflates view_banner with no parent, casting the root to ImageView,
 * then asks the given ImageFetcher to load the url into it and returns it.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.frame.imageload.ImageFetcher;
import com.lansanex.android.R;

//轮播需要用到的banner
public class ViewFactory {
    /**
     * 此处用于显示图片
     * @param context
     * @param url
     * @param mImageFetcher
     * @return
     */
    public static ImageView getImageView(Context context, String url, ImageFetcher mImageFetcher){
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        mImageFetcher.loadImage(url,imageView);
        return imageView;
    }
}
