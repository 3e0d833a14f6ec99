/*
 * TextView whose text is drawn rotated by a fixed -45 degrees about the view centre, while its
 * layout size and touch area stay unrotated.
 */
package com.lansanex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn turned 45 degrees anticlockwise about its centre (the slanted card-type label).
 */
public class RotateTextView extends TextView {
	private static final int DEGREES = -45;

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Negative degrees turn anticlockwise on an Android canvas; the save/restore pair keeps
		// the rotation from reaching later drawing.
		canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
