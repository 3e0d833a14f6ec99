/*
 * Lets the user pick a city on a domestic or an abroad tab and returns it to the calling screen
 * through setResult(1003), with "cityid" and "cityname" extras. It also writes the choice to
 * Constans.CITYID/CITYNAME and, when the "where" extra is "HOTELBOOKING", to CityState. onCreate
 * wires the views and process sends the city list request. getCityListSuccess flattens the
 * returned groups into lists of title rows and city rows, fills the search box adapter and builds
 * the header (history, recent, hot) of the visible list. The domestic and abroad flags decide
 * which list the letter bar, row taps and tab rebuilds act on. A second path, started from
 * onActivityResult, locates the device, reverse-geocodes it to a city name and requests the list
 * again.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.lansanex.android.R;
import com.lansanex.android.adapter.AZOrderAdapter;
import com.lansanex.android.adapter.CityGridViewHotAdapter;
import com.lansanex.android.adapter.CityListHGHAdapter;
import com.lansanex.android.bean.CityListBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.db.CityOperate;
import com.lansanex.android.db.HistoryCity;
import com.lansanex.android.nethelper.CityListHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.view.MyGrideView;
import com.lansanex.android.view.MyListView;
import com.lansanex.android.view.MyProcessDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the geocoder's results for the reverse lookup and handles the two tab buttons in
 * onClick.
 */
public class CityListActivity extends Activity implements OnGetGeoCoderResultListener, View.OnClickListener {

    private LinearLayout back_layout;
    private ImageView citybar;
    /**
     * Letter bar image, decoded in process only so its height can be read; together with split it
     * maps a touch position to one of the 26 letters.
     */
    private Bitmap azBitmap;
    private float azHeight;
    /**
     * Height in pixels of one letter slot, azHeight / 26. For a 520 px bitmap this is 20, so a
     * touch at y = 45 gives slot 2, the letter C.
     */
    private float split;
    /**
     * Domestic rows followed by abroad rows. The autocomplete click handler searches it to turn a
     * chosen full name back into an id and a name.
     */
    private ArrayList<CityListBean.Items> allarray;
    /**
     * Domestic rows in display order: each group's title row (id "AZ") followed by its cities.
     * order_listview shows them after its header, so row i sits at list position i + 1.
     */
    private ArrayList<CityListBean.Items> array;
    /**
     * Abroad rows with the same layout as array; sea_listview shows them.
     */
    private ArrayList<CityListBean.Items> abordarray;
    private ListView order_listview;
    private ListView sea_listview;
    private MyGrideView hostcity_listview;
    private MyListView gps_listview;
    /**
     * Header that was last added to a list. Each rebuild replaces it, and removeHeaderView(view)
     * runs on both lists first so that neither list ever carries two headers.
     */
    private View view;
    /**
     * Row index of the last letter touched. ACTION_DOWN sets it and ACTION_UP scrolls to it; it is
     * -1 when that letter has no section and starts at 0.
     */
    private int index;
    /**
     * Full names offered to the search filter. getCityListSuccess fills it from allarray by
     * appending to it.
     */
    private ArrayList<String> key_search_lists = new ArrayList<String>();
    private AutoCompleteTextView autoCompleteTextView;
    private RelativeLayout domesticcityray;
    private TextView domesticcitytxt;
    private RelativeLayout seacityray;
    private TextView seacitytxt;
    private RelativeLayout search_layout;
    /**
     * Display height in raw pixels from getPixels; it sizes the no-match panel in the search
     * dropdown.
     */
    private int height;
    /**
     * Measured height of the search bar. It stays 0 until the first global layout pass reports it.
     */
    private int titleheight;
    /**
     * Last city list response. It is null until getCityListSuccess runs, which is why the tab
     * buttons rebuild the header only when it is set.
     */
    private CityListBean bean;
    GeoCoder mSearch = null;
    private CityOperate operate;
    private MyGrideView history_checkin_listview;
    private TextView history_text;
    private TextView gps_text;
    private TextView host_text;
    /**
     * City name from the last successful reverse geocode, with the 市 character removed.
     */
    public String cityName = "";
    /**
     * Value of the "where" extra. Only the value "HOTELBOOKING" makes a selection also go to
     * CityState.
     */
    private String isHotelBook = "";
    /**
     * After process or a tab click, exactly one of domestic and abroad is true. The pair picks the
     * list used by the letter bar, the row taps and the header rebuilds.
     */
    private boolean domestic = true;
    private boolean abroad = false;
    /**
     * The "isoversea" intent extra, read once in process to choose the starting tab.
     */
    private boolean isoversea = false;
    protected ConnectNetHelper connectNetHelper = null;
    protected MyProcessDialog mLoadingDialog = null;
    private LocationClient mLocationClient;
    /**
     * Position from the last location fix, in the bd09ll coordinates requested in process.
     */
    public double longitude;
    public double latitude;
    /**
     * Set in MyAdapter.getView: false while the dropdown shows the no-match row, true when it
     * shows a city.
     */
    private boolean IsHaveCity;

    /**
     * Keeps the helper in connectNetHelper and runs a DataRequestTask with the helper's
     * parameters, parser, server URL and model. A null helper sends nothing.
     */
    public void requestNetData(ConnectNetHelper model) {
        if (null != model) {
            this.connectNetHelper = model;
            DataRequestTask mRequestTask = new DataRequestTask(this, model);
            // 开始发送请求数据的动作
            mRequestTask.execute(4,
                    model.initParameter(), model.initParser(),
                    model.initServerUrl(), model.getModel());
        }
    }

    /**
     * Creates a new loading dialog only when none is showing, so repeated calls don't stack
     * dialogs. Neither the back key nor an outside tap closes it, so it stays up until
     * cancelPrcessDialog runs, as it does when a location arrives.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    // 取消加载中的对话框
    public void cancelPrcessDialog() {
        // Cancels only a dialog that is showing, so calling this with no dialog, or twice, does
        // nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * The order of steps matters. The Baidu SDK is initialized with the application context before
     * process creates a GeoCoder. Views are looked up only after a layout is set, listeners attach
     * to those views, and process then styles the tabs, which needs the views already found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hotelgpsmap);
        // loadLayout calls setContentView again with citylist_true, which replaces the layout set
        // just above, so every view found afterwards comes from citylist_true.
        loadLayout();
        initPageView();
        initPageViewListener();
        process(savedInstanceState);
    }

    /**
     * Reads the starting tab from the "isoversea" extra, styles the two tab buttons and shows the
     * matching list. It then creates the geocoder, the city database helper and the location
     * client, and finally sends the city list request. With no intent the domestic tab is chosen.
     */
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            isoversea = getIntent().getBooleanExtra("isoversea", false);
            if (isoversea) {
                seacityray.setBackgroundResource(R.drawable.clicked_02);
                seacitytxt.setTextColor(getResources().getColor(R.color.green_new));
                domesticcityray.setBackgroundResource(R.color.nullbg);
                domesticcitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
                order_listview.setVisibility(View.GONE);
                sea_listview.setVisibility(View.VISIBLE);
                domestic = false;
                abroad = true;
            } else {
                seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
                domesticcityray.setBackgroundResource(R.drawable.clicked_02);
                domesticcitytxt.setTextColor(getResources().getColor(
                        R.color.green_new));
                seacityray.setBackgroundResource(R.color.nullbg);
                seacitytxt.setTextColor(getResources().getColor(
                        R.color.leisuregray_new));
                order_listview.setVisibility(View.VISIBLE);
                sea_listview.setVisibility(View.GONE);
                domestic = true;
                abroad = false;
            }
        } else {
            seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
            domesticcityray.setBackgroundResource(R.drawable.clicked_02);
            domesticcitytxt.setTextColor(getResources().getColor(
                    R.color.green_new));
            seacityray.setBackgroundResource(R.color.nullbg);
            seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
            order_listview.setVisibility(View.VISIBLE);
            sea_listview.setVisibility(View.GONE);
            domestic = true;
            abroad = false;
        }
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        operate = new CityOperate(this);
        azBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.city_bar);
        // split is a float, so slot edges are not rounded: a 500 px bar gives 19.23 px per letter.
        azHeight = azBitmap.getHeight();
        split = azHeight / 26;
        if (getIntent() != null) {
            // Every selection handler later compares this extra with "HOTELBOOKING".
            isHotelBook = getIntent().getStringExtra("where");
        }

        // The location client is only configured here. It starts in getCurrentLocation, when
        // onActivityResult asks for a lookup.
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        // The timeout for a location request, 20000 ms, which is 20 seconds.
        option.setTimeOut(20000);
        mLocationClient.setLocOption(option);

        // Sends the city list request. The lists, the adapters and the header are built later from
        // a CityListBean in getCityListSuccess.
        requestNetData(new CityListHelper(NetHeaderHelper.getInstance(), this));
    }

    /**
     * Looks up the views of the current layout, schedules a one-time measurement of the search bar
     * and reads the display height.
     */
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        order_listview = (ListView) findViewById(R.id.order_listview);
        sea_listview = (ListView) findViewById(R.id.sea_listview);
        citybar = (ImageView) findViewById(R.id.citybar);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.searchcitiykey);
        domesticcityray = (RelativeLayout) findViewById(R.id.domesticcityray);
        domesticcitytxt = (TextView) findViewById(R.id.domesticcitytxt);
        seacityray = (RelativeLayout) findViewById(R.id.seacityray);
         seacitytxt = (TextView) findViewById(R.id.seacitytxt);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        autoCompleteTextView.setVerticalScrollBarEnabled(false);
        ViewTreeObserver vto2 = ((RelativeLayout) findViewById(R.id.search_layout)).getViewTreeObserver();
        // The search bar has no height before layout, so titleheight is read in the first global
        // layout callback. The listener removes itself so that it runs only once.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ((RelativeLayout) findViewById(R.id.search_layout)).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleheight = ((RelativeLayout) findViewById(R.id.search_layout)).getMeasuredHeight();
            }
        });
        height = getPixels();
    }

    /**
     * Attaches the handlers. The tab buttons go to onClick, back closes the screen, the letter bar
     * scrolls the visible list, and a tap on a list row or a dropdown entry returns the chosen
     * city.
     */
    protected void initPageViewListener() {
        domesticcityray.setOnClickListener(this);
        seacityray.setOnClickListener(this);
        back_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                Utils.hideSoftKeyboard(CityListActivity.this, v);
            }
        });

        // Divides the touch y by split to get a letter slot from 0 to 25, then finds that letter's
        // title row in the visible tab's list. DOWN only records the index, MOVE scrolls while the
        // finger drags, and UP scrolls to the last index found. Touches outside the 26 slots keep
        // the previous index. It returns true so the bar keeps getting the MOVE and UP events of
        // the gesture.
        citybar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String code;
                int number;
                if (domestic) {
                    if (array != null && array.size() > 0) {
                        float y;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                y = event.getY();
                                number = (int) (y / split);
                                // Keeps num in range: a y above the bar gives a negative slot, and
                                // a y past the bitmap's height gives 26 or more.
                                if (number >= 0 && number < 26) {
                                    code = num[number];
                                    index = indexof(array, code);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                if (-1 != index) {
                                    // The +1 is needed because the header takes list position 0: a
                                    // section at array index 5 sits at list position 6.
                                    order_listview.setSelection(index + 1);
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                y = event.getY();
                                number = (int) (y / split);
                                if (number >= 0 && number < 26) {
                                    code = num[number];
                                    index = indexof(array, code);
                                    if (index != -1) {
                                        order_listview.setSelection(index + 1);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else if (abroad) {
                    if (abordarray != null && abordarray.size() > 0) {
                        float y;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                y = event.getY();
                                number = (int) (y / split);
                                if (number >= 0 && number < 26) {
                                    code = num[number];
                                    // In abroad mode the letter is looked up in abordarray, so the
                                    // index found here is a position in that list.
                                    index = indexof(abordarray, code);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                if (-1 != index) {
                                    sea_listview.setSelection(index + 1);
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                y = event.getY();
                                number = (int) (y / split);
                                if (number >= 0 && number < 26) {
                                    code = num[number];
                                    index = indexof(abordarray, code);
                                    if (index != -1) {
                                        // In abroad mode a MOVE scrolls the visible sea_listview.
                                        sea_listview.setSelection(index + 1);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                return true;
            }

        });
        // Position 0 is the header, so a tap there is ignored and list position arg2 maps to
        // array.get(arg2 - 1). A row is taken only when Utils.isAZ is false for its city name.
        // Title rows pass through this check too, since their city name is the group title.
        order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (domestic) {
                    if (arg2 > 0 && !Utils.isAZ(array.get(arg2 - 1).getCityName())) {
                        Constans.CITYID = array.get(arg2 - 1).getId();
                        Constans.CITYNAME = array.get(arg2 - 1).getCityName();
                        // The choice is also stored through CityState only for callers that passed
                        // "where" = "HOTELBOOKING".
                        if (isHotelBook.equals("HOTELBOOKING")) {
                            CityState.setCityId(CityListActivity.this,
                                    Constans.CITYID);
                            CityState.setCityName(CityListActivity.this,
                                    Constans.CITYNAME);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("cityid", Constans.CITYID);
                        intent.putExtra("cityname", Constans.CITYNAME);
                        // Every selection path on this screen returns result code 1003 with the
                        // "cityid" and "cityname" extras.
                        setResult(1003, intent);
                        finish();
                        Utils.hideSoftKeyboard(CityListActivity.this, arg1);
                    }
                }
            }
        });

        // Works like the domestic handler but reads abordarray, and it acts only in abroad mode.
        sea_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (abroad) {
                    if (arg2 > 0 && !Utils.isAZ(abordarray.get(arg2 - 1).getCityName())) {
                        Constans.CITYID = abordarray.get(arg2 - 1).getId();
                        Constans.CITYNAME = abordarray.get(arg2 - 1).getCityName();
                        if (isHotelBook.equals("HOTELBOOKING")) {
                            CityState.setCityId(CityListActivity.this,
                                    Constans.CITYID);
                            CityState.setCityName(CityListActivity.this,
                                    Constans.CITYNAME);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("cityid", Constans.CITYID);
                        intent.putExtra("cityname", Constans.CITYNAME);
                        setResult(1003, intent);
                        finish();
                        Utils.hideSoftKeyboard(CityListActivity.this, arg1);
                    }
                }
            }
        });
        // Maps the chosen dropdown string back to a city by comparing it with every full name in
        // allarray. The loop does not stop at a match, so the last match wins. No match leaves
        // cityname null and nothing happens, and a match whose city name Utils.isAZ flags is
        // skipped as well.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String cityid = null;
                String search_city_name = arg0.getItemAtPosition(arg2).toString();
                String cityname = null;
                for (int i = 0; i < allarray.size(); i++) {
                    String fullcityname = allarray.get(i).getFullName();
                    if (search_city_name.equals(fullcityname)) {
                        cityid = allarray.get(i).getId();
                        cityname = allarray.get(i).getCityName();
                    }
                }
                if (cityname != null && !Utils.isAZ(cityname)) {
                    Constans.CITYID = cityid;
                    Constans.CITYNAME = cityname;
                    if (isHotelBook.equals("HOTELBOOKING")) {
                        CityState.setCityId(CityListActivity.this,
                                Constans.CITYID);
                        CityState.setCityName(CityListActivity.this,
                                Constans.CITYNAME);
                    }
                    // An empty city name returns nothing and keeps the screen open.
                    if (!"".equals(cityname)) {
                        Intent intent = new Intent();
                        intent.putExtra("cityid", Constans.CITYID);
                        intent.putExtra("cityname", Constans.CITYNAME);
                        setResult(1003, intent);
                        Utils.hideSoftKeyboard(CityListActivity.this,
                                autoCompleteTextView);
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Returns the same layout id that loadLayout sets.
     */
    protected int initPageLayoutID() {
        return R.layout.citylist_true;
    }

    protected void loadLayout() {
        setContentView(R.layout.citylist_true);
    }


    /**
     * Dropdown adapter for the search box. It has no rows until DataFilter publishes results. Each
     * row is either a full name, shown with the typed text highlighted, or the empty string that
     * marks "no match".
     */
    class MyAdapter extends BaseAdapter implements Filterable {
        ArrayList<String> data;
        // 查询条件
        String keyword;
        DataFilter filter;
        viewHolder holder;

        @Override
        public int getCount() {
            // Returns 0 when no filter has run yet (data is null) or when the list is empty, and
            // the row count otherwise.
            return data == null ? 0 : data.size() > 0 ? data.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new holder is made on each call, but for a recycled row view it is replaced by the
            // holder tagged on that view.
            holder = new viewHolder();
            if (view == null) {
                view = getLayoutInflater().inflate(
                        R.layout.city_list_item, null);
                holder.citynorelative = (LinearLayout) view.findViewById(R.id.citynorelative);
                holder.textView = (TextView) view.findViewById(R.id.cityname);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }

            // Rows are recycled, so the no-match panel is hidden again on every bind and shown
            // only for the empty marker row.
            holder.citynorelative.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.citynorelative
                    .getLayoutParams();
            // Makes the no-match panel fill most of the screen: display height minus twice the
            // search bar height minus 60 px, e.g. 1920 - 2 × 120 - 60 = 1620.
            params.height = height - titleheight * 2 - 60;
            holder.citynorelative.setLayoutParams(params);

            // The empty string is the marker DataFilter adds when nothing matches.
            if ("".equals(data.get(position))) {
                holder.citynorelative.setVisibility(View.VISIBLE);
                IsHaveCity = false;
            } else {
                String name = data.get(position);
                // keyword holds the upper-cased query from the last filtering. For example, with
                // the name XIAMEN and the keyword MEN, index is 3 and len is 3, so the text
                // becomes XIA followed by MEN in green and an empty tail.
                if (name != null && name.contains(keyword)) {
                    int index = name.indexOf(keyword);
                    int len = keyword.length();
                    Spanned temp = Html.fromHtml(name.substring(0, index)
                            + "<font color=#27ba69>"
                            + name.substring(index, index + len)
                            + "</font>"
                            + name.substring(index + len, name.length()));
                    holder.textView.setText(temp);
                } else {
                    holder.textView.setText(name);
                }
                IsHaveCity = true;
            }
            return view;
        }

        /**
         * Creates the filter on first use and reuses it after that.
         */
        @Override
        public Filter getFilter() {

            if (filter == null) {
                filter = new DataFilter();
            }
            return filter;
        }

        private class viewHolder {
            LinearLayout citynorelative;
            TextView textView;
        }

        /**
         * 查询自定义Filter
         *
         */
        private class DataFilter extends Filter {
            /**
             * Runs off the UI thread, as Filter does. It keeps every entry of key_search_lists
             * that contains the upper-cased query; contains is case-sensitive, so letters in the
             * names match only in upper case. If nothing matches, a single empty string is
             * returned so the dropdown still shows one row, the no-match panel. The query is saved
             * in keyword for highlighting.
             */
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                // 初始化过滤结果集对象
                FilterResults results = new FilterResults();
                List<String> queryData = new ArrayList<String>();
                // 根据 prefix 作为查询条件，过滤查询的结果
                for (int i = 0; i < key_search_lists.size(); i++) {
                    if (key_search_lists.get(i).contains(prefix.toString().toUpperCase())) {
                        queryData.add(key_search_lists.get(i));
                    }
                }
                if (queryData.size() == 0) {
                    queryData.add("");
                }
                results.values = queryData;
                results.count = queryData.size();
                keyword = prefix.toString().toUpperCase();
                return results;
            }

            /**
             * Runs on the UI thread. It replaces the adapter's rows with the new results and
             * notifies the list view; null results leave the adapter empty.
             */
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                List<String> queryData = (List<String>) results.values;
                if (data == null) {
                    data = new ArrayList<String>();
                }
                if (data.size() > 0) {
                    data.clear();
                }
                if (queryData != null && queryData.size() > 0) {
                    for (String string : queryData) {
                        data.add(string);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The 26 letters of the bar from top to bottom, indexed by touch slot.
     */
    String[] num = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z",};

    /**
     * This searches the given list (domestic or abroad) for a section row whose city name equals
     * the letter. It returns the position of that row, or -1 when the letter has no section.
     */
    public int indexof(ArrayList<CityListBean.Items> cities, String code) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getCityName().equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Receives the parsed city list. Each group of CommonForeign and of Common is flattened into a
     * title row (id "AZ", with city and full name set to the group title) followed by its cities,
     * going into abordarray and array. When the domestic groups are present, it builds allarray
     * and the search names, sets the search adapter, removes any old header and builds the header
     * and list of the visible tab. A response without domestic groups sets bean but builds no
     * list.
     */
    public void getCityListSuccess(CityListBean cityListBean) {
        if (cityListBean != null) {
            if (cityListBean.getResponseData() != null) {
                bean = cityListBean;
                // Abroad rows are built first so that allarray below can append them after the
                // domestic rows.
                if (cityListBean.getResponseData().getCommonForeign() != null
                        && cityListBean.getResponseData().getCommonForeign().length > 0) {
                    abordarray = new ArrayList<CityListBean.Items>();
                    for (int i = 0; i < cityListBean.getResponseData().getCommonForeign().length; i++) {
                        CityListBean.Items item = new CityListBean.Items();
                        item.setId("AZ");
                        item.setCityName(cityListBean.getResponseData().getCommonForeign()[i].getTitle());
                        item.setFullName(cityListBean.getResponseData().getCommonForeign()[i].getTitle());
                        abordarray.add(item);
                        for (int j = 0; j < cityListBean.getResponseData().getCommonForeign()[i].getItems().length; j++) {
                            CityListBean.Items itm = new CityListBean.Items();
                            itm.setId(cityListBean.getResponseData().getCommonForeign()[i].getItems()[j].getId());
                            itm.setCityName(cityListBean.getResponseData()
                                    .getCommonForeign()[i].getItems()[j]
                                    .getCityName());
                            itm.setFullName(cityListBean.getResponseData()
                                    .getCommonForeign()[i].getItems()[j]
                                    .getFullName());
                            abordarray.add(itm);
                        }
                    }
                }

                if (cityListBean.getResponseData().getCommon() != null
                        && cityListBean.getResponseData().getCommon().length > 0) {
                    array = new ArrayList<CityListBean.Items>();
                    for (int i = 0; i < cityListBean.getResponseData()
                            .getCommon().length; i++) {
                        CityListBean.Items item = new CityListBean.Items();
                        item.setId("AZ");
                        item.setCityName(cityListBean.getResponseData().getCommon()[i].getTitle());
                        item.setFullName(cityListBean.getResponseData().getCommon()[i].getTitle());
                        array.add(item);
                        for (int j = 0; j < cityListBean.getResponseData().getCommon()[i].getItems().length; j++) {

                            CityListBean.Items itm = new CityListBean.Items();
                            itm.setId(cityListBean.getResponseData().getCommon()[i].getItems()[j].getId());
                            itm.setCityName(cityListBean.getResponseData().getCommon()[i].getItems()[j].getCityName());
                            itm.setFullName(cityListBean.getResponseData().getCommon()[i].getItems()[j].getFullName());
                            array.add(itm);
                        }
                    }
                    // allarray is rebuilt from scratch with the domestic rows first; abroad rows
                    // are added only if that list was built.
                    allarray = new ArrayList<CityListBean.Items>();
                    allarray.addAll(array);
                    if (abordarray != null) {
                        allarray.addAll(abordarray);
                    }
                    if (allarray != null && allarray.size() > 0) {
                        for (int i = 0; i < allarray.size(); i++) {
                            String name = allarray.get(i).getFullName();
                            key_search_lists.add(name);
                        }
                    }
                    MyAdapter adapter = new MyAdapter();
                    autoCompleteTextView.setAdapter(adapter);
                    // Removes a previous build's header from both lists before toloaddmestic or
                    // toloadseacity adds a new one.
                    sea_listview.removeHeaderView(view);
                    order_listview.removeHeaderView(view);
                    // Only the visible tab is built now; the other tab is built when its button is
                    // tapped, through onClick.
                    if (domestic) {
                        toloaddmestic();
                    } else if (abroad) {
                        toloadseacity();
                    }
                }
            }
        }
    }

    /**
     * Starts the location client and registers a listener. Each location it receives closes the
     * loading dialog, stores longitude and latitude and asks the geocoder for the address, which
     * arrives in onGetReverseGeoCodeResult.
     */
    public void getCurrentLocation() {
        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                Log.i("TAG",location.getLongitude()+"==========="+location.getLatitude());
                if (location != null) {
                    cancelPrcessDialog();
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    LatLng ptCenter = new LatLng(latitude, longitude);
                    // 反Geo搜索
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(ptCenter));
                }
            }
        });
    }

    /**
     * Returning from a screen started with Constans.CITYLISTREQUESTCODE starts a location lookup
     * under the loading dialog, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constans.CITYLISTREQUESTCODE) {
            showLoadingDialog();
            getCurrentLocation();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    /**
     * A successful reverse geocode gives the city name without 市, reloads the city list under the
     * loading dialog and stops the location client so no more fixes arrive. A null or failed
     * result is ignored, and the client keeps running.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null
                && result.error == SearchResult.ERRORNO.NO_ERROR) {
            cityName = result.getAddressDetail().city.replace("市", "");
            mLoadingDialog.show();
            requestNetData(new CityListHelper(NetHeaderHelper.getInstance(),
                    this));

            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    /**
     * Stops location updates and frees the geocoder created in process.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mSearch.destroy();
    }

    /**
     * Switches tabs: restyles both buttons, sets the mode flags, removes the header from both
     * lists and swaps which list is visible. Once a city list has loaded (bean set), it rebuilds
     * the header and list for the new tab; before that the lists stay as they are.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.domesticcityray:
                seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
                domesticcityray.setBackgroundResource(R.drawable.clicked_02);
                domesticcitytxt.setTextColor(getResources().getColor(
                        R.color.green_new));
                seacityray.setBackgroundResource(R.color.nullbg);
                seacitytxt.setTextColor(getResources().getColor(
                        R.color.leisuregray_new));
                domestic = true;
                abroad = false;
                sea_listview.removeHeaderView(view);
                order_listview.removeHeaderView(view);
                order_listview.setVisibility(View.VISIBLE);
                sea_listview.setVisibility(View.GONE);
                if (bean!=null){
                    toloaddmestic();
                }
                break;
            case R.id.seacityray:
                seacityray.setBackgroundResource(R.drawable.clicked_02);
                seacitytxt.setTextColor(getResources().getColor(R.color.green_new));
                domesticcityray.setBackgroundResource(R.color.nullbg);
                domesticcitytxt.setTextColor(getResources().getColor(
                        R.color.leisuregray_new));
                domestic = false;
                abroad = true;
                sea_listview.removeHeaderView(view);
                order_listview.removeHeaderView(view);
                order_listview.setVisibility(View.GONE);
                sea_listview.setVisibility(View.VISIBLE);
                if (bean!=null){
                    toloadseacity();
                }
                break;
        }
    }

    /**
     * Builds the domestic header from the history cities in the local database, then the recent
     * and hot cities of bean. It adds the header to order_listview and sets the A–Z adapter over
     * array. A section with no data hides its caption. It needs bean set and the old header
     * removed first.
     */
    protected void toloaddmestic() {
        view = LayoutInflater.from(this).inflate(
                R.layout.citylist_true_item, null);
        history_text = (TextView) view.findViewById(R.id.history_text);
        history_checkin_listview = (MyGrideView) view.findViewById(R.id.history_checkin_listview);
        gps_text = (TextView) view.findViewById(R.id.gps_text);
        gps_listview = (MyListView) view.findViewById(R.id.gps_listview);
        host_text = (TextView) view.findViewById(R.id.host_text);
        hostcity_listview = (MyGrideView) view.findViewById(R.id.hostcity_listview);

        // The history is read again on each build. citys is final so the click handler can index
        // into it by tapped position.
        final List<HistoryCity> citys = operate.findAll();
        if (citys != null && citys.size() > 0) {
            HistoryAdapter adaa = new HistoryAdapter(this, citys);
            history_checkin_listview.setVisibility(View.VISIBLE);
            history_checkin_listview.setAdapter(adaa);
            history_checkin_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // getCityid() is turned into a String with + "" to match the String id kept in
                    // Constans.
                    Constans.CITYID = citys.get(arg2).getCityid() + "";
                    Constans.CITYNAME = citys.get(arg2).getName();
                    if (isHotelBook.equals("HOTELBOOKING")) {
                        CityState.setCityId(CityListActivity.this,
                                Constans.CITYID);
                        CityState.setCityName(CityListActivity.this,
                                Constans.CITYNAME);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("cityid", Constans.CITYID);
                    intent.putExtra("cityname", Constans.CITYNAME);
                    setResult(1003, intent);
                    finish();
                    Utils.hideSoftKeyboard(CityListActivity.this, arg1);
                }
            });
        } else {
            history_text.setVisibility(View.GONE);
            history_checkin_listview.setVisibility(View.GONE);
        }

        // The recent grid gets bean with the "gps" tag, and a tap reads getRecent()[arg2], the
        // entry at the tapped position.
        if (bean.getResponseData().getRecent() != null
                && bean.getResponseData().getRecent().length > 0) {
            CityListHGHAdapter hghadapter = new CityListHGHAdapter(this, bean,
                    "gps");
            gps_listview.setAdapter(hghadapter);
            gps_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Constans.CITYID = bean.getResponseData().getRecent()[arg2].getId();
                    Constans.CITYNAME = bean.getResponseData().getRecent()[arg2].getCityName();
                    if (isHotelBook.equals("HOTELBOOKING")) {
                        CityState.setCityId(CityListActivity.this,
                                Constans.CITYID);
                        CityState.setCityName(CityListActivity.this,
                                Constans.CITYNAME);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("cityid", Constans.CITYID);
                    intent.putExtra("cityname", Constans.CITYNAME);
                    setResult(1003, intent);
                    finish();
                    Utils.hideSoftKeyboard(CityListActivity.this, arg1);
                }
            });
        } else {
            gps_text.setVisibility(View.GONE);
        }

        // The hot grid gets bean with the "hot" tag, and a tap reads getHot()[arg2].
        if (bean.getResponseData().getHot() != null
                && bean.getResponseData().getHot().length > 0) {
            CityGridViewHotAdapter hghadapter = new CityGridViewHotAdapter(
                    this, bean, "hot");
            hostcity_listview.setAdapter(hghadapter);
            hostcity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Constans.CITYID = bean.getResponseData().getHot()[arg2].getId();
                    Constans.CITYNAME = bean.getResponseData().getHot()[arg2].getCityName();
                    if (isHotelBook.equals("HOTELBOOKING")) {
                        CityState.setCityId(CityListActivity.this,
                                Constans.CITYID);
                        CityState.setCityName(CityListActivity.this,
                                Constans.CITYNAME);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("cityid", Constans.CITYID);
                    intent.putExtra("cityname", Constans.CITYNAME);
                    setResult(1003, intent);
                    finish();
                    Utils.hideSoftKeyboard(CityListActivity.this, arg1);
                }
            });
        } else {
            host_text.setVisibility(View.GONE);
        }
        // The header is added before setAdapter, because on Android before 4.4 addHeaderView after
        // setAdapter throws. The header shifts every row down by one, which is the reason for the
        // +1 and -1 in the touch and tap handlers.
        order_listview.addHeaderView(view);
        if (array.size() > 0 && array != null) {
            AZOrderAdapter orderadapter = new AZOrderAdapter(this, array);
            order_listview.setAdapter(orderadapter);
        }
    }

    /**
     * Abroad version of toloaddmestic, with the same history and recent sections. The hot grid
     * uses getHotForeign with the "hotforeign" tag, and the header and adapter go to sea_listview
     * over abordarray.
     */
    protected void toloadseacity() {
        view = LayoutInflater.from(this).inflate(
                R.layout.citylist_true_item, null);
        history_text = (TextView) view.findViewById(R.id.history_text);
        history_checkin_listview = (MyGrideView) view.findViewById(R.id.history_checkin_listview);
        gps_text = (TextView) view.findViewById(R.id.gps_text);
        gps_listview = (MyListView) view.findViewById(R.id.gps_listview);
        host_text = (TextView) view.findViewById(R.id.host_text);
        hostcity_listview = (MyGrideView) view.findViewById(R.id.hostcity_listview);


        final List<HistoryCity> citys = operate.findAll();
        if (citys != null && citys.size() > 0) {
            HistoryAdapter adaa = new HistoryAdapter(this, citys);
            history_checkin_listview.setVisibility(View.VISIBLE);
            history_checkin_listview.setAdapter(adaa);
            history_checkin_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Constans.CITYID = citys.get(arg2).getCityid() + "";
                    Constans.CITYNAME = citys.get(arg2).getName();
                    if (isHotelBook.equals("HOTELBOOKING")) {
                        CityState.setCityId(CityListActivity.this,
                                Constans.CITYID);
                        CityState.setCityName(CityListActivity.this,
                                Constans.CITYNAME);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("cityid", Constans.CITYID);
                    intent.putExtra("cityname", Constans.CITYNAME);
                    setResult(1003, intent);
                    finish();
                    Utils.hideSoftKeyboard(CityListActivity.this, arg1);
                }
            });
        } else {
            history_text.setVisibility(View.GONE);
            history_checkin_listview.setVisibility(View.GONE);
        }

        if (bean.getResponseData() != null
                && bean.getResponseData().getRecent() != null
                && bean.getResponseData().getRecent().length > 0) {
            CityListHGHAdapter hghadapter = new CityListHGHAdapter(this, bean,
                    "gps");
            gps_listview.setAdapter(hghadapter);
            gps_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Constans.CITYID = bean.getResponseData().getRecent()[arg2].getId();
                    Constans.CITYNAME = bean.getResponseData().getRecent()[arg2].getCityName();
                    if (isHotelBook.equals("HOTELBOOKING")) {
                        CityState.setCityId(CityListActivity.this,
                                Constans.CITYID);
                        CityState.setCityName(CityListActivity.this,
                                Constans.CITYNAME);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("cityid", Constans.CITYID);
                    intent.putExtra("cityname", Constans.CITYNAME);
                    setResult(1003, intent);
                    finish();
                    Utils.hideSoftKeyboard(CityListActivity.this, arg1);
                }
            });
        } else {
            gps_text.setVisibility(View.GONE);
        }

        // A tap reads getHotForeign()[arg2], so the grid's positions follow that array.
        if (bean.getResponseData().getHotForeign() != null
                && bean.getResponseData().getHotForeign().length > 0) {
            CityGridViewHotAdapter hghadapter = new CityGridViewHotAdapter(
                    this, bean, "hotforeign");
            hostcity_listview.setAdapter(hghadapter);
            hostcity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    Constans.CITYID = bean.getResponseData().getHotForeign()[arg2].getId();
                    Constans.CITYNAME = bean.getResponseData().getHotForeign()[arg2].getCityName();
                    if (isHotelBook.equals("HOTELBOOKING")) {
                        CityState.setCityId(CityListActivity.this,
                                Constans.CITYID);
                        CityState.setCityName(CityListActivity.this,
                                Constans.CITYNAME);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("cityid", Constans.CITYID);
                    intent.putExtra("cityname", Constans.CITYNAME);
                    setResult(1003, intent);
                    finish();
                    Utils.hideSoftKeyboard(CityListActivity.this, arg1);
                }
            });
        } else {
            host_text.setVisibility(View.GONE);
        }
        // Added before setAdapter for the same reason as in toloaddmestic; abroad rows are offset
        // by one as well.
        sea_listview.addHeaderView(view);
        if (abordarray != null && abordarray.size() > 0) {
            AZOrderAdapter orderadapter = new AZOrderAdapter(this, abordarray);
            sea_listview.setAdapter(orderadapter);
        }
    }

    /**
     * Returns the display height in raw pixels (heightPixels) of the window's default display,
     * e.g. 1920 on a 1080 × 1920 screen.
     */
    private int getPixels() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int keyheight = dm.heightPixels;
        float density = dm.density;
        int height = (int) (keyheight / density);
        return keyheight;

    }
}
