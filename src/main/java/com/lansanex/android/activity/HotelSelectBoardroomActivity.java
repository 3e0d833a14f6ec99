/*
 * Drives the meeting-room search start screen: it shows the chosen city, keyword, meeting date and
 * meeting hour range, and hands them to the hotel list page through intent extras and static
 * Constans fields. On entry it asks the server for the minimum booking length, which sets the
 * default end hour and the gap the hour picker enforces, and it starts a Baidu location fix. A GPS
 * or network fix is reverse-geocoded, and a successful result clears the keyword, requests city
 * details for the located city and district, and stops locating. The islocation flag separates a
 * tap on my-location, which rewrites the city label and stored city, from the automatic fix, where
 * getcityidsuccess only offers a city-switch dialog, limited by a stored day and toast flag. The
 * city, keyword and date pages all return through request code 333 and are told apart by result
 * code.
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lansanex.android.common.LoginState;
import com.lansanex.android.db.CityOperate;
import com.lansanex.android.db.HistoryCity;
import com.lansanex.android.nethelper.GetCityDetailForBoardroomNetHelper;
import com.lansanex.android.nethelper.GetMinReserveTimeNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.PickerScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：会议室首页
 */
public class HotelSelectBoardroomActivity extends GreenTreeBaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener,EasyPermissions.PermissionCallbacks {
    /**
     * Tapping this opens the date page; its result (code 1000) is shown through setCheckInTime
     * from the Constans date fields.
     */
    private RelativeLayout checkintime;
    private TextView checkinday, checkinmonth, checkinweek;
    private ImageView backimg;
    private RelativeLayout city;
    private Button hotelsurebtn;
    private LinearLayout keyword;
    private RelativeLayout myloaction;
    private TextView cityname;
    /**
     * City id that is sent to the hotel list page; it falls back to "226" wherever the stored id
     * is empty.
     */
    private String cityId = "";
    /**
     * 关键字
     */
    private TextView keywordtxt;
    /**
     * Filled from each GPS or network fix in bd09ll coordinates and also copied as text into
     * Constans.KEYWORDS_LATITUDE and KEYWORDS_LONGITUDE.
     */
    public double latitude;//纬度
    public double longitude;//经度
    private GetCityDetailForBoardroomNetHelper citynethelper;
    private CityOperate operate;
    /**
     * Result of noCurCityValue: true when the stored city name is not yet in the history table.
     */
    private boolean noCurCity;
    /**
     * 反地理编码搜索
     */
    GeoCoder mSearch = null;
    private LocationClient mLocationClient;// 声明LocationClient类
    /**
     * Day part of the last fix time, compared in getcityidsuccess against the stored day to limit
     * the city-switch dialog.
     */
    private String locationTime;
    private boolean ischosedetailloaction = false;//是否选中了具体的位置，如果选中了就要取出位置信息
    private RelativeLayout boardtime;//会议时间
    private String startString = "08:00";//开始时间
    private String endString = "18:00";//结束时间
    /**
     * Start-hour entries for the first picker; list1 holds the end hours and is rebuilt on each
     * start selection.
     */
    private List<String> list;
    private List<String> list1;
    /**
     * Built once by showTimeDialog and then reused, so its hour lists keep the minTime that
     * applied when it was first built.
     */
    Dialog myDialog;
    private TextView boardtime_show;
    private TextView meetroomselect;
    /**
     * Minimum gap in hours between start and end; replaced by the server value in onResponse.
     */
    private int minTime = 4;//初始值是4小时
    /**
     * Set true when the city lookup returns no data; while true the keyword page is blocked with
     * an alert and onStart leaves the city label alone.
     */
    private boolean ishowtoast = false;

    /**
     * Order matters: the location client and the geocoder listener are set up before
     * getCurrentLocation starts a fix whose result depends on both. This first fix runs with
     * islocation "0", so it does not overwrite the city label.
     */
    protected void process(Bundle savedInstanceState) {
        operate = new CityOperate(this);
        mLocationClient = new LocationClient(getApplicationContext());// 实例化LocationClient类
        LocationClientOption option = new LocationClientOption();// 定位参数的设置
        option.setOpenGps(true);// 打开gps
        // bd09ll gives Baidu latitude/longitude, which the reverse geocoder expects.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setTimeOut(20 * 1000); // 设置超时定位的超时时间
        mLocationClient.setLocOption(option);

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        // The minimum booking hours come back in onResponse, which sets minTime and the default
        // end hour.
        GetMinReserveTimeNetHelper netHelper = new GetMinReserveTimeNetHelper(NetHeaderHelper.getInstance(), this);
        showLoadingDialog();
        requestNetData(netHelper);
        getCurrentLocation();
    }

    /**
     * Fills the search fields from stored city and keyword state and from today's date, and writes
     * today's date into the Constans fields that setCheckInTime later reads back.
     */
    @SuppressLint("SimpleDateFormat")
    protected void initPageView() {
        /**
         * 使用地图sdk前需先初始化，须在初始化View之前调用
         */
        SDKInitializer.initialize(getApplicationContext());
        backimg = (ImageView) findViewById(R.id.backimg);
        hotelsurebtn = (Button) findViewById(R.id.hotelsurebtn);
        keywordtxt = (TextView) findViewById(R.id.keywordtxt);
        keyword = (LinearLayout) findViewById(R.id.keyword);
        // A keyword counts as chosen only when it is non-null, non-empty and not "全部"; a chosen
        // keyword is shown in green, otherwise the hint text in the hint colour.
        keywordtxt.setText(Constans.CHOOSEKEYWORD != null&&!"".equals(Constans.CHOOSEKEYWORD)&&!"全部".equals(Constans.CHOOSEKEYWORD)?Constans.CHOOSEKEYWORD:"酒店名/商圈/关键字");
        if(Constans.CHOOSEKEYWORD != null&&!"".equals(Constans.CHOOSEKEYWORD)&&!"全部".equals(Constans.CHOOSEKEYWORD)){
        	keywordtxt.setTextColor(0xff27ba69);
        }else{
        	keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
        } 
        city = (RelativeLayout) findViewById(R.id.city);
        cityname = (TextView) findViewById(R.id.cityname);
        //未获得有效城市时默认使用城市Id 226（上海）
        String ciyId =  CityState.getCityId(this);
		// A stored id that is empty or one of the five listed ids goes to the else branch, which
		// shows 上海 and stores id 226 with that name.
		String ciyName =  CityState.getCityName(this);
        if(!ciyId.equals("3384")&&!ciyId.equals("3719")&&!ciyId.equals("3652")&&!ciyId.equals("3673")&&!ciyId.equals("3740")&&!"".equals(ciyId)){
			cityId = ciyId!=null&&"".equals(ciyId)?ciyId:"226";
			cityname.setText(ciyName==null||"".equals(ciyName)?"上海":ciyName);
			if(ciyId==null||"".equals(ciyId)){ciyId = "226";}
			CityState.setCityId(this, ciyId);
			if(ciyName==null||"".equals(ciyName)){ciyName = "上海";}
			CityState.setCityName(this, ciyName);
		}else{
			// Reset both the field and the stored city so later reads of CityState agree with the
			// label.
			cityId = "226";
    		cityname.setText("上海");
    		CityState.setCityId(this, "226");
    		CityState.setCityName(this, "上海");
		}
        checkinday = (TextView) findViewById(R.id.checkinday);
        checkinmonth = (TextView) findViewById(R.id.checkinmonth);
        checkinweek = (TextView) findViewById(R.id.checkinweek);
        checkintime = (RelativeLayout) findViewById(R.id.checkintime);
        myloaction = (RelativeLayout) findViewById(R.id.myloaction);
        boardtime = (RelativeLayout) findViewById(R.id.boardtime);
        boardtime_show = (TextView) findViewById(R.id.boardtime_show);
        boardtime_show.setText(startString+"~"+endString);
        //设置初始值
        Calendar calendar = Calendar.getInstance();
        // Day of month is zero-padded to two digits, for example 5 becomes "05" and 17 stays "17".
        checkinday.setText("" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH)));
        // Calendar.MONTH counts from 0, so 1 is added: a value of 2 is shown as "3月".
        checkinmonth.setText(calendar.get(Calendar.MONTH) + 1 + "月");
        checkinweek.setText(Html.fromHtml("<font>" + GreenTreeTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK))
                + "</font><font color=#9f9f9f>" + "(开会)" + "</font>"));

        // The year, padded month, padded day and weekday are stored separately, and
        // BOARDCHECKINDATE joins them as year/MM/dd, for example month value 2 and day 5 give
        // ".../03/05".
        Constans.BOARDCHECKINDATEY = "" + calendar.get(Calendar.YEAR);
        Constans.BOARDCHECKINDATEM = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)) + "";

        Constans.BOARDCHECKINDATED = (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH)) + "";
        Constans.BOARDCHECKINDATEE = "" + GreenTreeTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK));
        Constans.BOARDCHECKINDATE = calendar.get(Calendar.YEAR) + "/"
                + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)) + "/"
                + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
        //当前时间
        mDay = ("" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH)));
        // "HH" gives the hour of day from 00 to 23, which is parsed into mTime as an int.
        SimpleDateFormat df = new SimpleDateFormat("HH");//设置日期格式
        Date date = new Date(System.currentTimeMillis());//当前时间
        mTime = Integer.parseInt(df.format(date));
        meetroomselect = (TextView) findViewById(R.id.meetroomselect);
        // The Html underline makes the order query entry look like a link.
        meetroomselect.setText(Html.fromHtml("<u>会议室订单查询</u>"));
    }

	/**
	 * Every clickable view routes to onClick, which picks the action by view id.
	 */
	protected void initPageViewListener() {
        backimg.setOnClickListener(this);
        city.setOnClickListener(this);
        keyword.setOnClickListener(this);
        hotelsurebtn.setOnClickListener(this);
        myloaction.setOnClickListener(this);
        checkintime.setOnClickListener(this);
        boardtime.setOnClickListener(this);
        meetroomselect.setOnClickListener(this);
    }

    /**
     * Layout is set in loadLayout instead, so this returns 0.
     */
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_hotelselectboardroom);
    }

    /**
     * A fresh Intent is built for every click and only used by the branches that start another
     * page.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.backimg:
                finish();
                break;
            // City, keyword and date pages all use request code 333; onActivityResult separates
            // them by result code 1003, 1001 and 1000.
            case R.id.city:
                intent.setClass(this, CityListActivity.class);
                intent.putExtra("where", "HOTELBOOKING");
                startActivityForResult(intent, 333);
                break;
            case R.id.keyword:
                // The keyword page needs a valid city, so it is blocked while the last city lookup
                // returned no data.
                if (ishowtoast) {
					showSimpleAlertDialog("请选择城市");
				} else {
					intent.setClass(this, KeywordActivity.class);
					intent.putExtra("cityId", CityState.getCityId(this));
					startActivityForResult(intent, 333);
				}
                break;
            case R.id.myloaction:
            	
                // From API 23 location permission is asked at run time; request code 108 is not
                // checked in onPermissionsGranted, which locates directly.
                if (Build.VERSION.SDK_INT >= 23) {//判断系统版本，6.0之后需要动态申请权限
                    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    if (EasyPermissions.hasPermissions(this, perms)) {
                    	 // islocation "1" marks a user-requested fix, so the reverse-geocode and
                    	 // city-lookup callbacks rewrite the city label and stored city.
                    	 islocation = "1";
                         getCurrentLocation();
                    } else {
                    	EasyPermissions.requestPermissions(this, "示例APP需要获取位置权限", 108, perms);
                    }
                }else{
                	islocation = "1";
                    getCurrentLocation();
                }
               
                break;
            case R.id.checkintime:
                intent.setClass(this, BoardCheckDateActivity.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.boardtime:
                // The dialog is built only on first use and simply shown again afterwards.
                if (myDialog != null) {
                    myDialog.show();
                } else {
                    showTimeDialog();
                }
                break;
            case R.id.hotelsurebtn:
                MobclickAgent.onEvent(this, "KM034");
                // The current city is saved to the history table only when a city id is stored.
                if(CityState.getCityId(this) != null&&!"".equals(CityState.getCityId(this))){
    				doSQLite();
    			}
                // ischosedetailloaction tells the list page whether the located address was
                // picked, in which case the Constans coordinates are still set.
                intent.setClass(this, BoardroomHotelListActivity.class);
                intent.putExtra("cityId", cityId);
                intent.putExtra("isfisrtgethotel", "true");
                intent.putExtra("ischosedetailloaction", ischosedetailloaction);
                startActivity(intent);
                break;
            case R.id.meetroomselect://会议室查询
            	// Order history needs a signed-in user, so guests go to the login page with
            	// request code 101, which onActivityResult does not handle.
            	if(!LoginState.isLogin(this)){
            		intent.setClass(this, LoginRegistActivity.class);
         			startActivityForResult(intent,101);
            	}else{
            		intent.setClass(this, MeetRoomOrderActivity.class);
                    startActivity(intent);
            	}
                break;
            default:
                break;
        }
    }

    /**
     * 弹出会议开始/结束时间选择框
     */
    private void showTimeDialog() {
        //设置初始值
        View timeView = LayoutInflater.from(this).inflate(R.layout.timeselectpicker, null);

        // The layout supplies two pickers, one for the start hour and one for the end hour, plus
        // cancel and confirm buttons.
        TextView time_cancel = (TextView) timeView.findViewById(R.id.time_cancel);
        TextView time_ok = (TextView) timeView.findViewById(R.id.time_ok);
        final PickerScrollView pickerview = (PickerScrollView) timeView.findViewById(R.id.pickerview);
        final PickerScrollView pickerview1 = (PickerScrollView) timeView.findViewById(R.id.pickerview1);
        // Start hours run from 00:00 to (24 - minTime):00, so each start still leaves room for the
        // minimum length; with minTime 4 that is 00:00 to 20:00, 21 entries.
        list = new ArrayList<String>();
        list1 = new ArrayList<String>();
        // Hours 0 to 9 get a leading zero so every entry has a two-digit hour, which onSelect
        // relies on.
        for (int i = 0; i <= 24 - minTime; i++) {
            if (i <= 9) {
                list.add("0" + i + ":00");
            } else {
                list.add(i + ":00");
            }
        }
        // Picking a start hour rebuilds the end list and resets the end picker to its first entry.
        pickerview.setOnSelectListener(new com.lansanex.android.view.PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers) {
                // The first two characters are the hour, for example "08:00" gives 8.
                int start = Integer.parseInt(pickers.substring(0, 2));
                // End hours run from start + minTime up to 24; start 8 with minTime 4 gives 12:00
                // to 24:00, so the first end entry is always the shortest allowed meeting.
                list1.clear();
                // 结束时间至少比开始时间晚minTime小时
                for (int i = start + minTime; i <= 24; i++) {
                    if (i <= 9) {
                        list1.add("0" + i + ":00");
                    } else {
                        list1.add(i + ":00");
                    }
                }
                // The end picker gets a new list on every start change, so a stale end hour cannot
                // stay selected.
                pickerview1.setData(list1);
                pickerview1.setSelected(0);

                // Picker choices go only to startString and endString; the label and Constans
                // change only on confirm.
                startString = pickers;
            }
        });
        // The end listener only records the choice; the minimum gap is already enforced by how
        // list1 is built.
        pickerview1.setOnSelectListener(new com.lansanex.android.view.PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers) {
                endString = pickers;
            }
        });
        // Index 8 in the start list is "08:00", matching the startString default.
        pickerview.setData(list);
        pickerview.setSelected(8);
        // Cancel hides the dialog without copying the picked hours into the label or Constans.
        time_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // Confirm copies the picked hours to the label and to Constans.BOARDYMDSTART and
        // BOARDYMDSTEND, which carry them to later pages.
        time_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boardtime_show.setText(startString + "~" + endString);
                Constans.BOARDYMDSTART = startString;
                Constans.BOARDYMDSTEND = endString;
                myDialog.dismiss();
            }
        });

        // The window is bottom-aligned and, after showing, sized to the full screen width and half
        // the screen height.
        myDialog = new Dialog(this, R.style.MyDialogStyle);
        myDialog.setContentView(timeView);
        //获得dialog的window窗口
        Window window = myDialog.getWindow();
        //设置dialog弹出时的动画效果，从屏幕底部向上弹出
        window.setWindowAnimations(R.style.dialogWindowAnimshort);
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        // The layout params are changed after show and then written back with setAttributes at the
        // end.
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(true);
        //获得window窗口的属性
        WindowManager windowManager = getWindowManager();
        //获得屏幕尺寸
        Display display = windowManager.getDefaultDisplay();
        //获得dialog的属性
        WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
        //设置dialog高度占据屏幕 的50%
        lp.height = (int) (display.getHeight() * 0.5);
        //设置dialog宽度为屏幕的宽度
        lp.width = display.getWidth();
        // Writing the params back applies the width and height set above.
        myDialog.getWindow().setAttributes(lp);

    }

    /**
     * Location获得经纬度
     */
    private void getCurrentLocation() {
        // 开启定位
        mLocationClient.start();
        // Each call registers a new anonymous listener on the same client.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS and network fixes are used; a null location or any other fix type is
                // ignored and no reverse geocode is started.
                if (location != null) {
                    // Both fix types run the same steps: store coordinates, keep the day part of
                    // the fix time, then reverse-geocode the point.
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                        Constans.KEYWORDS_LATITUDE = "" + latitude;
                        Constans.KEYWORDS_LONGITUDE = "" + longitude;
                        // The time text is split on whitespace and only the first part is kept, so
                        // "day time" becomes "day".
                        String[] gpstime = location.getTime().split("\\s+");
                        locationTime = gpstime[0];
                        //反Geo搜索
                        LatLng myCenter = new LatLng(latitude, longitude);
                        // The reverse-geocode result arrives in onGetReverseGeoCodeResult.
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myCenter));
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                        Constans.KEYWORDS_LATITUDE = "" + latitude;
                        Constans.KEYWORDS_LONGITUDE = "" + longitude;
                        String[] gpstime = location.getTime().split("\\s+");
                        locationTime = gpstime[0];
                        //反Geo搜索
                        LatLng myCenter = new LatLng(latitude, longitude);
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myCenter));
                    }

                }

            }
        });
    }

    /**
     * Each result-code branch reads extras from data, so those branches need a non-null intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1000 from the date page: the chosen date is already in Constans, so only the
        // labels are refreshed.
        if (requestCode == 333 && resultCode == 1000) {
            setCheckInTime();
        }
        // Result 1003 from the city page: setCityName applies the returned id and name and resets
        // the keyword state.
        if (requestCode == 333 && resultCode == 1003) {
            String cityid = data.getStringExtra("cityid");
            String cityname = data.getStringExtra("cityname");
            setCityName(cityid, cityname);
            // After a located address was picked, the label and id are reloaded from CityState,
            // which replaces the values just applied, and the coordinates are cleared.
            if (ischosedetailloaction) {
                this.cityname.setText(CityState.getCityName(this));
                cityId = CityState.getCityId(this);
                Constans.KEYWORDS_LATITUDE = "";
                Constans.KEYWORDS_LONGITUDE = "";
            }
            // Any city choice ends use of the located address.
            ischosedetailloaction = false;
        }
        // Result 1001 from the keyword page, with the text in the "choosekeyword" extra.
        if (requestCode == 333 && resultCode == 1001) {
            String choosekeyword = data.getStringExtra("choosekeyword");
            setChooseKeyword(choosekeyword);
        }
    }

    /**
     * Shows the chosen keyword in green and clears the Baidu keyword when the choice is "全部" or
     * the keyword id contains either listed marker.
     */
    private void setChooseKeyword(String choosekeyword) {
    	if("全部".equals(choosekeyword)){
    		Constans.CHOOSEBAIDUKEYWORD = "";
    	}
        keywordtxt.setText(choosekeyword);
        keywordtxt.setTextColor(0xff27ba69);
        if(Constans.CHOOSEKEYID.contains("yekxz")||Constans.CHOOSEKEYID.contains("yeksq")){
        	Constans.CHOOSEBAIDUKEYWORD = "";
        }
        // A keyword replaces the located point, so the flag and the coordinates are cleared.
        ischosedetailloaction = false;
        Constans.KEYWORDS_LATITUDE = "";
        Constans.KEYWORDS_LONGITUDE = "";
    }

    /**
     * Switching city sets the keyword back to "全部" with an empty id and clears the coordinates, so
     * no keyword or point from the old city is kept.
     */
    private void setCityName(String cityid, String cityname) {
        this.cityname.setText(cityname);
        cityId = cityid;
        Constans.CHOOSEKEYWORD = "全部";
        Constans.CHOOSEKEYID = "";
        Constans.KEYWORDS_LATITUDE = "";
        Constans.KEYWORDS_LONGITUDE = "";
        keywordtxt.setText("行政区/商圈/门店等");
        keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
    }

    /**
     * Reads only the Constans date fields, so those must be set first, by initPageView or the date
     * page.
     */
    private void setCheckInTime() {
        checkinday.setText(Constans.BOARDCHECKINDATED);
        checkinmonth.setText(Constans.BOARDCHECKINDATEM + "月");
        checkinweek.setText(Html.fromHtml("<font>" + Constans.BOARDCHECKINDATEE
                + "</font><font color=#9f9f9f>" + "(开会)" + "</font>"));
    }

    /**
     * Only reverse geocoding is used, so the forward result is ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * A failed or empty result leaves the client running; only a success stops it.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        //获取反Geo搜索结果
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {//没有找到反编码结果
        	 // The failure text replaces the city label only for a user-requested fix.
        	 if ("1".equals(islocation)) {
        	     cityname.setText("定位失败");
        	 }
             return;
        }else{
        	// These stay empty when there is no address detail, and the city lookup is then sent
        	// with empty names.
        	String address = "";
        	String baicity = "";
        	String district = "";
        	if(result.getAddressDetail()!=null){
        		// The shown address joins city, district, street and street number with no
        		// separators.
        		address = result.getAddressDetail().city+result.getAddressDetail().district+result.getAddressDetail().street+result.getAddressDetail().streetNumber;
        		baicity = result.getAddressDetail().city;
        		district = result.getAddressDetail().district;
        	}
            // Only a user-requested fix replaces the label and marks the located address as
            // chosen.
            if ("1".equals(islocation)) {
                cityname.setText(address);
                ischosedetailloaction = true;
            }
            // Any successful fix clears the keyword, so the search uses the location instead.
            Constans.CHOOSEKEYID = "";
            Constans.CHOOSEKEYWORD = "";
            keywordtxt.setText("行政区/商圈/门店等");
            keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
            //调用城市信息接口
            citynethelper = new GetCityDetailForBoardroomNetHelper(NetHeaderHelper.getInstance(), this);
            citynethelper.setCityname(baicity);
            citynethelper.setCountryname(district);
            requestNetData(citynethelper);
            // Stopping after success means one fix per start of the client.
            if (mLocationClient.isStarted()) {
                // 结束定位
                mLocationClient.stop();
            }
        }
    }

    /*@描述:实现城市地址的保存
     * */
    private void doSQLite() {
        // pos ends up as the id of the first history row, which is the row deleted when the
        // history is full.
        int pos = 0;
        // Nothing is saved when the database helper was not created.
        if (operate != null) {
            List<HistoryCity> all = operate.findAll();
            // With an empty or null history the current city is added directly.
            if (all != null && all.size() > 0) {
                // The loop repeats the same two assignments for each row, so the result equals
                // running them once.
                for (int i = 0; i < all.size(); i++) {
                    pos = all.get(0).getId();
                    //判断是否选择当前城市
                    noCurCity = noCurCityValue(all);
                }
                // A city already present by name is not added again.
                if (noCurCity) {
                    HistoryCity city = new HistoryCity();
                    city.setCityid(Integer.parseInt(CityState.getCityId(HotelSelectBoardroomActivity.this)));
                    city.setName(CityState.getCityName(HotelSelectBoardroomActivity.this));
                    // With three or more rows the first row is deleted before the new one is
                    // added, so a history of three stays at three.
                    if (operate.findAll().size() >= 3) {
                        operate.deleteCity(pos);
                    }
                    operate.addCity(city);
                }
            } else {
                // Integer.parseInt throws NumberFormatException if the stored city id is not
                // numeric.
                HistoryCity ciy = new HistoryCity();
                ciy.setCityid(Integer.parseInt(CityState.getCityId(HotelSelectBoardroomActivity.this)));
                ciy.setName(CityState.getCityName(HotelSelectBoardroomActivity.this));
                operate.addCity(ciy);
            }
        }
    }

    /*
     * @描述:判断是否当前的城市
     * */
    public boolean noCurCityValue(List<HistoryCity> all) {
        // Matching is by city name, not id; a null or empty list counts as the city not being
        // present.
        if (all != null && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                if (CityState.getCityName(HotelSelectBoardroomActivity.this).equals(all.get(i).getName())) {
                    return false;
                }
            }
        }
        // True means the stored city name was not found and should be added.
        return true;
    }

    /**
     * Runs each time the page becomes visible, so it refreshes the city, keyword and date labels
     * from stored state.
     */
    @Override
    public void onStart() {
        super.onStart();
        // While ishowtoast is true the label set by the failed city lookup is kept.
        if(!ishowtoast){//没提示才开始现实
        	String ciyId =  CityState.getCityId(this);
        	String ciyName =  CityState.getCityName(this);
        	cityId = ciyId==null||"".equals(ciyId)?"226":ciyId;
            cityname.setText(ciyName==null||"".equals(ciyName)?"上海":ciyName);
        }
        // The hint text here differs from the one set in initPageView and is the one shown after
        // this runs.
        keywordtxt.setText(Constans.CHOOSEKEYWORD != null&&!"".equals(Constans.CHOOSEKEYWORD)&&!"全部".equals(Constans.CHOOSEKEYWORD)?Constans.CHOOSEKEYWORD:"行政区/商圈/门店等");
        if(Constans.CHOOSEKEYWORD != null&&!"".equals(Constans.CHOOSEKEYWORD)&&!"全部".equals(Constans.CHOOSEKEYWORD)){
        	keywordtxt.setTextColor(0xff27ba69);
        }else{
        	keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
        } 
        // Redraws the date labels from Constans, picking up a date chosen on another page.
        setCheckInTime();
        // Returning to the page always drops the located-address choice.
        ischosedetailloaction = false;
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * mDay and mTime are set in initPageView from the current day and hour.
     */
    private String mDay;
    private int mTime;
    /**
     * Reset nowhere in the shown code, so once set to "1" later fixes also count as
     * user-requested.
     */
    private String islocation = "0";//“1表示”当前点击我的位置"
    /**
     * Read by getcityidsuccess: the city-switch dialog is shown only when this is "1".
     */
    private String HasFocus = "0";//判断当前更自定义的弹出框的页面是否显示出来了。"1"表示显示出来了。否则没有

    /***
     * 判断当前更自定义的弹出框的页面是否显示出来了
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only a gained focus is recorded; losing focus does not set the flag back to "0".
        super.onWindowFocusChanged(hasFocus);
        // The switch dialog needs the window to have had focus, so it is not opened before the
        // page is up.
        if (hasFocus) {
            HasFocus = "1";
        }
    }

    //城市定位成功后的回调方法
    public void getcityidsuccess(CityIdBean bean) {
    	// Response data that is missing sends the code to the else branch, which restores the
    	// stored name and sets ishowtoast.
    	if(bean.getResponseData() != null&&!"".equals(bean.getResponseData())){
            String id = bean.getResponseData().getCityid(); // 获取定位到的城市id
            String cityname = bean.getResponseData().getCityname(); // 获取定位到的城市名称cityname

            // For a user-requested fix the located city becomes the stored and current city, and
            // the keyword block is lifted.
            if ("1".equals(islocation)) {
                CityState.setCityId(this, id);
                CityState.setCityName(this, cityname);
                cityId = id;
                ishowtoast = false;
            } else {
                // For the automatic fix nothing is stored; a dialog is offered only when the
                // located name differs from the stored one.
                if (!cityname.equals(CityState.getCityName(this))) {
                    // Same day as the stored day: the dialog also requires the stored toast flag
                    // to be "0".
                    if (locationTime.equals(CityState.getYEARMONTHDAY(HotelSelectBoardroomActivity.this)))  //当天弹一次
                    {
                        // Both branches write the fix day with "1" after showing the dialog.
                        if ("0".equals(CityState.getISTOAST(this))) {
                            // The dialog is shown only after the window has had focus.
                            if ("1".equals(HasFocus)) {
                                GreenTreeTools.showExchangDialog(this, id, cityname, this.cityname);
                                CityState.setYEARMONTHDAY(HotelSelectBoardroomActivity.this, locationTime, "1");
                            }
                        }
                    } else //不同天都弹一次
                    {
                        // On a different day the toast flag is not checked, so the dialog is
                        // offered again.
                        if ("1".equals(HasFocus)) {
                            GreenTreeTools.showExchangDialog(this, id, cityname, this.cityname);
                            CityState.setYEARMONTHDAY(HotelSelectBoardroomActivity.this, locationTime, "1");
                        }
                    }
                }

            }
        }else{
        	// The stored name is shown and ishowtoast blocks the keyword page until a lookup
        	// succeeds.
        	cityname.setText(CityState.getCityName(this));
        	ishowtoast = true;
        }
        
    }

    /**
     * parse.time must hold an integer; Integer.parseInt throws NumberFormatException otherwise.
     */
    public void onResponse(GetMinReserveTimeNetHelper.BoardPaser parse) {
        // Stored in Constans.MINTIME as well as in minTime.
        Constans.MINTIME = Integer.parseInt(parse.time);
        minTime = Constans.MINTIME;
        //预定结束时间
        if (minTime < 2) {
            endString = "0" + (minTime + 8) + ":00";
        } else {
            endString = (8 + minTime) + ":00";
        }
        boardtime_show.setText(startString + "~" + endString);
        Constans.BOARDYMDSTART = startString;
        Constans.BOARDYMDSTEND = endString;
    }

	/**
	 * Granting starts a user-requested fix the same way as tapping my-location with permission
	 * already held.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
			islocation = "1";
            getCurrentLocation();
	}

	/**
	 * A denial only shows a toast; no fix is started.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Toast.makeText(this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The result is passed to EasyPermissions, which then calls onPermissionsGranted or
	 * onPermissionsDenied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
