/*
 * Shows a web page in a WebView with a title chosen from the "type" extra, and lets the page ask
 * the app to download and preview a PDF. initPageView configures the WebView and registers a
 * JavaScript bridge named "android", and process then sets the title and loads the "brandurl"
 * extra. When the page calls getPdfurl, a loading dialog appears and fileFromLocalStorage starts.
 * That method fetches the file on an RxJava IO thread, writes it to external storage on the main
 * thread, and opens it in a full-screen dialog through showPDF. The Back key steps through the
 * WebView history before closing the screen.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidong.pdf.PDFView;
import com.lidong.pdf.api.ApiManager;
import com.lansanex.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrandDetailWebviewActivity extends GreenTreeBaseActivity {

	private WebView webView;
	private ProgressBar ProgressBar;
	private String url = "";
	private TextView title;
	@Override
	// 逻辑处理
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			url = getIntent().getStringExtra("brandurl");
			type = getIntent().getStringExtra("type");
		}
		// Putting the constant first keeps a null type from throwing; null or any unlisted type
		// gets the "品牌详情" title.
		if ("task".equals(type)) {
			title.setText("邀请好友关注微信");
		}else if("luck".equals(type)){
			title.setText("抽奖");
		}else if("completetask".equals(type)){
			title.setText("开箱抽大奖");
		} else {
			title.setText("品牌详情");
		}
		// This uses title and webView, which initPageView assigns.
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	// 初始化控件
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.back_caihs);
		ProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		webView = (WebView) findViewById(R.id.webView);
		// 支持javascript
		WebSettings ws = webView.getSettings();
		// 适应屏幕，内容将自动缩放
		ws.setUseWideViewPort(true);
		ws.setAllowFileAccess(false);
		// 设置支持javascript脚本
		ws.setJavaScriptEnabled(true);
		// 启用内置缩放装置
		ws.setBuiltInZoomControls(true);
		// 启用DOM缓存
		ws.setDomStorageEnabled(true);
		// JSInterface对象的名称是android，可以在js中调用该对象的方法
		JSInterface = new JavaScriptInterface(this);
		// Page scripts can call the @JavascriptInterface methods of this object as window.android,
		// for example window.android.getPdfurl(link).
		webView.addJavascriptInterface(JSInterface, "android");
		// 网页内跳转
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 and reappears with the new value on any later progress
				// below 100, such as the next page load.
				if (newProgress == 100) {
					ProgressBar.setVisibility(View.GONE);
				} else {
					ProgressBar.setVisibility(View.VISIBLE);
					ProgressBar.setProgress(newProgress);
				}
			}
		});
	}

	@Override
	// 加载监听器
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(
				new View.OnClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						BrandDetailWebviewActivity.this.finish();
					}
				});
	}

	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return true;
		}
	}

	public class MyWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		/**
		 * 开始调入网页时调用，可以显示进度条，或者其它等待提示
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * 网页调入完毕时调用，通常用于将进度条等隐藏
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}

	}

	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held Back key is handled; repeats and all other keys fall
		// through to return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// 当有页面需要返回时则执行返回操作
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				// 关闭当前页面
				this.finish();
			}
		}
		// Still returns false after finish(), so the event is reported as unconsumed.
		return false;
	}



	public class JavaScriptInterface {

		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}
		/**
		 * 下载PDF文件
		 */
		@JavascriptInterface
		public void getPdfurl(String url){
			// The loading dialog stays up until one of the download callbacks in
			// fileFromLocalStorage dismisses it.
			showLoadingDialog();
			try {
				// The file is named with a millisecond timestamp, so each request writes a new
				// file instead of overwriting an earlier one.
				fileFromLocalStorage(url, System.currentTimeMillis()+".pdf");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_greenshop);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}
	/**
	 * 文件下载显示 本地存储
	 */

	public void fileFromLocalStorage(String url, final String fileName)
			throws IOException {
		final String SDPath = Environment.getExternalStorageDirectory()
				+ File.separator;
		// The request runs on the IO scheduler, while both callbacks below run on the main thread,
		// where they can touch dialogs and views.
		ApiManager.downloadPicFromNet(url)
		// subscribeOn(Schedulers.io()指定的就是发射事件的线程,
		// observeOn(AndroidSchedules.mainThread())指定的就是接收事件的线程
		.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResponseBody>() {
					@Override
					// 对请求成功的结果处理得到写入的文件
					public void call(ResponseBody responseBody) {
						InputStream is = null;
						// Copies the body in 2048-byte chunks until read returns -1.
						byte[] buf = new byte[2048];
						int len = 0;
						FileOutputStream fos = null;
						try {
							is = responseBody.byteStream();
							long total = responseBody.contentLength();
							File file = new File(SDPath, fileName);
							fos = new FileOutputStream(file);
							long sum = 0;
							while ((len = is.read(buf)) != -1) {
								fos.write(buf, 0, len);
								sum += len;
								int progress = (int) (sum * 1.0f / total * 100);
							}
							// The file is flushed before it is handed to the PDF viewer.
							fos.flush();
							dismissLoadingDialog();
							showPDF(file);
						} catch (Exception e) {
							// Any failure while writing or opening the preview dismisses the
							// dialog and shows a retry toast; a partly written file stays on disk.
							dismissLoadingDialog();
							Toast.makeText(BrandDetailWebviewActivity.this, "文件预览失败，请重试！", Toast.LENGTH_SHORT).show();
						} finally {
							// Close errors are swallowed so that both streams still get a close
							// attempt.
							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {
								}
							}
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
								}
							}

						}

					}
				}, new Action1<Throwable>() {
					@Override
					// 对请求失败的的处理
					public void call(Throwable throwable) {
						// Network or request errors take this path instead of the write callback.
						dismissLoadingDialog();
						Toast.makeText(BrandDetailWebviewActivity.this, "文件预览失败，请重试！", Toast.LENGTH_SHORT).show();
					}
				});
		}

	private JavaScriptInterface JSInterface;
	private Dialog pdfDialog;
	private String type;
	private static PDFView pdfView;
	
	private void showPDF(File file) {
        // The Dialog_FS style is applied here, and the content view below is sized to the
        // display's full width and height.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_FS);
        pdfDialog = builder.create();
        View view = View.inflate(this, R.layout.pdfview, null);

        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        // Opens on the first page, with vertical swiping and double-tap enabled.
        pdfView.fromFile(file)
                .defaultPage(0)
                .showMinimap(false)
                .swipeVertical(true)
                .enableSwipe(true)
                .enableDoubletap(true)
                .load();
        pdfDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        // The PDF view is installed after show(), sized to the full display width and height read
        // above.
        pdfDialog.setContentView(view, layoutParams);

    }
}
