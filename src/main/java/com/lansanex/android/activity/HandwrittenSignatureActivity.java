/*
 * Collects a handwritten signature on a full-screen drawing view. Touch strokes are built into a
 * path, drawn live over an off-screen bitmap, and committed into that bitmap when the finger
 * lifts. The OK button reports success when a stroke was recorded and then clears the pad; the
 * clear button wipes the bitmap, and the back button closes the screen. The last touch coordinates
 * cur_x and cur_y also serve as the marker for whether anything was signed, shared between the
 * view and the click handler.
 */
package com.lansanex.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;

/**
 * 手写签名
 */
public class HandwrittenSignatureActivity  extends GreenTreeBaseActivity implements View.OnClickListener {
	// 画笔颜色
	static final int BRUSH_COLOR = 0xff000000;
	// 背景色
	static final int BACKGROUND_COLOR = Color.WHITE;
	PaintView mView;
	/**
	 * Display size in pixels, read in initPageView.
	 */
	int width, height;
	public float cur_x, cur_y;
	private Button tablet_ok;
	private Button tablet_clear;
	private Button tablet_cancel;
	private LinearLayout leftBtn;
	private FrameLayout frameLayout;
	private Bitmap baseBitmap;
	private ImageView image;
	WindowManager.LayoutParams p;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.write_pad);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// Constructed after width and height are read above, because init allocates the first
		// bitmap from them.
		mView = new PaintView(this);
		frameLayout = (FrameLayout) findViewById(R.id.tablet_view);
		frameLayout.addView(mView);
		tablet_ok = (Button) findViewById(R.id.tablet_ok);
		tablet_clear = (Button) findViewById(R.id.tablet_clear);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("自助离店");
		leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		tablet_ok.setOnClickListener(this);
		tablet_clear.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}


	/**
	 * Drawing surface: cachebBitmap holds committed strokes and path holds the stroke in progress;
	 * onDraw paints the bitmap first and then the path on top.
	 */
	class PaintView extends View {
		private Paint paint;
		private Canvas cacheCanvas;
		private Path path;
		private Bitmap cachebBitmap;
		public Bitmap getCachebBitmap(){
			return cachebBitmap;
		}
		public PaintView(Context context) {
			super(context);
			init();
		}

		private void init() {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(BRUSH_COLOR);
			path = new Path();
			cachebBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cachebBitmap);
		}

		/**
		 * Floods the cached bitmap with the background color and then white, then restores the
		 * brush color so later strokes stay black.
		 */
		public void clear() {
			if (cacheCanvas != null) {

				paint.setColor(BACKGROUND_COLOR);
				cacheCanvas.drawPaint(paint);
				paint.setColor(BRUSH_COLOR);
				cacheCanvas.drawColor(Color.WHITE);
				invalidate();
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(cachebBitmap, 0, 0, null);
			canvas.drawPath(path, paint);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The cache only grows. For a 1080x1920 bitmap and a new size of 1080x1700 it returns
			// here; for 1200x1700 it makes a 1200x1920 bitmap and copies the old content at the
			// origin.
			int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
			int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
			if (curW >= w && curH >= h) {
				return;
			}

			if (curW < w)
				curW = w;
			if (curH < h)
				curH = h;

			Bitmap newBitmap = Bitmap.createBitmap(curW, curH,
					Bitmap.Config.ARGB_8888);
			Canvas newCanvas = new Canvas();
			newCanvas.setBitmap(newBitmap);
			if (cachebBitmap != null) {
				newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
			}
			cachebBitmap = newBitmap;
			cacheCanvas = newCanvas;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cur_x = x;
				cur_y = y;
				path.moveTo(cur_x, cur_y);
				break;

			case MotionEvent.ACTION_MOVE:
				// Uses the previous point as the control point and the new point as the end, which
				// smooths the line between touch samples.
				path.quadTo(cur_x, cur_y, x, y);
				cur_x = x;
				cur_y = y;
				break;
			case MotionEvent.ACTION_UP:
				// On lift the stroke is baked into the cached bitmap and the path is emptied, so
				// only the current stroke is redrawn live.
				cacheCanvas.drawPath(path, paint);
				path.reset();
				break;
			}
			invalidate();
			// Returning true keeps the view receiving the move and up events that follow a down.
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.leftBtn:
				finish();
				break;
			case R.id.tablet_ok:
				// Both coordinates at zero means no touch since the last clear; a stroke ending
				// exactly at 0,0 reads the same way.
				if (cur_x == 0 && cur_y == 0) {
					Toast.makeText(HandwrittenSignatureActivity.this, "请先签名", 3000).show();

				} else {
					mView.getCachebBitmap();
					Toast.makeText(HandwrittenSignatureActivity.this, "保存成功"+cur_x+cur_y, 3000).show();
					// After reporting success the pad is wiped and the marker reset, just as the
					// clear button does.
					mView.clear();
					cur_x = 0;
					cur_y = 0;
				}
				break;
			case R.id.tablet_clear:
				mView.clear();
				cur_x = 0;
				cur_y = 0;
				break;
		}
	}
}
