/*
 * Animates a ScrollView to a target scroll offset by running scrollX and scrollY object animators
 * together for 300 ms; a null view is ignored.
 */
package com.lansanex.android.tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ScrollView;

/**
 * 滚动动画
 */
public class AnimationUtil {

	/**
	 * 平滑滚动到 (x, y)
	 */
	public static void scrollToPosition(int x, int y, ScrollView view) {
		if (view == null) {
			return;
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofInt(view, "scrollX", x), ObjectAnimator.ofInt(view, "scrollY", y));
		set.setDuration(300);
		set.start();
	}
}
