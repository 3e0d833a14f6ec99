/*
 * Shows a payment page in a WebView and watches its navigation for a success marker. process
 * builds the gateway address from the order number, price and subject extras and loads it;
 * MyWebViewClient runs getParams on each page that starts loading, and a payResult of success
 * opens PaySucceedActivity and closes this screen. The title-bar back button and the hardware back
 * key both show the same confirm dialog before leaving, and the progress bar follows page loading.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;

import java.util.HashMap;

public class PayActivity extends GreenTreeBaseActivity {
	private String orderNo;
	private String price;
	private String subject;
	private WebView webView;
	private String url;
	private boolean isPay = false;
	/**
	 * Query parameters of the most recently started page, replaced on every onPageStarted.
	 */
	private HashMap<String, String> map;
	private ProgressBar progressbar;

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("支付宝支付");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		 ws.setAllowFileAccess(true);
		
		ws.setJavaScriptEnabled(true);//支持js的使用，才可以使用webView的优越性
		ws.setBuiltInZoomControls(true);//设置布局时，是否显示用于缩放的控件
		
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Shown with the current percentage until loading reaches 100, so it reappears for
				// each new page.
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
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Same two-button dialog as onKeyDown; it is not cancelable, so only cancel or ok
				// closes it, and ok also finishes the activity.
				int mTheme = 4;
				final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PayActivity.this,mTheme);
				final AlertDialog dialog = dialogBuilder.create();
				View view = LayoutInflater.from(PayActivity.this).inflate(
						R.layout.dialog_twobutton, null);
				TextView msg = (TextView) view.findViewById(R.id.msg);
				msg.setText("支付未完成，确定要退出支付？");
				Button cancel = (Button) view.findViewById(R.id.cancel);
				cancel.setText(R.string.Cancel);
				Button ok = (Button) view.findViewById(R.id.ok);
				ok.setText(R.string.dialog_confirm);
				dialog.setView(view);
				dialog.setCancelable(false);
				dialog.show();
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						PayActivity.this.finish();
					}
				});
			}
		});
	};

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a press opens the dialog, so holding the key does not stack
		// dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			int mTheme = 4;
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
			final AlertDialog dialog = dialogBuilder.create();
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_twobutton, null);
			TextView msg = (TextView) view.findViewById(R.id.msg);
			msg.setText("支付未完成，确定要退出支付？");
			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setText(R.string.Cancel);
			Button ok = (Button) view.findViewById(R.id.ok);
			ok.setText(R.string.dialog_confirm);
			dialog.setView(view);
			dialog.setCancelable(false);
			dialog.show();
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					PayActivity.this.finish();
				}
			});
		}
		// Returns false for every key and never calls the base class, so other keys get no
		// handling here.
		return false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			orderNo = getIntent().getStringExtra("orderNo");
			price = getIntent().getStringExtra("price");
			subject = getIntent().getStringExtra("subject");
		}
		// The extras are joined as given under out_trade_no, total_fee and subject; a missing
		// extra appears as the text null.
		url = "http://pay.example:8029/phpmd5/alipayto.php"
				+ "?out_trade_no=" + orderNo + "&total_fee=" + price
				+ "&subject=" + subject;
		webView.loadUrl(url);
	}

	/**
	 * 解析高速的获取url的参数 类似下面这种了 "/success.jsp?param1=value1&param2=value2..."
	 * 
	 * @param url
	 *            需要解析的url
	 * @return
	 */
	public HashMap<String, String> getParams(String url) {
		// Returns an empty map, never null, for a null or empty url or one without '?'.
		HashMap<String, String> map = new HashMap<String, String>();
		if (url == null || "".equals(url)) {
			return map;
		}
		String[] urls = url.split("[?]");
		if (urls == null || urls.length <= 1) {
			return map;
		}
		// Only the part between the first and second '?' is read:
		// "/success.jsp?payResult=success&x=1" yields payResult=success and x=1.
		String[] params = urls[1].split("[&]");
		for (int i = 0; i < params.length; i++) {
			// A pair needs a non-empty value: "k=" splits to just "k" and is skipped, "k=a=b"
			// keeps "a", and a repeated key keeps its last value.
			String[] param = params[i].split("[=]");
			if (param != null && param.length > 1) {
				map.put(param[0], param[1]);
			}
		}
		return map;
	}

	/**
	 * 设置webview的代理类onPageStarted
	 * 
	 */
	public class MyWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.e("Log", "url:" + url);
			// Checked at page start, so success is detected from the url alone, before that page's
			// content loads.
			map = getParams(url);
			Log.e("Log", "map=" + map.toString());
			String payResult = map.get("payResult");
			if ("success".equals(payResult)) {
				// The price extra is forwarded under the key totalPrice, and finish removes the
				// payment page from the back stack.
				Intent intent = new Intent(PayActivity.this,
						PaySucceedActivity.class);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("totalPrice", price);
				startActivity(intent);
				finish();
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load rather than proceeding, so the page stops.
			handler.cancel();
		}
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_pay);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}
}
