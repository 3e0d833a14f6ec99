/*
 * Builds a picture picker screen entirely in code. onCreate reads the launch extras, loads every
 * image path from MediaStore into images, then lays out a title bar with a done button above a
 * three-column grid. Grid taps either launch the camera or go through pick, which edits the shared
 * selected list. The adapter draws its checkboxes from that same list, so each change is followed
 * by notifyDataSetChanged and updateDone. complete returns selected as "select_result" with
 * RESULT_OK and finishes; it is reached from the done button, from a single-mode pick, or after a
 * camera shot is saved.
 */
package com.lansanex.android.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 照片选择: lists the images on the device, newest first, and hands the picked paths back as
 * "select_result". Reads the extras PhotoPickerIntent writes.
 */
public class PhotoPickerActivity extends Activity {
	private static final int REQUEST_CAMERA = 1;
	/**
	 * Paths in query order, newest added first; filled once in onCreate and indexed by grid
	 * position, shifted by one when the camera cell is shown.
	 */
	private final ArrayList<String> images = new ArrayList<String>();
	/**
	 * The current choice, seeded from "default_result" so earlier picks appear checked; this same
	 * list is handed back on completion.
	 */
	private ArrayList<String> selected;
	private boolean showCamera;
	private boolean multi;
	private int maxCount;
	private Button doneBtn;
	private PhotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		showCamera = intent.getBooleanExtra("show_camera", false);
		maxCount = intent.getIntExtra("max_select_count", 9);
		// Any mode value other than 1 means single choice: the done button is hidden and the first
		// tap finishes.
		multi = intent.getIntExtra("select_count_mode", 1) == 1;
		selected = intent.getStringArrayListExtra("default_result");
		if (selected == null) {
			selected = new ArrayList<String>();
		}
		// Runs synchronously before the grid exists, so the first layout already sees the full
		// list.
		loadImages();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(this);
		title.setText("所有图片");
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		doneBtn = new Button(this);
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete();
			}
		});
		doneBtn.setVisibility(multi ? View.VISIBLE : View.GONE);
		bar.addView(doneBtn);
		root.addView(bar);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new PhotoAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (showCamera && position == 0) {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
				} else {
					// With the camera cell shown, grid position 1 maps to images index 0.
					pick(images.get(position - (showCamera ? 1 : 0)));
				}
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		// Sets the initial label; for example, two default picks with a maximum of 9 show
		// "完成(2/9)".
		updateDone();
	}

	private void loadImages() {
		// Only rows with a size above zero are requested, ordered newest first by DATE_ADDED.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			// Rows whose file no longer exists on disk are skipped, so no grid cell points at a
			// missing path.
			if (path != null && new File(path).exists()) {
				images.add(path);
			}
		}
		cursor.close();
	}

	private void pick(String path) {
		// Single mode replaces any default choice with this one path and returns. In multi mode a
		// tap toggles the path, and adding past maxCount is refused with a toast; for example, the
		// 10th pick is refused when maxCount is 9.
		if (!multi) {
			selected.clear();
			selected.add(path);
			complete();
		} else if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= maxCount) {
			Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		updateDone();
	}

	private void updateDone() {
		doneBtn.setText("完成(" + selected.size() + "/" + maxCount + ")");
		// The button stays disabled until at least one picture is chosen.
		doneBtn.setEnabled(selected.size() > 0);
	}

	private void complete() {
		Intent data = new Intent();
		data.putStringArrayListExtra("select_result", selected);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * The camera returns a small preview bitmap (no file provider is declared), which is saved
	 * as a jpg and returned together with the current choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		// The "data" extra holds the small bitmap the camera app returns when no output file was
		// requested.
		Object photo = data.getExtras().get("data");
		if (!(photo instanceof Bitmap)) {
			return;
		}
		// Saved under the app's own external Pictures directory with a millisecond timestamp name,
		// so repeated shots get distinct files.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Multi mode appends the shot to the existing choice; single mode returns it alone.
		if (!multi) {
			selected.clear();
		}
		selected.add(file.getAbsolutePath());
		complete();
	}

	private class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size() + (showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each cell is a square one third of the screen width, matching the three grid
			// columns.
			int size = getResources().getDisplayMetrics().widthPixels / 3;
			if (showCamera && position == 0) {
				// Cells are built new on every call; convertView is not reused.
				TextView camera = new TextView(PhotoPickerActivity.this);
				camera.setText("拍照");
				camera.setGravity(Gravity.CENTER);
				camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
				return camera;
			}
			String path = images.get(position - (showCamera ? 1 : 0));
			FrameLayout cell = new FrameLayout(PhotoPickerActivity.this);
			cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
			ImageView image = new ImageView(PhotoPickerActivity.this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image, new FrameLayout.LayoutParams(size, size));
			Glide.with(PhotoPickerActivity.this).load(new File(path)).into(image);
			if (multi) {
				CheckBox check = new CheckBox(PhotoPickerActivity.this);
				check.setChecked(selected.contains(path));
				// The checkbox only shows state. Taps fall through to the grid's item click
				// handler, which does the toggling in pick.
				check.setClickable(false);
				check.setFocusable(false);
				cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			}
			return cell;
		}
	}
}
