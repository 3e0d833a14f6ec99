/*
 * Runs the order tab as a support Fragment. Signed-out users see guest order lookup and a login
 * link. Signed-in users get a scroll view with order-category tiles, badge counts, a list of
 * latest orders, and a footprint list of hotels read from the local ACache. onResume starts the
 * loading with two OkHttp form posts, one for the order list and one for the counts; their
 * callbacks move to the UI thread with runOnUiThread and reset the drag header through
 * onRefreshComplete. Each OkHttp request sends the same block of client headers plus form fields
 * copied from a HashMap. Deletion goes through a Retrofit/RxJava call, and togetsuborderlist loads
 * child room orders before opening a checkout or goods screen. The view fields set in init and
 * mActivity set in onAttach are shared by all these paths; the requests start in onResume, after
 * onCreateView has run init.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.adapter.ChoseRoomNumAdaptertwo;
import com.lansanex.android.adapter.FootHotelListAdapter;
import com.lansanex.android.adapter.TvOrderListAdapter;
import com.lansanex.android.bean.BreakFastToastBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.OrderContinueBean;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.bean.WaitOrderNumBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.GreenTreeCommonHelper;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.tools.MyTool;
import com.lansanex.android.view.MyListView;
import com.lansanex.android.view.MyProcessDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles its own taps through onClick, which switches on the view id. Each tile registered in
 * init must also have a case there, or a tap on it does nothing.
 */
public class TvFragmentOrderNew extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used by most requests and popups instead of getActivity(). It is null
     * until the fragment is attached, which is why setUserVisibleHint checks it before starting
     * any work.
     */
    protected Activity mActivity;
    protected MyProcessDialog mLoadingDialog = null;
    private Button unmemberordersearch_layout;
    private Button unmembermeetingroom;

    private TextView nodata_imgbtn;
    private LinearLayout header;
    private ProgressBar headProgress;
    private ImageView arrowImg;
    private TextView tipsTxt, lastUpdateTxt;
    /**
     * States of the pull-down header. changeHeaderViewByState switches on these values to choose
     * the arrow, progress and tip text for each one.
     */
    private static final int RELEASE_To_REFRESH = 0;
    private static final int PULL_To_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private ChoseRoomNumAdaptertwo choseRoomNumAdapter;
    /**
     * Starts as DONE, which matches the header being hidden by the negative padding that init
     * applies.
     */
    private int headerState = DONE;
    private RotateAnimation tipsAnimation;
    private RotateAnimation reverseAnimation;
    private int headerHeight;
    /**
     * Top padding currently applied to the header. Minus headerHeight hides the header completely
     * above the list, and 0 shows it at full height while refreshing.
     */
    private int lastHeaderPadding;
    private ACache mCache;
    /**
     * Child room orders from the latest getResvChildOrders response. The list is rebuilt on each
     * non-empty response, and the room chooser reads from the list it is given.
     */
    private ArrayList<OrderContinueBean.Items> orderlist;
    private MyListView footprintlist;
    /**
     * Latest orders as shown by listAdapter. addData replaces the whole list on each non-empty
     * response, and item clicks and deletions index into it by list position.
     */
    private ArrayList<OrderListBean.Items> list;
    private TvOrderListAdapter listAdapter;
    private LinearLayout globleLayout, stayinglay;
    private LinearLayout linearLayout;
    private RelativeLayout footlinlaytitle, tocheckallorders, orderlatestitle;
    private LinearLayout alllay, breakfastlay, waitpaylay, stayinlay, pendcommentlay;
    private BadgeView badgeView;
    private BadgeView badgeViewtwo;
    private ImageView stayinimg, pendcomment;
    private MyListView greenlistView;
    private RelativeLayout unlogin_layout;
    private ScrollView sc;
    /**
     * Badge counts parsed in tosetnum and passed as extras by every order tile in onClick. They
     * stay 0 until the first successful count response arrives.
     */
    private int waitpaynum;
    private int topiccount;
    /**
     * Footprint hotels. It starts as an empty list so the footprint item click always has a list
     * to index; onResume replaces it with the cached data.
     */
    private ArrayList<SearchHotelBean.Items> footlist = new ArrayList<>();
    private FootHotelListAdapter footadapter;
    private LayoutInflater inflater;
    private LinearLayout noorderly;
    /**
     * Flag from the order-list response, passed on to the adapter each time the adapter is updated
     * or created.
     */
    private String serviceOrderIsOpen;
    /**
     * Page size and page number sent, encrypted, with the order-list request. pageindex starts at
     * 1 and is not changed anywhere in this class.
     */
    private String pagesize = "10";
    private int pageindex = 1;
    /**
     * Holds the last version name read by getversionname. If the package lookup fails, the field
     * keeps its previous value.
     */
    private String versionName;
    /**
     * Set when the header moves back from release-to-refresh to pull-to-refresh, so the arrow
     * plays its reverse turn only once.
     */
    private boolean isBack;
    /**
     * Index of the order chosen for deletion. It is shared between the long-press handler,
     * doDelete, and the asynchronous success callback that removes that index from list.
     */
    private int removeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts the encrypted user id to getOrderCount on an OkHttp background thread. The response is
     * parsed with Gson, and on the UI thread the header is reset; the badges are filled only when
     * the result is "0".
     */
    private void togetcountnum() {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            // If encryption throws, the stack trace is printed and the map stays empty, so the
            // request is still sent, just with no userId field.
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //遍历map中所有参数到builder
        if (map != null) {
            // Copies each map entry into a multipart form part. String.valueOf turns a null value
            // into the text "null" instead of throwing.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                requestBody.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // The header set here is identical in all four OkHttp requests of this class. screensize
        // falls back to "480x800" when the "screen" preferences hold no size, and clientVer comes
        // from getversionname.
        Request request = requestBuilder.addHeader("weblogid", GreenTreeCommonHelper.getWebLogId(getActivity()))
                .addHeader("screensize", mActivity.getSharedPreferences("screen", mActivity.MODE_PRIVATE).getString("screenSize", "480x800"))
                .addHeader("platform", "Android")
                .addHeader("macAddress", GreenTreeCommonHelper.getMacAddress(getActivity()))
                .addHeader("clientVer", getversionname())
                .addHeader("protocolVer", "1.2.0")
                .addHeader("sourceId", Constans.SOURCE_ID)
                .addHeader("subSourceId", "Channel07")
                .addHeader("model", "")
                .addHeader("carrier", "")
                .addHeader("osversion", LoginState.getLoginPass(getActivity()))
                .addHeader("MOBSource", "AC0014")
                .addHeader("versionCode", "1")
                .addHeader("deviceId", MyTool.phoneDeviceId(getActivity()))
                .addHeader("session", "1")
                .url(Constans.NEWURL + "AbUser/getOrderCount")
                .post(requestBody.build())
                .tag(this)
                .build();
        // newBuilder copies the client with a 10-second read timeout. enqueue returns at once, and
        // the callbacks below run on OkHttp's worker threads, not the main thread.
        client.newBuilder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, IOException e) {
                        // Toast.makeText needs a Looper on the calling thread, so a fresh thread
                        // prepares one and loops, letting the busy-network message show from
                        // outside the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                Toast t = Toast.makeText(mActivity, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT);
                                t.setGravity(Gravity.BOTTOM, 0, 0);
                                t.show();
                                Looper.loop();
                            }
                        }.start();
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {

                        // Only 2xx responses are handled. For any other status nothing runs, so
                        // the header is not reset and the badges are not updated.
                        if (response.isSuccessful()) {
                            String hoteldetailresult = response.body().string();
                            //hoteldetailresult是返回的结果
                            Gson gson = new Gson();
                            final WaitOrderNumBean numBean = gson.fromJson(hoteldetailresult, WaitOrderNumBean.class);
                            // Widgets may only be touched on the main thread, so parsing is done
                            // here on the worker thread and only the view changes are posted to
                            // the UI thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onRefreshComplete();
                                    // "0" is the result code this class treats as success in every
                                    // response it checks.
                                    if ("0".equals(numBean.getResult())) {
                                        tosetnum(numBean);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Attaches the two badges to the stay-in and pending-comment icons and stores both counts for
     * onClick. Integer.parseInt throws NumberFormatException if a count is null or not a number.
     */
    private void tosetnum(WaitOrderNumBean numBean) {
        badgeView.setTargetView(stayinimg);
        // Example: a waitPayCount of "3" gives waitpaynum 3 and a badge showing 3.
        waitpaynum = Integer.parseInt(numBean.getResponseData().getWaitPayCount());
        badgeView.setBadgeCount(Integer.parseInt(numBean.getResponseData().getWaitPayCount()));
        badgeView.setTextSize(8f);
        badgeView.setBadgeMargin(15, 0, 0, 0);
        badgeViewtwo.setTargetView(pendcomment);
        topiccount = Integer.parseInt(numBean.getResponseData().getTopicCount());
        badgeViewtwo.setBadgeCount(Integer.parseInt(numBean.getResponseData().getTopicCount()));
        badgeViewtwo.setTextSize(8f);
        badgeViewtwo.setBadgeMargin(15, 0, 0, 0);
    }

    /**
     * Returns the screen width in density-independent units, which the footprint adapter is built
     * with.
     */
    private int getPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        float density = dm.density;
        // Example: a 1080-pixel-wide screen with density 3.0 gives 1080 / 3.0 = 360. The cast
        // truncates any fraction.
        int screenWidth = (int) (width / density);

        return screenWidth;
    }

    /**
     * Requests the latest orders with type "4", the page size and the page number, each encrypted.
     * On a 2xx response it resets the header and passes the parsed bean to onsuccess on the UI
     * thread.
     */
    private void togetlatesthotel() {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(mActivity)));
            map.put("type", DesEncrypt.encrypt("4"));
            map.put("pagesize", DesEncrypt.encrypt(pagesize));
            // pageindex is turned into a string by concatenation before encryption, so page 1 is
            // sent as the encrypted form of "1".
            map.put("pageindex", DesEncrypt.encrypt(pageindex + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //遍历map中所有参数到builder
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                requestBody.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Request request = requestBuilder.addHeader("weblogid", GreenTreeCommonHelper.getWebLogId(mActivity))
                .addHeader("screensize", mActivity.getSharedPreferences("screen", mActivity.MODE_PRIVATE).getString("screenSize", "480x800"))
                .addHeader("platform", "Android")
                .addHeader("macAddress", GreenTreeCommonHelper.getMacAddress(mActivity))
                .addHeader("clientVer", getversionname())
                .addHeader("protocolVer", "1.2.0")
                .addHeader("sourceId", Constans.SOURCE_ID)
                .addHeader("subSourceId", "Channel07")
                .addHeader("model", "")
                .addHeader("carrier", "")
                .addHeader("osversion", LoginState.getLoginPass(mActivity))
                .addHeader("MOBSource", "AC0014")
                .addHeader("versionCode", "1")
                .addHeader("deviceId", MyTool.phoneDeviceId(mActivity))
                .addHeader("session", "1")
                .url(Constans.NEWURL + "AbUser/getOrderListNew")
                .post(requestBody.build())
                .tag(this)
                .build();
        client.newBuilder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, IOException e) {
                        new Thread() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                Toast t = Toast.makeText(mActivity, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT);
                                t.setGravity(Gravity.BOTTOM, 0, 0);
                                t.show();
                                Looper.loop();
                            }
                        }.start();
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {

                        if (response.isSuccessful()) {
                            String hoteldetailresult = response.body().string();
                            //hoteldetailresult是返回的结果
                            Gson gson = new Gson();
                            final OrderListBean dpbean = gson.fromJson(hoteldetailresult, OrderListBean.class);
                            // onsuccess changes views and the adapter, so it has to run on the UI
                            // thread. That is why it is posted here rather than called directly
                            // from the OkHttp thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onRefreshComplete();
                                    onsuccess(dpbean);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shows or hides the latest-order section based on the response and decides whether the
     * empty-state layout appears. getResponseData() is read without a null check, so the bean must
     * carry response data.
     */
    private void onsuccess(OrderListBean dpbean) {
        if (dpbean != null) {
            // A null items array and an empty one are treated the same way: both take the
            // no-latest-orders branch.
            if (dpbean.getResponseData().getItems() != null && dpbean.getResponseData().getItems().length > 0) {
                addData(dpbean.getResponseData().getItems());
                isnolatehotel = false;
                noorderly.setVisibility(View.GONE);
                orderlatestitle.setVisibility(View.VISIBLE);
                greenlistView.setVisibility(View.VISIBLE);
                tocheckallorders.setVisibility(View.VISIBLE);
            } else {
                // isnolatehotel is set before the check below so that the empty-state decision
                // uses this response together with the footprint flag from onResume.
                isnolatehotel = true;
                orderlatestitle.setVisibility(View.GONE);
                greenlistView.setVisibility(View.GONE);
                tocheckallorders.setVisibility(View.GONE);
                // The empty-state layout shows only when there are neither latest orders nor
                // cached footprints. Example: with no items but cached hotels present, isnofootter
                // is false, so noorderly stays hidden.
                if(isnofootter&&isnolatehotel){
                    noorderly.setVisibility(View.VISIBLE);
                } else {
                    noorderly.setVisibility(View.GONE);
                }
            }
            // Read even when there are no items, so the adapter created next can receive the
            // current flag.
            serviceOrderIsOpen = dpbean.getResponseData().getServiceOrderIsOpen();
            // With pageindex at 1, the first branch is skipped, and each response with items
            // builds a new adapter over the freshly built list. An empty response leaves the
            // previous adapter in place.
            if (listAdapter != null && pageindex > 1) {
                listAdapter.setServiceOrderIsOpen(serviceOrderIsOpen);
                listAdapter.notifyDataSetChanged();
            } else if (list != null && list.size() > 0) {
                listAdapter = new TvOrderListAdapter(mActivity, this);
                listAdapter.setList(list);
                listAdapter.setServiceOrderIsOpen(serviceOrderIsOpen);
                greenlistView.setAdapter(listAdapter);
            }
        } else {
            orderlatestitle.setVisibility(View.GONE);
            greenlistView.setVisibility(View.GONE);
        }
    }

    /**
     * Flags for an empty latest-order list and an empty footprint list. onResume sets isnofootter
     * before the order request is sent, so onsuccess reads the current footprint state.
     */
    private boolean isnolatehotel = false;
    private boolean isnofootter = false;
    /**
     * Replaces list with a new ArrayList holding the items in response order. The previous rows
     * are dropped, not appended to.
     */
    public void addData(OrderListBean.Items[] items) {
        list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Inflates the order layout and wires every widget through init before returning the view, so
     * onResume can rely on the view fields being set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tvactivity_ordernew, container, false);
        init(view);
        return view;
    }

    /**
     * Looks up the widgets, sets click listeners, builds the badges and the hidden drag header
     * with its arrow animations, and installs the item-click and long-click handlers for the two
     * lists.
     */
    private void init(View view) {

        nodata_imgbtn = (TextView) view.findViewById(R.id.nodata_imgbtn);
        nodata_imgbtn.setOnClickListener(this);
        noorderly = (LinearLayout) view.findViewById(R.id.noorderly);
        // The badges are created with mActivity, which onAttach has already set because attachment
        // comes before view creation.
        badgeView = new BadgeView(mActivity);
        badgeViewtwo = new BadgeView(mActivity);
        stayinimg = (ImageView) view.findViewById(R.id.stayinimg);
        pendcomment = (ImageView) view.findViewById(R.id.pendcomment);
        unlogin_layout = (RelativeLayout) view.findViewById(R.id.unlogin_layout);
        // The signed-out layout starts visible. onResume then chooses between it and the scroll
        // view based on the login state.
        unlogin_layout.setVisibility(View.VISIBLE);
        unmemberordersearch_layout = (Button) view.findViewById(R.id.unmemberordersearch_layout);
        unmembermeetingroom = (Button) view.findViewById(R.id.unmembermeetingroom);
        unmembermeetingroom.setOnClickListener(this);
        unmemberordersearch_layout.setOnClickListener(this);
        TextView login = (TextView) view.findViewById(R.id.order_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginRegistActivity.class);
                // Request code 111 identifies the login result in onActivityResult.
                startActivityForResult(intent, 111);

            }
        });
        greenlistView = (MyListView) view.findViewById(R.id.greenlistView);
        footprintlist = (MyListView) view.findViewById(R.id.footprintlist);

        // Both lists are made non-focusable, which keeps them from taking focus inside the scroll
        // view.
        footprintlist.setFocusable(false);
        greenlistView.setFocusable(false);
        footprintlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getActivity(), HotelDetailsActivity.class);
                    // Position i indexes footlist, the same list given to the footprint adapter.
                    // Both must stay in the same order for taps to open the right hotel.
                    intent.putExtra("hotelId", footlist.get(i).getId());
                    intent.putExtra("longitude", footlist.get(i).getLongitude());
                    intent.putExtra("latitude", footlist.get(i).getLatitude());
                    // A full hotel sends the fixed full-house text as its price, and any other
                    // hotel sends its price value.
                    if ("true".equals(footlist.get(i).getIsFull())) {
                        intent.putExtra("price", "满房");
                    } else {
                        intent.putExtra("price", footlist.get(i).getPrice());
                    }
                    intent.putExtra("activityId", footlist.get(i).getActivityId());
                    intent.putExtra("ischoseninght", false);
                    startActivity(intent);
            }
        });
        footlinlaytitle = (RelativeLayout) view.findViewById(R.id.footlinlay);
        orderlatestitle = (RelativeLayout) view.findViewById(R.id.orderlatestitle);
        globleLayout = (LinearLayout) view.findViewById(R.id.globleLayout);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        sc = (ScrollView) globleLayout.findViewById(R.id.scrollView);
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and then inserted as the first child of
        // linearLayout, so it sits above the page content.
        header = (LinearLayout) inflater.inflate(R.layout.drag_drop_header, null);

        // The header has to be measured before it is laid out in order to learn its height. That
        // height decides how far the negative padding pushes it out of view.
        measureView(header);
        headerHeight = header.getMeasuredHeight();
        // Example: a measured height of 120 px gives padding -120, which moves the whole header
        // above the visible area.
        lastHeaderPadding = -1 * headerHeight;
        header.setPadding(0, lastHeaderPadding, 0, 0);
        header.invalidate();
        // Index 0 places the header before every other child of linearLayout.
        linearLayout.addView(header, 0);

        headProgress = (ProgressBar) view.findViewById(R.id.head_progressBar);
        arrowImg = (ImageView) view.findViewById(R.id.head_arrowImageView);
        arrowImg.setMinimumHeight(50);
        arrowImg.setMinimumWidth(50);
        tipsTxt = (TextView) view.findViewById(R.id.head_tipsTextView);
        lastUpdateTxt = (TextView) view.findViewById(R.id.head_lastUpdatedTextView);

        // Turns the arrow 180 degrees around its centre over 200 ms. setFillAfter keeps the final
        // angle, so the arrow stays flipped until another animation runs or it is cleared.
        tipsAnimation = new RotateAnimation(0, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        tipsAnimation.setInterpolator(new LinearInterpolator());
        tipsAnimation.setDuration(200);
        tipsAnimation.setFillAfter(true);

        // The reverse turn, from -180 back to 0, used when a pull moves back from
        // release-to-refresh.
        reverseAnimation = new RotateAnimation(-180, 0.f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        tocheckallorders = (RelativeLayout) view.findViewById(R.id.tocheckallorders);
        alllay = (LinearLayout) view.findViewById(R.id.alllay);
        waitpaylay = (LinearLayout) view.findViewById(R.id.waitpaylay);
        stayinlay = (LinearLayout) view.findViewById(R.id.stayinlay);
        stayinglay = (LinearLayout) view.findViewById(R.id.stayinglay);
        pendcommentlay = (LinearLayout) view.findViewById(R.id.pendcommentlay);
        tocheckallorders.setOnClickListener(this);
        alllay.setOnClickListener(this);
        waitpaylay.setOnClickListener(this);
        stayinlay.setOnClickListener(this);
        stayinglay.setOnClickListener(this);
        pendcommentlay.setOnClickListener(this);

        greenlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A running order details screen is finished before a new one starts, so only the
                // newest instance remains.
                if (OrderDetailsActivity.instance != null) {
                    OrderDetailsActivity.instance.finish();
                }
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                try {
                    // Order fields are stored encrypted in the list items and decrypted before
                    // being passed on. If decryption throws, the extras set after that point are
                    // skipped, but the activity still starts.
                    intent.putExtra("orderid", DesEncrypt.decrypt(list.get(position).getId()));
                    intent.putExtra("hotelOrderId", DesEncrypt.decrypt(list.get(position).getHotelOrderId()));
                    intent.putExtra("hotelcode", DesEncrypt.decrypt(list.get(position).getHotelId()));
                    intent.putExtra("cancletype", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // Long-pressing an order asks for confirmation in a two-button dialog and, on confirm,
        // deletes that order through doDelete.
        greenlistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           final int pos, long arg3) {
                // The position is stored at once, and again inside doDelete, so the success
                // callback removes this row.
                removeId = pos;
                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(),mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.dialog_twobutton, null);
                ((TextView) view.findViewById(R.id.msg)).setText("确定要删除这个订单吗？");
                Button cancel = ((Button) view.findViewById(R.id.cancel));
                cancel.setText(R.string.Cancel);
                Button ok = ((Button) view.findViewById(R.id.ok));
                ok.setText(R.string.dialog_confirm);
                dialog.setView(view);
                dialog.setCancelable(false);
                dialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doDelete(pos);
                    }
                });
                // Returning true consumes the long press, so the normal item click does not also
                // open the order details.
                return true;
            }
        });
        breakfastlay = (LinearLayout) view.findViewById(R.id.breakfastlay);
        breakfastlay.setOnClickListener(this);
    }

    /**
     * Sends the decrypted order id to the delete service on the IO scheduler and handles the
     * result on the main thread. On success it removes the row locally and then reloads the latest
     * orders.
     */
    private void doDelete(int pos) {
        removeId = pos;
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            // If decryption throws, the map is sent without strParentResvNo.
            map.put("strParentResvNo", DesEncrypt.decrypt(list.get(pos).getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(getActivity()).kosMosService.todeleteorderlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean commonBean) {
                        // Any result other than "0" shows the server's message, and the list is
                        // left unchanged.
                        if ("0".equals(commonBean.getResult())) {
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                            // Removal uses the shared removeId field, not the pos argument, so
                            // removeId must still hold the deleted row's index when the response
                            // arrives.
                            list.remove(removeId);
                            listAdapter.setList(list);
                            listAdapter.notifyDataSetChanged();
                            // The list is reloaded from the server after the local removal, so the
                            // next response replaces the local edit with the server's list.
                            togetlatesthotel();
                        } else {
                            Toast.makeText(getActivity(), commonBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, getActivity(), true));
    }
    /**
     * Reloads both the latest orders and the counts. Each callback resets the header when its 2xx
     * response arrives.
     */
    private void onRefresh() {
        togetlatesthotel();
        togetcountnum();

    }

    /**
     * Returns the header to DONE, which hides it again with negative padding and stops the
     * progress spinner.
     */
    public void onRefreshComplete() {
        headerState = DONE;
        changeHeaderViewByState();
    }


    /**
     * Applies the visuals for headerState. Only REFRESHING and DONE change the padding; the two
     * pull states change just the arrow and the tip text.
     */
    private void changeHeaderViewByState() {
        switch (headerState) {
            case RELEASE_To_REFRESH:
                arrowImg.setVisibility(View.VISIBLE);
                headProgress.setVisibility(View.GONE);
                tipsTxt.setVisibility(View.VISIBLE);
                lastUpdateTxt.setVisibility(View.VISIBLE);
                arrowImg.clearAnimation();
                arrowImg.startAnimation(tipsAnimation);
                tipsTxt.setText("松开刷新");
                break;

            case PULL_To_REFRESH:
                // The reverse animation runs only when coming from release-to-refresh, marked by
                // isBack, and the flag is cleared so the animation does not repeat.
                if (isBack) {
                    isBack = false;
                    // 从RELEASE_To_REFRESH状态转变来的
                    arrowImg.startAnimation(reverseAnimation);
                    tipsTxt.setText("下拉刷新");
                }
                tipsTxt.setText("下拉刷新");


                break;

            case REFRESHING:
                // Padding 0 shows the full header while a refresh is running.
                lastHeaderPadding = 0;
                header.setPadding(0, lastHeaderPadding, 0, 0);
                header.invalidate();
                headProgress.setVisibility(View.VISIBLE);
                arrowImg.clearAnimation();
                arrowImg.setVisibility(View.INVISIBLE);
                tipsTxt.setText("正在刷新...");
                lastUpdateTxt.setVisibility(View.VISIBLE);

                break;

            case DONE:
                // Example: with headerHeight 120, the padding becomes -120 and the header is
                // hidden again.
                lastHeaderPadding = -1 * headerHeight;
                header.setPadding(0, lastHeaderPadding, 0, 0);
                header.invalidate();
                headProgress.setVisibility(View.GONE);
                arrowImg.clearAnimation();
                arrowImg.setVisibility(View.VISIBLE);
                tipsTxt.setText("下拉刷新");

                lastUpdateTxt.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Measures a view that has not been attached yet, so its measured height can be read. A view
     * with no layout params gets full width and wrap-content height.
     */
    private void measureView(View childView) {
        ViewGroup.LayoutParams p = childView.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width is measured against a parent spec of 0, so the width does not limit the result
        // and only the height matters to the caller.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly. Wrap-content or match-parent heights are
        // measured unspecified, so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        childView.measure(childWidthSpec, childHeightSpec);
    }


    /**
     * Each time the tab becomes visible to a signed-in user, a background thread with its own
     * looper asks the server whether a breakfast reminder should appear.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onAttach, mActivity is null, so a visibility hint that arrives early starts
        // nothing.
        if (isVisibleToUser && mActivity != null) {
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    // The login check runs on the background thread. Signed-out users trigger no
                    // request.
                    if (LoginState.isLogin(mActivity)) {
                        totoastbreakfast();
                    }
                    // The request's callbacks come on OkHttp's threads, so nothing is posted to
                    // this looper: it is quit first and the thread ends instead of looping on.
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * The login screen is started with request code 111. Showing the signed-in content happens in
     * onResume, which checks the login state again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == Constans.LOGINREGISTRESULTCODE) {
        }
    }

    /**
     * Stores the host activity so code running before getActivity() is usable, or on other
     * threads, can reach it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Each resume checks the login state and switches between the signed-out layout and the scroll
     * view. For signed-in users it reloads the cached footprints, the latest orders and the
     * counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Signed-out users get no requests at all, and the scroll view with its lists stays
        // hidden.
        if (!LoginState.isLogin(getActivity())) {
            unlogin_layout.setVisibility(View.VISIBLE);
            sc.setVisibility(View.GONE);
        } else {
            unlogin_layout.setVisibility(View.GONE);
            sc.setVisibility(View.VISIBLE);
            // ACache is read again on every resume, so hotels added to the cache elsewhere appear
            // when the user comes back to this tab.
            mCache = ACache.get(getActivity());
            String data = mCache.getAsString("hotelList");
            if (data != null && data.length() > 0) {
                footlist = JosonUtil.jsontolist(data);
                // The cached order is reversed before display, so the last stored hotel is shown
                // first.
                Collections.reverse(footlist);
                // This flag must be set before togetlatesthotel runs, because onsuccess combines
                // it with the order result to decide the empty state.
                isnofootter=false;
                footlinlaytitle.setVisibility(View.VISIBLE);
                footprintlist.setVisibility(View.VISIBLE);
                // Cached text that parses to an empty list still shows the footprint section, but
                // no adapter is set on it.
                if (footlist.size() > 0) {
                    footadapter = new FootHotelListAdapter(mActivity, getPixels());
                    footadapter.setAllList(footlist);
                    footprintlist.setAdapter(footadapter);
                }
            } else {
                footlinlaytitle.setVisibility(View.GONE);
                footprintlist.setVisibility(View.GONE);
                isnofootter=true;
            }
            // Both requests run in parallel, and either callback may finish first. Each one resets
            // the header when it returns.
            togetlatesthotel();
            togetcountnum();

        }
    }

    /**
     * Routes taps on the tiles and buttons. Each order tile opens the order list with its own
     * ordertype code and the current badge counts.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Returns to the index screen at tab 0. CLEAR_TOP removes the activities above an
            // existing instance of that screen.
            case R.id.nodata_imgbtn:
                Intent intent3 = new Intent(mActivity, IndexActivity.class);
                intent3.putExtra("index", 0);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                break;
            case R.id.breakfastlay:
                intent.setClass(mActivity, BreakfastOrderListActivity.class);
                startActivity(intent);
                break;
            // The all-orders tile and the check-all-orders link send the same ordertype, "0".
            case R.id.alllay:
                intent.setClass(mActivity, OrderListActivity.class);
                intent.putExtra("ordertype", "0");
                intent.putExtra("topiccount", topiccount);
                intent.putExtra("waitpaynum", waitpaynum);
                startActivity(intent);
                break;
            case R.id.unmemberordersearch_layout:
                Intent intent1 = new Intent(mActivity, UnMemberOrderSearchActivity.class);
                startActivity(intent1);
                break;
            case R.id.unmembermeetingroom:
                Intent intent2 = new Intent(mActivity, UnMemberOrderSearchActivity.class);
                intent2.putExtra("ismeetroom", "true");
                startActivity(intent2);
                break;
            case R.id.tocheckallorders:
                intent.setClass(mActivity, OrderListActivity.class);
                intent.putExtra("ordertype", "0");
                intent.putExtra("topiccount", topiccount);
                intent.putExtra("waitpaynum", waitpaynum);
                startActivity(intent);
                break;
            case R.id.waitpaylay:
                intent.setClass(mActivity, OrderListActivity.class);
                intent.putExtra("ordertype", "1");
                intent.putExtra("topiccount", topiccount);
                intent.putExtra("waitpaynum", waitpaynum);
                startActivity(intent);
                break;
            case R.id.stayinlay:
                intent.setClass(mActivity, OrderListActivity.class);
                intent.putExtra("ordertype", "2");
                intent.putExtra("topiccount", topiccount);
                intent.putExtra("waitpaynum", waitpaynum);
                startActivity(intent);
                break;
            case R.id.stayinglay:
                intent.setClass(mActivity, OrderListActivity.class);
                intent.putExtra("ordertype", "3");
                intent.putExtra("topiccount", topiccount);
                intent.putExtra("waitpaynum", waitpaynum);
                startActivity(intent);
                break;
            case R.id.pendcommentlay:
                intent.setClass(mActivity, OrderListActivity.class);
                intent.putExtra("ordertype", "5");
                intent.putExtra("topiccount", topiccount);
                intent.putExtra("waitpaynum", waitpaynum);
                startActivity(intent);
                break;
        }
    }
    /**
     * Posts the encrypted user id to the breakfast-reminder endpoint. It is called from the looper
     * thread started in setUserVisibleHint.
     */
    private void totoastbreakfast() {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //遍历map中所有参数到builder
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                requestBody.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Request request = requestBuilder.addHeader("weblogid", GreenTreeCommonHelper.getWebLogId(getActivity()))
                .addHeader("screensize", mActivity.getSharedPreferences("screen", mActivity.MODE_PRIVATE).getString("screenSize", "480x800"))
                .addHeader("platform", "Android")
                .addHeader("macAddress", GreenTreeCommonHelper.getMacAddress(getActivity()))
                .addHeader("clientVer", getversionname())
                .addHeader("protocolVer", "1.2.0")
                .addHeader("sourceId", Constans.SOURCE_ID)
                .addHeader("subSourceId", "Channel07")
                .addHeader("model", "")
                .addHeader("carrier", "")
                .addHeader("osversion", LoginState.getLoginPass(getActivity()))
                .addHeader("MOBSource", "AC0014")
                .addHeader("versionCode", "1")
                .addHeader("deviceId", MyTool.phoneDeviceId(getActivity()))
                .addHeader("session", "1")
                .url(Constans.NEWURL + "BreakfastReservation/GetBreakfastRemind")
                .post(requestBody.build())
                .tag(this)
                .build();
        client.newBuilder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, IOException e) {
                        new Thread() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                Toast t = Toast.makeText(mActivity, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT);
                                t.setGravity(Gravity.BOTTOM, 0, 0);
                                t.show();
                                Looper.loop();
                            }
                        }.start();
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {

                        // Only a 2xx response whose result is "0" and whose isShowBreakfast is
                        // "true" leads to a reminder popup.
                        if (response.isSuccessful()) {
                            final String hoteldetailresult = response.body().string();
                            //hoteldetailresult是返回的结果
                            Gson gson = new Gson();
                            final BreakFastToastBean bbean = gson.fromJson(hoteldetailresult, BreakFastToastBean.class);
                            // The bean is used directly on the OkHttp thread; nothing here is
                            // posted to the UI thread.
                            if ("0".equals(bbean.getResult())) {
                                String resnvo = bbean.getResponseData().getIsShowBreakfast();
                                if ("true".equals(resnvo)) {
                                    // The popup is built on a new thread that prepares its own
                                    // looper before calling toshowhavebreakfast.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            Looper.prepare();
                                            toshowhavebreakfast(bbean);
                                            Looper.loop();
                                        }
                                    }.start();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Shows a full-screen reminder with the breakfast count. Tapping the code image opens the list
     * of today's breakfasts, and the cancel icon closes the popup.
     */
    private void toshowhavebreakfast(BreakFastToastBean bbean) {
        int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        View view = mActivity.getLayoutInflater().inflate(R.layout.breakfastticketreminder, null, false);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        TextView havebrenum = (TextView) view.findViewById(R.id.havebrenum);
        ImageView scancode = (ImageView) view.findViewById(R.id.scancode);
        scancode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CurentDayBreakfastListActivity.class);
                startActivity(intent);
            }
        });
        String num = bbean.getResponseData().getBreakfastCount();
        // The count is inserted into an HTML string so it appears in its own colour. Example: a
        // count of "2" shows the 2 highlighted inside the sentence.
        havebrenum.setText(Html.fromHtml(("订单还包含<font color=#ff9347>" + num + "</font>张早餐券，点击券码查看详情")));
        // The popup takes the full screen size, and showAtLocation centres it on the activity's
        // decor view.
        final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Fetches the child room orders of one order and routes them by type: "0" leads to the
     * checkout screen and "1" to the goods screen. The user id is encrypted, but parentResvNo and
     * hotelcode are sent in the encrypted form stored in the item.
     */
    public void togetsuborderlist(final OrderListBean.Items items, final String type) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(mActivity)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // orderid stays null if decryption throws, and null does not match "0", so hotelOrderId is
        // then sent empty.
        String orderid = null;
        try {
            orderid = DesEncrypt.decrypt(items.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The item's hotelOrderId is sent only when the decrypted order id is "0". Every other id
        // sends an empty hotelOrderId.
        if ("0".equals(orderid)) {
            map.put("hotelOrderId", items.getHotelOrderId());
        } else {
            map.put("hotelOrderId", "");
        }
        // The raw item values are used here. Only the comparison above works on decrypted text.
        map.put("parentResvNo", items.getId());
        map.put("hotelcode", items.getHotelId());
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //遍历map中所有参数到builder
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                requestBody.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Request request = requestBuilder.addHeader("weblogid", GreenTreeCommonHelper.getWebLogId(getActivity()))
                .addHeader("screensize", mActivity.getSharedPreferences("screen", mActivity.MODE_PRIVATE).getString("screenSize", "480x800"))
                .addHeader("platform", "Android")
                .addHeader("macAddress", GreenTreeCommonHelper.getMacAddress(getActivity()))
                .addHeader("clientVer", getversionname())
                .addHeader("protocolVer", "1.2.0")
                .addHeader("sourceId", Constans.SOURCE_ID)
                .addHeader("subSourceId", "Channel07")
                .addHeader("model", "")
                .addHeader("carrier", "")
                .addHeader("osversion", LoginState.getLoginPass(getActivity()))
                .addHeader("MOBSource", "AC0014")
                .addHeader("versionCode", "1")
                .addHeader("deviceId", MyTool.phoneDeviceId(getActivity()))
                .addHeader("session", "1")
                .url(Constans.NEWURL + "AbUser/getResvChildOrders")
                .post(requestBody.build())
                .tag(this)
                .build();
        client.newBuilder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, IOException e) {
                        new Thread() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                Toast t = Toast.makeText(mActivity, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT);
                                t.setGravity(Gravity.BOTTOM, 0, 0);
                                t.show();
                                Looper.loop();
                            }
                        }.start();
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {

                        if (response.isSuccessful()) {
                            String hoteldetailresult = response.body().string();
                            //hoteldetailresult是返回的结果
                            Gson gson = new Gson();
                            final OrderContinueBean dpbean = gson.fromJson(hoteldetailresult, OrderContinueBean.class);
                            // allroomonsuccess may start activities or show a popup, so it runs on
                            // the UI thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    allroomonsuccess(dpbean, type);

                                }
                            });
                        }
                    }
                });
    }

    /**
     * A null or empty response does nothing. Otherwise it copies the rooms into orderlist, opens
     * the target screen directly for a single room, and shows the room chooser for more than one.
     */
    private void allroomonsuccess(OrderContinueBean dpbean, String type) {
        // Any type other than "0" or "1" falls through both branches, so nothing happens for it.
        if (dpbean.getResponseData() != null && dpbean.getResponseData().length > 0) {
            orderlist = new ArrayList<>();
            for (int i = 0; i < dpbean.getResponseData().length; i++) {
                orderlist.add(dpbean.getResponseData()[i]);
            }
            int allwhich = orderlist.size();
            // A single room for type "0" goes straight to checkout without the checked-in check
            // that the chooser applies.
            if ("0".equals(type)) {

                if (allwhich == 1) {
                    Intent intent = new Intent(mActivity, GiveWayActivity.class);
                    intent.putExtra("hotelcode", orderlist.get(0).getHotelCode());
                    intent.putExtra("hotelOrderId", orderlist.get(0).getHotelOrderId());
                    intent.putExtra("who", orderlist.get(0).getPersonName());
                    intent.putExtra("roomnum", orderlist.get(0).getRoomNo());
                    intent.putExtra("pulloutdesc", orderlist.get(0).getDepartureTime());
                    intent.putExtra("voiceState", orderlist.get(0).getVoiceState());
                    startActivity(intent);

                } else {
                    tochoserooms(orderlist, type);

                }

            } else if ("1".equals(type)) {//如果是送物品

                if (allwhich == 1) {
                    Intent intent = new Intent(mActivity, SendGoodsActivity.class);
                    intent.putExtra("roomNo", orderlist.get(0).getRoomNo());
                    intent.putExtra("hotelCode", orderlist.get(0).getHotelCode());
                    intent.putExtra("hotelOrderId", orderlist.get(0).getHotelOrderId());
                    startActivity(intent);

                } else {

                    tochoserooms(orderlist, type);
                }


            }

        }
    }

    /**
     * Shows a full-screen popup listing the rooms. Picking one opens the goods screen for type
     * "1", or the checkout screen for type "0" when the room is checked in; the popup then closes.
     */
    private void tochoserooms(final ArrayList<OrderContinueBean.Items> orderlist, final String type) {
        int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        View view = mActivity.getLayoutInflater().inflate(R.layout.continuetchosedays, null, false);
        ((TextView) view.findViewById(R.id.roomnum)).setText("请选择房间号");
        ListView lv = (ListView) view.findViewById(R.id.dayslist);
        LinearLayout close = (LinearLayout) view.findViewById(R.id.alllay);
        choseRoomNumAdapter = new ChoseRoomNumAdaptertwo(mActivity);
        choseRoomNumAdapter.setList(orderlist);
        lv.setAdapter(choseRoomNumAdapter);
        // The popup is sized to the whole screen, and outside touches do not dismiss it, so it
        // closes only through the close layout or a room tap.
        final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        // Outside touches are turned off, so only the close layout or picking a room can dismiss
        // this popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Position indexes the same orderlist given to the adapter, so a row maps directly to its
        // room.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("1".equals(type)) {
                    Intent intent = new Intent(mActivity, SendGoodsActivity.class);
                    intent.putExtra("roomNo", orderlist.get(position).getRoomNo());
                    intent.putExtra("hotelCode", orderlist.get(position).getHotelCode());
                    intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
                    startActivity(intent);
                } else if ("0".equals(type)) {
                    // If decryption of the state fails, state stays empty, which leads to the
                    // toast instead of checkout.
                    String state = "";
                    try {
                        state = DesEncrypt.decrypt(orderlist.get(position).getState());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only a state that decrypts to the checked-in status text opens checkout. Any
                    // other state shows a toast saying checkout needs a checked-in order.
                    if ("入住中".equals(state)) {

                        Intent intent = new Intent(mActivity, GiveWayActivity.class);
                        intent.putExtra("hotelcode", orderlist.get(position).getHotelCode());
                        intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
                        intent.putExtra("who", orderlist.get(position).getPersonName());
                        intent.putExtra("roomnum", orderlist.get(position).getRoomNo());
                        intent.putExtra("pulloutdesc", orderlist.get(position).getDepartureTime());
                        intent.putExtra("voiceState", orderlist.get(position).getVoiceState());
                        startActivity(intent);

                    } else {
                        Toast.makeText(mActivity, "入住中的订单才能退房", Toast.LENGTH_SHORT).show();
                    }
                }
                // The popup closes after every tap, including a tap that only shows the toast.
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Reads the app's version name from the PackageManager, stores it in versionName, and returns
     * it for the clientVer header.
     */
    private String getversionname() {
//获取packagemanager的实例
        PackageManager packageManager = mActivity.getPackageManager();
//getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the last stored value is returned, which is null when no
        // earlier lookup has succeeded.
        return versionName;
    }

}
