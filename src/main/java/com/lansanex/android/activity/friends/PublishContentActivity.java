/*
 * Builds a post from text, up to nine pictures, a location and an optional topic, and uploads it
 * as one multipart request. Picker and preview results go through onActivityResult into
 * loadAdpater, which rebuilds imagePaths and the grid's list. They then go to comPressPicture,
 * which writes smaller JPEG copies into a temp folder under the public Pictures directory and zips
 * that folder into friend.zip. Location and topic results are kept in fields that the title bar's
 * right-side handler reads when it sends the form. That handler checks the agreement flag, text
 * length, pictures and location in that order before uploading.
 */
package com.lansanex.android.activity.friends;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.friends.bean.FirendCircleTopicBean;
import com.lansanex.android.activity.friends.utils.DensityUtil;
import com.lansanex.android.activity.friends.widgets.TitleBarTextView;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.network.ExceptionHandle;
import com.lansanex.android.network.HttpResult;
import com.lansanex.android.network.ProgressSubscriber;
import com.lansanex.android.network.RetrofitManager;
import com.lansanex.android.network.SubscriberOnNextListener;
import com.lansanex.android.photopicker.PhotoPickerIntent;
import com.lansanex.android.tools.FileUtils;
import com.lansanex.android.tools.GreeTreeLog;
import com.lansanex.android.tools.ZipUtils;
import com.lansanex.android.view.MyProcessDialog;
import com.lansanex.android.view.SourcePanel;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishContentActivity extends GreenTreeBaseActivity implements EasyPermissions.PermissionCallbacks {

	private static final int REQUEST_CAMERA_CODE = 10;                          //打开照相机
	/**
	 * Request code for the photo preview; its result replaces the current picture selection just
	 * as a picker result does.
	 */
	private static final int REQUEST_PREVIEW_CODE = 20;

	private TextView addtopic;
	private TextView tv_hotel_name;
	private TextView right_text;
	/**
	 * Topic picked in AddFriendTopicActivity; when non-null it is sent as a one-element JSON array
	 * in the topics field.
	 */
	private FirendCircleTopicBean.HotTOpicBean chosetopicbean;

	@Bind(R.id.et_word)
	EditText etWord;
	@Bind(R.id.cause)
	TextView cause;
	@Bind(R.id.choose)
	TextView choose;
	protected MyProcessDialog mLoadingDialog = null;
	/**
	 * Backing list for the picture grid; every rebuild puts one empty AddImageEntity at the end,
	 * which comPressPicture removes before compressing.
	 */
	private List<AddImageEntity> pictureList = new ArrayList<>();

	private AddImageAdapter addImageAdapter;
	private SourcePanel etPicture;
	private int columnWidth;
	/**
	 * Paths of the currently selected pictures; null until the first picker or preview result,
	 * which the submit check treats the same as empty.
	 */
	private ArrayList<String> imagePaths;
	private String hotelName = "";                          //名称
	private String hotelCode = "";                          //编号
	/**
	 * Set from the last location result: "0" means a place with longitude and latitude, any other
	 * value means a hotel code; a missing extra leaves it null, which also takes the hotel-code
	 * path at submit.
	 */
	private String type = "0";                               //标记位
	private TitleBarTextView titleBar;
	public String longitude;
	public String latitude;
	/**
	 * Agreement state toggled by the choose view; it starts true, and submitting is refused while
	 * it is false.
	 */
	private boolean isChoose = true;
	/**
	 * Folder of compressed copies; it is deleted at the start of each compression run so the zip
	 * holds only the current selection.
	 */
	private File temp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_publish_content);
		ButterKnife.bind(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	/**
	 * Shows the agreement text in a dialog when the cause view is tapped; it does not change
	 * isChoose.
	 */
	private void toalertpublish() {
		String publishtxt = "用户接受本协议即视为用户知晓并同意下列条款：\n" +
				"1、用户在此保证其所发表的信息及内容不违反相关法律法规的规定，不侵犯任何第三方的合法权益，不违反社会公序良俗，否则本平台有权根据自己的独立判断决定删除各类不符合规定的信息及内容而不通知用户。因用户所发布的信息及内容不符合规定而引起纠纷、诉讼等应由用户自行负责解决，并应为本平台消除影响、恢复名誉。同时，本平台保留进一步追究用户法律责任的权利。\n" +
				"2、用户知晓并同意，就其在本平台所发表的任何形式的信息及内容，不可撤销的授权本平台不限地域的、永久的、免费的许可使用权利，本平台可无偿的将上述信息及内容用于宣传目的（包括但不限于官网、微信公众号、APP等），而无需另行取得用户授权。";

		Utils.showDialog(PublishContentActivity.this, publishtxt);

	}

	@SuppressLint("WrongViewCast")
	@Override
	protected void initPageView() {

		tv_hotel_name = (TextView) findViewById(R.id.tv_hotel_name);
		right_text = (TextView) findViewById(R.id.right_text);

		titleBar = (TitleBarTextView) findViewById(R.id.title_bar);
		titleBar.setTitle("发朋友圈");
		titleBar.setLeftlayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		etPicture = (SourcePanel) findViewById(R.id.et_picture);

		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int columnSpace = getResources().getDimensionPixelOffset(R.dimen.space_size);
		// Example: with a 1080 px screen, a space_size of 10 px and dip2px returning 42, this
		// gives (1080 - 20 - 84) / 3 = 976 / 3 = 325 px after integer division.
		columnWidth = (screenWidth - columnSpace * 2 - DensityUtil.dip2px(PublishContentActivity.this, 14) * 2) / 3;
		// Starts the grid with just the empty trailing entity, the same shape loadAdpater later
		// rebuilds.
		AddImageEntity imageEntity = new AddImageEntity();
		pictureList.add(imageEntity);
		addImageAdapter = new AddImageAdapter(this, pictureList, columnWidth);
		etPicture.setAdapter(addImageAdapter);
		addImageAdapter.setOnInnerItemClickListener(new AddImageAdapter.onInnerItemClickListener() {
			@Override
			public void onAddClick(int position) {
				// On API 23 and above the picker needs camera and storage permissions at runtime;
				// if any is missing, EasyPermissions asks with request code 108 and
				// onPermissionsGranted opens the picker afterwards.
				if (Build.VERSION.SDK_INT >= 23) {
					String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
					if (EasyPermissions.hasPermissions(PublishContentActivity.this, perms)) {
						startCamera();
					} else {
						EasyPermissions.requestPermissions(PublishContentActivity.this, "示例APP需要获取部分手机权限", 108, perms);
					}
				} else {
					startCamera();
				}
			}

			@Override
			public void onItemClick(int position) {
				// Opens the preview at the tapped position over imagePaths; the result comes back
				// under REQUEST_PREVIEW_CODE.
				PhotoPreviewIntent intent = new PhotoPreviewIntent(PublishContentActivity.this);
				intent.setCurrentItem(position);
				intent.setPhotoPaths(imagePaths);
				startActivityForResult(intent, REQUEST_PREVIEW_CODE);
			}
		});

		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the first failing check shows a toast: agreement, then trimmed text longer
				// than 100 characters, then no pictures, then no location. The content sent below
				// is the untrimmed text.
				if (!isChoose) {
					Toast.makeText(PublishContentActivity.this, "为了正常使用社区功能，请阅读并勾选同意条款", Toast.LENGTH_SHORT).show();
				} else if (etWord.getText().toString().trim().length() > 100) {
					Toast.makeText(PublishContentActivity.this, "字数太多啦，不要超过100字哦", Toast.LENGTH_SHORT).show();
				} else if (imagePaths == null || imagePaths.size() == 0) {
					Toast.makeText(PublishContentActivity.this, "配上美图抢热门！", Toast.LENGTH_SHORT).show();
				} else if ("".equals(hotelName)) {
					Toast.makeText(PublishContentActivity.this, "请选择地址，告诉大家你在哪里拍的照片", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog stays up until onNext or onError cancels it.
					showLoadingDialog();
					HashMap<String, RequestBody> userMap = new HashMap<String, RequestBody>();
					// If reading or encrypting the user id throws, the userId part is left out and
					// the upload still goes ahead.
					try {
						String userId = LoginState.getUserId(PublishContentActivity.this);
						String des = DesEncrypt.encrypt(userId);
						GreeTreeLog.e(des);
						userMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), des));
					} catch (Exception e) {
						e.printStackTrace();
						GreeTreeLog.e("34555");
					}
					userMap.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), etWord.getText().toString()));
					userMap.put("isAgreeSync", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
					userMap.put("hotelName", RequestBody.create(MediaType.parse("multipart/form-data"), hotelName));//用户选择的地址名称
					// Only one location form is sent: coordinates for a picked place, or the hotel
					// code for a hotel; hotelName is sent in both cases.
					if ("0".equals(type)) {             //如果是位置就传经纬度，如果是酒店名称就传酒店code
						userMap.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
						userMap.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
					} else {
						userMap.put("hotelCode", RequestBody.create(MediaType.parse("multipart/form-data"), hotelCode));
					}

					if (chosetopicbean != null) {
						Gson json = new Gson();
						// Gson serialises the single bean as an object, and the brackets wrap it
						// into a one-element array.
						String chosetopicbeanjson = "[" + json.toJson(chosetopicbean) + "]";
						userMap.put("topics", RequestBody.create(MediaType.parse("multipart/form-data"), chosetopicbeanjson));
					}

					// Uploads friend.zip as rebuilt by comPressPicture after the last picker or
					// preview result; OkHttp reads the file when the request body is written, so
					// it must still exist then.
					File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "friend.zip");
					RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
					MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
					// The request runs on the io scheduler and the callbacks run on the main
					// thread, where they touch the dialog and finish the activity.
					RetrofitManager.getInstance(PublishContentActivity.this).greenTreeService
							.uploadPicture(userMap, body)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<HttpResult>() {
								@Override
								public void onNext(HttpResult httpResult) {
									cancelPrcessDialog();
									Toast.makeText(PublishContentActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
									// Success closes the screen; on failure the screen stays open
									// with its inputs so the user can submit again.
									finish();
								}

								@Override
								public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
									cancelPrcessDialog();
									Toast.makeText(PublishContentActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
								}
							}, PublishContentActivity.this));
				}
			}
		});
		cause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toalertpublish();
			}
		});
		choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap flips isChoose and mirrors it in the checkbox background and in
				// right_text's colour and focusability; the submit handler still checks isChoose
				// itself.
				if (!isChoose) {
					choose.setBackgroundResource(R.drawable.agree);
					right_text.setTextColor(getResources().getColor(R.color.green_new));
					right_text.setFocusable(true);
					isChoose = true;
				} else {
					choose.setBackgroundResource(R.drawable.square_choose);
					right_text.setTextColor(getResources().getColor(R.color.gray_word));
					right_text.setFocusable(false);
					isChoose = false;
				}

			}
		});

		addtopic = (TextView) findViewById(R.id.addtopic);
		addtopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PublishContentActivity.this, AddFriendTopicActivity.class);
				// Request code 6556 is matched in onActivityResult together with
				// AddFriendTopicActivity.RESULT_TOPIC.
				startActivityForResult(intent, 6556);
			}
		});

	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}


	/**
	 * Runs after every picker or preview result, so each change of selection rebuilds the zip from
	 * scratch.
	 */
	public void comPressPicture() {
		temp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "temp");
		if (temp != null) {
			FileUtils.deleteDir(temp);
		}
		final List<AddImageEntity> pathList = new ArrayList<>();
		pathList.addAll(addImageAdapter.getData());
		// Drops the trailing empty entity; with no pictures the list becomes empty and the loop is
		// skipped, but the temp folder is still zipped.
		pathList.remove(pathList.size() - 1);
		final HashMap<String, String> filePathMap = new HashMap<>();
		if (pathList.size() > 0) {
			for (int i = 0; i < pathList.size(); i++) {
				try {
					// 压缩图片
					FileInputStream fis = new FileInputStream(pathList.get(i).img_path);
					// Decoding first skips files BitmapFactory cannot read, since bm is then null
					// and no compressed copy is written.
					Bitmap bm = BitmapFactory.decodeStream(fis);
					if (bm != null) {
						// Each copy is scaled to fit within 470 by 700 pixels and saved as JPEG at
						// quality 60 in the temp folder.
						File file = new Compressor(PublishContentActivity.this)
								.setMaxWidth(470)
								.setMaxHeight(700)
								.setQuality(60)
								.setCompressFormat(Bitmap.CompressFormat.JPEG)
								.setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "temp")
								.compressToFile(new File(pathList.get(i).img_path));
						// Gives the compressed copy in the temp folder a ".jpg" name; the picked
						// original is left untouched.
						String name = file.getName();
						int dot = name.lastIndexOf(".");
						file.renameTo(new File(file.getParent(), (dot >= 0 ? name.substring(0, dot) : name) + ".jpg"));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			// Packs the whole temp folder into friend.zip, the file the submit handler uploads.
			ZipUtils.ZipFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "temp", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "friend.zip");
		} catch (Exception e) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_PREVIEW_CODE:
					// The returned list replaces the selection entirely, then the zip is rebuilt
					// from it.
					ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
					loadAdpater(ListExtra);
					comPressPicture();
					break;
				case REQUEST_CAMERA_CODE:
					ArrayList<String> list = data.getStringArrayListExtra("select_result");
					GreeTreeLog.e(new Gson().toJson(list));
					loadAdpater(list);
					comPressPicture();
					break;
				// Request code 0 is the location screen started by onViewClicked.
				case 0:
					if (data != null) {
						// type decides which extras are read: "0" reads the address and
						// coordinates, anything else reads the hotel code and name; hotelName
						// feeds both the label and the submit check.
						type = data.getStringExtra("type");
						if ("0".equals(type)) {
							hotelName = data.getStringExtra("adress");
							longitude = data.getStringExtra("longitude");
							latitude = data.getStringExtra("latitude");
						} else {
							hotelCode = data.getStringExtra("hotelCode");
							hotelName = data.getStringExtra("hotelName");
						}
						tv_hotel_name.setText(hotelName);
					}
					break;
				default:
					break;
			}
		} else if (requestCode == 6556 && resultCode == AddFriendTopicActivity.RESULT_TOPIC) {
			chosetopicbean = (FirendCircleTopicBean.HotTOpicBean) data.getSerializableExtra("topicback");
			addtopic.setText(chosetopicbean.getTopicName());
		}

	}

	/**
	 * Rebuilds both lists from paths, which must be non-null since addAll would throw; for paths
	 * [a, b] pictureList becomes [a, b, empty].
	 */
	private void loadAdpater(ArrayList<String> paths) {
		if (imagePaths == null) {
			imagePaths = new ArrayList<>();
		}
		imagePaths.clear();
		pictureList.clear();
		imagePaths.addAll(paths);
		for (int i = 0; i < imagePaths.size(); i++) {
			AddImageEntity imageEntity = new AddImageEntity();
			imageEntity.img_path = imagePaths.get(i);
			pictureList.add(imageEntity);
		}
		AddImageEntity imageEntity = new AddImageEntity();
		pictureList.add(imageEntity);
		// pictureList is cleared and refilled in place, so an existing adapter gets the same list
		// object and is redrawn.
		if (addImageAdapter == null) {
			addImageAdapter = new AddImageAdapter(PublishContentActivity.this, pictureList, columnWidth);
		} else {
			addImageAdapter.setData(pictureList);
			addImageAdapter.notifyDataSetChanged();
		}
	}


	@OnClick(R.id.ll_location)
	public void onViewClicked() {
		// The result comes back under request code 0 and fills the location fields in
		// onActivityResult.
		Intent intent = new Intent(this, ContentLocationActivity.class);
		startActivityForResult(intent, 0);
	}


	/**
	 * 展示进度条对话框
	 */
	@Override
	public void showLoadingDialog() {
		// A new dialog is made only when none is showing, so repeated calls during an upload do
		// not stack dialogs; back presses and outside taps cannot close it.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(PublishContentActivity.this);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog is showing, so both upload callbacks can call it without
	 * checking.
	 */
	public void cancelPrcessDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	/**
	 * Opens the multi-select picker capped at nine pictures with a camera option; imagePaths lets
	 * it mark pictures already chosen and is null before the first pick.
	 */
	private void startCamera() {
		PhotoPickerIntent intent = new PhotoPickerIntent(PublishContentActivity.this);
		intent.setSelectModel(SelectModel.MULTI);
		intent.setShowCarema(true); // 是否显示拍照
		intent.setMaxTotal(9); // 最多选择照片数量
		intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
		startActivityForResult(intent, REQUEST_CAMERA_CODE);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		startCamera();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Toast.makeText(this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards to EasyPermissions only when every result is granted, which then calls
		// onPermissionsGranted and opens the picker.
		if (hasAllPermissionsGranted(grantResults)) {
			EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
		}
	}

	/**
	 * Returns false at the first denied entry and true otherwise, including for an empty array;
	 * for example [GRANTED, DENIED] returns false at the second element.
	 */
	public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}
}
