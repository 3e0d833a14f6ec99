/*
 * Builds a side-menu page that shows a taxi-service web page inside a WebView, with the page
 * address filled in from the device's location. The constructor starts a location client, inflates
 * the layout and wires views and listeners. When the location listener gets a fix, or a null
 * result, it builds the address with the coordinates and the logged-in user's phone and loads it.
 * MyWebViewClient asks for a loading dialog when a page starts and dismisses it when the page
 * finishes. The dialog only appears while mIsActive is true.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.tools.LogPrinter;
import com.lansanex.android.R;
import com.lansanex.android.bean.AppRecommendBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.view.FlipperLayout;
import com.lansanex.android.view.MyProcessDialog;

/**
 * 应用推荐界面
 *
 */
public class AppRecommend {

	private View view;

	private GreenTreeApplication mApplication;

	private Context mContext;

	private Activity mActivity;

	private RelativeLayout item_layout;
	private RelativeLayout leftBtn;
	private ImageView leftImg;
	private TextView title;

	private FlipperLayout.OnOpenListener mOnOpenListener;

	private ProgressBar progressBar;

	private WebView webView;

	protected MyProcessDialog mLoadingDialog = null;

	private ListView listview_appli;

	/**
	 * Set from outside this class; while it is false, showLoadingDialog does nothing, so page
	 * loads show no dialog.
	 */
	public boolean mIsActive = false;

	/**
	 * Page address; assigned only by MyLocationListenner.onReceiveLocation and read again by
	 * requestAppRecommend.
	 */
	private String url;

	// 定位相关
	private LocationClient mLocationClient;
	public MyLocationListenner myListener = new MyLocationListenner();

	protected ConnectNetHelper connectNetHelper = null;

	private AppRecommendBean Lbean;

	/**
	 * Last fix from the location client, in the bd09ll coordinate type requested in location().
	 */
	private double myLatitude;
	private double myLongitude;

	public AppRecommend(GreenTreeApplication application, Context context,
			Activity activity) {
		this.mApplication = application;
		this.mContext = context;
		this.mActivity = activity;

		// The map SDK is initialized before the LocationClient is created and before location()
		// starts it.
		SDKInitializer.initialize(mApplication);
		mLocationClient = new LocationClient(mActivity);

		// Location is started before the layout is inflated; the listener loads into webView when
		// a result arrives.
		location();

		view = LayoutInflater.from(mActivity).inflate(
				R.layout.applicationrecommend, null);
		initPageView();
		setListener();
	}

	/**
	 * 请求网络数据
	 * */
	public void requestNetData(ConnectNetHelper netHelper) {
		// A null helper is ignored; otherwise it is kept in connectNetHelper, and its parameters,
		// parser, server URL and model are handed to a new DataRequestTask.
		if (netHelper != null) {
			connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(mActivity,
					connectNetHelper);
			mRequestTask.execute(4,
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}

	public void location() {
		mLocationClient.start();
		// 设置定位参数  

		LocationClientOption option = new LocationClientOption();
		// GPS is enabled and bd09ll coordinates are requested, which matches the coordinate=BD09
		// parameter in the address the listener builds.
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		// 注册定位监听  
		mLocationClient.registerLocationListener(myListener);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initPageView() {
		item_layout = (RelativeLayout) view.findViewById(R.id.item_layout);

		leftBtn = (RelativeLayout) view.findViewById(R.id.leftBtn);
		leftImg = (ImageView) view.findViewById(R.id.leftImg);
		title = (TextView) view.findViewById(R.id.title);

		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

		leftImg.setBackgroundResource(R.drawable.btn_leftmenu_selector);
		title.setText("打车服务");

		webView = (WebView) view.findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setPluginState(WebSettings.PluginState.ON);

		ws.setBuiltInZoomControls(true);
		ws.setDomStorageEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The bar is hidden at 100 and otherwise shown with the current value; for
				// example, 40 shows a bar at 40.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}

			}
		});

	}

	public void showLoadingDialog(String msg) {

		LogPrinter.debugError("showLoadingDialog  mIsActive = " + mIsActive);
		if (mIsActive) {
			// A new dialog is created only when none exists or the previous one is no longer
			// showing, so repeated onPageStarted calls do not stack dialogs.
			if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
				mLoadingDialog = new MyProcessDialog(mActivity);
				mLoadingDialog.setCanceledOnTouchOutside(false);
				mLoadingDialog.show();
			}
		}

	}

	public void dismissLoadingDialog() {
		// Does nothing when no dialog exists or it is already hidden.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	private void setListener() {

		// The empty handler makes the container clickable, so taps on it are consumed rather than
		// passed to views beneath.
		item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the side menu through the listener given to setOnOpenListener; until that
				// is set, the button does nothing.
				if (mOnOpenListener != null) {
					mOnOpenListener.open();
				}
			}
		});

	}

	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}

	public View getView() {
		return view;
	}

	public void requestAppRecommend() {

		// Reloads the address from the last location callback; url stays null until that callback
		// has run.
		webView.loadUrl(url);

	}

	public class MyWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each page start asks for the loading dialog; onPageFinished below dismisses it.
			showLoadingDialog("请稍候...");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissLoadingDialog();
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// 证书校验失败时不继续加载
			handler.cancel();
		}
	}

	/**
	 * 定位监听，拿到位置后拼接打车页面地址并加载
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			// With no location, the address is built with empty longitude and latitude. The phone
			// number is still passed if the user has one; otherwise it is an empty value.
			if (location == null) {
				url = "http://api.kuaidadi.com:9898/taxi/h5/index.htm?source=YOUR_SOURCE_ID&key=YOUR_API_KEY"
						+ "&longitude=&latitude=&orderFrom=&orderTo=&mobile="
						+ ((LoginState.getUserPhone(mActivity) != null) ? LoginState
								.getUserPhone(mActivity) : "")
						+ "&orderHis=&order2Pay=&home400=&coordinate=BD09";
			} else {

				myLatitude = location.getLatitude();
				myLongitude = location.getLongitude();
				// Stopping the client after the first real fix ends further updates, while a null
				// result leaves the client running.
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
				// For a fix at latitude 31.2 and longitude 121.4, the address carries
				// longitude=121.4&latitude=31.2.
				url = "http://api.kuaidadi.com:9898/taxi/h5/index.htm?source=YOUR_SOURCE_ID&key=YOUR_API_KEY"
						+ "&longitude="
						+ myLongitude + "&latitude=" + myLatitude
						+ "&orderFrom=&orderTo=&mobile="
						+ ((LoginState.getUserPhone(mActivity) != null) ? LoginState
								.getUserPhone(mActivity) : "")
						+ "&orderHis=&order2Pay=&home400=&coordinate=BD09";

			}
			// Both branches load the address right away, so each callback replaces the page shown.
			webView.loadUrl(url);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
