/*
 * Full-screen signature dialog. PaintView keeps the current stroke in a Path while the finger
 * moves, and when the finger lifts it paints the stroke into an off-screen white bitmap; onDraw
 * shows that bitmap with the live stroke on top. OK passes a copy of the bitmap to the
 * DialogListener and closes, but only once hasSign is set.
 */
package com.lansanex.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.tools.DialogListener;

/**
 * 签名板：在白板上手写签名，确定后把签名图片（Bitmap）交给 DialogListener
 */
public class WritePadDialog extends Dialog implements View.OnClickListener {
	private DialogListener dialogListener;
	private PaintView mView;

	public WritePadDialog(Context context, DialogListener dialogListener) {
		super(context);
		this.dialogListener = dialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; afterwards the window is
		// stretched to fill the screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.write_pad);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((TextView) findViewById(R.id.title)).setText("签名");
		mView = new PaintView(getContext());
		((FrameLayout) findViewById(R.id.tablet_view)).addView(mView);
		findViewById(R.id.tablet_ok).setOnClickListener(this);
		findViewById(R.id.tablet_clear).setOnClickListener(this);
		findViewById(R.id.leftBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tablet_ok:
			if (!mView.hasSign) {
				Toast.makeText(getContext(), "请先签名", Toast.LENGTH_SHORT).show();
				return;
			}
			dialogListener.refreshActivity(mView.getSignBitmap());
			dismiss();
			break;
		case R.id.tablet_clear:
			mView.clear();
			break;
		case R.id.leftBtn:
			dismiss();
			break;
		}
	}

	/**
	 * Drawing surface: strokes go into a white bitmap the size of the view.
	 */
	private static class PaintView extends View {
		private Paint paint;
		private Path path = new Path();
		private Bitmap cacheBitmap;
		private Canvas cacheCanvas;
		private float curX, curY;
		boolean hasSign;

		PaintView(Context context) {
			super(context);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(5);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
		}

		Bitmap getSignBitmap() {
			// A copy is handed out, so a later clear or stroke does not change the bitmap the
			// listener received.
			return cacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
		}

		void clear() {
			if (cacheCanvas != null) {
				cacheCanvas.drawColor(Color.WHITE);
			}
			hasSign = false;
			invalidate();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// A bitmap of zero size cannot be created, so zero sizes are skipped and the old
			// bitmap is kept.
			if (w <= 0 || h <= 0) {
				return;
			}
			Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas newCanvas = new Canvas(newBitmap);
			newCanvas.drawColor(Color.WHITE);
			// Strokes drawn so far are copied onto the new white bitmap at its top-left corner, so
			// they survive a resize, cropped if the view shrank.
			if (cacheBitmap != null) {
				newCanvas.drawBitmap(cacheBitmap, 0, 0, null);
			}
			cacheBitmap = newBitmap;
			cacheCanvas = newCanvas;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (cacheBitmap != null) {
				canvas.drawBitmap(cacheBitmap, 0, 0, null);
			}
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.moveTo(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				// Smooths the stroke: the last point is the control point and the midpoint is the
				// end. From (10,10) to a new (20,30), the curve ends at (15,20).
				path.quadTo(curX, curY, (x + curX) / 2, (y + curY) / 2);
				// Only a move marks a signature, so a bare tap does not count.
				hasSign = true;
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(x, y);
				if (cacheCanvas != null) {
					// The finished stroke goes into the bitmap and the path is emptied, so clear
					// only has to wipe the bitmap.
					cacheCanvas.drawPath(path, paint);
				}
				path.reset();
				break;
			}
			curX = x;
			curY = y;
			invalidate();
			// Returning true keeps the rest of the gesture's events coming to this view.
			return true;
		}
	}
}
