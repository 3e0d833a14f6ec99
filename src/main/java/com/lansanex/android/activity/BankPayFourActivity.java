/*
 * Shows HTML passed in the intent in a WebView, then asks the server to check the debit card
 * before the SMS confirmation step. Tapping go_layout notes the start time and sends a
 * BankDebitCheckHelper request with the card number (spaces removed) and the order id. GoShow
 * takes the result, reports the elapsed time through InterfaceUtil and, for result "3", forwards
 * every payment extra to BankPayFiveActivity. Any other result shows a toast and reloads the same
 * HTML so the user can repeat the step.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.nethelper.BankDebitCheckHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.InterfaceUtil;

public class BankPayFourActivity extends GreenTreeBaseActivity implements View.OnClickListener {

    private LinearLayout backLayout, goLayout;
    /**
     * Intent extras kept so they can be forwarded to BankPayFiveActivity; html is kept so GoShow
     * can reload the page.
     */
    private String price, brefastpay, storebankpay, meetroompay, bankCardNo, orderNo, subject, bankCardName, html;
    private ProgressBar progressbar;
    private WebView webView;
    /**
     * Set when the check request is sent and read in GoShow to measure how long the request took.
     */
    private long starttime;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_bankpayfour);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            price = getIntent().getStringExtra("price");
            brefastpay = getIntent().getStringExtra("brefastpay");
            storebankpay = getIntent().getStringExtra("storebankpay");
            meetroompay = getIntent().getStringExtra("meetroompay");
            bankCardNo = getIntent().getStringExtra("bankcardno");
            orderNo = getIntent().getStringExtra("orderNo");
            subject = getIntent().getStringExtra("subject");
            bankCardName = getIntent().getStringExtra("bankName");
            html = getIntent().getStringExtra("html");
            // The HTML comes entirely from the intent. A null "html" extra is passed to
            // loadDataWithBaseURL as it is.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initPageView() {
        webView = (WebView) findViewById(R.id.mail_open_html);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        goLayout = (LinearLayout) findViewById(R.id.go_layout);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        // The loaded HTML may run JavaScript, open windows without a user gesture, use plugins and
        // read files. The wide viewport lets the page's own viewport width apply.
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new MyWebViewClient());
        // Below 100 the bar stays visible with the current progress; at 100 it is hidden.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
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
        goLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.go_layout:
                showLoadingDialog();
                starttime = System.currentTimeMillis();
                BankDebitCheckHelper helper = new BankDebitCheckHelper(NetHeaderHelper.getInstance(), this);
                // Spaces are removed only for this request. The raw value is forwarded to
                // BankPayFiveActivity, which removes them itself.
                helper.setBankCardNo(bankCardNo.replace(" ", ""));
                helper.setOrderId(orderNo);
                requestNetData(helper);
                break;
            default:
                break;
        }

    }

    /**
     * Page-start, page-finish, key, and HTTP-auth callbacks just call the WebViewClient defaults;
     * only the SSL-error callback changes behaviour.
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

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // reject pages whose certificate fails validation
            handler.cancel();
        }
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    /**
     * Elapsed time is reported in seconds as a string, so a request taking 1530 ms reports "1.53".
     * It is reported before the result is checked, so every response is counted.
     */
    public void GoShow(BankDebitCheckHelper.BankDebitCheckLi parse) {
        long endtime = System.currentTimeMillis();
        String times = (endtime - starttime) / (double) 1000 + "";
        new InterfaceUtil().Statisticsinterfaceinfor("UnionPay/UnionPay_DebitCardFirstPay_Crypt", times, "借记卡首次支付接口", BankPayFourActivity.this);
        // Only result "3" moves on to the SMS step. This screen then finishes, so going back from
        // BankPayFiveActivity does not return here.
        if (parse.result.equals("3")) {
            Intent intent = new Intent(BankPayFourActivity.this, BankPayFiveActivity.class);
            intent.putExtra("brefastpay", brefastpay);
            intent.putExtra("storebankpay", storebankpay);
            intent.putExtra("meetroompay", meetroompay);
            intent.putExtra("price", price);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("bankcardno", bankCardNo);
            intent.putExtra("subject", subject);
            intent.putExtra("bankName", bankCardName);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(BankPayFourActivity.this, "未开通成功，请重新操作", Toast.LENGTH_SHORT).show();
            // Reloads the stored HTML so the page starts over from the beginning.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

}
