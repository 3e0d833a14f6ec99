// Stand-in for Umeng share's UMImage: a picture to share, from a drawable.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	/**
	 * Stores nothing, unlike Umeng's UMImage, which keeps the picture.
	 */
	public UMImage(Context context, int drawableRes) {
	}
}
