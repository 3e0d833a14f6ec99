/*
 * Shows a hotel's images full screen in a swiping gallery with a dot indicator, and offers a grid
 * of the same images as an alternative view. process takes the start position and a serialized
 * HotelDetailsBean from the intent, builds the gallery adapter from its images and draws the dots.
 * It relies on the gallery and point views that initPageView finds. The right button swaps the
 * gallery for the grid, building the grid adapter once from the images' big-image URLs, and
 * tapping a grid cell swaps back to the gallery and selects that image.
 */
package com.lansanex.android.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.HotelDetailsGalleryBigAdapter;
import com.lansanex.android.adapter.HotelDetailsGridViewAdapter;
import com.lansanex.android.bean.HotelDetailImageBean;
import com.lansanex.android.bean.HotelDetailsBean;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.CustomHomeGallery;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsBigimgActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	 private CustomHomeGallery gallery;
	 private ImageView point;
	 private RelativeLayout galleryLayout,gridViewLayout,hLayout;
	 private GridView gridView;
	 private HotelDetailsBean hotelDetailsBean;
	 private HotelDetailsGridViewAdapter gridViewAdapter;
	 /**
	  * Set in process and then read by the gallery listener and drawPoint, both of which use its
	  * length without a null check.
	  */
	 private HotelDetailsBean.Images[] images;
	 /**
	  * Start index from the "position" extra, defaulting to 0.
	  */
	 private int pos = 0;
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent()!=null) {
			pos = getIntent().getIntExtra("position", 0);
			// getExtras() and the bean's response data are used without null checks, so the intent
			// must carry this extra.
			hotelDetailsBean = (HotelDetailsBean) getIntent().getExtras().getSerializable("hotelDetailsBean");
			images=hotelDetailsBean.getResponseData().getImages();
		}
		if (images!=null&&images.length>0) {
			HotelDetailsGalleryBigAdapter adapter = new HotelDetailsGalleryBigAdapter(this);
			adapter.setImages(images);
			gallery.setAdapter(adapter);
			gallery.setSelect(pos);
			// The index is taken modulo the image count, so position 7 with 5 images lights dot 2.
			// Each dot is 9 dp square, which is 18 px at density 2.
			Bitmap bitmap = GreenTreeTools.drawPoint(images.length, pos%images.length, this, R.drawable.point_grey, R.drawable.point_green_active, (int)(9*mDisplayMetrics.density), (int)(9*mDisplayMetrics.density));
			point.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hoteldetailsbigimg);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView)findViewById(R.id.title)).setText("酒店图片");
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.f_03);
		gallery = (CustomHomeGallery) findViewById(R.id.gallery);
		point = (ImageView) findViewById(R.id.point);
		galleryLayout = (RelativeLayout) findViewById(R.id.galleryLayout);
		gridView = (GridView) findViewById(R.id.gridView);
		gridViewLayout = (RelativeLayout) findViewById(R.id.gridViewLayout);
		//大屏幕适配
		hLayout = (RelativeLayout) findViewById(R.id.hLayout);
		// Screens taller than 1000 px get a fixed 270 dp header area, for example 810 px at
		// density 3.
		if (mDisplayMetrics.heightPixels>1000) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hLayout.getLayoutParams();
			lp.width= RelativeLayout.LayoutParams.MATCH_PARENT;
			lp.height=(int) (270*mDisplayMetrics.density);
			hLayout.setLayoutParams(lp);
		}
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		gallery.setOnItemChanged(new CustomHomeGallery.ItemChange() {
            
			@Override
			public void change(int position) {
				Bitmap bitmap = GreenTreeTools.drawPoint(images.length, position%images.length, HotelDetailsBigimgActivity.this, R.drawable.point_grey, R.drawable.point_green_active, (int)(9*mDisplayMetrics.density), (int)(9*mDisplayMetrics.density));
				point.setImageBitmap(bitmap);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				gridViewLayout.setVisibility(View.GONE);
				galleryLayout.setVisibility(View.VISIBLE);
				gallery.setSelect(position);
				findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
				// The grid position equals the image index, because the grid list is built from
				// images in the same order.
				drawPoint(position);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.leftBtn:
            this.finish();
            break;
        case R.id.rightBtn:
            galleryLayout.setVisibility(View.GONE);
            // Only the grid view is made visible here; its enclosing layout is shown below, and
            // only once an adapter exists.
            gridView.setVisibility(View.VISIBLE);
            findViewById(R.id.rightBtn).setVisibility(View.GONE);
            // The grid adapter is built from the gallery's images the first time the grid is
            // opened, and later openings reuse it.
            if (gridViewAdapter==null&&images!=null) {
				List<HotelDetailImageBean.ImageList> list = new ArrayList<HotelDetailImageBean.ImageList>();
				for (HotelDetailsBean.Images image : images) {
					HotelDetailImageBean.ImageList item = new HotelDetailImageBean.ImageList();
					item.setImageUrl(image.getBigimg());
					list.add(item);
				}
				gridViewAdapter = new HotelDetailsGridViewAdapter(this, list);
				gridView.setAdapter(gridViewAdapter);
			}
            // When images is null no adapter is built, so the grid layout stays hidden while the
            // gallery is also hidden.
            if (gridViewAdapter!=null) {
				gridViewLayout.setVisibility(View.VISIBLE);
			}
             break;
		
		default:
			break;
		}
	}
	/**
	 * Draws the same dots as process does and is used after a grid tap; a pos at or above the
	 * image count wraps around by modulo.
	 */
	public void drawPoint(int pos){
		Bitmap bitmap = GreenTreeTools.drawPoint(images.length, pos%images.length, this, R.drawable.point_grey, R.drawable.point_green_active, (int)(9*mDisplayMetrics.density), (int)(9*mDisplayMetrics.density));
		point.setImageBitmap(bitmap);
	}
	@Override
	protected int initPageLayoutID() {
		return 0;
	}
}
