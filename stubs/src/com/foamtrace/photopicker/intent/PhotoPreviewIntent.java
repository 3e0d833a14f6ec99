// Stand-in for foamtrace PhotoPicker's PhotoPreviewIntent: starts the preview screen on the given photos.
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {
	public PhotoPreviewIntent(Context packageContext) {
		super(packageContext, PhotoPreviewActivity.class);
	}

	public void setCurrentItem(int currentItem) {
		putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
	}

	public void setPhotoPaths(ArrayList<String> paths) {
		putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
	}
}
