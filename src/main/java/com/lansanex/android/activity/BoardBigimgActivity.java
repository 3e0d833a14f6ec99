/*
 * Full-screen browser for a hotel's meeting-room photos: a swipeable gallery with a dot indicator,
 * and a grid of all photos that can be switched to. process reads the photo array and start
 * position from the intent, fills the gallery and draws the first dots. The listeners redraw the
 * dots whenever the gallery position changes. The right button swaps the gallery for the grid, and
 * tapping a grid cell swaps back, opening the gallery at that photo. The grid adapter is built on
 * first use and reused afterwards.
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
import com.lansanex.android.adapter.BoardGalleryBigAdapter;
import com.lansanex.android.adapter.BoardGridViewAdapter;
import com.lansanex.android.bean.BoardHotelDetailBean;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.CustomHomeGallery;

/**
 * 
 * 大图浏览
 * 
 */
public class BoardBigimgActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private CustomHomeGallery gallery;
	private ImageView point;
	private RelativeLayout galleryLayout;
	private GridView gridView;
	private RelativeLayout gridViewLayout;
	private BoardGridViewAdapter gridViewAdapter;
	private int pos = 0;
	private RelativeLayout hLayout;
	private BoardHotelDetailBean hotelDetailsBean;

	/**
	 * Photos from the detail bean in the intent; gallery, grid and dot indicator all index into
	 * this array.
	 */
	private BoardHotelDetailBean.MeetingRoomPhoto[] images;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hoteldetailsbigimg);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// Index of the photo to open first, defaulting to the first one.
			pos = getIntent().getIntExtra("position", 0);
			hotelDetailsBean = (BoardHotelDetailBean) getIntent().getExtras()
					.getSerializable("hotelDetailsBean");
			images = hotelDetailsBean.getResponseData().getMeetingRoomPhoto();
		}
		// With no photos no adapter or indicator is set up.
		if (images != null && images.length > 0) {
			BoardGalleryBigAdapter adapter = new BoardGalleryBigAdapter(this);
			adapter.setImages(images);
			gallery.setAdapter(adapter);
			gallery.setSelect(pos);

			// The gallery position is reduced modulo the photo count, e.g. position 7 with 5
			// photos highlights the third dot; each dot is 9 dp square, so 18 px at density 2.
			Bitmap bitmap = GreenTreeTools.drawPoint(images.length, pos
					% images.length, this, R.drawable.point_grey,
					R.drawable.point_green_active,
					(int) (9 * mDisplayMetrics.density),
					(int) (9 * mDisplayMetrics.density));
			point.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(R.id.title)).setText("酒店图片");
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.f_03);
		gallery = (CustomHomeGallery) findViewById(R.id.gallery);
		point = ((ImageView) findViewById(R.id.point));
		galleryLayout = ((RelativeLayout) findViewById(R.id.galleryLayout));
		gridView = ((GridView) findViewById(R.id.gridView));
		gridViewLayout = ((RelativeLayout) findViewById(R.id.gridViewLayout));
		hLayout = (RelativeLayout) findViewById(R.id.hLayout);
		// On screens taller than 1000 px the header area is given a fixed 270 dp height at full
		// width.
		if (mDisplayMetrics.heightPixels > 1000) {
			RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) hLayout.getLayoutParams());
			lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			lp.height = (int) (270 * mDisplayMetrics.density);
			hLayout.setLayoutParams(lp);
		}
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		// Keeps the dot indicator in step as the user swipes the gallery.
		gallery.setOnItemChanged(new CustomHomeGallery.ItemChange() {
			@Override
			public void change(int position) {
				Bitmap bitmap = GreenTreeTools.drawPoint(images.length,
						position % images.length, BoardBigimgActivity.this,
						R.drawable.point_grey, R.drawable.point_green_active,
						(int) (9 * mDisplayMetrics.density),
						(int) (9 * mDisplayMetrics.density));
				point.setImageBitmap(bitmap);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Leaves grid mode: hides the grid, shows the gallery at the tapped photo and
				// brings back the button for returning to the grid.
				gridViewLayout.setVisibility(View.GONE);
				galleryLayout.setVisibility(View.VISIBLE);
				gallery.setSelect(position);
				findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
				drawPoint(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		// Enters grid mode and hides its own button; grid cells are the only way back to the
		// gallery.
		case R.id.rightBtn:
			galleryLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			findViewById(R.id.rightBtn).setVisibility(View.GONE);
			if (gridViewAdapter == null) {
				gridViewAdapter = new BoardGridViewAdapter( this);
				gridViewAdapter.setImages(images);
				gridView.setAdapter(gridViewAdapter);
				gridViewLayout.setVisibility(View.VISIBLE);
			} else {
				gridViewLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Redraws the indicator with the dot for pos highlighted, using the same wrap-around and
	 * sizing as process.
	 */
	public void drawPoint(int pos) {
		Bitmap bitmap = GreenTreeTools
				.drawPoint(images.length, pos % images.length, this,
						R.drawable.point_grey, R.drawable.point_green_active,
						(int) (9 * mDisplayMetrics.density),
						(int) (9 * mDisplayMetrics.density));
		point.setImageBitmap(bitmap);
	}
}
