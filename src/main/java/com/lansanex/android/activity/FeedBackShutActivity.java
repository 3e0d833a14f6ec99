/*
 * Gathers a feedback message and a phone number for a screenshot whose path arrives by intent,
 * then posts them as a multipart request with the zipped screenshot. process reads the intent
 * extras and shows the image. When a path is given, it compresses the image into a working folder
 * under the public Pictures directory and zips that folder. The submit handler checks the input
 * and calls torequestfeedback, which attaches the zip from a fixed path, so compression has to
 * finish before a submit.
 */
package com.lansanex.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.activity.friends.AddImageAdapter;
import com.lansanex.android.activity.friends.AddImageEntity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.FileUtils;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.ZipUtils;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackShutActivity extends GreenTreeBaseActivity {
	/**
	 * These are only assigned after the submit handler's checks pass.
	 */
	public String content = "", phone = "";// 反馈内容，手机号
	private LinearLayout back_layout;
	private Button complte_layout;
	private EditText opinion, phone_input;
	/**
	 * Type is sent as the "Type" form field, and FeekBackName becomes the page title.
	 */
	private String Type, FeekBackName;

	private int columnWidth;
	private List<AddImageEntity> pictureList = new ArrayList<AddImageEntity>();// 照片文件
	private static final int REQUEST_CAMERA_CODE = 0x10;// 照相
	private static final int REQUEST_PREVIEW_CODE = 0x13;// 预览

	private ArrayList<String> imagePaths;

	private AddImageAdapter addImageAdapter;
	private TextView titletype,txtnum;
	private ImageView shotimg;
	/**
	 * A null or empty value means no screenshot, so no compression runs and no zip is attached.
	 */
	private String imagePath = "";
    private File tempfile;
	/**
	 * Uses titletype and shotimg, so initPageView must have assigned them before this runs.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {


		Type = this.getIntent().getStringExtra("Type");
		FeekBackName = this.getIntent().getStringExtra("FeekBackName");
		imagePath = this.getIntent().getStringExtra("imagePath");

		titletype.setText(FeekBackName);

		//显示图片
		Glide.with(FeedBackShutActivity.this).load(imagePath).into(shotimg);
       // 照片处理
	   if (imagePath != null && !"".equals(imagePath)) {
		   comPressPicture();
	   }

	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) this.findViewById(R.id.back_layout);
		complte_layout = (Button) this.findViewById(R.id.complte_layout);
		opinion = (EditText) this.findViewById(R.id.opinion);
		phone_input = (EditText) this.findViewById(R.id.phone_input);
		titletype = (TextView) this.findViewById(R.id.titletype);
		txtnum = (TextView) this.findViewById(R.id.txtnum);
		shotimg = (ImageView) this.findViewById(R.id.shotimg);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Checks run in order (opinion present, phone present, phone format) and stop at the first
		// failure with a dialog, so nothing is sent on bad input.
		complte_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(FeedBackShutActivity.this,complte_layout);
				String str_opin = opinion.getText().toString();
				String str_phone = phone_input.getText().toString();
				if (str_opin == null || "".equals(str_opin)) {
					Utils.showDialog(FeedBackShutActivity.this,"请填写意见");
					return;
				}
				if (str_phone == null || "".equals(str_phone)) {
					Utils.showDialog(FeedBackShutActivity.this,"请输入手机号！");
					return;
				}else if (!GreenTreeTools.checkPhone(str_phone)) {
					Utils.showDialog(FeedBackShutActivity.this,"手机号码格式不正确");
					return;
				}
				phone = str_phone;
				content = str_opin;
				// 开始请求反馈
				torequestfeedback(Type,phone,content);
			}
		});

		opinion.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Shows the current length against 100, e.g. 37 characters gives "37/100"; the limit
			// is only displayed here, not enforced.
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					txtnum.setText("0/100");
				}else{
					txtnum.setText(s.length()+"/100");
				}
			}
		});
	}


	/**
	 * Sends four text parts, plus one file part, the last text part being the logged-in user id
	 * from LoginState under "cardNumber".
	 */
	private void torequestfeedback(String type,String phone,String content){

		HashMap<String, RequestBody> userMap = new HashMap<>();
		userMap.put("Type", RequestBody.create(MediaType.parse("multipart/form-data"), type));
		userMap.put("phone", RequestBody.create(MediaType.parse("multipart/form-data"), phone));
		userMap.put("content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
		userMap.put("cardNumber", RequestBody.create(MediaType.parse("multipart/form-data"), LoginState.getUserId(FeedBackShutActivity.this)));
	 	MultipartBody.Part body;
		// The file part is the zip that comPressPicture writes to the same fixed path in Pictures,
		// so it exists only if that method ran for this screenshot.
		if (imagePath!=null && !"".equals(imagePath)){

			// 上传压缩后的截屏图片压缩包
			File	file=new File( Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).getAbsolutePath()

					+ File.separator
					+ "shutfeedback.zip");
			RequestBody requestFile =
					RequestBody.create(MediaType.parse("multipart/form-data"), file);//file是我们要上传的文件
			body =
					MultipartBody.Part.createFormData("file", file.getName(), requestFile);

		}else{
			// With no screenshot, a plain "file" form field with an empty value goes in its place,
			// so the service call always receives a part.
			body =
					MultipartBody.Part.createFormData("file", "");

		}
		// The request is made on an IO thread and its result is handled on the main thread,
		// through a ProgressSubscriber bound to this activity.
		RetrofitManager.getInstance(this).kosMosService.feedbackpicture(userMap, body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						// A result of "0" counts as success and shows a dialog that also finishes
						// the activity; any other result shows the server's message in a toast.
						if("0".equals(httpResult.getResult())){
							Utils.showDialogFinish(FeedBackShutActivity.this,"反馈成功");
						}else{
							Toast.makeText(FeedBackShutActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, this, true));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.screenfeedback;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.screenfeedback);
	}

	// 反馈成功
	public void feedbackSuccess() {
		Utils.showDialogFinish(this,"反馈成功");
	}

	// 压缩处理截屏图片

	public void comPressPicture(){

		// The working folder is deleted first so that the zip built below holds only the current
		// screenshot, not files left from earlier feedback.
		tempfile=new File( Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).getAbsolutePath()

				+ File.separator
				+ "shuttempfile" );

		if(tempfile!=null){
			FileUtils.deleteDir(tempfile);
		}

		FileInputStream fis = null;
		HashMap<String,Bitmap> commPicture = new HashMap<>();
		try {
			fis = new FileInputStream(imagePath);
			// The decoded bitmap serves only as a check that the file is a readable image;
			// compression then starts again from the file path.
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			if(bitmap!=null){

				// Scales the image to fit within 720 by 1080 and saves it as JPEG at quality 80 in
				// the working folder, which becomes that folder's only content after the delete
				// above.
				File compressedImageFile = new Compressor(this)
						.setMaxWidth(720)
						.setMaxHeight(1080)
						.setQuality(80)
						.setCompressFormat(Bitmap.CompressFormat.JPEG)
						.setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_PICTURES).getAbsolutePath()

								+ File.separator
								+ "shuttempfile" )
						.compressToFile(new File(imagePath));

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Packs the whole working folder into shutfeedback.zip next to it in Pictures, the path
		// that torequestfeedback later uploads.
		try {
			// 压缩文件处理
			ZipUtils.ZipFolder(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).getAbsolutePath()

					+ File.separator
					+ "shuttempfile", Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).getAbsolutePath()

					+ File.separator
					+ "shutfeedback.zip");

		} catch (Exception e) {

		}
	}


}
