package com.lansanex.android.activity.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansanex.android.R;
import com.lansanex.android.adapter.OneTextListAdapter;

/**
 * Base of the place and hotel lists of the location picker: one name per row
 * (item_friend_loction_adress).
 */
public abstract class NameListAdapter<T> extends OneTextListAdapter<T> {

	public NameListAdapter(Context context) {
		// Every subclass uses this row layout and its locationname text view.
		super(context, R.layout.item_friend_loction_adress, R.id.locationname);
	}

	/** rows take the list's layout params */
	@Override
	protected View newRow(LayoutInflater lin, int rowLayout, ViewGroup parent) {
		// The parent is passed so the row's root layout params apply. The row is not attached here
		// because the list adds the row itself.
		return lin.inflate(rowLayout, parent, false);
	}
}
