/*
 * Holds one named group of images: a type label plus a list of entries, each pairing a Name with
 * an ImageUrl, and entries order themselves by Name when sorted.
 */
package com.lansanex.android.bean;

import java.io.Serializable;
import java.util.List;

public class HotelDetailImageBean implements Serializable {

	private String Imagetype;
	private List<ImageList> Imagelist;
	public String getImagetype() {
		return Imagetype;
	}
	public void setImagetype(String imagetype) {
		Imagetype = imagetype;
	}
	public List<ImageList> getImagelist() {
		return Imagelist;
	}
	public void setImagelist(List<ImageList> imagelist) {
		Imagelist = imagelist;
	}

	/**
	 * Entries compare by Name using String's case-sensitive code-unit order, so "Z" sorts before
	 * "a" ('Z' is 90, 'a' is 97, giving -7).
	 */
	public static class ImageList implements Serializable, Comparable<ImageList> {
		private String Name;
		private String ImageUrl;
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		@Override
		public int compareTo(ImageList another) {
			// A null Name, or a null argument, compares as the empty string, so a null-named entry
			// sorts before "A" ("".compareTo("A") is -1) and sorting does not throw.
			String a = Name == null ? "" : Name;
			String b = another == null || another.Name == null ? "" : another.Name;
			return a.compareTo(b);
		}
	}
}
