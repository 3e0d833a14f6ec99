/*
 * Lets the user pick a city, a keyword, a check-in date and a start hour for a short leisure stay,
 * then opens the leisure hotel list. The choices live in static fields of Constans and in
 * CityState storage, which other screens also read and write; this screen mostly shows them and
 * refreshes them in onStart and onActivityResult. Location runs as a chain: getCurrentLocation
 * starts the location client, a usable fix triggers a reverse geocode, and that result sends city
 * and district to a network helper whose answer reaches getcityidsuccess. The islocation flag
 * separates a locate the user asked for, whose city is applied directly, from the automatic one
 * started in process, which can only offer a switch.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.bean.CityIdBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.db.CityOperate;
import com.lansanex.android.db.HistoryCity;
import com.lansanex.android.nethelper.GetCityIdandCityleisure;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择日期，地点
 */
public class HotelSelectedActivityLeisure extends GreenTreeBaseActivity implements View.OnClickListener,
        OnGetGeoCoderResultListener, EasyPermissions.PermissionCallbacks {

    private ImageView backimg;
    private TextView title;

    private RelativeLayout city;
    private TextView cityname;

    private TextView checkinmonth;
    private TextView checkinday;
    private TextView checkinweek;
    private TextView timenum;
    private RelativeLayout checkintime;
    private TextView checkouttime;

    private Button hotelsurebtn;

    private LinearLayout keyword;
    private TextView keywordtxt;
    private GetCityIdandCityleisure citynethelper;
    // 定义Client客户端
    private LocationClient mLocationClient;
    /**
     * City id sent to the hotel list on confirm; set from CityState, from a city picked in
     * CityListActivity, or from a located city.
     */
    private String cityId = "";
    GeoCoder mSearch = null;
    public double longitude;
    public double latitude;
    private CityOperate operate;
    /**
     * Scratch result of noCurCityValue, used only inside doSQLite to decide whether the current
     * city must be added to history.
     */
    private boolean noCurCity;
    /**
     * True once a user-requested reverse geocode has put a street address in the city label;
     * passed to the hotel list and cleared by onStart, by a keyword choice and after a city
     * result.
     */
    private boolean ischosedetailloaction = false;
    /**
     * First whitespace-separated token of the last fix time, compared with the day stored by
     * CityState so the switch-city offer is limited per day.
     */
    private String locationTime;
    /**
     * Set when the city lookup returns no data; while true the keyword row shows an alert instead
     * of opening KeywordActivity, and onStart leaves the city label alone.
     */
    private boolean ishowtoast = false;

    /**
     * "1" only after the user taps the locate row or grants the location permission; "0" means the
     * locate started in process.
     */
    private String islocation = "0";
    /**
     * Becomes "1" the first time the window gains focus and nothing here sets it back; the
     * switch-city dialog is only shown once it is "1".
     */
    private String HasFocus = "0";

    /**
     * Hour of day (0–23) when the page was built; it limits which start hours the time dialog
     * offers for today.
     */
    private int mTime;
    /**
     * Today's day of month as two digits, compared with the chosen check-in day to tell whether
     * the check-in is today.
     */
    private String mDay;
    private LinearLayout leisuretime;
    Dialog myDialog;
    private TextView leisure_time_show;
    private RelativeLayout myloaction;


    @Override
    protected void process(Bundle savedInstanceState) {
        // History table helper used by doSQLite when the user confirms the search.
        operate = new CityOperate(this);
        mLocationClient = new LocationClient(getApplicationContext());
        // Options ask for GPS, "bd09ll" coordinates and a 20000 ms (20 s) timeout before the first
        // locate starts below.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setTimeOut(20000); // 设置定位超时，单位是毫秒
        mLocationClient.setLocOption(option);

        // The geocoder reports back to this activity through onGetReverseGeoCodeResult, so the
        // listener must be set before getCurrentLocation can deliver a fix.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        //自动打开定位
        getCurrentLocation();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initPageView() {
        // The map SDK is initialised before any view work so the geocoder and location classes can
        // be used.
        SDKInitializer.initialize(getApplicationContext());
        backimg = (ImageView) this.findViewById(R.id.backimg);
        title = (TextView) this.findViewById(R.id.title);
        title.setText("酒店查询");
        hotelsurebtn = (Button) findViewById(R.id.hotelsurebtn);

        keywordtxt = (TextView) findViewById(R.id.keywordtxt);
        keyword = (LinearLayout) findViewById(R.id.keyword);
        // Shows the stored keyword only when it is a real choice; null, empty or "全部" fall back to
        // the hint text in grey.
        keywordtxt.setText(Constans.CHOOSEKEYWORD != null
                && !"".equals(Constans.CHOOSEKEYWORD)
                && !"全部".equals(Constans.CHOOSEKEYWORD) ? Constans.CHOOSEKEYWORD : "酒店名/商圈/关键字");
        if (Constans.CHOOSEKEYWORD != null
                && !"".equals(Constans.CHOOSEKEYWORD)
                && !"全部".equals(Constans.CHOOSEKEYWORD)) {
            keywordtxt.setTextColor(0xff27ba69);
        } else {
            keywordtxt.setTextColor(this.getResources().getColor(R.color.hintcol));
        }

        city = (RelativeLayout) findViewById(R.id.city);
        cityname = (TextView) findViewById(R.id.cityname);
        String ciyId = CityState.getCityId(this);
        String ciyName = CityState.getCityName(this);
        // Stored ids in this list, or an empty id, are replaced by the default pair 226 / 上海,
        // which is also written back to CityState.
        if (ciyId.equals("3384") || ciyId.equals("3719") || ciyId.equals("3652") ||
                ciyId.equals("3673") || ciyId.equals("3740") || "".equals(ciyId)) {
            cityId = "226";
            cityname.setText("上海");
            CityState.setCityId(this, "226");
            CityState.setCityName(this, "上海");
        } else {
            cityId = ciyId != null && "".equals(ciyId) ? ciyId : "226";
            // The label and the stored id and name each fall back to 上海 / 226 on their own when
            // the stored value is null or empty.
            cityname.setText(ciyName != null && !"".equals(ciyName) ? ciyName : "上海");
            CityState.setCityId(this, ciyId != null && !"".equals(ciyId) ? ciyId : "226");
            CityState.setCityName(this, ciyName != null && !"".equals(ciyName) ? ciyName : "上海");
        }

        timenum = (TextView) findViewById(R.id.timenum);
        checkouttime = (TextView) findViewById(R.id.checkouttime);

        checkinday = (TextView) findViewById(R.id.checkinday);
        checkinmonth = (TextView) findViewById(R.id.checkinmonth);
        checkinweek = (TextView) findViewById(R.id.checkinweek);
        leisure_time_show = (TextView) findViewById(R.id.leisure_time_show);
        leisuretime = (LinearLayout) findViewById(R.id.leisuretime);
        checkintime = (RelativeLayout) findViewById(R.id.checkintime);
        myloaction = (RelativeLayout) findViewById(R.id.myloaction);

        // 初始化入住时间默认为今天
        Calendar calendar = Calendar.getInstance();
        // Day of month is left-padded to two digits, e.g. 5 becomes "05", matching the format kept
        // in LEISURECHECKINDATED.
        checkinday.setText("" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH)));
        checkinmonth.setText((calendar.get(Calendar.MONTH) + 1) + "月");
        checkinweek.setText(Html.fromHtml("<font>" + GreenTreeTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK))
                + "</font><font color=#9f9f9f>(入住)</font>"));
        // 将今天的入住日期保存到常量中
        Constans.LEISURECHECKINDATEY = calendar.get(Calendar.YEAR) + "";
        // Today's date is written into the shared LEISURECHECKINDATE* fields so the date screen
        // and setCheckInTime start from it; the month is one-based and padded, e.g. Calendar month
        // 0 becomes "01".
        Constans.LEISURECHECKINDATEM = "" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1));
        Constans.LEISURECHECKINDATED = "" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
        Constans.LEISURECHECKINDATEE = "" + GreenTreeTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK));
        Constans.LEISURECHECKINDATE = calendar.get(Calendar.YEAR)
                + "/"
                + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1))
                + "/"
                + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
        mDay = "" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
        DateFormat df = new SimpleDateFormat("HH");
        // Current hour as an int, e.g. "09" parses to 9.
        mTime = Integer.parseInt(df.format(new Date()));
        Constans.LEISURECHECKINTIME = mTime + ":00";
        // Clamps the start hour into 11–16: at 9 o'clock "9:00" becomes "11:00", at 14 it stays
        // "14:00", at 20 it becomes "16:00". After this the hour always has two digits, which the
        // substring(0, 2) calls below rely on.
        Constans.LEISURECHECKINTIME = Constans.LEISURECHECKINTIME != null
                && !"".equals(Constans.LEISURECHECKINTIME) ?
                Integer.parseInt(Constans.LEISURECHECKINTIME.split(":")[0]) > 16 ? "16:00" :
                        Integer.parseInt(Constans.LEISURECHECKINTIME.split(":")[0]) < 11 ? "11:00"
                                :
                                Constans.LEISURECHECKINTIME : "11:00";

        // End hour is start plus four, capped at 17: start 11 gives 15 (4 hours), start 14 gives
        // 18, capped to 17 (3 hours), start 16 gives 17 (1 hour).
        int dd = Integer.parseInt(Constans.LEISURECHECKINTIME.substring(0, 2)) + 4;
        if (dd > 17) {
            dd = 17;
        }
        String leisuretime = Constans.LEISURECHECKINTIME;
        int timelong = dd - Integer.parseInt(leisuretime.substring(0, 2));
        timenum.setText(timelong + "");
        checkouttime.setText(dd + ":00");
        leisure_time_show.setText(leisuretime);

    }

    /**
     * Every tappable row routes to onClick, which dispatches on the view id.
     */
    @Override
    protected void initPageViewListener() {
        backimg.setOnClickListener(this);
        city.setOnClickListener(this);
        keyword.setOnClickListener(this);
        hotelsurebtn.setOnClickListener(this);
        myloaction.setOnClickListener(this);
        leisuretime.setOnClickListener(this);
        checkintime.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.hotelselectlayleisure);
    }

    /**
     * Returns 0; the layout is set directly by setContentView in loadLayout.
     */
    @Override
    protected int initPageLayoutID() {

        return 0;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Date, city and keyword screens all use request code 106; onActivityResult tells them
            // apart by result code.
            case R.id.checkintime:
                intent.setClass(HotelSelectedActivityLeisure.this, LeisureCheckDateActivity.class);
                startActivityForResult(intent, 106);
                break;
            case R.id.leisuretime:
                Log.i("mTime", mTime + "");
                final List<String> data = new ArrayList<String>();
                // The list depends on whether the chosen check-in day of month equals today's; if
                // not, all six hours 11:00–16:00 are offered.
                if (mDay.equals(Constans.LEISURECHECKINDATED)) {
                    if (mTime <= 11) {
                        data.add("11:00");
                        data.add("12:00");
                        data.add("13:00");
                        data.add("14:00");
                        data.add("15:00");
                        data.add("16:00");
                    }
                    // For a current hour of 12–16 the list runs from now to 16:00, e.g. mTime 13
                    // yields 13:00, 14:00, 15:00, 16:00; after 16 only 16:00 is left.
                    if (mTime <= 16 && mTime > 11) {
                        for (int i = 0; i <= 16 - mTime; i++) {
                            data.add(mTime + i + ":00");
                        }
                    }
                    if (mTime > 16) {
                        data.add("16:00");
                    }
                } else {
                    data.add("11:00");
                    data.add("12:00");
                    data.add("13:00");
                    data.add("14:00");
                    data.add("15:00");
                    data.add("16:00");
                }
                // The dialog is rebuilt on each tap, and its item handler reads this call's data
                // list.
                View view = LayoutInflater.from(HotelSelectedActivityLeisure.this).inflate(R.layout.dialog_selecttime, null);
                ListView pricelist = (ListView) view.findViewById(R.id.timelist);
                pricelist.setAdapter(new ArrayAdapter<String>(HotelSelectedActivityLeisure.this, R.layout.my_list_item, data));


                //对话框

                myDialog = new Dialog(HotelSelectedActivityLeisure.this, R.style.MyDialogStyle);
                myDialog.setContentView(view);
                // 获取对话框所在的窗体
                Window dialogWindow = myDialog.getWindow();
                // The dialog slides in at the bottom; its size is set after show(), at full screen
                // width and 60% of screen height, e.g. 1920 px tall gives 1152.
                dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
                // 设置Dialog从窗体底部弹出
                dialogWindow.setGravity(Gravity.BOTTOM);
                myDialog.show();
                myDialog.setCanceledOnTouchOutside(true);
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
                p.width = d.getWidth();    //宽度设置为屏幕宽度
                myDialog.getWindow().setAttributes(p);

                pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // Applies the picked hour with the same plus-four, capped-at-17 rule as
                        // initPageView; every entry in data has a two-digit hour, so substring(0,
                        // 2) holds.
                        myDialog.dismiss();
                        Constans.LEISURECHECKINTIME = data.get(arg2);
                        int dd = Integer.parseInt(Constans.LEISURECHECKINTIME.substring(0, 2)) + 4;
                        if (dd > 17) {
                            dd = 17;
                        }
                        String leisuretime = Constans.LEISURECHECKINTIME;
                        int timelong = dd - Integer.parseInt(leisuretime.substring(0, 2));
                        timenum.setText(timelong + "");
                        checkouttime.setText(dd + ":00");
                        leisure_time_show.setText(leisuretime);
                    }
                });
                break;
            case R.id.backimg:
                HotelSelectedActivityLeisure.this.finish();
                break;
            case R.id.city:
                intent
                        .setClass(HotelSelectedActivityLeisure.this,
                                CityListActivity.class);
                // The "where" extra tells CityListActivity which flow opened it; the picked city
                // comes back with result code 1003.
                intent.putExtra("where", "HOTELBOOKING");
                startActivityForResult(intent, 106);
                break;
            case R.id.myloaction:
                // From API 23 on, location needs a runtime grant; without it the request goes out
                // with code 108 and onPermissionsGranted starts locating once the grant arrives.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    if (EasyPermissions.hasPermissions(this, perms)) {
                        islocation = "1";
                        getCurrentLocation();
                    } else {
                        EasyPermissions.requestPermissions(this, "示例APP需要获取位置权限", 108, perms);
                    }
                } else {
                    islocation = "1";
                    getCurrentLocation();
                }
                break;
            case R.id.keyword:
                if (ishowtoast) {
                    showSimpleAlertDialog("请选择城市");
                } else {
                    intent.setClass(HotelSelectedActivityLeisure.this,
                            KeywordActivity.class);
                    // The keyword search is scoped to the city currently held in CityState.
                    intent.putExtra("cityId", CityState.getCityId(this));
                    startActivityForResult(intent, 106);
                }
                break;
            case R.id.hotelsurebtn:
                // Logs an analytics event before the search starts.
                MobclickAgent.onEvent(this, "KM032");
                // The city is written to history only when CityState holds a non-empty id.
                if (CityState.getCityId(this) != null && !"".equals(CityState.getCityId(this))) {
                    doSQLite();
                }
                intent
                        .setClass(
                                HotelSelectedActivityLeisure.this,
                                GreentreeLeisureHotelListActivity.class);
                // The list screen gets this screen's cityId plus flags saying it is the first
                // hotel load, whether a street-level location was chosen, and that the search is
                // for leisure stays.
                intent.putExtra("cityId", cityId);
                intent.putExtra("isfisrtgethotel", "true");
                intent.putExtra("ischosedetailloaction", ischosedetailloaction);
                intent.putExtra("isLeisure", true);
                startActivity(intent);
                break;
        }
    }

    private void getCurrentLocation() {
        // The location client is started before the listener is registered; each fix goes through
        // the listener to the geocoder.
        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    // The two accepted location types take the same path: store the coordinates as
                    // keyword latitude/longitude, keep the date part of the fix time, and ask the
                    // geocoder for an address. Any other type, or a null location, is ignored.
                    if (location.getLocType() == 61) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                        Constans.KEYWORDS_LATITUDE = "" + latitude;
                        Constans.KEYWORDS_LONGITUDE = "" + longitude;
                        String[] gpstime = location.getTime().split("\\s+");
                        locationTime = gpstime[0];
                        LatLng myCenter = new LatLng(latitude, longitude);
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myCenter));
                    } else if (location.getLocType() == 161) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                        Constans.KEYWORDS_LATITUDE = "" + latitude;
                        Constans.KEYWORDS_LONGITUDE = "" + longitude;
                        String[] gpstime = location.getTime().split("\\s+");
                        locationTime = gpstime[0];
                        LatLng myCenter = new LatLng(latitude, longitude);
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myCenter));
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 means the date screen has already written the new check-in date into
        // Constans, so only the labels need refreshing.
        if (requestCode == 106 && resultCode == 1000) {
            setCheckInTime();
        }
        if (requestCode == 106 && resultCode == 1003) {
            // Shows and stores the picked city; if a street address was on screen, the label and
            // cityId are then re-read from CityState and the keyword coordinates are cleared.
            setCityName(data.getStringExtra("cityid"), data.getStringExtra("cityname"));
            if (ischosedetailloaction) {
                cityname.setText(CityState.getCityName(this));
                cityId = CityState.getCityId(this);
                Constans.KEYWORDS_LATITUDE = "";
                Constans.KEYWORDS_LONGITUDE = "";
            }
            ischosedetailloaction = false;
        }

        // Keyword results arrive with request code 100 and result code 1001.
        if (requestCode == 100 && resultCode == 1001) {
            setChooseKeyword(data.getStringExtra("choosekeyword"));
        }
    }

    private void setChooseKeyword(String stringExtra) {
        // "全部" means no keyword, so the map keyword is cleared; keyword ids containing "yekxz" or
        // "yeksq" clear it too.
        if ("全部".equals(stringExtra)) {
            Constans.CHOOSEBAIDUKEYWORD = "";
        }
        keywordtxt.setText(stringExtra);
        keywordtxt.setTextColor(0xff27ba69);
        if (Constans.CHOOSEKEYID.contains("yekxz") || Constans.CHOOSEKEYID.contains("yeksq")) {
            Constans.CHOOSEBAIDUKEYWORD = "";
        }
        // A chosen keyword replaces any located position, so the location flag and the stored
        // keyword coordinates are reset.
        ischosedetailloaction = false;
        Constans.KEYWORDS_LATITUDE = "";
        Constans.KEYWORDS_LONGITUDE = "";
    }

    private void setCityName(String cityid, String cityName) {
        cityname.setText(cityName);
        cityId = cityid;
        // Changing city resets the keyword to "全部" with no id or coordinates, so a keyword from
        // the old city is not carried over.
        Constans.CHOOSEKEYWORD = "全部";// 默认的关键字
        Constans.CHOOSEKEYID = "";
        Constans.KEYWORDS_LATITUDE = "";
        Constans.KEYWORDS_LONGITUDE = "";
        keywordtxt.setText("行政区/商圈/门店等");
        keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
    }

    // 显示入住日期
    private void setCheckInTime() {
        //checkin
        checkinday.setText(Constans.LEISURECHECKINDATED);
        // Reads the date parts already stored in Constans, either today's from initPageView or the
        // ones the date screen wrote; the labels stay in step with those fields.
        checkinmonth.setText(Constans.LEISURECHECKINDATEM + "月");
        checkinweek.setText(Html.fromHtml("<font>" + Constans.LEISURECHECKINDATEE + "</font><font color=#9f9f9f>(入住)</font>"));


    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }


    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed result stops here; only after the user asked for location (islocation "1")
        // does it show the failure text.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // 定位失败
            if ("1".equals(islocation)) {
                cityname.setText("定位失败");
            }
        } else {
            // On success the full address is city, district, street and street number joined with
            // no separator, shown only for a user-requested locate; city and district go to the
            // lookup.
            String address = "";
            String baicity = "";
            String district = "";
            if (result != null && result.getAddressDetail() != null) {
                address = result.getAddressDetail().city + result.getAddressDetail().district + result.getAddressDetail().street + result.getAddressDetail().streetNumber;
                baicity = result.getAddressDetail().city;
                district = result.getAddressDetail().district;
            }
            if ("1".equals(islocation)) {
                cityname.setText(address);
                ischosedetailloaction = true;
            }
            // A new location resets any keyword choice and shows the grey hint.
            Constans.CHOOSEKEYID = "";
            Constans.CHOOSEKEYWORD = "";
            keywordtxt.setText("行政区/商圈/门店等");
            keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
            // Sends city and district names to the network helper; its answer is expected in
            // getcityidsuccess, which applies or offers the city.
            citynethelper = new GetCityIdandCityleisure(
                    NetHeaderHelper.getInstance(),
                    HotelSelectedActivityLeisure.this);
            citynethelper.setCityname(baicity);
            citynethelper.setCountryname(district);
            requestNetData(citynethelper);
            // Locating stops after the first usable address, so a later locate must start the
            // client again.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    private void doSQLite() {
        // pos ends up as the id of the first history row, which is the row deleted when the table
        // is full.
        int pos = 0;
        if (operate != null) {
            List<HistoryCity> all = operate.findAll();
            if (all != null && all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {
                    pos = all.get(0).getId();
                    noCurCity = noCurCityValue(all);
                }
                // Adds the current city only if its name is not already in history; with three or
                // more rows, the row with id pos is deleted first, so a full table of 3 stays at
                // 3.
                if (noCurCity) {
                    HistoryCity city = new HistoryCity();
                    // The stored city id is parsed as an int, so it must be numeric text or
                    // parseInt throws NumberFormatException.
                    city.setCityid(Integer.parseInt(CityState.getCityId(this)));
                    city.setName(CityState.getCityName(this));
                    if (operate.findAll().size() >= 3) {
                        // 删除第一条数据，再添加
                        operate.deleteCity(pos);
                    }
                    operate.addCity(city);
                }
            } else {
                HistoryCity ciy = new HistoryCity();
                ciy.setCityid(Integer.parseInt(CityState.getCityId(this)));
                ciy.setName(CityState.getCityName(this));
                operate.addCity(ciy);
            }
        }

    }

    /**
     * Returns true when no history entry has the current CityState name, including for a null or
     * empty list; names are compared, not ids.
     */
    public boolean noCurCityValue(List<HistoryCity> all) {

        if (all != null && all.size() > 0) {

            for (int i = 0; i < all.size(); i++) {
                if (CityState.getCityName(this).equals(all.get(i).getName()))
                    return false;
            }

        }
        return true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Unless the last city lookup came back empty, the label and cityId are reloaded from
        // CityState on each start, falling back to 上海 / 226, so a city changed on another screen
        // shows up here.
        if (!ishowtoast) {
            String ciyId = CityState.getCityId(this);
            String ciyName = CityState.getCityName(this);
            cityId = ciyId != null && !"".equals(ciyId) ? ciyId : "226";
            cityname.setText(ciyName != null && !"".equals(ciyName) ? ciyName : "上海");
        }
        keywordtxt.setText(Constans.CHOOSEKEYWORD != null
                && !"".equals(Constans.CHOOSEKEYWORD)
                && !"全部".equals(Constans.CHOOSEKEYWORD) ? Constans.CHOOSEKEYWORD : "行政区/商圈/门店等");
        if (Constans.CHOOSEKEYWORD != null
                && !"".equals(Constans.CHOOSEKEYWORD)
                && !"全部".equals(Constans.CHOOSEKEYWORD)) {
            keywordtxt.setTextColor(0xff27ba69);
        } else {
            keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
        }

        // Date labels and the location flag are refreshed on every start, so a street address from
        // before leaving is not treated as chosen on return.
        setCheckInTime();

        ischosedetailloaction = false;
    }

    @Override
    protected void onDestroy() {
        // Stops locating and releases the geocoder before the base class tears down the activity.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            HasFocus = "1";
        }
    }

    public void getcityidsuccess(CityIdBean bean) {
        // A non-null response with data supplies the id and name; otherwise the label reverts to
        // the stored city and ishowtoast blocks keyword search.
        if (bean.getResponseData() != null && !"".equals(bean.getResponseData())) {
            String id = bean.getResponseData().getCityid();
            String cityName = bean.getResponseData().getCityname();
            // A user-requested locate adopts the city at once and clears the lookup-failed state.
            if ("1".equals(islocation)) {
                CityState.setCityId(this, id);
                CityState.setCityName(this, cityName);
                cityId = id;
                ishowtoast = false;
            } else {
                // For the automatic locate, a differing city is offered through a switch dialog
                // once the window has focus. On the same day as the stored date the dialog shows
                // only while the stored toast flag is "0"; on a new day it always shows. Storing
                // today's date with "1" afterwards keeps it from showing again that day.
                if (!cityName.equals(CityState.getCityName(this))) {
                    if (locationTime.equals(CityState.getYEARMONTHDAY(this))) {
                        if ("0".equals(CityState.getISTOAST(this))) {
                            if ("1".equals(HasFocus)) {
                                // 定位不是当前城市且用户没有选择设置
                                GreenTreeTools.showExchangDialog(this, id,
                                        cityName, cityname);
                                CityState.setYEARMONTHDAY(this, locationTime, "1");
                            }
                        }
                    } else {
                        if ("1".equals(HasFocus)) {
                            GreenTreeTools.showExchangDialog(this, id,
                                    cityName, cityname);
                            CityState.setYEARMONTHDAY(this, locationTime, "1");
                        }
                    }

                }

            }

        } else {
            cityname.setText(CityState.getCityName(this));
            ishowtoast = true;
        }
    }

    //定位权限回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached after the runtime request from onClick is granted; it starts the same
        // user-requested locate as the direct path.
        islocation = "1";
        getCurrentLocation();
    }

    //定位权限回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; the city stays as it was.
        Toast.makeText(this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
    }

    //定位权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw grant results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
