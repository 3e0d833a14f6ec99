/*
 * Pairs an image URL with a timestamp; equality compares only the URL, so two entries for one URL
 * with different timestamps are equal.
 */
package com.britenix.android.imagecache;

public class ImageInfo {
	private String imageUrl = "";

	private long timeStamp = 0;
	
	

	public ImageInfo(String url, long time) {
		this.imageUrl = url;
		this.timeStamp = time;
	}

	public boolean equals(Object obj) {
		boolean isEquals = false;
		if (obj != null) {
			if (this == obj) {
				isEquals = true;
			} else if (getClass() == obj.getClass()) {
				if (obj instanceof ImageInfo) {
					ImageInfo imgInfo = (ImageInfo) obj;
					if (imageUrl.equals(imgInfo.getImageUrl())) {
						isEquals = true;
					}
				}
			}
		}
		return isEquals;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

}
