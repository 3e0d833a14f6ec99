/*
 * Shows a grid of service icons and turns each tap into a screen launch, an SDK page or a phone
 * call. initPageView looks up every view, and initPageViewListener registers this activity as
 * click listener on most of them, so the switch on the view id in onClick decides each action.
 * Some entries clear shared static selection fields in Constans before opening a search screen.
 * Some send users who are not logged in to the login screen first. The hotline entry builds its
 * dialog once and keeps it; the picked row index is stored in whichtellphone, which outlives the
 * runtime CALL_PHONE request so the EasyPermissions callbacks can dial the chosen number.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sdu.didi.openapi.DIOpenSDK;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 更多服务界面
 */
public class MoreServiceActivity extends GreenTreeBaseActivity implements View.OnClickListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks{

    /**
     * Back control; a tap on it finishes this activity.
     */
    private LinearLayout leftBtn;
    /**
     * 商店
     */
    private ImageView greenShop;
    /**
     * 流连房计划
     */
    private ImageView img_lcf;
    /**
     * 特价贝壳
     */
    private ImageView order_shell;
    /**
     * 会议团建
     */
    private ImageView sev_boardroom;
    /**
     * 出租车
     */
    private ImageView sev_taxi;
    /**
     * 飞机
     */
    private ImageView sev_airplane;
    /**
     * 航班
     */
    private ImageView sev_hangban;
    /**
     * 客服电话
     */
    private ImageView sev_phone;
    /**
     * 员工招聘
     */
    private ImageView recruitimg;
    /**
     * 邀请会员
     */
    private ImageView kexchange;
    /**
     * 火车票
     */
    private ImageView sev_train;
    /**
     * 单车
     */
    private ImageView sev_bike;
    /**
     * 美容预约
     */
    private ImageView sev_beauty;
    /**
     * 机票特权
     */
    private ImageView sev_right;
    /**
     * Opens HotelSelectedActivityLeisure after the shared keyword and location fields in Constans
     * are cleared.
     */
    private ImageView lesiureroom;
    /**
     * 酒店
     */
    private ImageView sev_hotel;
    /**
     * 分销系统
     */
    private ImageView sev_exchange;
    /**
     * 天气预报
     */
    private ImageView weatherimg;
    /**
     *game
     */
    private ImageView sev_game;
    private ImageView frend;

    private String userId;
    private String password;
    /**
     * Holds the dotted IPv4 string built by getIpAddress.
     */
    private String ip;
    /**
     * Index of the hotline row picked in the dialog: 0 means the first number and any other value
     * the second. It is kept in a field so onPermissionsGranted can still dial it after the
     * asynchronous permission request returns.
     */
    private int whichtellphone;
    /**
     * Created on the first hotline tap and reused on later taps, so its rows and its item listener
     * are set up only once.
     */
    private AlertDialog dialog;

    /**
     * Labels of the two hotline rows backing the dialog's ArrayAdapter; it is filled only when the
     * dialog is first built.
     */
    private List<String> data;

    /**
     * Sets the content view and registers the app with DIOpenSDK using keys from Constans, so the
     * SDK is set up before the taxi entry opens its page.
     */
    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_moreservers);
        DIOpenSDK.registerApp(this, Constans.DiDiAppKey, Constans.DiDiSecret);

    }

    /**
     * Nothing is loaded here; every action starts from a tap handled in onClick.
     */
    @Override
    protected void process(Bundle savedInstanceState) {

    }

    /**
     * Resolves every field from the layout set in loadLayout; findViewById returns null for ids
     * missing from the current content view, so this must run after setContentView.
     */
    @Override
    protected void initPageView() {
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        greenShop = (ImageView) findViewById(R.id.greenShop);
        img_lcf = (ImageView) findViewById(R.id.img_lcf);
        order_shell = (ImageView) findViewById(R.id.order_shell);
        sev_boardroom = (ImageView) findViewById(R.id.sev_boardroom);
        sev_taxi = (ImageView) findViewById(R.id.sev_taxi);
        sev_airplane = (ImageView) findViewById(R.id.sev_airplane);
        sev_hangban = (ImageView) findViewById(R.id.sev_hangban);
        sev_phone = (ImageView) findViewById(R.id.sev_phone);
        recruitimg = (ImageView) findViewById(R.id.recruitimg);
        kexchange = (ImageView) findViewById(R.id.kexchange);
        sev_train = (ImageView) findViewById(R.id.sev_train);
        sev_bike = (ImageView) findViewById(R.id.sev_bike);
        sev_beauty = (ImageView) findViewById(R.id.sev_beauty);
        sev_right = (ImageView) findViewById(R.id.sev_right);
        lesiureroom = (ImageView) findViewById(R.id.lesiureroom);
        sev_hotel = (ImageView) findViewById(R.id.sev_hotel);
        sev_exchange = (ImageView) findViewById(R.id.sev_exchange);
        weatherimg = (ImageView) findViewById(R.id.weatherimg);
        sev_game = (ImageView) findViewById(R.id.sev_game);
        frend = (ImageView) findViewById(R.id.frend);
    }

    /**
     * Every listener is this activity itself, so onClick dispatches by view id.
     */
    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
        greenShop.setOnClickListener(this);
        img_lcf.setOnClickListener(this);
        order_shell.setOnClickListener(this);
        sev_boardroom.setOnClickListener(this);
        sev_taxi.setOnClickListener(this);
        sev_airplane.setOnClickListener(this);
        sev_hangban.setOnClickListener(this);
        sev_phone.setOnClickListener(this);
        recruitimg.setOnClickListener(this);
        kexchange.setOnClickListener(this);
        sev_train.setOnClickListener(this);
        sev_beauty.setOnClickListener(this);
        sev_right.setOnClickListener(this);
        lesiureroom.setOnClickListener(this);
        sev_hotel.setOnClickListener(this);
        sev_exchange.setOnClickListener(this);
        weatherimg.setOnClickListener(this);
        sev_game.setOnClickListener(this);
        frend.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    /**
     * One fresh Intent is made per tap. Each case either fills that Intent and starts it or does
     * its own work; an id with no case falls to default and nothing happens.
     */
    @Override
    @SuppressLint({"InlinedApi", "NewApi"})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.greenShop:
                intent.setClass(this, GreenShopActivity.class);
                startActivity(intent);
                break;
            // Clears the shared keyword, id and coordinate fields so the search screen starts
            // without an earlier selection, then marks the launch with iszero=true.
            case R.id.img_lcf:
                Constans.CHOOSEKEYID = "";
                Constans.CHOOSEKEYWORD = "";
                Constans.KEYWORDS_LATITUDE = "";
                Constans.KEYWORDS_LONGITUDE = "";
                Constans.CHOOSEBAIDUKEYWORD = "";
                intent.setClass(this, NinghtSelectActivity.class);
                intent.putExtra("iszero",true );
                startActivity(intent);
                break;
            case R.id.order_shell:
                intent.setClass(this, TvShellOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.sev_boardroom:
                intent.setClass(this, HotelSelectBoardroomActivity.class);
                startActivity(intent);
                break;
            case R.id.sev_taxi://打车 滴滴
                // Logs analytics event KM007 before control passes to the SDK page.
                MobclickAgent.onEvent(this, "KM007");
                HashMap<String, String> params = new HashMap<>();
                // The parameter map is left empty, so no fields are filled in before the page is
                // shown.
                DIOpenSDK.showDDPage(MoreServiceActivity.this,  params);
                break;
            // Logged-in users go to PlaneAndCarActivity with no type extra; others go to the login
            // screen instead. In both cases the single startActivity below runs.
            case R.id.sev_airplane:
                if (LoginState.isLogin(this)) {
                    intent.setClass(this, PlaneAndCarActivity.class);
                } else {
                    intent.setClass(this, LoginRegistActivity.class);
                }
                startActivity(intent);

                break;
            case R.id.sev_hangban:
                intent.setClass(this, TvPlanSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.sev_phone:
                MobclickAgent.onEvent(this, "KM013");
                // Only the first tap builds the dialog; later taps show the stored instance, whose
                // row listener is already attached.
                if (dialog == null) {
                    data = new ArrayList<>();
                    data.add("悦途客服热线"+"： 4000-123-456");
                    data.add("商城客服热线"+"： 4000-654-321");
                    int mTheme  = 4;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
                    dialog = dialogBuilder.create();
                    // Inflated with a null parent, so the root's layout params are not applied;
                    // the view becomes the dialog body through setView.
                    View view = LayoutInflater.from(MoreServiceActivity.this).inflate(R.layout.dialog_selecttime, null);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    title.setText("请选择拨打的电话");
                    ListView pricelist = (ListView) view.findViewById(R.id.timelist);
                    // Rows follow the order of data, so position 0 is the first hotline and 1 the
                    // second, which matches the which == 0 test in tocall.
                    ArrayAdapter adapter = new ArrayAdapter(MoreServiceActivity.this, R.layout.my_list_item, data);
                    pricelist.setAdapter(adapter);
                    dialog.setView(view);
                    dialog.show();
                    pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            whichtellphone = position;
                            // Runtime permissions exist from API 23; below that, CALL_PHONE is
                            // granted at install and the call is placed directly.
                            if (Build.VERSION.SDK_INT >= 23) {
                                String[] perms = {Manifest.permission.CALL_PHONE};
                                if (EasyPermissions.hasPermissions(MoreServiceActivity.this, perms)) {
                                    tocall(whichtellphone);
                                } else {
                                    // Request code 108 is what the callbacks receive. The granted
                                    // path dials whichtellphone rather than position, because only
                                    // the field outlives this click.
                                    EasyPermissions.requestPermissions(MoreServiceActivity.this, "悦途APP需要开启打电话权限", 108, perms);
                                }
                            } else {
                                tocall(whichtellphone);
                            }


                        }
                    });
                } else {
                    dialog.show();
                }
                break;
            case R.id.kexchange:
                if (!LoginState.isLogin(this)) {
                    intent.setClass(this, LoginRegistActivity.class);
                    // Login is started for a result under request code 101, so its outcome comes
                    // back to this activity.
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(this, InviteMemberActivity.class);
                    startActivity(intent);
                }
                break;

            // The train, beauty and recruit entries all open PlaneAndCarActivity and differ only
            // in the type extra.
            case R.id.sev_train:
                intent.setClass(this, PlaneAndCarActivity.class);
                intent.putExtra("type", "trainticket");
                startActivity(intent);
                break;
            case R.id.sev_beauty:
                intent.setClass(this, PlaneAndCarActivity.class);
                intent.putExtra("type", "beauty");
                startActivity(intent);
                break;
            case R.id.sev_right:
                intent.setClass(this, TvPlanSelectActivity.class);
                startActivity(intent);
                break;
            // Same reset of the shared Constans selection fields as in the img_lcf entry, here
            // before the leisure hotel search.
            case R.id.lesiureroom:
                Constans.CHOOSEKEYID = "";
                Constans.CHOOSEKEYWORD = "";
                Constans.KEYWORDS_LATITUDE = "";
                Constans.KEYWORDS_LONGITUDE = "";
                Constans.CHOOSEBAIDUKEYWORD = "";
                intent.setClass(this, HotelSelectedActivityLeisure.class);
                startActivity(intent);
                break;
            case R.id.sev_hotel:
                intent.setClass(this, HotelSelectedActivity.class);
                intent.putExtra("isoversea",true);
                startActivity(intent);
                break;
            case R.id.sev_exchange:
                intent.setClass(this, KexchangeActivity.class);
                startActivity(intent);
                break;
            case R.id.weatherimg:
                intent.setClass(this, WeatherActivity.class);
                startActivity(intent);
                break;
            case R.id.recruitimg:
                MobclickAgent.onEvent(MoreServiceActivity.this, "KM014");
                intent.setClass(this, PlaneAndCarActivity.class);
                intent.putExtra("type", "recruit");
                startActivity(intent);
                break;
            case R.id.sev_game:
                MobclickAgent.onEvent(MoreServiceActivity.this, "KM015");
                intent.setClass(this,GameListACtivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void getIpAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        /**
         * 获取32位整型IP地址
         */
        int ipAddress = wifiInfo.getIpAddress();
        ip = intToIp(ipAddress);
    }

    private String intToIp(int paramInt) {
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "."
                + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
    }

    /**
     * Dials the number picked before the prompt. requestCode is not checked because 108 is the
     * only permission request this class makes.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        tocall(whichtellphone);
    }

    /**
     * After a permanent denial the system no longer prompts, so an AppSettingsDialog sends the
     * user to the app settings. An ordinary denial does nothing, and the next row tap asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(MoreServiceActivity.this, perms)) {
            new AppSettingsDialog.Builder(MoreServiceActivity.this).build().show();
        }
    }

    /**
     * Forwards the system result to EasyPermissions, which maps it onto onPermissionsGranted or
     * onPermissionsDenied; without this forwarding those callbacks never run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, MoreServiceActivity.this);
    }

    /**
     * Builds an ACTION_CALL intent, which dials at once and so needs CALL_PHONE on API 23 and
     * later. which 0 picks the first hotline and any other value the second.
     */
    private void tocall(int which) {
        Intent callIntent;
        if (which == 0) {
            callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
        } else {
            callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000654321"));
        }
        startActivity(callIntent);
    }
}
