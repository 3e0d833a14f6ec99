/*
 * Shows a vertically paged detail screen whose four full-bleed backgrounds are decoded from
 * drawables at reduced colour depth. loadLayout inflates the screen. initPageView looks up the
 * pager, the go arrow, the back bar and the four image views, then fills the images through
 * readBitMap. initPageViewListener makes go advance the pager and the back bar close the activity.
 * It reads fields that only initPageView assigns, so it has to run after it.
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

public class TvGrandDetailFourActivity extends GreenTreeBaseActivity {

	private ImageView haotaiimg_bg,haotaiimg_bg2,haotaiimg_bg3,haotaiimg_bg4;

	private VerticalPager verticalPager;

	private LinearLayout back_layout;

	private ImageView go;

	private RelativeLayout top_layout;

	@Override
	protected void loadLayout() {
		// If inflating the layout throws a runtime exception, the activity finishes rather than
		// letting the exception escape.
		try {
			setContentView(R.layout.tvgrand_detailfour);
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
		haotaiimg_bg = (ImageView) findViewById(R.id.haotaiimg_bg);
		haotaiimg_bg2 = (ImageView) findViewById(R.id.haotaiimg_bg2);
		haotaiimg_bg3 = (ImageView) findViewById(R.id.haotaiimg_bg3);
		haotaiimg_bg4 = (ImageView) findViewById(R.id.haotaiimg_bg4);
		back_layout = (LinearLayout)findViewById(R.id.back_layout);
		// The arrow is handed to the pager only when both views exist; the go click handler later
		// passes the same view to goNext.
		if(null != verticalPager && null != go){
			verticalPager.setView(go);
		}
		// CENTER_CROP scales each bitmap to cover its whole view and trims the overflow, so the
		// backgrounds fill the page without bars.
		haotaiimg_bg4.setScaleType(ImageView.ScaleType.CENTER_CROP);
		haotaiimg_bg3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		haotaiimg_bg2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		haotaiimg_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		haotaiimg_bg.setImageBitmap(readBitMap(this,R.drawable.tvhaotaibg1));
		haotaiimg_bg2.setImageBitmap(readBitMap(this,R.drawable.haotaiimg_bg2));
		haotaiimg_bg3.setImageBitmap(readBitMap(this,R.drawable.haotaiimg_bg3));
		haotaiimg_bg4.setImageBitmap(readBitMap(this,R.drawable.haotaiimg_bg4));
	}
	/**
	 * Decodes a drawable's raw bytes into a bitmap; decodeStream yields null if the data cannot be
	 * decoded, and setImageBitmap then shows nothing.
	 */
	private static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 keeps 2 bytes per pixel with no alpha instead of ARGB_8888's 4, so a 1080x1920
        // image takes 4,147,200 bytes rather than 8,294,400.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
        // The stream is closed only after decoding has finished; a failed close is just logged and
        // the decoded bitmap is still returned.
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
