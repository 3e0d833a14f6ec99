/*
 * The last guide page: its start view marks the guide as done, opens IndexActivity in place of any
 * IndexActivity instance already running, and closes the hosting activity.
 */
package com.lansanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanex.android.R;

public class GuideFragment3 extends Fragment{
	TextView startTiyan;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.layout_guide, container, false);
		startTiyan = (TextView) view.findViewById(R.id.starttiyan);
		startTiyan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Writes isGuide as true with commit, so the flag is stored before navigation;
				// GuideActivity reads it on its next creation to skip the guide.
				SharedPreferences preferences = getActivity().getSharedPreferences("guide", Context.MODE_PRIVATE);
				preferences.edit().putBoolean("isGuide", true).commit();
				// Finishes the instance held in IndexActivity.isExist, when set, so only the newly
				// started IndexActivity remains.
				if (IndexActivity.isExist != null) {
					IndexActivity.isExist.finish();
				}
				Intent intent = new Intent(getActivity(),IndexActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		});
		return view;
	}
}
