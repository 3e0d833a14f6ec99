/*
 * Shows a room-selection web page for one booking in an embedded WebView and keeps the user inside
 * that page flow. initPageView reads the order id, hotel code and travel flag from the launching
 * intent, signs the logged-in user id, and builds the list and map URLs. process then loads the
 * list URL, so it depends on initPageView having run first. The nested view client loads list and
 * map pages in place and sends any other navigation to IndexActivity. The chrome client turns page
 * alerts and confirms into native dialogs and drives the progress bar, and the back key steps back
 * through WebView history before asking to leave.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.net.URLEncoder;

public class ChooseRoomActivity extends GreenTreeBaseActivity {
    private WebView webView;
    private ProgressBar progressbar;
    private String hotelCode;
    private String orderId;
    private String listUrl;
    private String mapUrl;
    private String sign;
    private String userId;
    /**
     * List page path without query parameters; matching it keeps the list page in the WebView even
     * when its parameters differ from listUrl.
     */
    private String myurl;
    /**
     * Chooses which tab of IndexActivity opens when the page navigates away: index 4 when true, 1
     * otherwise.
     */
    private boolean istraval=false;

    @Override
    protected void process(Bundle savedInstanceState) {
        // listUrl is built in initPageView; if that had not run yet, this would pass null.
        webView.loadUrl(listUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initPageView() {
        webView = (WebView) findViewById(R.id.webView);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        WebSettings ws;
        ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(true);
        // JavaScript must be on for the page to raise the alerts and confirms that
        // MyWebChromeClient handles.
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        // Without an intent, orderId and hotelCode stay null and appear in the URLs as the text
        // "null".
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            hotelCode = getIntent().getStringExtra("hotelCode");
            istraval=getIntent().getBooleanExtra("istraval",false);
        }
        userId = LoginState.getUserId(ChooseRoomActivity.this);
        sign = null;
        // The user id is DES-encrypted and then URL-encoded so that characters such as + or / in
        // the cipher text survive as a query value; if encryption throws, sign stays null and the
        // URLs carry the text "null".
        try {
            sign = DesEncrypt.encrypt(userId);
            sign = URLEncoder.encode(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both URLs put the order id, hotel code, user id and sign after a '#', so they are
        // fragment parameters read by the page rather than sent to the server with the request.
        listUrl = "https://i.hotel-booking.example/page/#/self-helpSelectRoom/selectRoomByList?resv=" + orderId + "&hotelcode="
                + hotelCode + "&cardNo=" + userId + "&sign=" + sign;
        mapUrl = "https://i.hotel-booking.example/page/#/self-helpSelectRoom/selectRoomByMap?resv=" + orderId + "&hotelcode="
                + hotelCode + "&cardNo=" + userId + "&sign=" + sign;
        myurl = "https://i.hotel-booking.example/page/#/self-helpSelectRoom/selectRoomByList";
        // The client receives the already built URLs, so they must be assembled before this line.
        webView.setWebViewClient(new MyWebViewClient(ChooseRoomActivity.this, webView, listUrl, mapUrl));
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // A repeat count of 0 reacts only to the first press, so holding the key does not step
        // back several pages or stack several dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                // true is returned only here; the dialog branch and all other keys return false,
                // and super.onKeyDown is never called.
                b = true;
            } else {
                int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, mTheme);
                final AlertDialog alert = alertDialog.create();
                View alertview = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
                TextView msg = (TextView) alertview.findViewById(R.id.msg);
                msg.setText("确定要退出自助选房吗？");
                final Button cancel = (Button) alertview.findViewById(R.id.cancel);
                cancel.setText("取消");
                Button ok = (Button) alertview.findViewById(R.id.ok);
                ok.setText("确定");
                alert.setView(alertview);
                // Not cancelable, so the dialog closes only through its two buttons.
                alert.setCancelable(false);
                alert.show();
                cancel.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                // OK closes this activity, while cancel only dismisses the dialog and stays on the
                // page.
                ok.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        finish();
                    }
                });
            }
        }
        return b;
    }

    /**
     * Its listUrl and mapUrl fields shadow the outer ones with the values passed in, while myurl
     * is read from the enclosing activity.
     */
    @SuppressLint("DefaultLocale")
    public class MyWebViewClient extends WebViewClient {
        private WebView mWebView;
        private Context mContext;
        private String listUrl;
        private String mapUrl;

        public MyWebViewClient(Context context, WebView webview, String url1, String url2) {
            mContext = context;
            mWebView = webview;
            listUrl = url1;
            mapUrl = url2;
        }

        @Override
        @SuppressLint("DefaultLocale")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("url",url);
            // Matching is a case-insensitive substring test against the full URLs, query included;
            // for example, a list URL with a different resv value fails the listUrl test but still
            // passes the myurl test, while a changed map URL has no such fallback.
            if (url.toLowerCase().contains(listUrl.toLowerCase())) {
                mWebView.loadUrl(url);
            } else if (url.toLowerCase().contains(mapUrl.toLowerCase())) {
                mWebView.loadUrl(url);
            } else if (url.toLowerCase().contains(myurl.toLowerCase())){
                mWebView.loadUrl(url);
            } else {
                // Any other URL leaves the room flow: an existing IndexActivity held in its static
                // isExist field is finished and a fresh one is started, but this activity itself
                // is not finished here.
                ChooseRoomActivity.this.dismissLoadingDialog();
                if(IndexActivity.isExist != null){
                    IndexActivity.isExist.finish();
                }
                Intent intent=new Intent(ChooseRoomActivity.this,IndexActivity.class);
                if(istraval) {
                    intent.putExtra("index",4);
                }else {
                    intent.putExtra("index",1);
                }
                startActivity(intent);
            }
            // Returning true for every URL means the WebView never follows a link on its own; the
            // allowed ones were loaded explicitly above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("devurl",url);
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The load is cancelled before the dialog is built, so the page never proceeds past a
            // certificate error; the dialog only explains which check failed.
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(ChooseRoomActivity.this);
            String message = "SSL Certificate error.";
            // Primary error codes not listed here keep the generic message.
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            // Only the cancel button finishes the activity; the dialog itself stays cancelable, so
            // dismissing it another way leaves the activity on the blocked page.
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * Returning true tells the WebView the app shows the dialog, so the script stays blocked
         * until result.confirm() runs; setCancelable(false) stops the user from closing it without
         * that call.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(ChooseRoomActivity.this).setTitle("温馨提示").setMessage(message)
                    .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();
            return true;
        }

        /**
         * Cancel and OK map to result.cancel() and result.confirm(), which give the script false
         * or true; the dialog cannot be dismissed without one of them.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(ChooseRoomActivity.this).setTitle("温馨提示!").setMessage(message)
                    .setNeutralButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    }).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is hidden, and any lower value shows it again, so a new navigation
            // makes it reappear.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);
            }
        }

    }

    /**
     * loadLayout and initPageLayoutID name the same layout, whose webView and progressbar views
     * initPageView looks up.
     */
    @Override
    protected void loadLayout() {
        setContentView(R.layout.chooseroom);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.chooseroom;
    }
}
