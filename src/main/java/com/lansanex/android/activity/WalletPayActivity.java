/*
 * Opens the wallet payment web page for the logged-in user inside a WebView. process reads the
 * user id and requests a value from the server. The result is delivered to responce, which
 * encrypts "userId|result", URL-encodes it into the page address and loads it with the app's
 * network headers. The page can call back through the JSInterface object to open the
 * reset-password or recharge screens or to close this one, and a progress bar tracks loading.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lansanex.android.R;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.WalletGetServiceTimeNetHelper;

import java.net.URLEncoder;

/**
 * wallet-pay
 */
public class WalletPayActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private WebView webView;
    JavaScriptInterface JSInterface;
    private ProgressBar progressbar;
    private String url = "http://pay.example:8020/Pay/Index?userInfo=";

    String cardNo = "";

    @Override
    protected void process(Bundle savedInstanceState) {
        // cardNo must be set before responce runs, since it forms the first half of the encrypted
        // user info.
        cardNo = LoginState.getUserId(this);
        WalletGetServiceTimeNetHelper netHelper = new WalletGetServiceTimeNetHelper(NetHeaderHelper.getInstance(), this);
        requestNetData(netHelper);

    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initPageView() {
        webView = (WebView) findViewById(R.id.webviewnew);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setDomStorageEnabled(true);// 设置适应H5的存储(Html5 localStorage)
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        // A cached copy is used whenever one is present, even if stale; the network is used only
        // when nothing is cached.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        JSInterface = new JavaScriptInterface(WalletPayActivity.this);
        // Exposes the object to page scripts under the name "JSInterface", so the page calls
        // JSInterface.changeActivity(...).
        webView.addJavascriptInterface(JSInterface, "JSInterface");
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Activity和Webview根据加载程度决定进度条的进度大小
                // 当加载到100%的时候 进度条自动消失
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.loadingurl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void responce(String result) throws Exception {
        // For cardNo "123" and result "abc" the plaintext is "123|abc". The encrypted text is
        // URL-encoded in UTF-8 because it sits in the query string before "&source=android".
        String userinfo = DesEncrypt.encrypt(cardNo + "|" + result);
        Log.i("wallet_url", url);
        // Headers from NetHeaderHelper go with this first load only; later navigations pass
        // through MyWebViewClient, which loads them without headers.
        webView.loadUrl(url+URLEncoder.encode(userinfo,"UTF-8")+"&source=android", NetHeaderHelper.getInstance().initHeader(this));
    }

    public class JavaScriptInterface {
        Context mContext;
        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Switch to another page as requested by the web page */
        @JavascriptInterface
        public void changeActivity(String cardNum) {
            // "1" opens the reset store password screen and "2" the store card recharge screen,
            // each closing this page; "3" only closes it; any other value, including null, does
            // nothing.
            if ("1".equals(cardNum)) {
                Intent intent = new Intent(WalletPayActivity.this, ResetStorePasswordActivity.class);
                startActivity(intent);
                finish();
            } else if ("2".equals(cardNum)) {
                Intent intent = new Intent(WalletPayActivity.this, StoreCardRechargeActivity.class);
                startActivity(intent);
                finish();
            } else if ("3".equals(cardNum)) {
                finish();
            }
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @SuppressLint("DefaultLocale")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to a browser.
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

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means the load does not proceed on any certificate error.
            handler.cancel();
        }
    }
}
