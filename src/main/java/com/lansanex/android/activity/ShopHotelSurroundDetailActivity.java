/*
 * Shows a hotel's position on a Baidu map beside the user's live location, and hands off driving
 * directions to an installed map app. The hotel's coordinates arrive as string extras, are parsed
 * in process and drawn as a marker built from the popview5 layout. A LocationClient started in
 * initPageView feeds MyLocationListener, which keeps the latest fix in latitude/longitude and the
 * first fix in mlatitude/mlongitude. onClick reads these shared fields to recentre the map or to
 * build a navigation intent, and it defers to the bottom dialog from selecterMap when more than
 * one map app is installed.
 */
package com.lansanex.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.lansanex.android.R;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;
import java.util.List;

public class ShopHotelSurroundDetailActivity extends GreenTreeBaseActivity
		implements OnClickListener {
	private String hotelName;
	private String hprice;
	private String hotelCode;
	private TextView back;
	private LocationClient mLocationClient;
	private MyLocationListener mListener;
	
	private ImageView suroundgohotel;
	private ImageView surroundhotelcenter;
	private ImageView surroundme;
	/**
	 * Latest fix, overwritten on every listener callback (requested about once per second). The
	 * recentre-on-me button reads it.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Hotel destination parsed in process. If an extra fails the checks, its field keeps Java's
	 * default 0.0.
	 */
	private double hlatitude;
	private double hlongitude;
	/**
	 * First fix only, frozen by isFirstLoc and used as the route origin, so later movement does
	 * not change it. Before any fix arrives it holds 0.0.
	 */
	private double mlatitude;
	private double mlongitude;
	
	MapView mMapView;
	BaiduMap mBaiduMap;
	/**
	 * Marker icon rendered from an inflated view; it is replaced each time the hotel marker is
	 * drawn.
	 */
	BitmapDescriptor dnbd;
	private boolean isFirstLoc = true;
	/**
	 * Held in a field so the cancel listener in selecterMap can dismiss it.
	 */
	Dialog myDialog;

	@Override
	protected void initPageView() {
		// Initialises the Baidu map SDK with the application context, which outlives this
		// activity.
		SDKInitializer.initialize(getApplicationContext());
		back = (TextView) findViewById(R.id.back);
		suroundgohotel=(ImageView)findViewById(R.id.suroundgohotel);
		surroundhotelcenter=(ImageView)findViewById(R.id.surroundhotelcenter);
		surroundme=(ImageView)findViewById(R.id.surroundme);
		

		mMapView = (MapView) findViewById(R.id.surroundmap);
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		mLocationClient = new LocationClient(getApplicationContext());

		// Kept in mListener so that onDestroy unregisters the same instance that was registered
		// here.
		MyLocationListener listener = new MyLocationListener();
		mListener = listener;

		mLocationClient.registerLocationListener(listener); 

		// NORMAL mode draws the location dot without moving the camera, true turns on the
		// direction arrow, and null keeps the default icon.
		MyLocationConfiguration config = new MyLocationConfiguration(
				com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL,
				true, null);
		mBaiduMap.setMyLocationConfigeration(config);
		LocationClientOption option2 = new LocationClientOption();
		option2.setOpenGps(true);
		// bd09ll makes fixes come back in the coordinate system the Baidu map draws in, so they
		// are placed on it and sent in Baidu URIs without conversion.
		option2.setCoorType("bd09ll");
		// Request a fix every 1000 ms. The 20000 ms timeout bounds each network location request.
		option2.setScanSpan(1000);
		option2.setTimeOut(20000);
		option2.setNeedDeviceDirect(true);
		option2.setLocationNotify(true);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option2.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocationClient.setLocOption(option2);
		mLocationClient.start();
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		// Each coordinate is parsed only when both GreenTreeTools checks pass; otherwise the field
		// keeps its earlier value.
		String lon=getIntent().getStringExtra("longitude");
		String lat=getIntent().getStringExtra("latitude");
		if(GreenTreeTools.isNull(lon) && GreenTreeTools.checkLatitude(lon)){
			hlongitude=Double.parseDouble(lon);
		}
		if(GreenTreeTools.isNull(lat) && GreenTreeTools.checkLatitude(lat)){
			hlatitude=Double.parseDouble(lat);
		}
		// 构建Marker图标
		View popView = getLayoutInflater().inflate(R.layout.popview5,
				null);

		dnbd = BitmapDescriptorFactory.fromView(popView);

		// 构建MarkerOption，用于在地图上添加Marker
		LatLng hotelLatLng = new LatLng(hlatitude, hlongitude);
		// anchor(0.5, 1.0) puts the icon's bottom centre on the point, so the pin tip marks the
		// hotel; zIndex 5 raises it above lower overlays.
		OverlayOptions oo = new MarkerOptions().position(hotelLatLng).icon(dnbd).anchor(0.5f, 1.0f)
				.zIndex(5).draggable(false);

		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(oo);
		// Moves the camera to the hotel and keeps the zoom of 15 set in initPageView.
		MapStatusUpdate ume = MapStatusUpdateFactory.newLatLng(hotelLatLng);
		mBaiduMap.animateMapStatus(ume);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.shopsurroundgps);
	}

	@Override
	protected void initPageViewListener() {
		suroundgohotel.setOnClickListener(this);
		surroundhotelcenter.setOnClickListener(this);
		surroundme.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		// Returns 0 because the layout is already set in loadLayout.
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.suroundgohotel:
			// Counts the installed map apps to choose a path: none uses the SDK navigation call,
			// exactly one launches that app directly, and two or more open the chooser. For
			// example, with the Baidu and Google apps installed, numtrue is 2 and selecterMap
			// shows both rows.
			int numtrue=0;
			boolean ishasbaidu=isAvilible(this, "com.baidu.BaiduMap");
			boolean ishasgaode=isAvilible(this, "com.autonavi.minimap");
            boolean ishasgoogle=isAvilible(this,"com.google.android.apps.maps");
            if(ishasbaidu){
            	numtrue++;
            }
            if(ishasgaode){
            	numtrue++;
            }
            if(ishasgoogle){
            	numtrue++;
            }
            
            if(numtrue==0){
                // The route starts at the first fix, not the latest one.
                LatLng pt1 = new LatLng(mlatitude, mlongitude);
                LatLng pt2 = new LatLng(hlatitude, hlongitude);
        		NaviParaOption para = new NaviParaOption().startPoint(pt1)
        				.endPoint(pt2).startName("从这里开始").endName("到这里结束");

        		try {
        			// If the Baidu map app cannot handle navigation, this throws
        			// BaiduMapAppNotSupportNaviException and the toast reports that the app is not
        			// installed.
        			BaiduMapNavigation.openBaiduMapNavi(para, this);
        		} catch (BaiduMapAppNotSupportNaviException e) {
        			e.printStackTrace();
        			 Toast.makeText(this, "您未安装百度地图App", Toast.LENGTH_SHORT).show();
        		}
            }else if(numtrue==1){
            	if(ishasbaidu){
            		 Intent i1 = new Intent();
                     // Origin and destination are lat,lng pairs in the same bd09ll values the map
                     // uses.
                     i1.setData(Uri.parse("baidumap://map/direction?origin="
                     		+mlatitude+","+mlongitude+"&destination="
                             +hlatitude+","+hlongitude+"&mode=driving"));
                     startActivity(i1);
            	}else if(ishasgaode){
            		// Before the destination goes to the com.autonavi.minimap app, the hotel point
            		// is transformed: shift by the fixed offsets, convert to radius z and angle
            		// theta, adjust each with a small sine or cosine term, and convert back. Only
            		// dlat/dlon are sent; no origin is given.
            		double x=hlongitude-0.0065;
            		double y=hlatitude-0.006;
            		double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
            		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
            		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
            		double gg_lon = z * Math.cos(theta);
            		double gg_lat = z * Math.sin(theta);
            		 Intent i1 = new Intent();
                     i1.setData(Uri.parse("amapuri://route/plan/?dlat="+gg_lat+"&dlon="+gg_lon+"&dev=0&t=0"));
                     startActivity(i1);
            	}else if(ishasgoogle){
            		// The Google app gets the raw hotel coordinates with no transform. setPackage
            		// limits the intent to that package.
            		Uri gmmIntentUri = Uri.parse("google.navigation:q="+hlatitude+","+hlongitude);
            		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            		mapIntent.setPackage("com.google.android.apps.maps");
            		startActivity(mapIntent);
            	}

            }else if(numtrue>1){
            	// Passes the hotel point. The dialog's listeners capture it as final parameters.
            	selecterMap(ishasbaidu,ishasgaode,ishasgoogle,hlatitude,hlongitude);
            }
			break;
		case R.id.surroundhotelcenter:
			View popView = getLayoutInflater().inflate(R.layout.popview5,
					null);


			dnbd = BitmapDescriptorFactory.fromView(popView);

			// 构建MarkerOption，用于在地图上添加Marker
			LatLng hotelLatLng = new LatLng(hlatitude, hlongitude);
			// Builds the marker the same way as process, then recentres the camera on the hotel.
			OverlayOptions oo = new MarkerOptions().position(hotelLatLng).icon(dnbd).anchor(0.5f, 1.0f)
					.zIndex(5).draggable(false);

			// 在地图上添加Marker，并显示
			mBaiduMap.addOverlay(oo);
			MapStatusUpdate ume = MapStatusUpdateFactory.newLatLng(hotelLatLng);
			mBaiduMap.animateMapStatus(ume);
			break;
		case R.id.surroundme:
			// Pushes the latest fix into the map's location layer before centring on it. If no fix
			// has arrived yet, both values are 0.0.
			MyLocationData locData = new MyLocationData.Builder()
			.latitude(latitude).longitude(longitude).build();
	mBaiduMap.setMyLocationData(locData);
	MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude,longitude));
	mBaiduMap.animateMapStatus(u);
			break;
		default:
			return;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restarts only a stopped client, pairing with the stop in onStop.
		if (mLocationClient != null && !mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			// Unregisters before stopping so the listener no longer receives fixes after the
			// activity is gone.
			mLocationClient.unRegisterLocationListener(mListener);
			mLocationClient.stop();
		}
		if (mMapView != null) {
			// The MapView has its own lifecycle and is destroyed here to release its map
			// resources.
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the client only if started, so onStop is harmless after a previous stop; it is
		// restarted in onStart.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mBaiduMap.setMyLocationEnabled(false);
	}

	/**
	 * Reads the full installed-package list, copies each package name into a list and checks
	 * membership. onClick calls this three times per press, and each call rereads the list.
	 */
	private boolean isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                PackageInfo packageInfo = packageInfos.get(i);
                String packName = packageInfo.packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }
	
	
	/**
	 * Only turns on the rows for installed apps and never hides any, so the initial visibility of
	 * each row comes from the selectmap_item layout.
	 */
	private void selecterMap(boolean ishasbaidu,boolean ishasgaode,boolean ishasgoogle,final double latitude,final double longitude){
		View view = LayoutInflater.from(this).inflate(R.layout.selectmap_item,null);
		TextView baiduView= (TextView) view.findViewById(R.id.baidu);
		TextView gaodeView= (TextView) view.findViewById(R.id.gaode);
		TextView googlemap= (TextView) view.findViewById(R.id.googlemap);
		TextView cancelView= (TextView) view.findViewById(R.id.cancel);
		if(ishasbaidu){
			baiduView.setVisibility(View.VISIBLE);
		}
		if(ishasgaode){
			gaodeView.setVisibility(View.VISIBLE);
		}
		if(ishasgoogle){
			googlemap.setVisibility(View.VISIBLE);
		}

		myDialog= new Dialog(this,R.style.MyDialogStyle);
			
		myDialog.setContentView(view);
		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnimshort);
		// BOTTOM gravity makes the dialog rise from the screen's lower edge with the short window
		// animation.
		window.setGravity(Gravity.BOTTOM);
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(true);
		WindowManager manager=getWindowManager();
		Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = myDialog.getWindow().getAttributes();
        // Size is taken from the display: on a 1080×1920 screen this gives 480 px high (0.25 ×
        // 1920) and 864 px wide (0.8 × 1080).
        layoutParams.height = (int) (display.getHeight() *0.25);
        layoutParams.width = (int) (display.getWidth() * 0.8);
        myDialog.getWindow().setAttributes(layoutParams);
        // Uses the first-fix origin and the destination passed into selecterMap.
        baiduView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
               Intent i1 = new Intent();
               i1.setData(Uri.parse("baidumap://map/direction?origin="
               		+ mlatitude+","+mlongitude+"&destination="
                       +latitude+","+longitude+"&mode=driving"));
               startActivity(i1);
             
            }
        });
        gaodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// Same transform as the single-app branch in onClick, applied to the captured
            	// destination.
            	double x=longitude-0.0065;
        		double y=latitude-0.006;
        		double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        		double gg_lon = z * Math.cos(theta);
        		double gg_lat = z * Math.sin(theta);
        		 Intent i1 = new Intent();
        		 String url="amapuri://route/plan/?dlat="+gg_lat+"&dlon="+gg_lon+"&dev=0&t=0";
                 i1.setData(Uri.parse(url));
                 startActivity(i1);
            }
        });
        googlemap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	Uri gmmIntentUri = Uri.parse("google.navigation:q="+latitude+","+longitude);
        		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        		mapIntent.setPackage("com.google.android.apps.maps");
        		startActivity(mapIntent);
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	myDialog.dismiss();
            }
        });
	}

	/**
	 * Runs on each fix delivered by mLocationClient and writes the activity's coordinate fields.
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				// Only the first non-null fix sets the route origin.
				if (isFirstLoc) {
					isFirstLoc = false;
					
					mlongitude = location.getLongitude();
					mlatitude = location.getLatitude();
					
				}
			}
		}

	}
}
