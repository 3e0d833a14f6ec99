/*
 * ImageView that clips its image to a rounded rectangle covering the whole view, with a 5dp corner
 * radius converted to pixels once at construction. The path and rect are reused and reset on every
 * draw.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (radius 5dp).
 */
public class RoundedImageView extends ImageView {
	private Path path = new Path();
	private RectF rect = new RectF();
	private float radius;

	public RoundedImageView(Context context) {
		super(context);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// At density 3 the corners get a 15-pixel radius; a later change of density is not picked
		// up.
		radius = 5 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
