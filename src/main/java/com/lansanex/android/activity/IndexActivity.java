/*
 * Hosts the app's main screen: five fragment pages in a pager, switched by five bottom tab buttons
 * whose icon and text colour mark the current page. Each resume sends a version check whose result
 * can open a forced or optional update popup that downloads a new APK. A screenshot listener,
 * started in onStart and stopped in onPause, shows a small feedback popup that one shared handler
 * dismisses after five seconds. The class also shows a once-per-day voucher expiry popup on the
 * first page, registers a JPush alias with delayed retries, and handles a double-press of back.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.tools.ActivityManagerTool;
import com.lansanex.android.Event.MengBanEvent;
import com.lansanex.android.R;
import com.lansanex.android.bean.ExpiredOverdueBean;
import com.lansanex.android.bean.VersionCheckBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.jpush.JpushUtils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.VersionCheckNetHelper;
import com.lansanex.android.tools.DownloadUtils;
import com.lansanex.android.tools.ExampleUtil;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.ScreenShotListenManager;
import com.lansanex.android.view.MyProcessDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both pager selection and the tab buttons lead to the same highlight code, so each tab's icon and
 * colour pairing is written twice and must be kept in step.
 */
public class IndexActivity extends FragmentActivity implements OnClickListener {

    private LinearLayout index_btn_one;
    private LinearLayout index_btn_two;
    private LinearLayout index_btn_three;
    private LinearLayout index_btn_four;
    private LinearLayout index_btn_five;
    //文字
    private TextView index_txt_one;
    private TextView index_txt_two;
    private TextView index_txt_three;
    private TextView index_txt_four;
    private TextView index_txt_five;
    //图片
    private ImageView index_img_one;
    private ImageView index_img_two;
    private ImageView index_img_three;
    private ImageView index_img_four;
    private ImageView index_img_five;
    //fragment
    private MyViewPager mPager; // 声明ViewPager对象
    private ArrayList<Fragment> fragmentsList;

    /**
     * Current tab position, read from the launching intent's "index" extra and updated by tab
     * clicks; showpop only shows its popup when this is 0.
     */
    private int index = 0;      //默认为第一个界面便面
    protected ConnectNetHelper connectNetHelper = null;
    /**
     * Static pointer to the live instance, set in onCreate and cleared in onDestroy, so other code
     * can reach this activity while it exists.
     */
    public static IndexActivity isExist;
    /**
     * True for the two seconds after a first back press; a second press inside that window goes to
     * the home screen instead of showing the hint again.
     */
    private boolean isExit;

    private Toast toast = null;
    /**
     * Only one loading dialog is kept; showLoadingDialog replaces it only when none is on screen.
     */
    protected MyProcessDialog mLoadingDialog = null;

    /**
     * Keeps the helper in connectNetHelper and runs a DataRequestTask with the helper's
     * parameters, parser, server URL and model; a null helper sends no request.
     */
    public void requestNetData(ConnectNetHelper connectHelper) {
        if (connectHelper != null) {
            connectNetHelper = connectHelper;
            DataRequestTask mRequestTask = new DataRequestTask(this, connectHelper);
            // The arguments are handed to DataRequestTask in this order, so a change here must
            // match how DataRequestTask reads them.
            mRequestTask.execute(Integer.valueOf(4), connectNetHelper.initParameter(), connectNetHelper.initParser(),
                    connectNetHelper.initServerUrl(), connectNetHelper.getModel());
        }
    }

    ;

    /**
     * Does nothing while a dialog is already showing, so repeated calls don't stack dialogs.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(this);
            // The dialog can't be dismissed by the user; it stays until cancelPrcessDialog is
            // called.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever shown; it only cancels one that is on screen.
     */
    public void cancelPrcessDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initPageLayoutID());
        // Registration with EventBus needs the @Subscribe method mengBanEvent to exist in this
        // class; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        isExist = this;
        if (getIntent() != null) {
            // A missing extra gives 0, so the first page is the default.
            index = getIntent().getIntExtra("index", 0);
        }
        // Views must be bound before listeners are attached, since initPageViewListener uses the
        // button fields set here.
        initPageView();
        initPageViewListener();
        // For a logged-in user the JPush alias is the upper-cased MD5 of the user id; with no user
        // id no alias is set.
        if (LoginState.getUserId(getApplicationContext()) != null) {
            JpushUtils.setAlias(getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase(), 2);
        }

        // The manager is created here because onStart, which runs after onCreate, calls
        // startListen on it.
        manager = ScreenShotListenManager.newInstance(this);
        manager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            public void onShot(String imagePath) {
                tofeedbackproblem(imagePath);
            }
        });
    }

    /**
     * Builds a popup of one third of the screen width and height, with a thumbnail of the new
     * screenshot and a feedback entry.
     */
    private void tofeedbackproblem(final String imagePath) {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth() / 3; // width,height表示的是子PopupWindow的width,height
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;

        View view = getLayoutInflater().inflate(R.layout.screenshot, null, false);
        ImageView simg = (ImageView) view.findViewById(R.id.screenimg);
        // Glide loads the image from the file path given by the screenshot listener.
        Glide.with(this).load(imagePath).into(simg);

        RelativeLayout sharelay = (RelativeLayout) view.findViewById(R.id.sharelay);
        RelativeLayout feedbaklay = (RelativeLayout) view.findViewById(R.id.feedbaklay);
        sharelay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

            }
        });
        // Opens the feedback screen with the screenshot path, type "8" and the category name
        // "其他问题" as extras.
        feedbaklay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this, FeedBackShutActivity.class);
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("Type", "8");
                intent.putExtra("FeekBackName", "其他问题");
                startActivity(intent);
            }
        });

        // Stored in the popupWindow field, so the handler's 2018 message can dismiss it later; a
        // second screenshot overwrites the field with the new popup.
        popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        // Giving the popup a background drawable lets it respond to touches outside its area.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Anchored to the right edge of the window, vertically centred.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        // Message 2018 reaches mHandler after 5000 ms and dismisses this popup.
        mHandler.sendEmptyMessageDelayed(2018, 5000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, not the one that first
        // started the activity.
        setIntent(intent);
        if (getIntent() != null) {
            index = getIntent().getIntExtra("index", 0);
            // Tab highlighting follows through MyOnPageChangeListener, which the pager calls when
            // the item changes.
            mPager.setCurrentItem(index, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A version check is sent on every resume; onResponse uses Constans.ishowcanchoice to keep
        // the optional update prompt from showing again.
        VersionCheckNetHelper versionCheckNetHelper = new VersionCheckNetHelper(NetHeaderHelper.getInstance(), IndexActivity.this);
        versionCheckNetHelper.setPageId(1);
        requestNetData(versionCheckNetHelper);
    }

    /**
     * Has no body but is the subscriber method that the EventBus registration in onCreate needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mengBanEvent(MengBanEvent mengBanEvent) {
    }

    public void initPageView() {
        index_btn_one = (LinearLayout) findViewById(R.id.index_btn_one);
        index_btn_two = (LinearLayout) findViewById(R.id.index_btn_two);
        index_btn_three = (LinearLayout) findViewById(R.id.index_btn_three);
        index_btn_four = (LinearLayout) findViewById(R.id.index_btn_four);
        index_btn_five = (LinearLayout) findViewById(R.id.index_btn_five);
        //图片
        index_img_one = (ImageView) findViewById(R.id.index_img_one);
        index_img_two = (ImageView) findViewById(R.id.index_img_two);
        index_img_three = (ImageView) findViewById(R.id.index_img_three);
        index_img_four = (ImageView) findViewById(R.id.index_img_four);
        index_img_five = (ImageView) findViewById(R.id.index_img_five);
        //文字
        index_txt_one = (TextView) findViewById(R.id.index_txt_one);
        index_txt_two = (TextView) findViewById(R.id.index_txt_two);
        index_txt_three = (TextView) findViewById(R.id.index_txt_three);
        index_txt_four = (TextView) findViewById(R.id.index_txt_four);
        index_txt_five = (TextView) findViewById(R.id.index_txt_five);

        mPager = (MyViewPager) findViewById(R.id.vPager);

        // The order here sets each page's position: home, orders, wallet, person, travel pages at
        // 0 to 4.
        fragmentsList = new ArrayList<Fragment>();
        fragmentsList.add(new TVFragmentIndex());
        fragmentsList.add(new TvFragmentOrderNew());
        fragmentsList.add(new TVFragmentWallet());
        fragmentsList.add(new TvFragmentPerson());
        fragmentsList.add(new TvFragmentTraval());
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        // ViewPager raises limits below 1 to its default of 1, so one page on each side of the
        // current page stays alive.
        mPager.setOffscreenPageLimit(-1);
        // The page-change listener is only attached at the end of this method, so this call does
        // not trigger onPageSelected; the switch below sets the first highlight by hand.
        mPager.setCurrentItem(index, false);
        // Each case gives the selected tab its "c" icon and orange text and the other four gray;
        // for index 2 the third icon becomes tvicon_3c and index_txt_three turns orange.
        switch (index) {
            case 0:
                index_img_five.setBackgroundResource(R.drawable.tvicon_5);
                index_img_four.setBackgroundResource(R.drawable.tvicon_4);
                index_img_three.setBackgroundResource(R.drawable.tvicon_3);
                index_img_two.setBackgroundResource(R.drawable.tvicon_2);
                index_img_one.setBackgroundResource(R.drawable.tvicon_1c);

                index_txt_four.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_three.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_two.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_one.setTextColor(getResources().getColor(R.color.orange_new));
                index_txt_five.setTextColor(getResources().getColor(R.color.gray_new));
                break;
            case 1:
                index_img_five.setBackgroundResource(R.drawable.tvicon_5);
                index_img_four.setBackgroundResource(R.drawable.tvicon_4);
                index_img_three.setBackgroundResource(R.drawable.tvicon_3);
                index_img_two.setBackgroundResource(R.drawable.tvicon_2c);
                index_img_one.setBackgroundResource(R.drawable.tvicon_1);

                index_txt_four.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_three.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_two.setTextColor(getResources().getColor(R.color.orange_new));
                index_txt_one.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_five.setTextColor(getResources().getColor(R.color.gray_new));
                break;
            case 2:
                index_img_five.setBackgroundResource(R.drawable.tvicon_5);
                index_img_four.setBackgroundResource(R.drawable.tvicon_4);
                index_img_three.setBackgroundResource(R.drawable.tvicon_3c);
                index_img_two.setBackgroundResource(R.drawable.tvicon_2);
                index_img_one.setBackgroundResource(R.drawable.tvicon_1);

                index_txt_four.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_three.setTextColor(getResources().getColor(R.color.orange_new));
                index_txt_two.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_one.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_five.setTextColor(getResources().getColor(R.color.gray_new));
                break;
            case 3:
                index_img_five.setBackgroundResource(R.drawable.tvicon_5);
                index_img_four.setBackgroundResource(R.drawable.tvicon_4c);
                index_img_three.setBackgroundResource(R.drawable.tvicon_3);
                index_img_two.setBackgroundResource(R.drawable.tvicon_2);
                index_img_one.setBackgroundResource(R.drawable.tvicon_1);

                index_txt_four.setTextColor(getResources().getColor(R.color.orange_new));
                index_txt_three.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_two.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_one.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_five.setTextColor(getResources().getColor(R.color.gray_new));
                break;
            case 4:
                index_img_five.setBackgroundResource(R.drawable.tvicon_5c);
                index_img_four.setBackgroundResource(R.drawable.tvicon_4);
                index_img_three.setBackgroundResource(R.drawable.tvicon_3);
                index_img_two.setBackgroundResource(R.drawable.tvicon_2);
                index_img_one.setBackgroundResource(R.drawable.tvicon_1);

                index_txt_four.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_three.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_two.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_one.setTextColor(getResources().getColor(R.color.gray_new));
                index_txt_five.setTextColor(getResources().getColor(R.color.orange_new));
                break;
            // An index outside 0–4 leaves every tab with its layout defaults.
            default:
                break;
        }
        // Attached after the initial selection so that later changes, from clicks, swipes or new
        // intents, update the tab highlight.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());    //每页切换监听
    }

    public void initPageViewListener() {
        index_btn_one.setOnClickListener(this);
        index_btn_two.setOnClickListener(this);
        index_btn_three.setOnClickListener(this);
        index_btn_four.setOnClickListener(this);
        index_btn_five.setOnClickListener(this);
    }

    public int initPageLayoutID() {
        return R.layout.activity_index;
    }

    /**
     * Changes the page without animation and records the position in index; the highlight is
     * updated by onPageSelected.
     */
    @Override
    public void onClick(View v) {
        // Cases are matched by view id, so their order does not matter; button five still maps to
        // page 4.
        switch (v.getId()) {

            case R.id.index_btn_one:
                mPager.setCurrentItem(0, false);
                index = 0;
                break;
            case R.id.index_btn_two:
                mPager.setCurrentItem(1, false);
                index = 1;
                break;
            case R.id.index_btn_five:
                mPager.setCurrentItem(4, false);
                index = 4;
                break;
            case R.id.index_btn_three:
                mPager.setCurrentItem(2, false);
                index = 2;
                break;
            case R.id.index_btn_four:
                mPager.setCurrentItem(3, false);
                index = 3;
                break;
            default:
                break;
        }
    }

    /******************************* 页面切换 *********************************/
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * The parameter named index hides the activity's index field, so a swipe updates the
         * highlight but leaves the field unchanged.
         */
        @Override
        public void onPageSelected(int index) {
            switch (index) {
                case 0:
                    index_img_five.setBackgroundResource(R.drawable.tvicon_5);
                    index_img_four.setBackgroundResource(R.drawable.tvicon_4);
                    index_img_three.setBackgroundResource(R.drawable.tvicon_3);
                    index_img_two.setBackgroundResource(R.drawable.tvicon_2);
                    index_img_one.setBackgroundResource(R.drawable.tvicon_1c);

                    index_txt_four.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_three.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_two.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_one.setTextColor(getResources().getColor(R.color.orange_new));
                    index_txt_five.setTextColor(getResources().getColor(R.color.gray_new));
                    break;
                case 1:
                    index_img_five.setBackgroundResource(R.drawable.tvicon_5);
                    index_img_four.setBackgroundResource(R.drawable.tvicon_4);
                    index_img_three.setBackgroundResource(R.drawable.tvicon_3);
                    index_img_two.setBackgroundResource(R.drawable.tvicon_2c);
                    index_img_one.setBackgroundResource(R.drawable.tvicon_1);

                    index_txt_four.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_three.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_two.setTextColor(getResources().getColor(R.color.orange_new));
                    index_txt_one.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_five.setTextColor(getResources().getColor(R.color.gray_new));
                    break;
                case 2:
                    index_img_five.setBackgroundResource(R.drawable.tvicon_5);
                    index_img_four.setBackgroundResource(R.drawable.tvicon_4);
                    index_img_three.setBackgroundResource(R.drawable.tvicon_3c);
                    index_img_two.setBackgroundResource(R.drawable.tvicon_2);
                    index_img_one.setBackgroundResource(R.drawable.tvicon_1);

                    index_txt_four.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_three.setTextColor(getResources().getColor(R.color.orange_new));
                    index_txt_two.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_one.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_five.setTextColor(getResources().getColor(R.color.gray_new));
                    break;
                case 3:
                    index_img_five.setBackgroundResource(R.drawable.tvicon_5);
                    index_img_four.setBackgroundResource(R.drawable.tvicon_4c);
                    index_img_three.setBackgroundResource(R.drawable.tvicon_3);
                    index_img_two.setBackgroundResource(R.drawable.tvicon_2);
                    index_img_one.setBackgroundResource(R.drawable.tvicon_1);

                    index_txt_four.setTextColor(getResources().getColor(R.color.orange_new));
                    index_txt_three.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_two.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_one.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_five.setTextColor(getResources().getColor(R.color.gray_new));
                    break;
                case 4:
                    index_img_five.setBackgroundResource(R.drawable.tvicon_5c);
                    index_img_four.setBackgroundResource(R.drawable.tvicon_4);
                    index_img_three.setBackgroundResource(R.drawable.tvicon_3);
                    index_img_two.setBackgroundResource(R.drawable.tvicon_2);
                    index_img_one.setBackgroundResource(R.drawable.tvicon_1);

                    index_txt_four.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_three.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_two.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_one.setTextColor(getResources().getColor(R.color.gray_new));
                    index_txt_five.setTextColor(getResources().getColor(R.color.orange_new));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with the login/register result code moves to the fifth page; any
        // other result leaves the page as it is.
        if (requestCode == 5 && resultCode == Constans.LOGINREGISTRESULTCODE) {
            mPager.setCurrentItem(4, false);
        }
    }

    /**
     * A plain short toast, used when there is no SD card for a forced update.
     */
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /************************************************************
     * 获取升级更新信息
     ************************************************************/
    private VersionCheckBean bean; // 升级更新实体类
    /**
     * The last voucher-expiry result that passed the result "0" check in onREExpiredResponse.
     */
    private ExpiredOverdueBean expiredOverdueBean;
    private String result;
    /**
     * Today's date formatted as "yyyy年MM月dd日", set only in onResponse; showpop compares it with
     * the stored date, so a version check that returned data must have run before showpop.
     */
    private String time;
    /**
     * Holds only the screenshot popup; the update and voucher popups use local variables of the
     * same name, so message 2018 never closes them.
     */
    private PopupWindow popupWindow;
    /**
     * Message code on mHandler for a delayed retry of the JPush alias call.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Any message ends the two-second double-back window; onKeyDown sends one 2000 ms after the
     * first press.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    // 获取更新信息
    public void onResponse(final VersionCheckBean bean) {
        // Kept in bean because upgrade and its click listeners read the update details from this
        // field, not from a parameter.
        this.bean = bean;
        // A result other than "0", or a null bean, is ignored; with no response data the method
        // returns before time is set.
        if (bean != null && "0".equals(bean.getResult())) {
            if (bean.getResponseData() != null) {
                // Sets time for showpop's once-per-day check whenever the version check returns
                // data, even if no update is needed.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                Date date = new Date(System.currentTimeMillis());
                time = sdf.format(date);
            } else {
                return;
            }
            // 是否需要更新
            if ("1".equals(bean.getResponseData().getIsNeedUpdate())) {
                // 可选更新提示尚未显示过时才弹出
                if (!Constans.ishowcanchoice) {
                    // The optional prompt is skipped once ishowcanchoice is true, which upgrade
                    // sets; the forced branch never sets it, so a forced update is shown again on
                    // every resume.
                    upgrade();
                }
            }
        }
    }

    /************************************************************
     * 更新提醒 updateType 1 强制更新，其他为可选择更新
     ************************************************************/
    @SuppressLint({"NewApi", "InflateParams"})
    public void upgrade() {
        // 是否强制更新
        if ("1".equals(bean.getResponseData().getUpdateType())) {
            // SD卡是否安装
            if (!GreenTreeTools.isSDCard()) {
                // Without an SD card a forced update can't be downloaded, so the activity finishes
                // instead of showing the popup.
                showToast("未安装SD卡");
                finish();
            } else {
                // The popup covers the whole screen and its layout has only one button, so there
                // is no way to dismiss it without starting the update.
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // width,height表示的是子PopupWindow的width,height
                int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

                final View view = getLayoutInflater().inflate(R.layout.update_onebutton, null, false);
                TextView content = (TextView) view.findViewById(R.id.content);
                content.setText(bean.getResponseData().getUpdateMessage());
                TextView ok = (TextView) view.findViewById(R.id.ok);

                final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
                popupWindow.setAnimationStyle(R.style.testStyle);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
                // Shown centred over the window's decor view.
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before the URL is checked, so it is gone in both
                        // the download and error cases.
                        popupWindow.dismiss();
                        // 判断升级的连接是否有效
                        if (GreenTreeTools.isVersionUrl(bean
                                .getResponseData().getUpdateURL())) {
                            // Creating DownloadUtils with the update URL and the file name
                            // "yibo.apk" starts the download; the object is not kept.
                            new DownloadUtils(IndexActivity.this,
                                    bean.getResponseData()
                                            .getUpdateURL(), "yibo.apk");
                        } else {
                            Utils.showDialog(IndexActivity.this, "网络连接超时，请稍候再试！");
                        }
                    }
                });
            }
        } else {
            // Set before showing so that later version checks in onResume don't prompt again for
            // the optional update.
            Constans.ishowcanchoice = true;
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // width,height表示的是子PopupWindow的width,height
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

            final View view = getLayoutInflater().inflate(R.layout.uadate_twobutton, null, false);
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(bean.getResponseData().getUpdateMessage());
            ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
            TextView ok = (TextView) view.findViewById(R.id.ok);

            // Same full-screen popup as the forced case, but with a cancel image that only
            // dismisses it.
            final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
            popupWindow.setAnimationStyle(R.style.testStyle);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // 判断升级的连接是否有效
                    if (GreenTreeTools.isVersionUrl(bean.getResponseData().getUpdateURL())) {
                        new DownloadUtils(IndexActivity.this, bean.getResponseData().getUpdateURL(), "yibo.apk");
                    } else {
                        Utils.showDialog(IndexActivity.this, "网络连接超时，请稍候再试！");
                    }
                }
            });
        }
    }

    /** 退出确定框 */
    @Override
    @SuppressLint({"NewApi", "InflateParams", "ShowToast"})
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First press: shows the custom "再按一次退出程序" toast and opens the two-second window; second
        // press inside it sends the user to the home screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                View layout = getLayoutInflater().inflate(R.layout.exittoast, null);
                TextView toasttxt = (TextView) layout.findViewById(R.id.toasttxt);
                toasttxt.setText("再按一次退出程序");
                toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER, 0, 100);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                // After 2000 ms the handler clears isExit, so a second press after that counts as
                // a first press again.
                handler.sendEmptyMessageDelayed(0, 2000);
            } else {
                // 尝试关闭应用 模拟Home键
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Starts the launcher with the home category; this activity is not finished and
                // stays in the back stack.
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Back never reaches super.onKeyDown, so the default back handling is skipped and the
            // activity is not finished here.
            return false;
        }
        // All keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void recoveryTouchEffect() // 恢复触摸音效
    {
        // Reads the value saved by disTouchEffectAndSaveState; with nothing saved it reads 0, so
        // the sound effects end up off.
        int mSoundEffect = getSharedPreferences("SystemSetting", Activity.MODE_PRIVATE).getInt("SOUND_EFFECTS_ENABLED", 0);
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 1 turns the system touch sounds on and loads them; any other value turns them off and
        // unloads them.
        if (1 == mSoundEffect) {
            Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1);
            mAudioManager.loadSoundEffects();
        } else {
            Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
            mAudioManager.unloadSoundEffects();
        }
    }

    /**
     * Keeps a toast visible for cnt milliseconds: the first timer calls show every 1 ms from now,
     * and the second timer, after cnt ms, cancels both the toast and the first timer; for cnt =
     * 3000 the toast stays about three seconds.
     */
    private void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 1);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }

    /** 退出确定框 */
    public void exitApp() {
		/* 退出整个程序 */
        ActivityManagerTool.getActivityManager().exit();
        // After the tracked activities are closed, the process is killed by its own pid.
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so EventBus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // Clears the static instance so nothing reaches this activity after it is destroyed.
        if (isExist != null) {
            isExist = null;
        }
    }

    /**
     * Only a result of "0" is stored and shown; other results and null are ignored.
     */
    public void onREExpiredResponse(final ExpiredOverdueBean bean) {
        if (bean != null && "0".equals(bean.getResult())) {
            expiredOverdueBean = bean;
            showpop(bean);
        }
    }

    private void showpop(final ExpiredOverdueBean bean) {
        // Without response data no popup is built.
        if (bean == null || bean.getResponseData() == null) {
            return;
        }
        // The three amounts are compared as strings; only the exact text "0" counts as none.
        String TenCouponAmt = bean.getResponseData().getCouponAmt().getTenCouponAmt();
        String TwentyCouponAmt = bean.getResponseData().getCouponAmt().getTwentyCouponAmt();
        String ThirtyCouponAmt = bean.getResponseData().getCouponAmt().getThirtyCouponAmt();
        // When all three counts are "0" there is nothing to show, so no popup is built.
        if ("0".equals(TenCouponAmt) && "0".equals(TwentyCouponAmt) && "0".equals(ThirtyCouponAmt)) {
            return; // 代金券数量都为0，不弹框
        }
        // Full-screen size taken from the default display, like the update popups.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight() * 1;
        View popupWindow_view = getLayoutInflater().inflate(R.layout.indexreexpired, null, false);

        // A local popup, so the 2018 message on mHandler does not dismiss it; only its own close
        // button and links do.
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, screenWidth, screenHeight, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Only shown while index is 0, the first page; on other pages the views are still filled
        // in but never displayed.
        if (index == 0) {
            // The stored date and the comma-joined list of user ids who have seen the popup on
            // that date give each user one showing per day.
            if (time.equals(CityState.getEOYEARMONTHDAY(this))) {
                // Same day: a user already in the list sees nothing; otherwise the id is appended
                // and the popup shows, so list "a,b" with user c becomes "a,b,c".
                if (!CityState.getEOISTOAST(this).contains(LoginState.getUserId(this))) {
                    CityState.setEOYEARMONTHDAY(this, time, CityState.getEOISTOAST(this) + "," + LoginState.getUserId(this));
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            } else {
                // New day: the list is reset to the current user alone and stored with today's
                // date before showing.
                CityState.setEOYEARMONTHDAY(this, time, LoginState.getUserId(this));
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
        // The views are bound after showAtLocation; their content is set in this same call, so it
        // is filled in by the time the popup is drawn.
        LinearLayout tenLinear = (LinearLayout) popupWindow_view.findViewById(R.id.reexpiredtenlinear);
        LinearLayout twentyLinear = (LinearLayout) popupWindow_view.findViewById(R.id.reexpiredtwentylinear);
        LinearLayout thrityLinear = (LinearLayout) popupWindow_view.findViewById(R.id.reexpiredthritylinear);
        TextView tenname = (TextView) popupWindow_view.findViewById(R.id.reexpiredtenname);
        TextView twentyname = (TextView) popupWindow_view.findViewById(R.id.reexpiredtwentyname);
        TextView thrityname = (TextView) popupWindow_view.findViewById(R.id.reexpiredthrityname);

        TextView tendate = (TextView) popupWindow_view.findViewById(R.id.reexpiredtendate);
        TextView twentydate = (TextView) popupWindow_view.findViewById(R.id.reexpiredtwentydate);
        TextView thritydate = (TextView) popupWindow_view.findViewById(R.id.reexpiredthritydate);
        LinearLayout seereexpired = (LinearLayout) popupWindow_view.findViewById(R.id.seereexpired);
        ImageView indexREExpiredclose = (ImageView) popupWindow_view.findViewById(R.id.indexcommentclose);
        indexREExpiredclose.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The three amount rows open HotelSelectedActivity and close the popup.
        tenLinear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this, HotelSelectedActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        twentyLinear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this, HotelSelectedActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        thrityLinear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this, HotelSelectedActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // The "see" link opens MyVoucherActivity and closes the popup.
        seereexpired.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this, MyVoucherActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Each row becomes visible only for a count other than "0"; the others keep their layout
        // visibility.
        if (!"0".equals(TenCouponAmt)) {
            tenLinear.setVisibility(View.VISIBLE);
            tenname.setText("代金券X" + TenCouponAmt);
        }
        if (!"0".equals(TwentyCouponAmt)) {
            twentyLinear.setVisibility(View.VISIBLE);
            twentyname.setText("代金券X" + TwentyCouponAmt);
        }
        if (!"0".equals(ThirtyCouponAmt)) {
            thrityLinear.setVisibility(View.VISIBLE);
            thrityname.setText("代金券X" + ThirtyCouponAmt);
        }
        // An expiry day count of "0" gives all three rows the "expires today at 24:00" text.
        if ("0".equals(bean.getResponseData().getCouponAmt().getExpireDays())) {
            tendate.setText("今日24:00到期");
            twentydate.setText("今日24:00到期");
            thritydate.setText("今日24:00到期");
        } else {
            // Otherwise every row shows the same count, e.g. "3" gives "还有3天到期".
            tendate.setText("还有" + bean.getResponseData().getCouponAmt().getExpireDays() + "天到期");
            twentydate.setText("还有" + bean.getResponseData().getCouponAmt().getExpireDays() + "天到期");
            thritydate.setText("还有" + bean.getResponseData().getCouponAmt().getExpireDays() + "天到期");
        }
    }

    /**
     * Cancels any exit hint toast so it does not stay over other screens.
     */
    protected void onPause() {
        super.onPause();
        if (toast != null) {
            toast.cancel();
        }
        // Screenshot listening pairs with startListen in onStart, so it only runs while the
        // activity is visible.
        manager.stopListen();
    }

    /**
     * Created in onCreate before onStart uses it.
     */
    ScreenShotListenManager manager;

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes screenshot listening each time the activity becomes visible.
        manager.startListen();
    }

    /**
     * Saves the system touch-sound setting once, then turns touch sounds off; recoveryTouchEffect
     * restores the saved value.
     */
    private void disTouchEffectAndSaveState() {
        SharedPreferences setting = getSharedPreferences("SystemSetting", Activity.MODE_PRIVATE);
        // -1 means nothing saved yet; only then is the current system value copied in, so repeated
        // calls keep the first saved value.
        int mSoundEffect = setting.getInt("SOUND_EFFECTS_ENABLED", -1);
        if (mSoundEffect == -1) {
            SharedPreferences.Editor editor = setting.edit();
            mSoundEffect = Settings.System.getInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
            editor.putInt("SOUND_EFFECTS_ENABLED", mSoundEffect);
            editor.commit();
        }
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.unloadSoundEffects();
        // Turns off the system touch-sound setting after unloading the sound effects.
        Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
    }

    /**
     * When run, resets AbsInitApplication.BackKeyCount to 0.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            AbsInitApplication.BackKeyCount = 0;
        }
    }

    /**
     * Handles the result of JPush alias calls; code 0 needs nothing, code 6002 schedules a retry
     * if the device is online, and other codes only build a message string.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // The retry is MSG_SET_ALIAS on mHandler after 60000 ms, carrying the
                        // alias; it passes this callback again, so a retry is queued each minute
                        // while 6002 keeps coming back and the device is online.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }

        }
    };

    /**
     * Shared by the alias retry loop and the screenshot popup's auto-dismiss.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Tags are passed as null.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case 2018:
                    // Dismisses the screenshot popup shown by tofeedbackproblem, sent 5000 ms
                    // after it appears.
                    popupWindow.dismiss();
                    break;
                default:
            }
        }
    };

}
