package com.lansanex.android.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shake animation: the view swings left and right around its centre, up to 20 degrees each way,
 * once per duration.
 */
public class CustomRotateAnim extends Animation {
	private static CustomRotateAnim rotateAnim;
	private float pivotX;
	private float pivotY;

	private CustomRotateAnim() {
	}

	/**
	 * Every caller gets the same instance, so duration and other settings are shared.
	 */
	public static CustomRotateAnim getCustomRotateAnim() {
		if (rotateAnim == null) {
			rotateAnim = new CustomRotateAnim();
		}
		return rotateAnim;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		pivotX = width / 2f;
		pivotY = height / 2f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// One sine period per run: 0 at the start, +20 at a quarter, −20 at three quarters, and 0
		// at the end, so the view ends unrotated.
		float degrees = (float) (Math.sin(interpolatedTime * Math.PI * 2) * 20);
		t.getMatrix().setRotate(degrees, pivotX, pivotY);
	}
}
