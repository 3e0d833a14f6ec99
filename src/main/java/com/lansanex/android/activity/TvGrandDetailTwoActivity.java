/*
 * Shows a vertically paged detail screen with four full-bleed backgrounds decoded as RGB_565
 * bitmaps. loadLayout inflates the screen. initPageView finds the pager, the go arrow, the back
 * bar and the image views, then loads each image through readBitMap. initPageViewListener, which
 * depends on those fields, makes go advance the pager and the back bar finish the activity.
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

public class TvGrandDetailTwoActivity extends GreenTreeBaseActivity {

	private ImageView img_bg1,img_bg2,img_bg3,img_bg4;
	
	private VerticalPager verticalPager;
	
	private LinearLayout back_layout;

	private ImageView go;

	private RelativeLayout top_layout;

	@Override
	protected void loadLayout() {
		// Unlike the sibling detail screens, inflation here is not wrapped in a try, so an
		// exception propagates to the caller.
		setContentView(R.layout.tvgrand_detailtwo);

	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		this.verticalPager = (VerticalPager) findViewById(R.id.verticalPager);
		this.go = (ImageView) findViewById(R.id.go);
		back_layout = (LinearLayout)findViewById(R.id.back_layout);
		img_bg1 = (ImageView)findViewById(R.id.img_bg1);
		img_bg2 = (ImageView)findViewById(R.id.img_bg2);
		img_bg3 = (ImageView)findViewById(R.id.img_bg3);
		img_bg4 = (ImageView)findViewById(R.id.img_bg4);
		// Links the arrow to the pager only when both views exist; the go listener later hands the
		// same view to goNext.
		if(null != verticalPager && null != go){
			verticalPager.setView(go);
		}
		// CENTER_CROP makes each bitmap cover its view, cutting off whatever overflows the view's
		// aspect ratio.
		img_bg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img_bg2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img_bg3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img_bg4.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img_bg1.setImageBitmap(readBitMap(this,R.drawable.tv_dongbg));
		img_bg2.setImageBitmap(readBitMap(this,R.drawable.tvdongbg2));
		img_bg3.setImageBitmap(readBitMap(this,R.drawable.tvdongbg3));
		img_bg4.setImageBitmap(readBitMap(this,R.drawable.tvdongbg4));
	}
	/**
	 * Reading through openRawResource and decodeStream applies no target density, so the bitmap
	 * keeps the pixel size stored in the file, and RGB_565 halves its memory compared with
	 * ARGB_8888.
	 */
	private static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
        // Closing follows decoding; an IOException on close is only printed, and the bitmap,
        // possibly null, is still returned.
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
