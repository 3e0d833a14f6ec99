/*
 * Shows a voucher detail screen. onCreate reads the content and code strings from the launching
 * intent, renders the content as a 450-pixel QR bitmap through EncodingHandler and prints the code
 * under the image. The left title button closes the screen through onClick.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.lansanex.android.R;
import com.lansanex.android.scancode.EncodingHandler;

public class GenerateQRCodeActivity extends Activity implements View.OnClickListener{
	private LinearLayout leftBtn;
	private ImageView qrImgImageView ;
	private TextView bfcode ;
	private String contentString ; 
	private String bfCode ;
	private TextView hotelname;
	private TextView shoptime;
	private String hotelName;
	private String shopTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generate_qrcode);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		qrImgImageView = (ImageView)findViewById(R.id.iv_qr_image);
		((TextView)findViewById(R.id.title)).setText("早餐券详情");
		bfcode = (TextView)findViewById(R.id.bfcode);		
		if(getIntent()!=null){
			contentString = getIntent().getStringExtra("contentString");
			bfCode = getIntent().getStringExtra("bfCode");
		}
		// An empty content string skips encoding and shows a short failure toast instead, so the
		// image view stays blank.
		if(!contentString.equals("")){
			//根据字符串生成二维码图片并显示在界面上，第二个参数为图片的大小
			Bitmap qrCodeBitmap;
			try {
				qrCodeBitmap = EncodingHandler.createQRCode(contentString, 450);
				qrImgImageView.setImageBitmap(qrCodeBitmap);	
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		else{
			Toast.makeText(this, "生成二维码失败！", Toast.LENGTH_SHORT).show();
		}
		// The code line is set on every path, even when no image was produced.
		bfcode.setText("券码\t\t"+bfCode);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any other clicked view falls through to default and does nothing.
		case R.id.leftBtn:
			finish();
			break;

		default:
			break;
		}
	}
}
