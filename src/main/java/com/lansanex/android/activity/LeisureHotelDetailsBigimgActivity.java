/*
 * Shows a hotel's images full-size in a swipeable gallery, with a row of dots marking the current
 * image, and can switch to a grid of all images. The images come from a LeisureHotelDetailBean
 * passed serialized under "hotelDetailsBean", and "position" picks the starting image. The right
 * button hides the gallery and shows the grid. Tapping a grid cell returns to the gallery at that
 * image and redraws the dots. Each dot redraw goes through GreenTreeTools.drawPoint with the image
 * count and the position modulo that count.
 */
package com.lansanex.android.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.LeisureHotelDetailsGalleryBigAdapter;
import com.lansanex.android.adapter.LeisureHotelDetailsGridViewAdapter;
import com.lansanex.android.bean.LeisureHotelDetailBean;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.CustomHomeGallery;
import com.lansanex.android.view.CustomHomeGallery.ItemChange;

public class LeisureHotelDetailsBigimgActivity extends
		GreenTreeBaseActivity implements OnClickListener {
	private CustomHomeGallery gallery;
	private ImageView point;
	private GridView gridView;
	/**
	 * Starting image index from the "position" extra, 0 when absent.
	 */
	private int pos = 0;
	private LeisureHotelDetailsGridViewAdapter gridViewAdapter;
	/**
	 * galleryLayout and gridViewLayout are swapped in and out by the buttons; hLayout is only
	 * resized on tall screens.
	 */
	private RelativeLayout galleryLayout, gridViewLayout,hLayout;
	private LeisureHotelDetailBean hotelDetailsBean;
	private LeisureHotelDetailBean.Images[] images;
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			pos = getIntent().getIntExtra("position", 0);
			hotelDetailsBean = (LeisureHotelDetailBean) getIntent()
					.getExtras().getSerializable("hotelDetailsBean");
			// Expects the extras to hold a serialized bean under "hotelDetailsBean".
			images = hotelDetailsBean.getResponseData().getImages();
		}

		// Without images, no adapter or dots are set up.
		if (images != null && images.length > 0) {
			LeisureHotelDetailsGalleryBigAdapter adapter = new LeisureHotelDetailsGalleryBigAdapter(
					this);
			adapter.setImages(images);
			gallery.setAdapter(adapter);
			gallery.setSelect(pos);

			// Dots are 9 dp square, for example 18 px at density 2. The modulo maps any position
			// onto the image count, so position 7 with 5 images marks dot 2.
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
		findViewById(R.id.leftImg).setBackgroundResource(
				R.drawable.tvbackb);
		((TextView) findViewById(R.id.title)).setText("酒店图片");
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.f_03);
		gallery = (CustomHomeGallery) findViewById(R.id.gallery);
		point = (ImageView) findViewById(R.id.point);
		galleryLayout = (RelativeLayout) findViewById(R.id.galleryLayout);
		gridView = (GridView) findViewById(R.id.gridView);
		gridViewLayout = (RelativeLayout) findViewById(R.id.gridViewLayout);
		hLayout =(RelativeLayout) findViewById(R.id.hLayout);
		// On screens taller than 1000 px the header area gets a fixed height of 270 dp, for
		// example 810 px at density 3.
		if (mDisplayMetrics.heightPixels > 1000) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hLayout
					.getLayoutParams();
			lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			lp.height = (int) (270 * mDisplayMetrics.density);
			hLayout.setLayoutParams(lp);
		}
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);

		gallery.setOnItemChanged(new ItemChange() {
			@Override
			public void change(int position) {
				// Redraws the dots on every gallery change, with the same modulo mapping as in
				// process.
				Bitmap bitmap = GreenTreeTools.drawPoint(images.length,
						position % images.length,
						LeisureHotelDetailsBigimgActivity.this,
						R.drawable.point_grey, R.drawable.point_green_active,
						(int) (9 * mDisplayMetrics.density),
						(int) (9 * mDisplayMetrics.density));
				point.setImageBitmap(bitmap);
			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Switches back to the gallery at the tapped image and shows the right button
				// again so the grid can be reopened.
				gridViewLayout.setVisibility(View.GONE);
				galleryLayout.setVisibility(View.VISIBLE);
				gallery.setSelect(position);
				findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
				drawPoint(position);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hoteldetailsbigimg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				this.finish();
				break;
			case R.id.rightBtn:
				galleryLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				findViewById(R.id.rightBtn).setVisibility(View.GONE);
				// The grid adapter is built on the first switch and reused after that.
				if (gridViewAdapter == null) {
					gridViewAdapter = new LeisureHotelDetailsGridViewAdapter(this);
					gridViewAdapter.setImages(images);
					gridView.setAdapter(gridViewAdapter);
					gridViewLayout.setVisibility(View.VISIBLE);
				} else {
					gridViewLayout.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Same dot drawing as the gallery change listener, for a position chosen in the grid.
	 */
	public void drawPoint(int pos) {
		Bitmap bitmap = GreenTreeTools.drawPoint(images.length, pos
				% images.length, LeisureHotelDetailsBigimgActivity.this,
				R.drawable.point_grey, R.drawable.point_green_active,
				(int) (9 * mDisplayMetrics.density),
				(int) (9 * mDisplayMetrics.density));
		point.setImageBitmap(bitmap);
	}
}
