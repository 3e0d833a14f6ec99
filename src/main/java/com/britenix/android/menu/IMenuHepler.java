package com.britenix.android.menu;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Callback pair for an options menu: one fills the menu, the other reacts to the chosen item.
 */
public interface IMenuHepler {

	/**
	 * 初始化Menu集合
	 * @param menu
	 */
	public void initMenu(Menu menu);
	
	/**
	 * 选择某个Menu之后进行的操作
	 * @param item
	 */
	public void initMenuListener(MenuItem item);
	
}
