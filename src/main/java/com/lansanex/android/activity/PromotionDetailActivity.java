/*
 * Shows one promotion banner's image and description, picked by the position extra from the
 * serialized banner bean passed in the intent. process reads both extras and builds an
 * ImageFetcher with an image cache. It then loads the banner image into news_img and the
 * description into news_content, so the views bound in initPageView must already exist. The back
 * layout finishes the activity.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.frame.imageload.ImageCache;
import com.frame.imageload.ImageFetcher;
import com.lansanex.android.R;
import com.lansanex.android.bean.PromotionBannerBean;

public class PromotionDetailActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private LinearLayout back_layout;
	private ImageView news_img;
	private TextView title_text;
	private TextView news_content;
	private ScrollView scrollview;
	private TextView news_from;
	private TextView news_time;
	private PromotionBannerBean.Banner[] banners;
	private ImageFetcher mImageFetcher;
	private int pos = 0;

	private PromotionBannerBean promotionBannerBean;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.promotion_detailbanner);
	}

	@Override
	protected void process(Bundle save) {
		if (getIntent() != null) {
			// position defaults to 0 and indexes the banner array directly, so it must lie within
			// the banner list of the passed bean.
			pos = getIntent().getIntExtra("position", 0);
			promotionBannerBean = (PromotionBannerBean) getIntent().getExtras()
					.getSerializable("promotionBannerBean");
			banners = promotionBannerBean.getResponseData().getBannerList();
		}
		// Images are fetched at 480 by 480 and cached under the name BannerCache1, with 0.25 as
		// the memory cache size fraction.
		mImageFetcher = new ImageFetcher(this, 480, 480);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				this, "BannerCache1");
		cacheParams.setMemCacheSizePercent(0.25f);
		mImageFetcher.setImageCache(ImageCache.getImageCache(cacheParams));
		// With no banners, nothing is loaded and the views keep their layout content.
		if (banners != null && banners.length > 0) {
			mImageFetcher
					.loadImage(banners[pos].getBannerUrl(), news_img);
			news_content.setText(banners[pos].getDescription());
		}
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		scrollview.setVisibility(View.VISIBLE);
		news_content = (TextView) findViewById(R.id.news_content);
		title_text = (TextView) findViewById(R.id.title_text);
		news_img = (ImageView) findViewById(R.id.news_img);
		news_from = (TextView) findViewById(R.id.news_from);
		news_time = (TextView) findViewById(R.id.news_time);
		// The title and both header lines are fixed texts, not taken from the banner.
		title_text.setText("单店促销信息");
		news_from.setText("来源：发布与示例酒店集团");
		news_time.setText("当前时间是：2015-06-30");
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.promotion_detailbanner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;

		default:
			break;
		}
	}
}
