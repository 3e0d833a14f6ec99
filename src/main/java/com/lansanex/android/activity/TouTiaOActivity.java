/*
 * Shows a web page named in the launching intent inside a WebView, with a title bar, a load
 * progress bar and an optional bottom bar of shortcuts. initPageView must run before process,
 * because process uses the views that initPageView looks up. process reads the page address and
 * the hotel, city and member extras, and reveals a shortcut for each extra that is non-empty. When
 * the host matches the hotel suffix, it appends the user id and a DES-encrypted sign, then loads
 * the page. The title-bar back button and the back key show the same exit confirmation dialog, and
 * the store shortcut either sends the user to login or starts a store-card check whose outcome the
 * two getIsStoreOpen methods handle.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.CoinsIsOpenStoreNethelpertwo;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.net.URLEncoder;

/**
 * 透传链接
 **/
public class TouTiaOActivity extends GreenTreeBaseActivity {
	/**
	 * Set up in initPageView; the back key asks it for page history before offering to exit.
	 */
	private WebView webView;
	private ProgressBar progressbar;
	private String url;
	/**
	 * URL-encoded DES encryption of the user id, rebuilt on each process call and left null if
	 * encryption throws.
	 */
	private String sign;
	private LinearLayout bottom_layout;
	private RelativeLayout gobook;
	private RelativeLayout gosearch;
	private RelativeLayout gostore;
	/**
	 * These four start as empty strings, but process overwrites them with intent extras, which are
	 * null when absent, so later checks must treat both null and empty as unset.
	 */
	private String hotelId="";//酒店code
	private String cityId="";//城市code
	private String cityName="";//城市名称
	private String memberId="";//会员卡id

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_greenshop);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("活动详情");

		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.back_caihs);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		gobook = (RelativeLayout) findViewById(R.id.gobook);
		gostore = (RelativeLayout) findViewById(R.id.gostore);
		gosearch = (RelativeLayout) findViewById(R.id.gosearch);

		webView = (WebView) findViewById(R.id.webView);

		// 启用支持javascript
		WebSettings ws = webView.getSettings();
		// Lets the page's viewport meta tag control the layout width, so pages can scale freely.
		ws.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
        // Without DOM storage, pages that rely on localStorage fail to keep their state.
        ws.setDomStorageEnabled(true);// 使用localStorage则必须打开
		webView.setWebViewClient(new MyWebViewClient());
		// Only this anonymous client is installed; it mirrors load progress onto the progress bar.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 100 means the page has finished loading, so the bar is hidden; any lower value
				// shows the bar and sets it, for example 40 fills it to 40.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
			}
		});
	}

	@Override
	protected void initPageViewListener() {
		// The title-bar back button asks for confirmation instead of finishing at once; the dialog
		// is not cancelable, so only its two buttons close it.
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				int mTheme =4;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						TouTiaOActivity.this, mTheme);
				final AlertDialog dialog =  dialogBuilder.create();
				View view = LayoutInflater.from(TouTiaOActivity.this).inflate(R.layout.dialog_twobutton, null);
				TextView title = (TextView) view.findViewById(R.id.msg);
				title.setText("确定要退出吗？");
				final Button cancel = (Button) view.findViewById(R.id.cancel);
				cancel.setText("取消");
				Button ok = (Button) view.findViewById(R.id.ok);
				ok.setText("确定");
			
				dialog.setView(view);
				dialog.setCancelable(false);
				dialog.show();
	
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
			}
		});
		
		gobook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// hotelId is passed on exactly as received; this button is only made visible when
				// it is non-empty.
				Intent intent=new Intent(TouTiaOActivity.this,HotelDetailsActivity.class);
				intent.putExtra("hotelId", hotelId);
				startActivity(intent);
			}
		});
		gostore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Logged-out users are sent to login for a result with request code 101; logged-in
				// users see a loading dialog while the store-card check runs with this activity
				// passed in.
				if (!LoginState.isLogin(TouTiaOActivity.this)) {
					Intent intent = new Intent(TouTiaOActivity.this,LoginRegistActivity.class);
					startActivityForResult(intent, 101);
				} else {
					showLoadingDialog();
					requestNetData(new CoinsIsOpenStoreNethelpertwo(NetHeaderHelper.getInstance(), TouTiaOActivity.this));
				}
				
			}
		});
		gosearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes the city code and name as received, together with the ishomesearch flag.
				Intent intent=new Intent(TouTiaOActivity.this,GreentreeHotelListActivity.class);
				intent.putExtra("cityId", cityId);
				intent.putExtra("cityName", cityName);
				intent.putExtra("ishomesearch", true);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {

		// getStringExtra returns null for any missing key, so each of these fields may end up null
		// here.
		if (getIntent() != null) {
			url = getIntent().getStringExtra("headurl");
		    hotelId = getIntent().getStringExtra("hotelId");
			cityId = getIntent().getStringExtra("cityId");
			cityName = getIntent().getStringExtra("cityName");
			memberId = getIntent().getStringExtra("memberId");
		}
		// Each non-empty extra unhides the bottom bar and its own shortcut. For example, if only
		// cityId is set, the bar shows with the search shortcut alone; if none is set, the bar
		// keeps its layout visibility.
		if (!"".equals(hotelId) && hotelId!=null) {
			bottom_layout.setVisibility(View.VISIBLE);
			gobook.setVisibility(View.VISIBLE);
		}
		if (!"".equals(memberId) && memberId!=null) {
			bottom_layout.setVisibility(View.VISIBLE);
			gostore.setVisibility(View.VISIBLE);
		}
		if (!"".equals(cityId) && cityId!=null) {
			bottom_layout.setVisibility(View.VISIBLE);
			gosearch.setVisibility(View.VISIBLE);
		}
		
		String userId=LoginState.getUserId(this);
		sign=null;
		// If encryption throws, the stack trace is printed and sign keeps the null set just above.
		try {
			sign=DesEncrypt.encrypt(userId);
			sign=URLEncoder.encode(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Credentials are appended only for matching hosts and a non-empty user id. The separator
		// depends on whether a query already exists: page?a=1 becomes page?a=1&userId=U&sign=S,
		// while page becomes page?userId=U&sign=S.
		if (isHotelHost(url) && !"".equals(userId)) {
			if (url.contains("?")) {
				url = url+ "&userId=" + userId+"&sign="+sign;
			}else {
				url = url+ "?userId=" + userId+"&sign="+sign;
			}
		}

		webView.loadUrl(url);
	}

	/**
	 * Matches by suffix, so the bare host and any of its subdomains pass; a string with no host,
	 * such as a relative path, parses to a null host and returns false.
	 */
	private static boolean isHotelHost(String url) {
		String host = Uri.parse(url).getHost();
		return host != null && host.endsWith("i.hotel.example");
	}

	/** 重写点击后退键 */
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the first press is handled; auto-repeat events from a held key fall through with
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Web history is used up first, so the exit dialog appears only once the page cannot
			// go back any further.
			if (webView.canGoBack()) {
				webView.goBack();
				ret = true;
			} else {
				int mTheme =4;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						TouTiaOActivity.this, mTheme);
				final AlertDialog dialog =  dialogBuilder.create();
				View view = LayoutInflater.from(TouTiaOActivity.this).inflate(R.layout.dialog_twobutton, null);
				TextView title = (TextView) view.findViewById(R.id.msg);
				title.setText("确定要退出吗？");
				final Button cancel = (Button) view.findViewById(R.id.cancel);
				cancel.setText("取消");
				Button ok = (Button) view.findViewById(R.id.ok);
				ok.setText("确定");
			
				dialog.setView(view);
				dialog.setCancelable(false);
				dialog.show();
	
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});

			}
		}
		// True only when the WebView went back a page; the dialog branch returns false.
		return ret;
	}

	/**
	 * Installed on the WebView in initPageView.
	 */
	public class MyWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * Any certificate error cancels the load instead of proceeding.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}
	}

	/**
	 * Both JavaScript alerts and confirms return true here without showing any dialog.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// 不再弹出alert框
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			// 这里能处理js的确定
			// 直接返回true，返回false将不处理确定
			return true;
		}
	}

	/*
	 *调转到充钱的界面
	 * */
	public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean parse) {
		// The parse argument is not read; the method opens the recharge screen and finishes this
		// page, so going back skips it.
		Intent intent = new Intent(TouTiaOActivity.this, StoreCardRechargeActivity.class);
		startActivity(intent);
		finish();
	}
	/*
	 *未开通储值卡时提示开通
	 *
	 * */
	public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean parse) {
		// Uses the same two-button layout as the exit dialog with new labels; ok opens the
		// store-card opening screen, while cancel is the button that dismisses the dialog.
		int mTheme =4;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				TouTiaOActivity.this, mTheme);
		final AlertDialog dialog =  dialogBuilder.create();
		View view = LayoutInflater.from(TouTiaOActivity.this).inflate(R.layout.dialog_twobutton, null);
		TextView title = (TextView) view.findViewById(R.id.msg);
		title.setText("请您先开通储值卡");
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText("开通");
		final Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText("取消");
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TouTiaOActivity.this,OpenStoreCardActivity.class);

				startActivity(intent);

			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}
}
