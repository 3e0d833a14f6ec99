package com.lansanex.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, one page per fragment in list order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentsList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentsList) {
		super(fm);
		// The caller's list is held as given, so getItem and getCount see any later change made to
		// that same list.
		this.fragmentsList = fragmentsList;
	}

	@Override
	public Fragment getItem(int position) {
		// position runs from 0 to getCount() - 1; an index outside that range throws
		// IndexOutOfBoundsException.
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
