/*
 * Displays a web page in a WebView and sets up the screen's title, bottom bar and action button
 * from the extras of the launching Intent. It also lets the page or the user share a link through
 * the Umeng share board. process reads the extras, adds the encrypted user id to URLs of certain
 * pages, loads the page and builds the share board. It writes to views that initPageView looks up,
 * so initPageView has to run first. Page JavaScript calls JavaScriptInterface to set shareurl,
 * title and messsage, and the share-board callback reads those same fields later; the bottom bar
 * toggles a like through uploadPraise.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.britenix.android.net.ConnectNetHelper;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.CoinsIsOpenStoreNethelper;
import com.lansanex.android.nethelper.MyDataRequestTask;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the state that the JavaScript bridge and the share callback both use. shareurl, title and
 * messsage are written by the page or by process and are read only when a platform on the share
 * board is tapped.
 */
public class AcBannerActivity extends GreenTreeBaseActivity {

    private WebView webView;
    /**
     * Whenever an Intent is present, this value is replaced by the "url" extra, so it reaches
     * loadUrl only when getIntent returns null.
     */
    private String url = "http://www.hotel-site.example/NewsCenter";
    private LinearLayout bottom_layout;

    /**
     * The reading and like counters are shown only when this extra is exactly "travelhot".
     */
    private String travelhot;

    private LinearLayout bannerseelin;
    private LinearLayout bannerzanlin;

    private ImageView shareimg;
    private ProgressBar progressbar;

    /**
     * readingNum and praiseNum are shown as passed. praiseState is "0" or "1" and decides the icon
     * and the direction of the next toggle. newsId identifies the item in uploadPraise.
     */
    private String readingNum;
    private String praiseNum;
    private String praiseState;
    private String newsId;
    private TextView bannerpraisenum;
    private TextView bannerreadnum;
    private ImageView bannerpraiseimg;

    /**
     * These start empty, but getStringExtra can replace them with null, which is why every later
     * check tests for both empty and null.
     */
    private String hotelId = "";
    private String cityId = "";
    private String cityName = "";
    private String memberId = "";

    private TextView bannerbtn;
    private TextView titleline;

    String appID = "YOUR_WECHAT_APP_ID"; // 填应用AppId

    /**
     * Starts as the raw url extra, before any userId or sign parameters are added. Later the page
     * bridge or the share callback can replace it, and the new value stays for later shares.
     */
    private String shareurl = "";
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private String title;
    /**
     * Description text for the shared link. If nothing sets it, the share callback fills it from
     * title the first time it runs.
     */
    private String messsage;
    private String type = "";

    @Override
    @SuppressLint("NewApi")
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The url, title and type extras are taken unchanged, and any of them can be null if
            // the caller left it out.
            url = getIntent().getStringExtra("url");
            shareurl = url;
            boolean isNew = getIntent().getBooleanExtra("isNew", false);
            boolean isActivity = getIntent().getBooleanExtra("isActivity", false);
            title = getIntent().getStringExtra("title");
            type = getIntent().getStringExtra("type");
            travelhot = getIntent().getStringExtra("travelhot");
            newsId = getIntent().getStringExtra("newsId");
            praiseState = getIntent().getStringExtra("praiseState");
            readingNum = getIntent().getStringExtra("readingNum");
            praiseNum = getIntent().getStringExtra("praiseNum");
            // These views are assigned in initPageView, so the base class must call it before
            // process.
            bannerpraisenum.setText(praiseNum);
            bannerreadnum.setText(readingNum);
            // Only "0" shows the un-liked icon. Any other value, including null, shows the liked
            // icon.
            if ("0".equals(praiseState)) {
                bannerpraiseimg.setImageResource(R.drawable.newszan);
            } else {
                bannerpraiseimg.setImageResource(R.drawable.newszan_click);
            }
            // The title checks run in order and each one overwrites the last. With both isNew and
            // isActivity true the activity title wins, and a type of "城区活动" wins over both.
            if (isNew) {
                ((TextView) findViewById(R.id.title)).setText("新闻详情");
            }
            if (isActivity) {
                ((TextView) findViewById(R.id.title)).setText("活动详情");
            }
            if ("城区活动".equals(type)) {
                ((TextView) findViewById(R.id.title)).setText("活动介绍");
            }

            //获取用户ID并且加密
            userId = LoginState.getUserId(AcBannerActivity.this);
            // If encrypt throws, sign stays null, and the string concatenation below writes it
            // into the URL as the text null. If only encode throws, sign keeps the encrypted value
            // without URL encoding.
            sign = null;
            try {
                sign = DesEncrypt.encrypt(userId);
                // The one-argument URLEncoder.encode uses the platform default charset. It turns
                // characters such as + and / from the cipher text into percent escapes so they
                // survive as query parameters.
                sign = URLEncoder.encode(sign);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            //如果包含“HealthyIndex”，隐藏分享按钮并在后面连接userId和sign参数
            if (url.contains("HealthyIndex")) {
                // Health-index pages hide the share button, and they get userId, sign and source
                // even when userId is empty.
                selectBtn.setVisibility(View.GONE);
                // The separator depends on whether a query string already exists. For example,
                // "page" becomes "page?userId=…", while "page?a=1" becomes "page?a=1&userId=…".
                if (url.contains("?")) {
                    url = url + "&userId=" + userId + "&sign=" + sign + "&source=android";
                } else {
                    url = url + "?userId=" + userId + "&sign=" + sign + "&source=android";
                }
                //如果包含“RevolveNumIndex”，userId不为空时才连接参数
            }else if(url.contains("RevolveNumIndex")){
                // Unlike the health-index branch, this one adds parameters only when a user id is
                // stored.
                if(!"".equals(userId)){
                    if(url.contains("?")){
                        url = url+"&userId=" + userId + "&sign=" + sign + "&source=android";
                    }else {
                        url = url + "?userId=" + userId + "&sign=" + sign + "&source=android";
                    }
                }
            }else if ((url.contains("i.hotel-site.example")||url.contains("http://h5test.hotel-site.example")||url.contains("http://testh5.hotel-site.example")) && !"".equals(userId)) {
                if (url.contains("?")) {
                    url = url + "&userId=" + userId + "&sign=" + sign;
                } else {
                    url = url + "?userId=" + userId + "&sign=" + sign;
                }
            }

            // The null check comes first, but the equals call below would already handle null,
            // because it is called on the literal.
            if (travelhot != null) {
                if ("travelhot".equals(travelhot)) {
                    titleline.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.VISIBLE);

                    bannerseelin.setVisibility(View.VISIBLE);
                    bannerzanlin.setVisibility(View.VISIBLE);
                }
            }
            hotelId = getIntent().getStringExtra("hotelId");
            cityId = getIntent().getStringExtra("cityId");
            cityName = getIntent().getStringExtra("cityName");
            memberId = getIntent().getStringExtra("memberId");

            // The button checks run in order and each match overwrites the label. With both
            // hotelId and memberId set, the label shows the recharge text, but the click handler
            // tests hotelId first and opens hotel details.
            if (!"".equals(hotelId) && hotelId != null) {
                bottom_layout.setVisibility(View.VISIBLE);
                titleline.setVisibility(View.VISIBLE);
                bannerbtn.setVisibility(View.VISIBLE);
                bannerbtn.setText("去预订");
            }

            if(!"".equals(memberId)&&memberId!=null){
                bottom_layout.setVisibility(View.VISIBLE);
                titleline.setVisibility(View.VISIBLE);
                bannerbtn.setVisibility(View.VISIBLE);
                bannerbtn.setText("去充值");
            }

            if (!"".equals(cityId) && cityId != null) {
                bottom_layout.setVisibility(View.VISIBLE);
                titleline.setVisibility(View.VISIBLE);
                bannerbtn.setVisibility(View.VISIBLE);
                bannerbtn.setText("去预订");
            }
            if (!"".equals(type) && "酒店查询".equals(type)) {
                bottom_layout.setVisibility(View.VISIBLE);
                titleline.setVisibility(View.VISIBLE);
                bannerbtn.setVisibility(View.VISIBLE);
                bannerbtn.setText("酒店查询");
            }

        }

        // The page loads only after all URL parameters are added, so the first request already
        // carries userId and sign.
        webView.loadUrl(url);

        // Status bar coloring needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // before setStatusBarColor has any effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }
        // The listener is created once and reused by every share started from the board below.
        mShareListener = new CustomShareListener(this);

        // The board lists seven platforms plus two custom buttons. The custom buttons are told
        // apart by their show-word key in the click callback.
        mShareAction = new ShareAction(AcBannerActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
                , SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS
                , SHARE_MEDIA.EMAIL)
                .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                                                @Override
                                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                                                    // Both custom buttons only show a toast. Nothing is
                                                    // copied and no share is started.
                                                    if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                                                        Toast.makeText(AcBannerActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                                                    } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                                                        Toast.makeText(AcBannerActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                                                    } else {

                                                        // The keyword checks run in order, so when several
                                                        // match, the last one sets title. The Autumn and
                                                        // RevolveNum checks also switch shareurl to a help
                                                        // page that carries the current user id.
                                                        if(shareurl.contains("HealthyHelp")){
                                                            title = "邀好友来助力，集健康值，一起赢iPhone8大奖";
                                                        }
                                                        if(shareurl.contains("WarmWinterHelp")){
                                                            title = "998元大奖👈我想要这个为我打call就差你了";
                                                        }
                                                        if (shareurl.contains("Activity/AutumnIndex")||shareurl.contains("Activity/AutumnRule")||shareurl.contains("Activity/AutumnPrize")||shareurl.contains("Activity/AutumnMyCards")){
                                                            title = "￥3888华为平板M5、￥3200兰博基尼自行车、￥499华为手环B3青春版、￥200免房券…快来抽！";
                                                            shareurl = "https://i.hotel-site.example/Activity/AutumnHelp?sourcecode=jthd910YXFXyaoqing&userId=" + LoginState.getUserId(AcBannerActivity.this);
                                                        }
                                                        if(shareurl.contains("Activity/RevolveNumIndex")){
                                                            title = "老友，一起抢个红包吧，￥200免房券、99.8元现金、998K币……每天都能抢，点我就能参与哦！";
                                                            shareurl = "https://i.hotel-site.example/Activity/RevolveNumHelp?sourcecode=jthd14znqFXyx&userId="+LoginState.getUserId(AcBannerActivity.this);
                                                        }
                                                        // If title is still empty or null at this point,
                                                        // both the link and the title fall back to the
                                                        // site's home page and a promotional text. After
                                                        // this line title is never empty.
                                                        if ("".equals(title) || title == null) {
                                                            shareurl = "http://www.hotel-site.example";
                                                            title = "出差、旅行的朋友有福了，推荐一个超给力的悦途酒店优惠活动，需要的朋友可以去官网http://www.hotel-site.example/免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店还送多倍K币";
                                                        }

                                                        // The two help pages get fixed link titles. Other
                                                        // links use title, with a brand name as the last
                                                        // fallback.
                                                        UMWeb web = new UMWeb(shareurl);
                                                        if(shareurl.contains("Activity/AutumnHelp")){
                                                            web.setTitle("兰博基尼？“驾”走！");
                                                        }else if(shareurl.contains("Activity/RevolveNumHelp")){
                                                            web.setTitle("福利|悦途生日会，快来抢红包！");
                                                        }else if (!"".equals(title)) {
                                                            web.setTitle(title);
                                                        } else {
                                                            web.setTitle("悦途");
                                                        }

                                                        // messsage is filled from title only while it is
                                                        // unset. Once set, it is kept for every later share
                                                        // from this screen.
                                                        if(messsage == null || "".equals(messsage)){
                                                            messsage = title;
                                                        }

                                                        web.setDescription(messsage);

                                                        web.setThumb(new UMImage(AcBannerActivity.this, R.drawable.shareicon));

                                                        // A separate ShareAction is built for the chosen
                                                        // platform with the prepared UMWeb. The board's own
                                                        // ShareAction only displays the choices.
                                                        new ShareAction(AcBannerActivity.this).withMedia(web)
                                                                .setPlatform(share_media)
                                                                .setCallback(mShareListener)
                                                                .share();
                                                    }
                                                }
                                            }

                );


    }

    private String userId;
    private String sign;
    private RelativeLayout selectBtn;

    /**
     * Looks up all views used by process and the listeners, then configures the WebView and
     * attaches the JavaScript bridge and the clients before any page is loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("活动详情");
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);

        webView = (WebView) findViewById(R.id.webView);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        selectBtn = (RelativeLayout)findViewById(R.id.selectBtn);
        shareimg = (ImageView)findViewById(R.id.shareimg);
        // The share button is visible by default. process hides it again for health-index pages.
        selectBtn.setVisibility(View.VISIBLE);
        shareimg.setBackgroundResource(R.drawable.tvshareb);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        bannerseelin = (LinearLayout) findViewById(R.id.hotcityseelin);
        bannerzanlin = (LinearLayout) findViewById(R.id.hotcityzanlin);
        bannerpraisenum = (TextView) findViewById(R.id.bannerzannum);
        bannerreadnum = (TextView) findViewById(R.id.bannerseenum);
        bannerpraiseimg = (ImageView) findViewById(R.id.bannerzanimg);

        bannerbtn = (TextView) findViewById(R.id.bannerbtn);
        titleline = (TextView) findViewById(R.id.bottomline);

        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        //支持方法JS并且允许文件访问
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAppCacheEnabled(true);
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used whenever one exists, even if it has
        // expired, so a changed page can appear stale until the cache is cleared.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setSupportZoom(true);// 支持缩放
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //适应内容大小
        ws.setDisplayZoomControls(true); // 显示缩放控件

        appInterface = new JavaScriptInterface(this);
        // The page's JavaScript reaches the bridge as window.appInterface. Only methods marked
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(appInterface, "appInterface");
        webView.setWebViewClient(new MyWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again, so a new navigation
                // brings the bar back.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressbar.setProgress(newProgress);//设置进度值
                }

            }
        });

    }

    JavaScriptInterface appInterface;

    /**
     * Bridge methods run on the WebView's JavaBridge thread, not the UI thread. They share
     * shareurl, title and messsage with the share-board callback in process.
     */
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void toShareActivity(String url) {
            // Only the link is replaced here. title and messsage keep whatever H5ShareInfo or
            // process set earlier.
            shareurl = url;
            mShareAction.open();
        }

        @JavascriptInterface
        public void H5ShareInfo(String url, String messagetitle,String message) {
            // The user id is appended straight onto the given URL. For example, a page URL ending
            // in "userId=" plus a stored id of 123 gives a link ending in "userId=123". Nothing is
            // shared until the board is opened.
            shareurl = url + userId;
            title = messagetitle;
            messsage = message;
        }

        @JavascriptInterface
        public void GoAppHotel() {
            Intent intent = new Intent(AcBannerActivity.this, HotelSelectedActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void GoAppWallet() {
            Intent MemberAssets = new Intent(AcBannerActivity.this, IndexActivity.class);
            // IndexActivity is given index 2 through the "index" extra.
            MemberAssets.putExtra("index", 2);
            startActivity(MemberAssets);
        }
    }


    @Override
    protected void initPageViewListener() {
        // The back arrow closes the screen at once, without going back through the WebView
        // history.
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                finish();

            }
        });

        bannerzanlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking requires a login. A user who is not logged in is sent to the login
                // screen, and the like state is left unchanged.
                if (!LoginState.isLogin(AcBannerActivity.this)) {
                    Intent intent = new Intent(AcBannerActivity.this, LoginRegistActivity.class);
                    startActivity(intent);
                } else {
                    // The icon and count change before the server answers. The count is read back
                    // from the TextView, so it must hold an integer; for example, "12" becomes
                    // "11" on unlike and "13" on like.
                    if ("1".equals(praiseState)) {
                        praiseState = "0";
                        uploadPraise(newsId, "0");
                        bannerpraiseimg.setImageResource(R.drawable.newszan);
                        bannerpraisenum.setText((Integer.parseInt(bannerpraisenum.getText().toString()) - 1) + "");
                    } else {
                        praiseState = "1";
                        uploadPraise(newsId, "1");
                        bannerpraiseimg.setImageResource(R.drawable.newszan_click);
                        bannerpraisenum.setText((Integer.parseInt(bannerpraisenum.getText().toString()) + 1) + "");
                    }
                }
            }
        });

        bannerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler checks hotelId first, then memberId, then cityId, then type,
                // and acts on the first one that is set.
                if (!"".equals(hotelId) && hotelId != null) {
                    Intent intent = new Intent(AcBannerActivity.this, HotelDetailsActivity.class);
                    intent.putExtra("hotelId", hotelId);
                    startActivity(intent);
                } else {
                    if(!"".equals(memberId)&&memberId!=null){
                        if (!LoginState.isLogin(AcBannerActivity.this)) {
                            Intent intent = new Intent(AcBannerActivity.this, LoginRegistActivity.class);
                            // Request code 101 sends the login result back through
                            // onActivityResult.
                            startActivityForResult(intent, 101);
                        }else{
                            // The loading dialog is shown before the store-card status request
                            // starts.
                            showLoadingDialog();
                            CoinsIsOpenStoreNethelper myHelper = new CoinsIsOpenStoreNethelper(NetHeaderHelper.getInstance(), AcBannerActivity.this);
                            requestNetData(myHelper);
                        }
                    }else{
                        if (!"".equals(cityId) && cityId != null) {
                            //城市id为3384、3719、3652、3673、3740或为空时，设置当前城市为上海
                            GreenTreeTools.calendarInstance();
                            String ciyId = CityState.getCityId(AcBannerActivity.this);
                            String ciyName = CityState.getCityName(AcBannerActivity.this);

                            // A stored city id of 3384, 3719, 3652, 3673 or 3740, or an empty id,
                            // is replaced by 226 with the name "上海". For example, a stored "3719"
                            // becomes "226". Any other id is written back unchanged, but an empty
                            // name becomes "上海".
                            if (ciyId.equals("3384") || ciyId.equals("3719") || ciyId.equals("3652") || ciyId.equals("3673") || ciyId.equals("3740") || "".equals(ciyId)) {
                                CityState.setCityId(AcBannerActivity.this, "226");
                                CityState.setCityName(AcBannerActivity.this, "上海");
                            } else {
                                CityState.setCityId(AcBannerActivity.this, (ciyId == null || "".equals(ciyId)) ? "226" : ciyId);
                                CityState.setCityName(AcBannerActivity.this, (ciyName == null || "".equals(ciyName)) ? "上海" : ciyName);
                            }

                            Intent intent = new Intent(AcBannerActivity.this, GreentreeHotelListActivity.class);
                            // The hotel list receives the city passed in the banner's extras, not
                            // the stored city adjusted above.
                            intent.putExtra("cityId", cityId);
                            intent.putExtra("cityName", cityName);
                            startActivity(intent);
                        } else {
                            if (!"".equals(type) && "酒店查询".equals(type)) {
                                Intent intent = new Intent(AcBannerActivity.this, HotelSelectedActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The board uses the shareurl, title and messsage that are current when a platform
                // is tapped.
                mShareAction.open();
            }

        });

    }


    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // The event is still returned as not handled after finish, so the base class also
                // receives it.
                finish();
            }
        }
        //让父类继续处理事件。
        return false;
    }

    @Override
    protected void loadLayout() {
        // The layout is set here, and initPageLayoutID below returns 0.
        setContentView(R.layout.activity_acbanner);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both tests use contains, so a matching tag anywhere in the URL, not just at the
            // start, sends it to the dialer or the mail app.
            String tag = "tel:";
            String tagemai = "mailto";
            if (url.contains(tag)) {
                // The number is the text after the last "/". For "tel:123" there is no "/", so
                // lastIndexOf returns -1 and substring(0) keeps the whole "tel:123", which
                // Uri.parse reads as a tel URI.
                String mobile = url.substring(url.lastIndexOf("/") + 1);
                Intent mIntent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse(mobile);
                mIntent.setData(data);
                // 有拨号权限时直接拨打，否则请求权限
                if (ActivityCompat.checkSelfPermission(AcBannerActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(mIntent);
                } else {
                    // Without the CALL_PHONE permission, a permission request with code 1 is shown
                    // and this branch does not start the call.
                    ActivityCompat.requestPermissions(AcBannerActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            } else if (url.contains(tagemai)) {
                // mailto links open an ACTION_SENDTO intent with a fixed subject and body.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse(url));
                data.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
                data.putExtra(Intent.EXTRA_TEXT, "这是内容");
                startActivity(data);
            } else {
                // All other URLs are loaded in the same WebView. Returning true stops the WebView
                // from also loading the URL itself.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {// 网页打开时调用此方法
            super.onPageStarted(view, url, favicon);
            // canFlush is cleared each time a page starts loading.
            canFlush = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        /**
         * 处理https请求
         * Notify the host application that an SSL error occurred while loading a
         * resource. The host application must call either handler.cancel() or
         * handler.proceed(). Note that the decision may be retained for use in
         * response to future SSL errors. The default behavior is to cancel the
         * load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling means a resource with a bad certificate is not loaded at all, and the
            // page sees a failed request.
            handler.cancel();// 证书有误时不加载
        }

    }

    private boolean canFlush = true;


    /**
     * Opens the recharge screen and finishes this one, so Back from recharge does not return to
     * the banner.
     */
    public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean parse) {
        Intent intent = new Intent(this, StoreCardRechargeActivity.class);
        startActivity(intent);
        finish();
    }

    @SuppressLint("NewApi")
    public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean parse){
        int mTheme = 4;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        msg.setText("请您先开通储值卡");
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText("开通");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText("取消");

        dialog.setView(view);
        // The dialog cannot be cancelled, so only the cancel button closes it. The open button
        // starts the card-opening screen but leaves the dialog showing.
        dialog.setCancelable(false);
        dialog.show();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AcBannerActivity.this, OpenStoreCardActivity.class);
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Keeps only the application context, so the share SDK holding this listener does not keep the
     * activity alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private Context mContext;
        protected ConnectNetHelper connectNetHelper = null;
        protected MyDataRequestTask mRequestTask = null;

        private CustomShareListener(AcBannerActivity activity) {
            mContext = activity.getApplicationContext();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // WEIXIN_FAVORITE is matched by its enum name and gets its own success toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // For the listed platforms, no success toast is shown. Every other platform shows
                // one.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The same excluded platforms get no failure toast. For the others, the throwable's
            // message is also logged when one is present.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation shows a toast for every platform, with no exclusions.
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    public void share(String content) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // 将结果交给友盟分享处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when the configuration changes, for example on rotation.
        mShareAction.close();
    }

    //上传分享资讯点赞
    private void uploadPraise(String newsId, String type) {
        // If encrypt throws, nothing is put into the map, and the request below is still sent with
        // no parameters.
        Map<String, String> map = new HashMap<>();

        try {
            String userid = DesEncrypt.encrypt(LoginState.getUserId(AcBannerActivity.this));
            map.put("userId", userid);
            map.put("newsId", newsId);
            map.put("praiseState", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and onNext runs on the main thread. A result of "0"
        // counts as success.
        RetrofitManager.getInstance(AcBannerActivity.this).kosMosService.UpdatePraiseNum(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        Log.e("result", new Gson().toJson(httpResult));
                        if ("0".equals(httpResult.getResult())) {
                            // After a success, a message goes to TvFragmentTraval's static
                            // handler. what is 3 when praiseState is "1" at the moment the thread
                            // runs, and 2 otherwise.
                            new Thread() {   //线程
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    if ("1".equals(praiseState)) {
                                        msg.what = 3;   //更新点赞数量
                                    } else {
                                        msg.what = 2;  //取消点赞
                                    }
                                    TvFragmentTraval.handler.sendMessage(msg);
                                }
                            }.start();

                        } else {
                            // Any other result shows the server's message through
                            // Utils.showDialogFinish. The icon and count already changed on the
                            // click are not reverted.
                            Utils.showDialogFinish(AcBannerActivity.this, httpResult.getMessage());
                        }
                    }
                }, AcBannerActivity.this, false));
    }

}
