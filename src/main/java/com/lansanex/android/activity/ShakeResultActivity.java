/*
 * Shows a shake-event result page in a WebView and connects it to native features. process loads
 * the page with the user ID and its encrypted sign as query parameters. Page JavaScript calls back
 * through the object registered as "android" to open a store-rating popup or jump to hotel search.
 * A title-bar button opens a share board that sends a fixed link through the share library, and
 * CustomShareListener reports the outcome. A toggle image flips a stored sign-in reminder flag,
 * and Back steps through WebView history before finishing.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.britenix.android.net.ConnectNetHelper;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.MessageCountBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.MyDataRequestTask;
import com.lansanex.android.tools.MarketUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 摇一摇结果页面
 */
public class ShakeResultActivity extends GreenTreeBaseActivity{

    private JavaScriptInterface JSInterface;
    /**
     * Shown and advanced while a page loads, and hidden once the chrome client reports 100
     * percent.
     */
    private ProgressBar progressbar;
    private WebView webView;
    private String url;
    /**
     * Stays null if encryption throws in process, because the failure is only printed.
     */
    private String sign; //签名：加密后的用户ID

    private LinearLayout back;
    private ImageView shareimg;//分享图片
    /**
     * Its image mirrors the stored reminder flag: signon unless the stored value is exactly
     * "false".
     */
    private ImageView switchimg;//点击开启关闭签到通知的逻辑

    @Override
    protected void loadLayout() {
        setContentView(R.layout.shakeresult);
    }

    /**
     * Uses webView, which is assigned in initPageView, so initPageView must have run before this
     * method.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        /** 摇一摇结果页面统计 */
        MobclickAgent.onEvent(this,"KM106");

        // An encryption failure does not stop loading; the URL is still built, and a null sign is
        // concatenated as the text "null".
        try
        {
            sign = DesEncrypt.encrypt(LoginState.getUserId(this));

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Both the plain user ID and its encrypted form are sent as query parameters in the same
        // URL.
        url = "https://i.app.example/activity/AppOpenShakeResult?userId=" + LoginState.getUserId(this) + "&sign=" + sign;
        webView.loadUrl(url);
    }

    @Override
    protected void initPageView() {

        back = (LinearLayout) findViewById(R.id.leftBtn);
        shareimg = (ImageView) findViewById(R.id.shareimg);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.shakeweb);
        switchimg = (ImageView) findViewById(R.id.switchimg);

        // Any stored value other than the exact string "false", including null, counts as on. The
        // switch click handler uses the same test, so the icon and the toggle stay in step.
        if (!"false".equals(CityState.getISCANSHOW(this)))
        {
            switchimg.setImageResource(R.drawable.signon);
        } else
        {
            switchimg.setImageResource(R.drawable.signoff);
        }

        // JavaScript must be enabled for the page to reach the "android" bridge registered below.
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);// 启用JavaScript
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);// 设置是否允许JavaScript弹窗
        ws.setDomStorageEnabled(true);

        /**
         * 注册交互接口，供网页中的JS调用
         */
        JSInterface = new JavaScriptInterface(this);
        // Page scripts reach JSInterface as window.android.
        webView.addJavascriptInterface(JSInterface, "android");

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient()
        {
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress runs from 0 to 100. At 100 the bar is hidden; any lower value shows it
                // and sets its level, so each new navigation brings it back.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The title-bar back button first steps back through pages visited inside the
                // WebView and finishes the activity only when no history is left; onKeyDown
                // applies the same rule to the hardware key.
                if (webView.canGoBack())
                {
                    webView.goBack();
                }else{
                    finish();
                }
            }
        });

        // The listener holds only the application context, so a share callback that arrives late
        // does not keep a finished activity alive.
        mShareListener = new CustomShareListener(this);
        /*增加自定义按钮的分享面板*/
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL
        )
                .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Custom buttons are told apart by the strings given to addButton. The two
                        // copy buttons only show a toast, and every other entry is a standard
                        // platform from setDisplayList.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")){

                            Toast.makeText(ShakeResultActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        }
                        else if(snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl"))
                        {
                            Toast.makeText(ShakeResultActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        }
                        else
                        {

                            // The link and the description are fixed strings written into the
                            // fields on each click, so every platform receives the same content.
                            shareurl = "https://i.app.example/activity/AppOpenShakeSharePage";
                            title = "秘密！我在悦途APP参加签到摇￥888现金红包活动，中了…";

                            UMWeb web = new UMWeb(shareurl);
                            web.setTitle("哦？谁丢的￥888现金？");//标题
                            web.setDescription(title);//描述
                            web.setThumb(new UMImage(ShakeResultActivity.this, R.drawable.shareicon));

                            // A fresh ShareAction is built on each click and targets only the
                            // chosen platform; results arrive at mShareListener.
                            new ShareAction(ShakeResultActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();

                        }
                    }
                });

        shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the board built above; mShareAction is set earlier in this same method, so
                // it exists by the time a click can happen.
                mShareAction.open();
            }
        });

        /**
         * 点击关闭开启签到通知逻辑
         */
        switchimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag: any value but "false" is treated as on and switched off,
                // otherwise it is switched on. The new state is stored as the string "true" or
                // "false", which initPageView reads on the next launch.
                if (!"false".equals(CityState.getISCANSHOW(ShakeResultActivity.this))) {
                    switchimg.setImageResource(R.drawable.signoff);

                    CityState.setISCANSHOW(ShakeResultActivity.this, "false");
                    Toast.makeText(ShakeResultActivity.this, "关闭签到提醒", Toast.LENGTH_SHORT).show();

                } else {
                    switchimg.setImageResource(R.drawable.signon);

                    CityState.setISCANSHOW(ShakeResultActivity.this, "true");
                    Toast.makeText(ShakeResultActivity.this, "开启签到提醒", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Empty because all click listeners are attached in initPageView.
     */
    @Override
    protected void initPageViewListener() {
    }

    /**
     * Returns 0; the layout is set directly in loadLayout instead.
     */
    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    /**
     * 弹出Popupwindow提示进入应用商店评价
     */
    private void showComent()
    {
        // The popup is sized to the full display width and height so that it covers the screen.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight()*1; // 屏幕高（像素，如：800p）
        View popupWindow_view = getLayoutInflater().inflate(R.layout.indexcomment, null, false);
        // The constructor's true makes the window focusable, but setFocusable(false) below
        // overrides it.
        final PopupWindow pop = new PopupWindow(popupWindow_view, screenWidth, screenHeight, true);
        pop.setAnimationStyle(R.style.indexcomment);
        pop.setOutsideTouchable(true);//点击其他区域是否让其消失
        pop.setFocusable(false); //如果是true的话，touch事件只会在popupwindow里面
        pop.setBackgroundDrawable(new BitmapDrawable(null, "")); // 设置空背景
        // Anchored to the decor view and centered with zero offsets.
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ImageView indexcommentclose = (ImageView) popupWindow_view.findViewById(R.id.indexcommentclose);
        TextView indexcommentbtn = (TextView) popupWindow_view.findViewById(R.id.indexcommentbtn);

        indexcommentbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The popup closes first, then the comment time is reported and the store page for
                // this package opens. The request runs in the background, so the store launch does
                // not wait for it.
                pop.dismiss();
                GoToComment();
                MarketUtils.launchAppDetail(ShakeResultActivity.this, "com.lansanex.android", "");//去应用商店评分
            }
        });

        indexcommentclose.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                pop.dismiss();
            }
        });
    }

    /**
     * 去评价数据请求api
     */
    private void GoToComment()
    {
        // If getUserId throws, the map stays empty and the request is still sent without cardno.
        Map<String, String> map = new HashMap<String, String>();
        try
        {
            map.put("cardno", LoginState.getUserId(this));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The call runs on an io thread and its result is delivered on the main thread, so onNext
        // can show dialogs directly.
        RetrofitManager.getInstance(this).kosMosService.UpdateMemberLastCommentTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<MessageCountBean>()
                {
                    @Override
                    public void onNext(MessageCountBean bean)
                    {
                        // Any result other than "0" is an error. Result "1101" goes to the
                        // password-changed handler, and every other message is shown in a dialog.
                        // A null result makes this equals call throw.
                        if (!bean.getResult().equals("0"))
                        {
                            if("1101".equals(bean.getResult()))
                            {
                                Utils.isChangedPassword(ShakeResultActivity.this,bean.getMessage());
                            }
                            else
                            {
                                Utils.showDialog(ShakeResultActivity.this, bean.getMessage());
                            }
                        }
                    }

                }, this, false));
    }

    /**
     * Built once in initPageView and reused for every share-button tap; it is closed on
     * configuration change.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private String title;// 分享文本
    /**
     * Overwritten in the share board callback before each share.
     */
    private String shareurl = "";// 分享链接

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the result of the target app's activity to finish the share and
        // fire mShareListener, so results are forwarded after the superclass handles them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 配置变化（如屏幕旋转）时关闭分享面板
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mShareAction is set only in initPageView, so this relies on that method having run.
        mShareAction.close();
    }

    /**
     * Handles WebView navigation callbacks: an SSL certificate error cancels the load, and the
     * overridden methods otherwise keep default behavior.
     */
    public class MyWebViewClient extends WebViewClient
    {
        public boolean shouldOverviewUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
        {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Left empty because the chrome client already hides the progress bar.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            handler.cancel();// 证书校验失败时取消加载
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press counts (repeat count 0), so holding the key does not pop several
        // pages. Going back in the WebView consumes the event. Finishing returns false, as does
        // any other key, which leaves the event to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            if (webView.canGoBack())
            {
                webView.goBack();
                return true;
            }
            else
            {
                finish();
            }
        }

        return false;
    }

    public class JavaScriptInterface
    {
        Context mContext;

        JavaScriptInterface(Context c)
        {
            mContext = c;
        }

        /**
         * 弹出去应用商店评价的提示
         */
        @JavascriptInterface
        public void Marketplace()
        {
            // Called from page JavaScript, which does not run on the UI thread, so the PopupWindow
            // is built and shown on the UI thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    showComent();
                }
            });
        }

        /**
         * 跳转酒店搜索页面并关闭当前页
         */
        @JavascriptInterface
        public void SearchHotel()
        {
            // The extra is the string "false", not a boolean, so it has to be read as a string
            // extra. finish then removes this page, so Back from hotel search does not return
            // here.
            Intent intent = new Intent(ShakeResultActivity.this, HotelSelectedActivity.class);
            intent.putExtra("ischosedetailloaction", "false");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 分享结果回调
     */
    private static class CustomShareListener implements UMShareListener {

        protected ConnectNetHelper connectNetHelper = null;
        protected MyDataRequestTask mRequestTask = null;

        private Context mContext;

        private CustomShareListener(ShakeResultActivity activity) {
            mContext = activity.getApplicationContext();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favorites platform is matched by enum name. Every other platform gets a success
            // toast unless it appears in the exclusion list below, in which case nothing is shown.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same exclusion list as onResult: those platforms get no failure toast, and
            // their error is not logged.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The toasts use the application context, which is still there when a late callback
            // arrives after the activity has been collected.
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

}
