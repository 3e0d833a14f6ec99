/*
 * Shows the first guide page, inflated from layout_guide1 without attaching it to the container,
 * because the fragment manager adds the returned view itself.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansanex.android.R;

public class GuideFragment1 extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.layout_guide1, container, false);
		return view;
	}
}
