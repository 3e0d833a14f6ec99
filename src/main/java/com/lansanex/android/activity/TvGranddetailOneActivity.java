/*
 * Shows a vertically paged detail screen with three full-bleed backgrounds decoded at reduced
 * colour depth. loadLayout inflates the screen. initPageView finds the pager, the go arrow, the
 * back bar and the image views, and loads the images only once the pager and arrow are known to
 * exist. initPageViewListener makes go advance the pager and the back bar finish the activity, and
 * relies on initPageView having set those fields.
 */
package com.lansanex.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansanex.android.R;
import com.lansanex.android.view.VerticalPager;

import java.io.IOException;
import java.io.InputStream;

public class TvGranddetailOneActivity extends GreenTreeBaseActivity {

	private ImageView qpsimg_bg1, qpsimg_bg2,qpsimg_bg3;

	private VerticalPager verticalPager;

	private LinearLayout back_layout;

	private ImageView go;

	private RelativeLayout top_layout;

	@Override
	protected void loadLayout() {
		// Any runtime exception from inflation finishes the activity instead of propagating.
		try {
			setContentView(R.layout.tvgrand_detailone);
		} catch (Exception e) {
			finish();
		}

	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		this.verticalPager = (VerticalPager) findViewById(R.id.verticalPager);
		this.go = (ImageView) findViewById(R.id.go);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		qpsimg_bg1 = (ImageView) findViewById(R.id.qpsimg_bg1);
		qpsimg_bg2 = (ImageView) findViewById(R.id.qpsimg_bg2);
		qpsimg_bg3 = (ImageView) findViewById(R.id.qpsimg_bg3);
		// The three backgrounds are scaled and decoded only inside this check, so if the pager or
		// the arrow is missing the image views stay empty.
		if (null != verticalPager && null != go) {
			verticalPager.setView(go);
			qpsimg_bg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			qpsimg_bg2.setScaleType(ImageView.ScaleType.CENTER_CROP);
			qpsimg_bg3.setScaleType(ImageView.ScaleType.CENTER_CROP);
			qpsimg_bg1.setImageBitmap(readBitMap(this,R.drawable.tv_qps1));
			qpsimg_bg2.setImageBitmap(readBitMap(this,R.drawable.tv_qps2));
			qpsimg_bg3.setImageBitmap(readBitMap(this,R.drawable.tv_qps3));
		}
	}
	/**
	 * Decodes a drawable's raw bytes with RGB_565, 2 bytes per pixel, so a 720x1280 image costs
	 * 1,843,200 bytes instead of the 3,686,400 that ARGB_8888 would need.
	 */
	private static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
        // The stream is closed after decoding; a close failure is logged and the result of
        // decodeStream, null on undecodable data, is returned anyway.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
       }
     return bitmap;
    }

	@Override
	protected void initPageViewListener() {
		// Only the arrow is checked before wiring; the back bar is assumed to be present in the
		// layout.
		if (null != go) {
			go.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					verticalPager.goNext(go);
				}
			});
		}
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

}
