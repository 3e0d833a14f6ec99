/*
 * Shows a list of meeting-room hotels, passed in through the intent, as price-tag markers on a
 * Baidu map, and opens a hotel's detail page when its marker is tapped. onCreate loads the layout
 * and views, starts a one-shot location request, configures the map and then calls onResponse to
 * draw the markers. When the location arrives, the callback centers the map on the user or on the
 * first hotel, depending on whether a hotel distance was passed in. The makers list is kept
 * index-aligned with the hotel list so that a tapped marker can be mapped back to its hotel.
 * readBitMap and its helpers decode the marker background image with reduced memory settings.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.britenix.android.net.ConnectNetHelper;
import com.lansanex.android.R;
import com.lansanex.android.bean.SearchHotelBoardBean;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.MyProcessDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BoardroomHotelMapActivity extends Activity implements View.OnClickListener{
	
	MapView mMapView;
	/**
	 * Assigned in onCreate after the location request has already started. Both the location
	 * callback and onResponse use it to move the camera and add overlays.
	 */
	public static  BaiduMap mBaiduMap;
	protected ConnectNetHelper connectNetHelper = null;
	private LocationClient mLocationClient;
	public double longitude,latitude;
	/**
	 * Hotels read from the "searchHotelBean" extra; when it is null or empty, onResponse draws no
	 * markers.
	 */
	private  ArrayList<SearchHotelBoardBean.MeetingRoomHotel> bean;
	/**
	 * Filled by onResponse in the same order as bean, which the marker click handler depends on.
	 */
	private List<SearchHotelBoardBean.MeetingRoomHotel> pointslist = new ArrayList<SearchHotelBoardBean.MeetingRoomHotel>();
	/**
	 * Holds one entry per pointslist entry: the Marker drawn for that hotel, or null when its
	 * coordinates fail the check, so index i here is hotel i in bean.
	 */
	private ArrayList<Marker> makers = new ArrayList<Marker>();
	/**
	 * Empty or null means the map centers on the first hotel once the location arrives; any other
	 * value centers it on the user's position.
	 */
	private String hotelDistance;
	private MyProcessDialog mLoadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialized before loadLayout inflates the layout that contains the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		// Window features must be requested before setContentView in loadLayout, or Android
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadLayout();
		initPageView();
		// This also starts the location request, whose callback uses mBaiduMap; that field is
		// assigned on the next line, so the callback has to arrive after onCreate continues.
		initPageViewListener();
    	mBaiduMap=mMapView.getMap(); 		
    	mMapView.showZoomControls(false);//隐藏百度地图左下角自带的缩放控件
    	mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//地图显示模式
    	mBaiduMap.setMyLocationEnabled(true);//开启定位图层
    	MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);//地图缩放大小
		mBaiduMap.setMapStatus(msu);//将地图缩放大小重新设置为合适大小
		// Markers are drawn only after the map is configured, because onResponse adds overlays and
		// animates the camera on mBaiduMap.
		onResponse();
		
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {  
            public boolean onMarkerClick(final Marker marker) {   
            	// Markers are compared by identity, and the matching index i selects bean.get(i);
            	// this works because makers holds a null placeholder for every hotel skipped for
            	// bad coordinates.
            	for (int i=0;i<makers.size();i++){					
            		if(marker==makers.get(i)){
            			SearchHotelBoardBean.MeetingRoomHotel items=bean.get(i);
		    			Intent	hotelinAc = new Intent(BoardroomHotelMapActivity.this, BoardroomHotelDetailActivity.class);	
		    			hotelinAc.putExtra("hotelId", items.getHotelCode());
		    			hotelinAc.putExtra("longitude", items.getLongitude());
		    			hotelinAc.putExtra("latitude", items.getLatitude());
		    			hotelinAc.putExtra("price", items.getLowestPric());
		    			startActivity(hotelinAc);
            		}	
            	}
                // Returns true for every marker, reporting the click as handled.
                return true;  
            }  
        });  
	}
	
	protected void initPageView() {
		mMapView=(MapView)findViewById(R.id.mapView);
		this.findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView)this.findViewById(R.id.title)).setText("酒店列表-地图");	
		this.findViewById(R.id.selcbtn).setVisibility(View.GONE);
		this.findViewById(R.id.listseach).setVisibility(View.GONE);
		this.findViewById(R.id.rightImg).setVisibility(View.GONE);
		// The earlier GONE is overridden on the next line, so the button ends up visible with the
		// map-list image.
		this.findViewById(R.id.rightImg).setBackgroundResource(R.drawable.maplisthua);
		this.findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
		this.findViewById(R.id.mapcloselay).setVisibility(View.GONE);
		if (getIntent()!=null){
			// This is an unchecked cast, so the extra has to be an ArrayList of MeetingRoomHotel.
			bean=(ArrayList<SearchHotelBoardBean.MeetingRoomHotel>) getIntent().getSerializableExtra("searchHotelBean");	
			hotelDistance=getIntent().getStringExtra("hotelDistance");
		}
		
	}

	protected void initPageViewListener() {
		this.findViewById(R.id.leftBtn).setOnClickListener(this);
		this.findViewById(R.id.listseach).setOnClickListener(this);
		this.findViewById(R.id.rightImg).setOnClickListener(this);
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// bd09ll is Baidu's latitude/longitude system, the same one the map and the marker
		// positions use.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The location request times out after 20000 ms, which is 20 seconds.
		option.setTimeOut(20000);
		mLocationClient.setLocOption(option);
		getCurrentLocation();
	}
	
	/**
	 * 获取当前位置地址信息
	 */
	
	private void getCurrentLocation() {
		// The dialog stays up until a non-null location arrives; a null location leaves both the
		// dialog and the client running.
		showDialog();
		mLocationClient.start();
		mLocationClient.registerLocationListener(new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation location) { // 获取位置信息
						if (location != null) {
						longitude = location.getLongitude();
						latitude = location.getLatitude();	
						LatLng myCenter =new LatLng(latitude,longitude);
						MyLocationData locData = new MyLocationData.Builder()
						    .accuracy(location.getRadius())
						    .direction(100)
						    .latitude(location.getLatitude())
						    .longitude(location.getLongitude())
						    .build();
						mBaiduMap.setMyLocationData(locData);//设置定位数据
						// Picks the camera target: with no distance value, the first hotel's
						// coordinates; otherwise the user's own position.
						if("".equals(hotelDistance)||hotelDistance==null){
								// pointslist is filled by onResponse; when it is empty, this
								// branch leaves the camera where it is.
								if (pointslist.size()>0){
									// The stored coordinates are strings; a non-numeric value here
									// throws NumberFormatException.
									LatLng	lll = new LatLng(Double.parseDouble(pointslist.get(0).getLatitude()),Double.parseDouble(pointslist.get(0).getLongitude()));		
									MapStatusUpdate	ull = MapStatusUpdateFactory.newLatLng(lll);
									mBaiduMap.animateMapStatus(ull);
								}
						}else{
							MapStatusUpdate u = MapStatusUpdateFactory .newLatLng(myCenter);//地图中心点设置到当前位置
							mBaiduMap.animateMapStatus(u);//执行更新显示
						}
						dimsDialog();
						// Stopping after the first fix makes this a one-shot request, so the map
						// does not follow the user afterwards.
						mLocationClient.stop();
							
						}
					}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons close this screen and return to the previous one.
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightImg:
			
			finish();
			break;
	
		}
	}
	/**
	 * Holds the descriptor of the most recently built marker icon; onDestroy recycles it.
	 */
	BitmapDescriptor bd = null;
	public void onResponse() {
		if(bean!=null && bean.size()>0){
			if (bean != null && bean.size() > 0){
				for (int i=0;i<bean.size();i++){
					pointslist.add(bean.get(i));
				}
				// If markers already exist, every overlay is cleared from the map and makers is
				// emptied before redrawing.
				if (makers.size() > 0) {
					if (mMapView != null) {
						mBaiduMap.clear();
					}
					makers.removeAll(makers);
				}					
				for (int i = 0; i < pointslist.size(); i++) {
					/** 判断经纬度是否合法*/
					if (!GreenTreeTools.checkLatitude(pointslist.get(i).getLatitude()) || !GreenTreeTools.checkLatitude(pointslist.get(i).getLongitude())) {				
						makers.add(null);
					} else {			
						// Recenters on index 0, not i, each time a valid marker is drawn, so the
						// camera always ends on the first hotel.
						LatLng lll = new LatLng(Double.parseDouble(pointslist.get(0).getLatitude()), Double.parseDouble(pointslist.get(0).getLongitude()));
						MapStatusUpdate ull = MapStatusUpdateFactory.newLatLng(lll);
						mBaiduMap.animateMapStatus(ull);			
						String price = pointslist.get(i).getLowestPric();
				        // The price tag is built as a view, and fromView below renders it into the
				        // marker's bitmap icon.
				        View popView = getLayoutInflater().inflate(R.layout.popview,null);
				        RelativeLayout layout1=(RelativeLayout)popView.findViewById(R.id.popview);
				        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);			        
				        layout1.setLayoutParams(params);   
				        popView.findViewById(R.id.popimage).setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.meetprice)));
				        TextView pricetxt=(TextView)popView.findViewById(R.id.price);
				        // When GreenTreeTools.isNull(price) is true, the price and its labels are
				        // shown, with smaller text for longer prices: "12345" (5 chars) gets 10,
				        // "1234" gets 13, and "399" gets 14.
				        if (GreenTreeTools.isNull(price)){
				        	popView.findViewById(R.id.price_pop1).setVisibility(View.VISIBLE);
				 		    popView.findViewById(R.id.price_pop2).setVisibility(View.VISIBLE);
				        if (price.length()>4){																						
							pricetxt.setTextSize(10.0f);
						}else if (price.length()>3){
							pricetxt.setTextSize(13.0f);
						}else{
							pricetxt.setTextSize(14.0f);
						}
				        	pricetxt.setText(price);
				        }else{				        	
				        	popView.findViewById(R.id.price_pop1).setVisibility(View.INVISIBLE);
				        	popView.findViewById(R.id.price_pop2).setVisibility(View.GONE);
				        	pricetxt.setText("满 房");
				        } 
				 			bd = BitmapDescriptorFactory.fromView(popView);		        
							LatLng ll1 = new LatLng(Double.parseDouble(pointslist.get(i).getLatitude()), Double.parseDouble(pointslist.get(i).getLongitude()));		
							// Anchor (0.5, 1) puts the bottom center of the tag on the hotel's
							// coordinate, so the tag sits above the point.
							OverlayOptions oo = new MarkerOptions().position(ll1).icon(bd).anchor(0.5f, 1).zIndex(5).draggable(false);
							Marker rlmaker = (Marker) (mBaiduMap.addOverlay(oo));
							// The new marker's index in makers equals i, matching the hotel's
							// index in pointslist.
							makers.add(rlmaker);							
							}
					}
				}
				}
				
			}
	

	protected void loadLayout() {
		setContentView(R.layout.activity_nearbyhotelmap);
		
	}
	@Override 
	protected void onPause() { 
		// Lifecycle events are forwarded to the MapView so its rendering pauses and resumes with
		// the Activity.
		mMapView.onPause(); 
		super.onPause(); 
	} 
	@Override 
	protected void onResume() { 
		mMapView.onResume(); 
		super.onResume(); 
		
	} 
	@Override 
	protected void onDestroy() { 
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		// 回收 bitmap 资源
		if(bd != null) bd.recycle();
		// Stops the client if the one-shot fix had not arrived before the screen closed.
		if(mLocationClient.isStarted()){
			mLocationClient.stop();
		}
	} 
	
	public void showDialog() {
		// A new dialog is created only when none is showing, so repeated calls do not stack
		// dialogs.
		if ((mLoadingDialog == null) || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.show();
		}
	}
	
	public void dimsDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 读取本地资源的图片
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, dropping alpha to
		// halve memory.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		// Caps the decode at about 128 x 128 = 16384 pixels; -1 means there is no minimum side
		// length.
		opt.inSampleSize = computeSampleSize(opt, -1, 128 * 128);
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(is, null, opt);
	}
	
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		/**
		 * Compute the sample size as a function of minSideLength
		* and maxNumOfPixels.
		* minSideLength is used to specify that minimal width or height of a
		* bitmap.
		* maxNumOfPixels is used to specify the maximal size in pixels that is
		* tolerable in terms of memory usage.
		* The function returns a sample size based on the constraints.
		* Both size and minSideLength can be passed in as -1
		* which indicates no care of the corresponding constraint.
		* The functions prefers returning a sample size that
		* 	generates a smaller bitmap, unless minSideLength = -1.
		* Also, the function rounds up the sample size to a power of 2 or multiple
		* of 8.
		*/
		int initialSize = computeInitialSampleSize(options, minSideLength,maxNumOfPixels);
		int roundedSize;
		// Sizes up to 8 round up to a power of two, so 3 becomes 4 and 5 becomes 8; larger sizes
		// round up to a multiple of 8, so 10 becomes (10 + 7) / 8 * 8 = 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest factor that keeps w*h within maxNumOfPixels: a 1024 x 1024
		// image with a 16384 limit gives ceil(sqrt(64)) = 8. upperBound is the largest factor that
		// keeps both sides at least minSideLength, or 128 when that is -1.
		int lowerBound = (maxNumOfPixels == -1) ? 1 :(int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 :(int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));
		// When keeping the minimum side would break the pixel limit, the pixel limit wins.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		// When both are -1 there is no constraint, so there is no downsampling.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

}
