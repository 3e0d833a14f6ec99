/*
 * Splash screen that requests the advertisement list into a cache, runs a short countdown, then
 * opens the index page or the advertisement page depending on the cached "Advertisement" entry.
 * The countdown pairs a Runnable with a main-thread Handler: run lowers time and sends it as arg1,
 * and the handler either reschedules run or navigates. On API 23 and above, loadLayout starts the
 * request and countdown only when the phone-state and storage permissions are already held;
 * otherwise the EasyPermissions callbacks start them.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.lansanex.android.R;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.bean.AdvertisementBean;
import com.lansanex.android.nethelper.AdvertisementNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WaitActivity extends GreenTreeBaseActivity implements EasyPermissions.PermissionCallbacks {
	/**
	 * Countdown value: from 2, the first run sends 1, which reschedules run one second later, and
	 * that run sends 0, which triggers navigation.
	 */
	private int time = 2;
	private LocationClient mLocationClient;
	private String murl ="";
	private ACache mCache;
	@Override
	protected void loadLayout() {
		starttime=System.currentTimeMillis();
		this.setContentView(R.layout.waitlayout);
		mCache=ACache.get(this);
		if (Build.VERSION.SDK_INT >= 23) {
			String[] perms = {"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
					"android.permission.WRITE_EXTERNAL_STORAGE"};
			if (EasyPermissions.hasPermissions(this, perms)) {
				requestdata();
				handler.post(run);
			}
		} else {
			requestdata();
			handler.post(run);
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		handler.post(run);
	}

	@Override
	protected void initPageView() {
		this.setContentView(R.layout.waitlayout);
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.waitlayout;
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any positive count waits one second before the next tick; zero or below stops
			// ticking and leaves the screen.
			if (msg.arg1 > 0) {
				handler.postDelayed(run, 1000);
			}else{
				handler.removeCallbacks(run);
				// With no cached entry the index page opens directly; otherwise the advertisement
				// page opens. Both branches finish this screen so Back does not return to it.
				if(mCache.getAsObject("Advertisement")==null){
					Intent intent =new Intent(WaitActivity.this , IndexActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.adfade, R.anim.adhold);
					finish();
				}else{
					Intent intent =new Intent(WaitActivity.this , AdvertisementActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.adfade, R.anim.adhold);
					finish();
				}
			}
		}
	};
	Runnable run = new Runnable() {
		@Override
		public void run() {
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};
	private long starttime;
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping pending runs and messages keeps the handler from starting a new activity after
		// this one is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	private void requestdata(){
		AdvertisementNethelper  mNetHeaderHelper=new AdvertisementNethelper(NetHeaderHelper.getInstance(), this);
		requestNetData(mNetHeaderHelper);
	}
	public void getdatasuccess(AdvertisementBean releaseBean) {
		// A result other than "0" leaves the cache as it is; an empty advertising list stores an
		// empty string in place of the bean.
		if ("0".equals(releaseBean.getResult())) {
			if(releaseBean.getResponseData().getAdvertisingList().length==0){
				mCache.put("Advertisement","");
			}else{
				mCache.put("Advertisement",releaseBean);
			}
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		requestdata();
		handler.post(run);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Toast.makeText(WaitActivity.this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
		// Denial still starts the countdown, so the app moves on without the advertisement
		// request.
		handler.post(run);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	private boolean hasPermission() {
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		} else {
			String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
			if (EasyPermissions.hasPermissions(this, perms)) {
				return true;
			} else {
				return false;
			}
		}
	}
}
