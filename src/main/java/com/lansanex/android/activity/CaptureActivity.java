/*
 * Handles a decoded barcode and routes it by the shape of its text. dealDecode either hands the
 * text back to the calling activity, opens a follow-up screen, or sends a request through
 * requestNetData. When the user is not logged in, it first opens LoginRegistActivity. The pending
 * action is kept in fields so that onActivityResult can resume it by request code once login
 * returns Constans.LOGINREGISTRESULTCODE.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.britenix.android.net.ConnectNetHelper;
import com.lansanex.android.R;
import com.lansanex.android.bean.CafeBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.CafeNethelper;
import com.lansanex.android.nethelper.MyDataRequestTask;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.ScanbyKcoinsNethelper;
import com.lansanex.android.view.MyProcessDialog;

public class CaptureActivity extends BaseCaptureActivity {
	private SurfaceView surfaceView;
	private AutoScannerView autoScannerView;
	private Button cancelScanButton;
	/**
	 * Hotel code and job number from a three-part KCoins code; requestkcoins reads them, so they
	 * must be set before it runs, including the run after login.
	 */
	private String coinhotelcode="";
	private String jobnumber="";
	/**
	 * The last decoded text, reused by onActivityResult and requestcafe after the login round
	 * trip.
	 */
	private String resultString;
	protected MyProcessDialog mLoadingDialog = null; // 进度条对象
	protected MyDataRequestTask mRequestTask = null; // 网络请求对象
	protected ConnectNetHelper connectNetHelper = null; // 请求类对象
	/**
	 * employeeNo and hotelCode come from a wallet download link and stay empty when the link does
	 * not split into three parts; type comes from the launching intent and enables the wallet
	 * branch only when it equals "wallet".
	 */
	private String employeeNo="",hotelCode="",type = ""; //员工编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_wechat_capture);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
		cancelScanButton = (Button) findViewById(R.id.btn_cancel_scan);
		cancelScanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if(getIntent()!=null){
			// getStringExtra gives null when the extra is absent; the later "wallet".equals(type)
			// check tolerates that.
			type = getIntent().getStringExtra("type");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Gives the base class camera manager to the overlay view on every resume.
		autoScannerView.setCameraManager(cameraManager);
	}

	@Override
	public SurfaceView getSurfaceView() {
		// Falls back to a lookup if called before onCreate has assigned the field.
		return surfaceView != null ? surfaceView : (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	public void dealDecode(com.google.zxing.Result rawResult, Bitmap barcode,
			float scaleFactor) {
		playBeepSoundAndVibrate(true, false);
		resultString = rawResult.getText();
		if (resultString.equals("")) {
			Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if (resultString.contains("http")){
				if (resultString.contains("AppDownLog")&&"wallet".equals(type)){
					// Example: a text ending in "AppDownLog?hotelCode=H1&employeeNo=E2" splits on
					// '=' into three parts; the middle part "H1&employeeNo" yields hotelCode "H1"
					// and the last part yields employeeNo "E2".
					String[] result = resultString.split("=");
					if (result.length==3){
						if (result[1].contains("employeeNo")){
							hotelCode = result[1].split("&")[0];

						}
						employeeNo = result[2];
					}
					if (!LoginState.isLogin(this)){
						Intent intent = new Intent(CaptureActivity.this, LoginRegistActivity.class);
						intent.putExtra("pageType", 1024);
						// Request 101 resumes in onActivityResult; AppDownloadCount finishes the
						// activity itself.
						startActivityForResult(intent, 101);
					}else {
						AppDownloadCount();
					}
				}else {
					// Any other http text is returned to the caller under "result" with RESULT_OK.
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("result", resultString);
					resultIntent.putExtras(bundle);
					this.setResult(RESULT_OK, resultIntent);
					finish();
				}
			}else {
				String[] segments = resultString.split("/");
				if (segments.length > 5) {
					// Example: "a/b/c/SweepCode/APPSweepForRed/x" gives six parts with the markers
					// at indexes 3 and 4; a code of six or more parts without them matches no
					// branch and the scanner stays open.
					String typeone = segments[3];
					String typetwo = segments[4];
					if (typeone.equals("SweepCode") && typetwo.equals("APPSweepForRed")) {
						if (!LoginState.isLogin(CaptureActivity.this)) {
							Intent intent = new Intent(CaptureActivity.this,
									LoginRegistActivity.class);
							startActivityForResult(intent, 9500);
						} else {
							Intent intent = new Intent(this,
									CaptureResultActivity.class);
							intent.putExtra("resultUrl", resultString);
							startActivity(intent);
						}
					}
				}else if (segments.length==3) {
					// Three-part codes take the form hotelcode/jobnumber/KCoins. Any other
					// three-part code is treated as a cafe code, and a first part with no value
					// after ':' ends the screen as a failed scan.
					if ("KCoins".equals(segments[2])){
						// Example: "H1/J7/KCoins" gives coinhotelcode "H1" and jobnumber "J7".
						coinhotelcode=segments[0];
						String flag=segments[2];
						jobnumber=segments[1];
						if(flag.equals("KCoins")) {
							if (!LoginState.isLogin(CaptureActivity.this)) {
								Intent intent = new Intent(CaptureActivity.this,
										LoginRegistActivity.class);
								startActivityForResult(intent, 9700);
							} else {
								requestkcoins();
								finish();
							}
						}
						else {
							Toast.makeText(this, "扫码失败！", Toast.LENGTH_SHORT)
									.show();
						}
					}
					else{
						// Example: a first part "x:S9" yields source code "S9"; a first part with
						// no ':' gives a single part and fails.
						String[] sourceParts = segments[0].split(":");
						if (sourceParts.length < 2) {
							Toast.makeText(this, "扫码失败！", Toast.LENGTH_SHORT).show();
							finish();
							return;
						}
						// Stored with the read time in milliseconds before the login branch, so it
						// is already saved whether the request goes out now or after login.
						LoginState.setCAFE_SORCECODE(this,sourceParts[1]);
						LoginState.setCAFE_SORCECODETIME(this, System.currentTimeMillis()+"");
						if (!LoginState.isLogin(CaptureActivity.this)) {
							Intent intent = new Intent(CaptureActivity.this,
									LoginRegistActivity.class);
							startActivityForResult(intent, 9600);
						} else {
							requestcafe();
							finish();
						}
					}
				} else {
					// Codes of one, two, four or five parts are returned to the caller unchanged.
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("result", resultString);
					resultIntent.putExtras(bundle);
					this.setResult(RESULT_OK, resultIntent);
					finish();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than LOGINREGISTRESULTCODE, such as an abandoned login, leaves the
		// scanner open.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 9500) {
			if (resultCode == Constans.LOGINREGISTRESULTCODE) {
				Intent intent = new Intent(this, CaptureResultActivity.class);
				intent.putExtra("resultUrl", resultString);
				startActivity(intent);
				finish();
			}
		}  else if (requestCode == 9600) {
			if (resultCode == Constans.LOGINREGISTRESULTCODE) {
				requestcafe();
				finish();
			}
		}
		else if (requestCode == 9700) {
			if (resultCode == Constans.LOGINREGISTRESULTCODE) {
				requestkcoins();
				finish();
			}
		}else if (requestCode==101){
			if (resultCode == Constans.LOGINREGISTRESULTCODE) {
				AppDownloadCount();
			}
		}
	}
	private void requestkcoins() {
		ScanbyKcoinsNethelper koinsnethelper = new ScanbyKcoinsNethelper(NetHeaderHelper.getInstance(), this);
		koinsnethelper.setCoinhotelcode(coinhotelcode);
		koinsnethelper.setJobnumber(jobnumber);
		requestNetData(koinsnethelper);
	}

	public void getcafesuccess(CafeBean bean) {
		Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
	}

	private void requestcafe() {
		CafeNethelper cafenethelper = new CafeNethelper(
				NetHeaderHelper.getInstance(), this);
		try {
			// The user id is DES-encrypted as the card number; if encryption throws, the trace is
			// printed and the request goes out with no card number set.
			cafenethelper.setCardNo(DesEncrypt.encrypt(LoginState.getUserId(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The whole scanned text, not just the source code, is sent as the QR code.
		cafenethelper.setQrCode(resultString);
		requestNetData(cafenethelper);

	}

	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper != null) {
			// Kept so getConnectNetHelper returns the helper of the latest request; a null helper
			// sends nothing.
			connectNetHelper = netHelper;
			mRequestTask = new MyDataRequestTask(this, netHelper);
			mRequestTask.execute(4, connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}

	public ConnectNetHelper getConnectNetHelper() {
		return connectNetHelper;
	}

	public void getkoinssuccess(CommonBean bean) {
		Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
	}

	private void AppDownloadCount() {
		// Opens StoreCardRemarkScando with the wallet link's hotel code and employee number, then
		// closes the scanner.
		Intent intent = new Intent(this, StoreCardRemarkScando.class);
		intent.putExtra("type", "AppDownloadCount");
		intent.putExtra("hotelCode", hotelCode);
		intent.putExtra("employeeNo", employeeNo);
		startActivity(intent);
		finish();
	}

}
