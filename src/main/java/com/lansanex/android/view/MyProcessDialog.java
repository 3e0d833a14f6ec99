/*
 * A styled dialog whose content is an inflated layout with an image. The constructor starts the
 * image's frame animation right away, so the animation runs whenever the dialog is shown.
 */
package com.lansanex.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lansanex.android.R;

public class MyProcessDialog extends Dialog {

	private ImageView imageView;
	private Context context;

	public MyProcessDialog(Context context) {
		super(context, R.style.iphone_progress_dialog);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.processdialo, null);
		imageView = (ImageView) view.findViewById(R.id.image);
		// The background is set before getBackground is read, and the cast below requires this
		// drawable to be an AnimationDrawable, or it throws ClassCastException.
		imageView.setBackgroundResource(R.drawable.anim);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
		setContentView(view);
	}

	public void setMsg(String msg) {
	}
	
	public void setMsg(int msgId) {
	}

}
