// Stand-in for foamtrace PhotoPicker's preview screen: pages through the photos, can drop one, and hands back the rest as "preview_result".
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreviewActivity extends Activity implements View.OnClickListener {
	public static final String EXTRA_PHOTOS = "extra_photos";
	public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
	private ArrayList<String> paths;
	private int current;
	private TextView position;
	private ImageView image;
	private Button prev, next, delete, done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
		if (paths == null) paths = new ArrayList<String>();
		current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		position = new TextView(this);
		bar.addView(position, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		// Photos are paged with buttons here, unlike the foamtrace preview, which swipes through
		// them in a ViewPager.
		prev = button(bar, "上一张");
		next = button(bar, "下一张");
		delete = button(bar, "删除");
		done = button(bar, "完成");
		root.addView(bar);
		image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		show();
	}

	private Button button(LinearLayout bar, String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		bar.addView(button);
		return button;
	}

	private void show() {
		if (paths.isEmpty()) {
			onBackPressed();
			return;
		}
		current = Math.max(0, Math.min(current, paths.size() - 1));
		position.setText((current + 1) + "/" + paths.size());
		Glide.with(this).load(new File(paths.get(current))).into(image);
	}

	@Override
	public void onClick(View v) {
		if (v == done) {
			onBackPressed();
			return;
		}
		if (v == prev) current--;
		else if (v == next) current++;
		else if (v == delete) paths.remove(current);
		show();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("preview_result", paths);
		setResult(RESULT_OK, intent);
		finish();
	}
}
