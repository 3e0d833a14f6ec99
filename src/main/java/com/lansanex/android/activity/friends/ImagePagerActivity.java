/*
 * Full-screen picture browser for a moment. startImagePagerActivity packs the URL list, the start
 * index and a thumbnail size into the intent, and process reads them back, keeping an empty list
 * when the URL extra is missing. ImageAdapter builds a fresh ImageView for each page and loads its
 * URL with Glide; tapping any page finishes the activity. The "n/total" indicator is set once in
 * process and then again on every page change.
 */
package com.lansanex.android.activity.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览: the pictures of a moment, one per page, starting at the tapped one; a tap closes it.
 */
public class ImagePagerActivity extends GreenTreeBaseActivity {

    /**
     * Extra keys shared by startImagePagerActivity, which writes them, and process, which reads
     * them back.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private ViewPager viewPager;
    private TextView indicator;
    private ArrayList<String> imgUrls = new ArrayList<>();

    /**
     * The size of the tapped thumbnail, handed along with the pictures; the pages fill the screen.
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type, so callers can pass any List.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize implements Serializable so it can travel as an intent extra.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initPageView() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
    }

    @Override
    protected void initPageViewListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based but shown one-based: the third of five pages reads "3/5".
                indicator.setText((position + 1) + "/" + imgUrls.size());
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        ArrayList<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra keeps the empty initial list, so getCount returns 0 instead of failing
        // on null.
        if (urls != null) {
            imgUrls = urls;
        }
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        // The adapter is set before setCurrentItem, because the pager cannot move to a page it has
        // no adapter for.
        viewPager.setAdapter(new ImageAdapter());
        // A negative or too-large index leaves the pager on page 0; for example, position 7 with 5
        // URLs shows "1/5".
        if (position >= 0 && position < imgUrls.size()) {
            viewPager.setCurrentItem(position);
        }
        // The indicator is written here because onPageSelected does not fire when the pager stays
        // on page 0. An empty list shows no indicator text.
        indicator.setText(imgUrls.size() > 0 ? (viewPager.getCurrentItem() + 1) + "/" + imgUrls.size() : "");
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so comparing identities is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built for each page and is never reused; destroyItem drops it again.
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view is added to the container before it is returned, which the PagerAdapter
            // contract requires.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Counterpart of instantiateItem: it removes the same view that instantiateItem added
            // for this page.
            container.removeView((View) object);
        }
    }
}
