package com.lansanex.android.activity.friends;

/**
 * One cell of the picture panel: the path of a picked picture, or null for the add-picture cell.
 */
public class AddImageEntity {
	/**
	 * null marks the add-picture cell; AddImageAdapter checks only for null.
	 */
	public String img_path;
}
