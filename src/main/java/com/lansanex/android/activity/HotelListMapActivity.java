/*
 * Shows the hotels from the launching intent as price-tag markers on a Baidu map, marks the user's
 * position from one location fix, and opens a hotel detail screen when a marker is tapped.
 * initPageView reads the hotel list into bean and copies it into the pointslist array, and
 * initPageViewListener builds the location client. process then sets up the map, draws the markers
 * through onResponse() and asks for the fix, so both earlier methods must have run before it. Each
 * drawn marker and its hotel go into the parallel makers and makerItems lists, which the tap
 * handler reads by index. onRequest and onResponse(SearchHotelBean) form a network search path
 * that replaces bean and triggers a redraw.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.MapSearchHotelNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.MyProcessDialog;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 酒店列表---地图
 *
 */
public class HotelListMapActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	/**
	 * MapView 是地图主控件
	 */
	MapView mMapView;
	/**
	 * Static, so it refers to the map of the most recently processed instance; process sets it
	 * from mMapView.
	 */
	public static BaiduMap mBaiduMap;
	/**
	 * Holds only the descriptor built for the last marker drawn; onDestroy recycles it.
	 */
	BitmapDescriptor bd;
	private MyProcessDialog mLoadingDialog;
	/**
	 * Taken from the intent; when it is non-empty, a location fix centers the map on the user
	 * instead of on the first hotel.
	 */
	private String hotelDistance;

	@Override
	protected void process(Bundle arg0) {
		SDKInitializer.initialize(getApplicationContext());
		// /** 获取地图控制器 */
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        mBaiduMap.setMyLocationEnabled(true);
        // Later recentering calls use newLatLng, which moves only the center, so this zoom level
        // of 16 is kept.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);//设置地图缩放
		mBaiduMap.setMapStatus(msu);
		// Markers are drawn before the location is known, so the map first centers on the first
		// hotel with valid coordinates.
		onResponse();

		// The fix arrives later through the listener, which may recenter the map again.
		getCurrentLocation();

		//点击marker的事件监听
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The index into makers is used as an index into makerItems, which holds the hotel
				// for each marker added, so positions line up even when some points fail the
				// coordinate check.
				for (int i = 0; i < makers.size(); i++) {
					if(marker==makers.get(i)) {
						SearchHotelBean.Items item = makerItems.get(i);
						Intent intent = new Intent(HotelListMapActivity.this, HotelDetailsActivity.class);
						intent.putExtra("hotelId",item.getId());
						intent.putExtra("activityId",item.getActivityId());
						intent.putExtra("longitude",item.getLongitude());//经度
						intent.putExtra("latitude",item.getLatitude());//纬度
						intent.putExtra("price",item.getPrice());
						startActivity(intent);
					}
				}
				// Returning true consumes the tap even when the marker is not found in makers.
				return true;
			}
		});
	}


	@Override
	protected void initPageView() {
		mMapView = (MapView) findViewById(R.id.mapView);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView)findViewById(R.id.title)).setText("酒店列表-地图");
		findViewById(R.id.selcbtn).setVisibility(View.GONE);
		findViewById(R.id.listseach).setVisibility(View.GONE);
		if(getIntent()!=null){
			// The serializable extra is cast to a list of hotel items.
			bean= (ArrayList<SearchHotelBean.Items>) getIntent().getSerializableExtra("searchHotelBean");
			hotelDistance=getIntent().getStringExtra("hotelDistance");
		}
		// When the list is empty, pointslist keeps the empty array from its declaration, so no
		// markers are drawn.
		if(bean.size()>0){
			pointslist=new SearchHotelBean.Items[bean.size()];
			for (int i=0;i<bean.size();i++){
				pointslist[i]=bean.get(i);
			}
		}
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.maplisthua);
		findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.mapcloselay).setOnClickListener(this);
		findViewById(R.id.rightImg).setOnClickListener(this);

		// The client is created here and started in getCurrentLocation, so this method must run
		// before process.
		mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
		// bd09ll requests coordinates in the same system the map displays; the timeout is 20000
		// ms.
		option.setCoorType("bd09ll");
        option.setTimeOut(20000);
		mLocationClient.setLocOption(option);
	}

	private void getCurrentLocation() {
		showPrcessDialog();
		mLocationClient.start();

		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// A null location leaves the progress dialog showing and the client running until
				// onDestroy stops it.
				if (bdLocation != null) {

					longitude=bdLocation.getLongitude();  //获取经度坐标
					latitude=bdLocation.getLatitude(); //获取纬度坐标

					LatLng ll = new LatLng(latitude, longitude);	//定义的经纬度
					//百度地图的经纬度定位
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(bdLocation.getRadius())
							.direction(100)
							.latitude(bdLocation.getLatitude())	//bdLocation.getLatitude()定义的经纬度
							.longitude(bdLocation.getLongitude())	//bdLocation.getLongitude()定义的经纬度
							.build();
					mBaiduMap.setMyLocationData(locData);//设置定位数据

					//设置地图中心点
					if(!"".equals(hotelDistance) && hotelDistance!=null) {
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll); //设置当前地图的中心点定义的经纬度
						mBaiduMap.animateMapStatus(u); //动画的移动地图
					}else{
						if (pointslist.length > 0 && GreenTreeTools.checkLatitude(pointslist[0].getLatitude()) && GreenTreeTools.checkLatitude(pointslist[0].getLongitude())) {
							// The first hotel's coordinate strings pass the same checkLatitude
							// test used when drawing markers before they are parsed.
							LatLng ll3 = new LatLng(Double.parseDouble(pointslist[0].getLatitude()), Double.parseDouble(pointslist[0].getLongitude()));
							MapStatusUpdate u3 = MapStatusUpdateFactory.newLatLng(ll3); //设置当前地图的中心点定义的经纬度
							mBaiduMap.animateMapStatus(u3); //动画的移动地图
						}
					}
					cancelPrcessDialog();
					// One fix is enough, so the client stops once it has arrived.
					if (mLocationClient.isStarted()) {
						mLocationClient.stop();
					}
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_nearbyhotelmap;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_nearbyhotelmap);
	}

	@Override
	public void onClick(View v) {
		// Both the back button and rightImg close the screen; tapping mapcloselay hides only that
		// layer.
		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			case R.id.rightImg:
				finish();
				break;
			case R.id.mapcloselay:
				findViewById(R.id.mapcloselay).setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * 附近酒店
	 */
	private MapSearchHotelNetHelper netHelper;

	/**
	 * 加载耗时数据
	 */
	protected void onRequest() {
		// Shows a non-cancelable dialog, reuses one net helper, and sends a nearby search for page
		// 1 with a range value of "5", source type "1" and the fixed check-in constants.
		// myLatitude and myLongitude are sent through string concatenation, so the default 0
		// becomes "0.0".
		showPrcessDialog();
		if(netHelper==null){
			netHelper = new MapSearchHotelNetHelper(NetHeaderHelper.getInstance(), this);
		}
		netHelper.setCityId("");
		netHelper.setDivisionId("");
		netHelper.setHotPointId("");
		netHelper.setHotelcode("");
		netHelper.setKeysearchjson("");
		netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
		netHelper.setPageindex(1);
		netHelper.setLatitude(""+myLatitude);
		netHelper.setLongitude(""+myLongitude);
		netHelper.setCheckintime(Constans.CHECKINTIME);
		netHelper.setBrandtype("");
		netHelper.setHotelFacility("");
		netHelper.setSort("");
		netHelper.setActivityid("");
		netHelper.setSourceType("1");
		netHelper.setHotelDistance("5");//附近的查询范围
		requestNetData(netHelper);
	}

	/***地图展示***/
	protected ConnectNetHelper connectNetHelper = null;
	/**
	 * A copy of the intent's hotel list as an array; markers are drawn from this array.
	 */
	private SearchHotelBean.Items[] pointslist =new SearchHotelBean.Items[0];
	/**
	 * makers and makerItems grow together, one entry per drawn marker, so index i in one matches
	 * index i in the other.
	 */
	private ArrayList<Marker> makers=new ArrayList<>();
	private ArrayList<SearchHotelBean.Items> makerItems=new ArrayList<>();
	/**
	 * Redraws every hotel marker. bean only decides whether anything is drawn, and the points come
	 * from pointslist. Earlier markers are first cleared from the map and from both lists. A point
	 * is skipped entirely when its latitude or longitude string fails checkLatitude, so makers can
	 * be shorter than pointslist. For each kept point, a pop view is inflated, given a price image
	 * and text, turned into a bitmap descriptor and added as a marker.
	 */
	@SuppressLint("UseValueOf")
	public void onResponse( ) {
		if(bean!=null){
			if (bean.size()>0){
				if (makers.size()>0){
					if (mMapView!=null){
						// Old overlays are removed only when markers exist, and this step is
						// skipped when the view is gone.
						mBaiduMap.clear();
					}
					makers.removeAll(makers);
					makerItems.clear();
				}
				for (int j=0;j<pointslist.length;j++){
					if(GreenTreeTools.checkLatitude(pointslist[j].getLatitude())&&GreenTreeTools.checkLatitude(pointslist[j].getLongitude())){
						// The first valid point re-centers the map.
						if (makers.isEmpty()) {
							LatLng ll = new LatLng(Double.parseDouble(pointslist[j].getLatitude()), Double.parseDouble(pointslist[j].getLongitude()));
							MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll); //设置当前地图的中心点定义的经纬度
							mBaiduMap.animateMapStatus(u); //动画的移动地图
						}
						String price = pointslist[j].getPrice();
						// Boolean's String constructor gives true only for "true" in any letter
						// case; null or any other text means not full.
						boolean isfull = new Boolean(pointslist[j].getIsFull()).booleanValue();
						View popView;
						// Full hotels use the popview6 layout and the rest use popview.
						if (isfull) {
							popView = getLayoutInflater().inflate(R.layout.popview6, null);
							RelativeLayout layout1 = (RelativeLayout) popView.findViewById(R.id.popview);
							layout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						} else {
							popView = getLayoutInflater().inflate(R
									.layout.popview, null);
							RelativeLayout layout1 = (RelativeLayout) popView.findViewById(R.id.popview);
							layout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
									.LayoutParams.WRAP_CONTENT));
						}
						// The hotel type code picks the background image. Type "60" has no full
						// variant, and any unlisted code uses the generic price or pricefull
						// image.
						if ("30".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price30full)));
							} else {
								popView.findViewById(R.id.popimage).setBackgroundDrawable(new BitmapDrawable(readBitMap
										(getApplicationContext(), R.drawable.price30)));
							}
						} else if ("40".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price40full)));
							} else {
								popView.findViewById(R.id.popimage).setBackgroundDrawable(new BitmapDrawable(readBitMap
										(getApplicationContext(), R.drawable.price40)));
							}
						} else if ("50".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price50full)));
							} else {
								popView.findViewById(R.id.popimage).setBackgroundDrawable(new BitmapDrawable(readBitMap
										(getApplicationContext(), R.drawable.price50)));
							}
						} else if ("60".equals(pointslist[j].getHotelType())) {
							popView.findViewById(R.id.popimage)
									.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price60)));
						} else if ("70".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price70full)));
							} else {
								popView.findViewById(R.id.popimage).setBackgroundDrawable(new BitmapDrawable(readBitMap
										(getApplicationContext(), R.drawable.price70)));
							}
						} else if ("20".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price20full)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price20)));
							}
						} else if ("21".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price21full)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price21)));
							}
						} else if ("22".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price22full)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price22)));
							}
						} else if ("91".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price91full)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price91)));
							}
						} else if ("94".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price94full)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price94)));
							}
						} else if ("98".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price98full)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price98)));
							}
						} else if ("95".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price95full)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price95)));
							}
						} else if ("96".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price96full)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price96)));
							}
						} else if ("97".equals(pointslist[j].getHotelType())) {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price97full)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.price97)));
							}
						} else {
							if (isfull) {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
												.drawable.pricefull)));
							} else {
								popView.findViewById(R.id.popimage)
										.setBackgroundDrawable(new BitmapDrawable(readBitMap(getApplicationContext(), R
										.drawable.price)));
							}
						}
						TextView pricetxt=(TextView) popView.findViewById(R.id.price);
						// The price row is shown and filled only when GreenTreeTools.isNull
						// accepts the price; otherwise the pop view keeps its layout defaults.
						if (GreenTreeTools.isNull(price)) {
							popView.findViewById(R.id.price_pop1).setVisibility(View.VISIBLE);
							popView.findViewById(R.id.price_pop2).setVisibility(View.VISIBLE);
							pricetxt.setText(price);
						}
						// bd is overwritten on each pass, so only the last descriptor stays
						// referenced.
						bd = BitmapDescriptorFactory.fromView(popView);
						LatLng ll2 = new LatLng(Double.parseDouble(pointslist[j].getLatitude()), Double.parseDouble(pointslist[j].getLongitude()));
						OverlayOptions oo = null;
						// Anchor (0.5, 1) puts the bottom center of the tag on the hotel's
						// position; zIndex 5 and draggable false are fixed for every marker.
						oo = new MarkerOptions().position(ll2).icon(bd).anchor(0.5f, 1).zIndex(5).draggable(false);
						Marker rlmaker = (Marker) mBaiduMap.addOverlay(oo);
						makers.add(rlmaker);
						makerItems.add(pointslist[j]);
					}
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity.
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
		// The map view is destroyed first. The location client is stopped here if no fix arrived
		// to stop it earlier.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		if(bd!=null){
			bd.recycle();
		}
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	/**
	 * Works like showPrcessDialog but leaves the cancel settings unchanged; it creates a new
	 * dialog only when none is showing.
	 */
	public void showDialog() {
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(HotelListMapActivity.this);
			mLoadingDialog.show();
		}
	}

	/**
	 * Dismisses whichever dialog was last created, whether it is showing or not.
	 */
	public void dimsDialog() {
		if (mLoadingDialog != null)
			mLoadingDialog.dismiss();
	}
	/**
	 * Decodes a drawable resource as RGB_565, which uses two bytes per pixel, with purgeable,
	 * shareable input. The sample size comes from computeSampleSize, using the options' recorded
	 * dimensions and a budget of 128*128 pixels.
	 */
	public static Bitmap readBitMap(Context context, int resId){//读取超大图片用
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		//获取资源图片
		opt.inSampleSize = computeSampleSize(opt,-1, 128*128);
		opt.inJustDecodeBounds = false;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is,null,opt);
	}
	/**
	 * Rounds the initial estimate up: values up to 8 go to the next power of two, and larger
	 * values go to the next multiple of 8. For example, 3 gives 4, 8 stays 8, and 10 gives
	 * (10+7)/8*8 = 16.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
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
	/**
	 * lowerBound is the smallest factor that keeps the sampled pixel count at or under
	 * maxNumOfPixels. upperBound is the largest factor that keeps both sides at least
	 * minSideLength, or 128 when minSideLength is -1. For a 1024x1024 image and 16384 pixels,
	 * ceil(sqrt(1048576/16384)) = 8; minSideLength is -1, so 8 is returned.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 :(int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 :(int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		// When the bounds cross, lowerBound wins above; -1 for both limits means no scaling.
		if ((maxNumOfPixels == -1) &&(minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
	/**
	 * Built by addlist from the latest search result, and kept unchanged when a result has no
	 * items.
	 */
	private ArrayList<SearchHotelBean.Items> newbean;
	private ArrayList<SearchHotelBean.Items> bean;

	public void onResponse(SearchHotelBean obj) {
		cancelPrcessDialog();
		// A non-null result replaces bean with newbean and redraws. If TotalItems is null or
		// empty, newbean is not rebuilt, so bean takes its earlier value. That value is null
		// before any result with items, and then the redraw does nothing.
		if(obj!=null) {
			if(obj.getResponseData().getTotalItems()!=null&&obj.getResponseData().getTotalItems().length()>0){
				SearchHotelBean.Items[] items = obj.getResponseData().getItems();
				addlist(items);//加入 newbean中
			}
			bean=newbean;
			onResponse();
		}else{
			Utils.showDialog(this,"该位置未搜索到酒店");
		}
	}
	public void addlist(SearchHotelBean.Items[] items) {
		// Starts a fresh list on every call, which drops earlier results.
		newbean=new ArrayList<SearchHotelBean.Items>();
		for(int i=0;i<items.length;i++){
			newbean.add(items[i]);
		}
	}
	public void showPrcessDialog() {
		// A new non-cancelable dialog is created only when none is showing, so repeated calls do
		// not stack dialogs.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}
	public void cancelPrcessDialog() {
		// Does nothing when no dialog exists or it is already closed.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}
	/**
	 * Sent by onRequest as the origin of the nearby search.
	 */
	public double myLongitude=0;//用户的经度
	public double myLatitude=0;//用户的纬度
	private LocationClient mLocationClient;
	/**
	 * Filled from each location fix and used to center the map on the user.
	 */
	public double latitude;
	public double longitude;
}
