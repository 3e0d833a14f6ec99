/*
 * Shows the signed-in user's hotel orders as a paged ListView split into tabs: ordertype "0" to
 * "3" list orders, and "5" lists stays waiting for a comment. Picking a tab, the intent extra or a
 * sticky cancel event sets ordertype, restyles the tab headers, resets pageindex to 1 with a fresh
 * backing list and sends a Retrofit request on the IO thread, observed on the main thread. Each
 * success handler reads totalPage, updates a badge and the empty view, appends the rows and either
 * notifies or rebuilds the adapter. Scrolling to the bottom asks for the next page until totalPage
 * is reached. Other paths open order details, delete an order, start the comment screen, and look
 * up rooms before opening GiveWayActivity or SendGoodsActivity.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.lansanex.android.Event.CancleMemberOrderEvent;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.ChoseRoomNumAdapter;
import com.lansanex.android.adapter.NewMycommentAdapter;
import com.lansanex.android.adapter.TvOrderListAdaptertwo;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.OrderContinueBean;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.bean.ToReviewBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.tools.MarketUtils;
import com.lansanex.android.view.Orderchoselayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单列表
 */

@SuppressWarnings("all")
public class OrderListActivity extends GreenTreeBaseActivity implements
        View.OnClickListener {
    private TextView tvPhone, tvEmail, stayintxt, stayingintxt,
            nodata_imgbtn, pendingcommenttxt;
    private LinearLayout llPhone, llEmail, stayin, stayingin,
            back_layout, noorderly, pendingcomment;
    /**
     * Active tab code sent as the request "type": "0" to "3" use the order list, and "5" uses the
     * pending-comment list. Most branches in the activity test this field.
     */
    private String ordertype = "";
    public LayoutInflater inflater;
    private ProgressBar progressbar;
    private TextView txtshow;
    public View loadmoreView;
    public ListView listView;
    public int last_index;
    public int total_index;
    private ListView greenlistView;
    private TvOrderListAdaptertwo listAdapter;
    /**
     * Backing list for tabs "0" to "3". Tab switches and reloads replace it with a new list. That
     * works because the page-1 response always builds a new adapter that holds the new list.
     */
    private ArrayList<OrderListBean.Items> list = new ArrayList<OrderListBean.Items>();
    /**
     * Kept as a String because it is put straight into the request map, encrypted or plain.
     */
    private String pagesize = "10";
    /**
     * One-based page number. It is reset to 1 before every fresh load and raised only by the
     * scroll listener.
     */
    private int pageindex = 1;
    /**
     * Page count from the last response. It stays at its old value when the server sends an empty
     * string, and the load-more check compares pageindex against it.
     */
    private int totalPage = 0;
    /**
     * Set by the scroll listener just before a next-page request. Each request method clears it
     * again as soon as the request is built, not when the response arrives.
     */
    public boolean isLoading = false;
    /**
     * Initial badge counts taken from the launching intent. The success handlers later replace
     * them with server totals.
     */
    private int topiccount, waitpaynum;
    private int lastVisibleItemPosition;
    private BadgeView badgeView, badgeViewtwo;
    ChoseRoomNumAdapter choseRoomNumAdapter;
    /**
     * Rooms returned by the room lookup. Both the one-room shortcut and the chooser popup read
     * from it.
     */
    private ArrayList<OrderContinueBean.Items> orderlist;
    /**
     * Backing list for tab "5". It follows the same rule as list: it is replaced on reload and
     * picked up by the adapter built for page 1.
     */
    private ArrayList<ToReviewBean.RegistComment> waitcommentlist;
    private NewMycommentAdapter newMycommentAdapter;
    /**
     * Value from the order-list response, passed to the adapter on every page so rows can render
     * by it.
     */
    private String serviceOrderIsOpen;
    /**
     * Row index chosen for deletion. doDelete removes the row at this index from list when the
     * server confirms.
     */
    private int removeId;
    private Orderchoselayout view_pager_incator;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.orderlist);
    }

    /**
     * Reads the tab and badge counts from the intent, then selects the matching tab. The badges
     * are attached to tvEmail and pendingcommenttxt, so the views from initPageView must already
     * be bound.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        // The counts default to 0 when the extras are absent.
        if (getIntent() != null) {
            ordertype = getIntent().getStringExtra("ordertype");
            topiccount = getIntent().getIntExtra("topiccount", 0);
            waitpaynum = getIntent().getIntExtra("waitpaynum", 0);
        }

        // Registering delivers any CancleMemberOrderEvent already posted as sticky straight to
        // Event.
        EventBus.getDefault().register(this);

        waitcommentlist = new ArrayList<>();
        badgeView = new BadgeView(this);
        badgeViewtwo = new BadgeView(this);

        badgeView.setTargetView(tvEmail);
        badgeView.setBadgeCount(waitpaynum);
        badgeView.setTextSize(8);
        badgeView.setBadgeMargin(15, 2, 0, 0);
        badgeViewtwo.setTargetView(pendingcommenttxt);
        badgeViewtwo.setBadgeCount(topiccount);
        badgeViewtwo.setTextSize(8);
        badgeViewtwo.setBadgeMargin(15, 2, 0, 0);
        // Tabs "0" to "3" only restyle the headers here, and their first page comes from
        // onPostResume. Tab "5" is fetched here because onPostResume skips it.
        if (!"".equals(ordertype)) {
            if ("0".equals(ordertype)) {
                tosetoneview();
            } else if ("1".equals(ordertype)) {
                tosettwoview();
            } else if ("2".equals(ordertype)) {
                tosetthreeview();
            } else if ("3".equals(ordertype)) {
                tosetfourview();
            } else if ("5".equals(ordertype)) {
                tosetfiveview();
                pageindex = 1;
                togetwaitcomment();
            }
        } else {
            tosetoneview();
            torequestorderlist("0");
            Log.i("qqq", "11111111");
        }
    }

    /**
     * Sticky subscriber: it reloads page 1 of the current tab when the event text matches the
     * literal. The event stays on the bus until onDestroy clears all sticky events.
     */
    @Subscribe(sticky = true)
    public void Event(CancleMemberOrderEvent event) {
        if ("取消会员订单".equals(event.getMessage())) {
            pageindex = 1;
            list = new ArrayList<OrderListBean.Items>();
            torequestorderlist(ordertype);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests one page of stays waiting for a comment. Unlike torequestorderlist, it sends cardNo
     * and the other parameters unencrypted.
     */
    private void togetwaitcomment() {
        isLoading = false;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cardNo", LoginState.getUserId(this));
        map.put("type", ordertype);
        map.put("pagesize", pagesize);
        map.put("pageindex", pageindex + "");
        // The response is observed on the main thread so the success handler can touch views.
        // Result "0" counts as success, and any other result shows the server message as a toast.
        RetrofitManager.getInstance(this).kosMosService
                .togetwaitcommentlist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<ToReviewBean>() {
                    @Override
                    public void onNext(ToReviewBean httpResult) {
                        // The bean is serialized back to JSON with Gson and parsed again by
                        // JosonUtil into a new ToReviewBean before use.
                        if ("0".equals(httpResult.getResult())) {
                            ToReviewBean dpbean = JosonUtil.jsonResolve(
                                    new Gson().toJson(httpResult),
                                    ToReviewBean.class);
                            waitordersuccess(dpbean);
                        } else {
                            Toast.makeText(OrderListActivity.this,
                                    httpResult.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, this, true));
    }

    /**
     * Handles a pending-comment page. It updates totalPage, sets the comment badge to the server's
     * total item count, toggles the empty view, clears the list on page 1, appends rows, then
     * refreshes or rebuilds the adapter.
     */
    private void waitordersuccess(ToReviewBean bean) {
        if (bean != null) {
            // Only a non-empty totalPage is parsed. With an empty value the old totalPage is kept.
            if (!"".equals(bean.getResponseData().getTotalPage())) {
                totalPage = Integer.parseInt(bean.getResponseData()
                        .getTotalPage());
            }
            badgeViewtwo.setTargetView(pendingcommenttxt);
            badgeViewtwo.setBadgeCount(Integer.parseInt(bean.getResponseData()
                    .getTotalItems()));
            badgeViewtwo.setTextSize(8);
            badgeViewtwo.setBadgeMargin(15, 0, 0, 0);
            // The empty view is chosen by page count, not by row count. totalPage 0 hides the list
            // even if the list still holds rows.
            if (totalPage > 0) {
                noorderly.setVisibility(View.GONE);
                greenlistView.setVisibility(View.VISIBLE);
            } else {
                noorderly.setVisibility(View.VISIBLE);
                greenlistView.setVisibility(View.GONE);
            }
            // Page 1 replaces the data and later pages append. For example, page 2 of 10 rows
            // grows the list from 10 to 20.
            if (pageindex == 1) {
                if (waitcommentlist != null && waitcommentlist.size() > 0) {
                    waitcommentlist.clear();
                }

            }
            addwaitData(bean.getResponseData().getRegistComments());
            // Pages above 1 reuse the adapter and notify it. Page 1 always creates a new
            // NewMycommentAdapter bound to the current waitcommentlist, which also resets the
            // scroll position.
            if (newMycommentAdapter != null && pageindex > 1) {
                newMycommentAdapter.notifyDataSetChanged();
            } else {
                newMycommentAdapter = new NewMycommentAdapter(this,
                        waitcommentlist);
                greenlistView.setAdapter(newMycommentAdapter);
            }
        }
    }

    /**
     * Requests one page of orders for the given type. Each parameter is DES-encrypted first.
     */
    private void torequestorderlist(String ordertype) {
        isLoading = false;
        HashMap<String, String> map = new HashMap<String, String>();
        // If encryption throws, the exception is printed and the request still goes out with only
        // the entries put before the failure.
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("type", DesEncrypt.encrypt(ordertype));
            map.put("pagesize", DesEncrypt.encrypt(pagesize));
            map.put("pageindex", DesEncrypt.encrypt(pageindex + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService
                .togetorderlist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<OrderListBean>() {
                    @Override
                    public void onNext(OrderListBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            OrderListBean dpbean = JosonUtil.jsonResolve(
                                    new Gson().toJson(httpResult),
                                    OrderListBean.class);
                            onsuccess(dpbean);
                        } else {
                            Toast.makeText(OrderListActivity.this,
                                    httpResult.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, this, true));
    }

    /**
     * Handles an order page the same way as waitordersuccess, and also records serviceOrderIsOpen.
     * The wait-to-pay badge is updated only on tab "1".
     */
    private void onsuccess(OrderListBean dpbean) {
        if (dpbean != null) {
            if (!"".equals(dpbean.getResponseData().getTotalPage())) {
                totalPage = Integer.parseInt(dpbean.getResponseData()
                        .getTotalPage());
            }
            serviceOrderIsOpen = dpbean.getResponseData()
                    .getServiceOrderIsOpen();// 是否开通服务订单
            // This checks the ordertype field, not the type the request was sent with.
            if ("1".equals(ordertype)) {
                badgeView.setTargetView(tvEmail);
                badgeView.setBadgeCount(Integer.parseInt(dpbean
                        .getResponseData().getTotalItems()));
                badgeView.setTextSize(8);
                badgeView.setBadgeMargin(15, 2, 0, 0);
            }

            if (totalPage > 0) {
                noorderly.setVisibility(View.GONE);
                greenlistView.setVisibility(View.VISIBLE);
            } else {
                noorderly.setVisibility(View.VISIBLE);
                greenlistView.setVisibility(View.GONE);
            }
            // On page 1 the current list is cleared before the new rows are appended.
            if (pageindex == 1) {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
            }
            addData(dpbean.getResponseData().getItems());
            // Both branches push the type and serviceOrderIsOpen to the adapter. Page 1 builds a
            // new TvOrderListAdaptertwo with the current list, and later pages only notify the
            // existing one.
            if (listAdapter != null && pageindex > 1) {
                listAdapter.setType(ordertype);
                listAdapter.setServiceOrderIsOpen(serviceOrderIsOpen);
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter = new TvOrderListAdaptertwo(this);
                listAdapter.setType(ordertype);
                listAdapter.setServiceOrderIsOpen(serviceOrderIsOpen);
                listAdapter.setList(list);
                greenlistView.setAdapter(listAdapter);
            }
        }
    }

    /**
     * Appends the server rows in their returned order.
     */
    public void addData(OrderListBean.Items[] items) {
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
    }

    /**
     * Appends the pending-comment rows in their returned order.
     */
    private void addwaitData(ToReviewBean.RegistComment[] registComments) {
        for (int i = 0; i < registComments.length; i++) {
            waitcommentlist.add(registComments[i]);
        }
    }

    /**
     * Binds the tab headers, the empty view and the list, and inflates a separate load-more view
     * whose text and progress bar the scroll listener changes. It then installs the click, scroll
     * and long-click listeners on greenlistView.
     */
    @Override
    protected void initPageView() {
        tvPhone = (TextView) this.findViewById(R.id.tv_phone);
        llPhone = (LinearLayout) this.findViewById(R.id.ll_phone);
        tvEmail = (TextView) this.findViewById(R.id.tv_email);
        llEmail = (LinearLayout) this.findViewById(R.id.ll_email);
        stayintxt = (TextView) this.findViewById(R.id.stayintxt);
        stayin = (LinearLayout) this.findViewById(R.id.stayin);
        stayingintxt = (TextView) this.findViewById(R.id.stayingintxt);
        stayingin = (LinearLayout) this.findViewById(R.id.stayingin);
        pendingcommenttxt = (TextView) this
                .findViewById(R.id.pendingcommenttxt);
        pendingcomment = (LinearLayout) this
                .findViewById(R.id.pendingcomment);
        back_layout = (LinearLayout) this.findViewById(R.id.back_layout);
        noorderly = (LinearLayout) this.findViewById(R.id.noorderly);
        nodata_imgbtn = (TextView) this.findViewById(R.id.nodata_imgbtn);
        inflater = LayoutInflater.from(this);
        // Inflated with a null parent and kept hidden until the scroll listener shows it.
        loadmoreView = inflater.inflate(R.layout.footermore, null);
        txtshow = (TextView) loadmoreView.findViewById(R.id.txtshow);
        progressbar = (ProgressBar) loadmoreView
                .findViewById(R.id.progressbar);
        loadmoreView.setVisibility(View.GONE);
        greenlistView = (ListView) this.findViewById(R.id.greenlistView);
        // Opens the detail screen for an order row, passing the decrypted order id, hotel order id
        // and hotel id.
        greenlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows on tab "5" are pending comments, not entries of the field list.
                if ("5".equals(ordertype)) {
                    return;
                }
                // Any detail screen already open is finished first, so only one instance stays
                // alive.
                if (OrderDetailsActivity.instance != null) {
                    OrderDetailsActivity.instance.finish();
                }
                Intent intent = new Intent(OrderListActivity.this,
                        OrderDetailsActivity.class);
                // The extras are put in order. If one decrypt throws, the later extras are skipped
                // and the screen still starts with the extras set so far.
                try {
                    intent.putExtra("orderid",
                            DesEncrypt.decrypt(list.get(position).getId()));
                    intent.putExtra(
                            "hotelOrderId",
                            DesEncrypt.decrypt(list.get(position)
                                    .getHotelOrderId()));
                    intent.putExtra("hotelcode",
                            DesEncrypt.decrypt(list.get(position).getHotelId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // Pages through whichever tab is active when the user scrolls to the bottom.
        greenlistView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The last visible position plus one equals the total count exactly when the final
                // row is on screen.
                last_index = firstVisibleItem + visibleItemCount;
                total_index = totalItemCount;
                lastVisibleItemPosition = firstVisibleItem;
            }

            // It acts only when scrolling has stopped with the last row visible. For example, with
            // totalPage 3 and pageindex 1, it loads page 2 and then page 3, and after that shows
            // the end message.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (last_index == total_index
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    if (!isLoading) {
                        // Tab "5" pages the comment list and other tabs page the order list, both
                        // using the raised pageindex.
                        if (pageindex < totalPage) {
                            isLoading = true;
                            loadmoreView.setVisibility(View.VISIBLE);
                            pageindex++;
                            if ("5".equals(ordertype)) {
                                togetwaitcomment();
                            } else {
                                torequestorderlist(ordertype);
                            }

                        } else {
                            // With no pages left, the progress bar is hidden and the end-of-list
                            // text is shown.
                            loadmoreView.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            txtshow.setText("已加载到最底部");
                        }
                    }

                }
            }
        });
        // 长按监听
        greenlistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           final int pos, long arg3) {
                // Deleting is offered only on tab "0". Returning true consumes the long press on
                // every tab, so no click follows it.
                if ("0".equals(ordertype)) {
                    removeId = pos;
                    final int mTheme = 4;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                            OrderListActivity.this, mTheme);

                    final AlertDialog dialog = dialogBuilder.create();
                    View view = LayoutInflater
                            .from(OrderListActivity.this).inflate(
                                    R.layout.dialog_twobutton,
                                    null);
                    TextView msg = (TextView) view
                            .findViewById(R.id.msg);
                    msg.setText("确定要删除这个订单吗？");
                    Button cancel = (Button) view
                            .findViewById(R.id.cancel);
                    cancel.setText(R.string.Cancel);
                    Button ok = (Button) view.findViewById(R.id.ok);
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
                }
                // Returned for every row, including rows on tabs where no dialog is shown.
                return true;
            }
        });
    }

    /**
     * 删除订单
     */
    private void doDelete(final int pos) {
        // Sends the decrypted order id to the delete service. The row leaves the local list only
        // after the server returns result "0".
        this.removeId = pos;
        HashMap<String, String> map = new HashMap<String, String>();
        // If decrypt throws, the request is sent with an empty map.
        try {
            map.put("strParentResvNo",
                    DesEncrypt.decrypt(list.get(pos).getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService
                .todeleteorderlist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            Toast.makeText(OrderListActivity.this, "删除成功",
                                    Toast.LENGTH_SHORT).show();
                            // Removes by the stored index, then hands the list back to the adapter
                            // and redraws it.
                            list.remove(removeId);
                            listAdapter.setList(list);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(OrderListActivity.this,
                                    httpResult.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, true));
    }

    /**
     * Every tab header, the back button and the empty-view button share the onClick switch below.
     */
    @Override
    protected void initPageViewListener() {
        this.llPhone.setOnClickListener(this);
        this.llEmail.setOnClickListener(this);
        this.stayin.setOnClickListener(this);
        this.stayingin.setOnClickListener(this);
        this.pendingcomment.setOnClickListener(this);
        this.back_layout.setOnClickListener(this);
        this.nodata_imgbtn.setOnClickListener(this);

    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    /**
     * Tab clicks all follow one order: set ordertype, restyle the headers, reset to page 1 with a
     * fresh list, then request. Each response then builds a new adapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            // Returns to IndexActivity with index 0. CLEAR_TOP finishes the activities above an
            // existing IndexActivity instance.
            case R.id.nodata_imgbtn:
                Intent intent = new Intent(OrderListActivity.this,
                        IndexActivity.class);
                intent.putExtra("index", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            // The fresh list is picked up by the new adapter that the page-1 response creates.
            case R.id.ll_phone:
                ordertype = "0";
                tosetoneview();
                pageindex = 1;
                list = new ArrayList<OrderListBean.Items>();
                torequestorderlist("0");
                break;
            case R.id.ll_email:
                ordertype = "1";
                pageindex = 1;
                list = new ArrayList<OrderListBean.Items>();
                torequestorderlist("1");
                tosettwoview();
                break;
            case R.id.stayin:
                ordertype = "2";
                tosetthreeview();
                pageindex = 1;
                list = new ArrayList<OrderListBean.Items>();
                torequestorderlist("2");
                break;
            case R.id.stayingin:
                ordertype = "3";
                tosetfourview();
                pageindex = 1;
                list = new ArrayList<OrderListBean.Items>();
                torequestorderlist("3");
                break;
            // The pending-comment tab replaces waitcommentlist, not list, and uses the comment
            // request.
            case R.id.pendingcomment:
                ordertype = "5";
                tosetfiveview();
                pageindex = 1;
                waitcommentlist = new ArrayList<ToReviewBean.RegistComment>();
                togetwaitcomment();
                break;

            default:
                break;
        }
    }

    /**
     * Highlights the tab "5" header in green with the clicked background and greys the other four.
     * The four methods below do the same for tabs "3", "2", "1" and "0".
     */
    private void tosetfiveview() {
        tvPhone.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        tvEmail.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        stayintxt
                .setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayingintxt.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        pendingcommenttxt.setTextColor(getResources().getColor(
                R.color.green_new));
        llPhone.setBackgroundColor(getResources().getColor(R.color.nullbg));
        llEmail.setBackgroundColor(getResources().getColor(R.color.nullbg));
        stayin.setBackgroundColor(getResources().getColor(R.color.nullbg));
        stayingin.setBackgroundColor(getResources().getColor(R.color.nullbg));
        pendingcomment.setBackgroundResource(R.drawable.clicked_02);
    }

    private void tosetfourview() {
        tvPhone.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        tvEmail.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        stayintxt
                .setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayingintxt.setTextColor(getResources().getColor(R.color.green_new));
        pendingcommenttxt.setTextColor(getResources().getColor(
                R.color.leisuregray_new));
        llPhone.setBackgroundColor(getResources().getColor(R.color.nullbg));
        llEmail.setBackgroundColor(getResources().getColor(R.color.nullbg));
        stayin.setBackgroundColor(getResources().getColor(R.color.nullbg));
        stayingin.setBackgroundResource(R.drawable.clicked_02);
        pendingcomment.setBackgroundColor(getResources().getColor(R.color.nullbg));
    }

    private void tosetthreeview() {
        tvPhone.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        tvEmail.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        stayintxt.setTextColor(getResources().getColor(R.color.green_new));
        stayingintxt
                .setTextColor(getResources().getColor(R.color.leisuregray_new));
        pendingcommenttxt.setTextColor(getResources().getColor(
                R.color.leisuregray_new));
        llPhone.setBackgroundColor(getResources().getColor(R.color.nullbg));
        llEmail.setBackgroundColor(getResources().getColor(R.color.nullbg));
        stayin.setBackgroundResource(R.drawable.clicked_02);
        stayingin.setBackgroundColor(getResources().getColor(R.color.nullbg));
        pendingcomment.setBackgroundColor(getResources().getColor(R.color.nullbg));
    }

    private void tosettwoview() {
        tvPhone.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        tvEmail.setTextColor(getResources().getColor(R.color.green_new));
        stayintxt
                .setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayingintxt.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        pendingcommenttxt.setTextColor(getResources().getColor(
                R.color.leisuregray_new));
        llPhone.setBackgroundColor(getResources().getColor(R.color.nullbg));
        llEmail.setBackgroundResource(R.drawable.clicked_02);
        stayin.setBackgroundColor(getResources().getColor(R.color.nullbg));
        stayingin.setBackgroundColor(getResources().getColor(R.color.nullbg));
        pendingcomment.setBackgroundColor(getResources().getColor(R.color.nullbg));
    }

    /**
     * Also used by process when no tab code was passed.
     */
    private void tosetoneview() {
        tvPhone.setTextColor(getResources().getColor(R.color.green_new));
        tvEmail.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        stayintxt
                .setTextColor(getResources().getColor(R.color.leisuregray_new));
        stayingintxt.setTextColor(getResources()
                .getColor(R.color.leisuregray_new));
        pendingcommenttxt.setTextColor(getResources().getColor(
                R.color.leisuregray_new));
        llPhone.setBackgroundResource(R.drawable.clicked_02);
        llEmail.setBackgroundColor(getResources().getColor(R.color.nullbg));
        stayin.setBackgroundColor(getResources().getColor(R.color.nullbg));
        stayingin.setBackgroundColor(getResources().getColor(R.color.nullbg));
        pendingcomment.setBackgroundColor(getResources().getColor(R.color.nullbg));
    }

    /**
     * Unregisters from EventBus and clears every sticky event on the default bus, not only
     * CancleMemberOrderEvent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * 点击待评价跳转
     */
    public void addcomment(ToReviewBean.RegistComment registComment) {
        // Request code 9305 lets onActivityResult recognise the comment screen's answer.
        Intent intent = new Intent(this, AddCommentActivity.class);
        intent.putExtra("registComment", registComment);
        intent.putExtra("tvordertype", "true");
        startActivityForResult(intent, 9305);
    }

    /**
     * Answers from the comment screen come back only with result code 9306. They reload page 1 of
     * the pending-comment list, and a score of "5" may offer the market rating popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, so the list is not reloaded.
        if (requestCode == 9305 && resultCode == 9306) {
            pageindex = 1;
            waitcommentlist = new ArrayList<ToReviewBean.RegistComment>();
            togetwaitcomment();
            if (data != null) {
                String score = data.getStringExtra("score");
                if ("5".equals(score)) {
                    showShop();
                }
            }
        }

    }

    /**
     * 每天提示一次给市场评分
     */
    @SuppressLint("SimpleDateFormat")
    private void showShop() {
        // Formats today's date at day precision in the default time zone. Comparing it with the
        // stored value limits the popup to once per calendar day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis()); // 获取当前时间
        String time = dateFormat.format(date);
        // Storing the new day before showing the popup means a second score of "5" on the same day
        // only reloads the list.
        if (!time.equals(CityState.getSHOPTIME(this))) {
            CityState.setSHOPTIME(this, time);
            showComent();
        }
    }

    /**
     * 市场评分弹框
     */
    private void showComent() {
        // The popup covers the full size of the default display. The "* (1)" step leaves the
        // height unchanged.
        int screenWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth();
        int screenHeight = (this.getWindowManager().getDefaultDisplay()
                .getHeight()) * (1);
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.indexcomment, null, false);

        // Constructed as focusable, then set not focusable just below. The outside-touchable flag
        // and background drawable let a touch outside close it.
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view,
                screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.indexcomment);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(this.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        ImageView indexcommentclose = (ImageView) popupWindow_view
                .findViewById(R.id.indexcommentclose);
        TextView indexcommentbtn = (TextView) popupWindow_view
                .findViewById(R.id.indexcommentbtn);

        indexcommentbtn.setOnClickListener(new View.OnClickListener() { // 立即评分

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                // Dismisses the popup, then opens the market detail page for the app package
                // through MarketUtils.
                MarketUtils.launchAppDetail(OrderListActivity.this,
                        "com.lansanex.android", "");
            }
        });
        indexcommentclose.setOnClickListener(new View.OnClickListener() {// 关闭
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 查询连续订单
     */

    public void togetsuborderlist(final OrderListBean.Items items,
                                  final String type) {
        // Looks up the rooms booked under an order item, then routes by type: "0" goes to
        // GiveWayActivity and "1" goes to SendGoodsActivity.
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If decrypt fails, orderid stays null and the empty hotelOrderId branch is taken.
        String orderid = null;
        try {
            orderid = DesEncrypt.decrypt(items.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The item's hotelOrderId is sent only when the decrypted id equals "0". Otherwise an
        // empty string is sent.
        if ("0".equals(orderid)) {
            map.put("hotelOrderId", items.getHotelOrderId());
        } else {
            map.put("hotelOrderId", "");
        }

        // These values are sent exactly as stored on the item, without decrypting or encrypting
        // them.
        map.put("parentResvNo", items.getId());
        map.put("hotelcode", items.getHotelId());

        // A server error shows its message as a toast and the room step is skipped.
        RetrofitManager.getInstance(this).kosMosService
                .togetcontinueorder(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<OrderContinueBean>() {
                    @Override
                    public void onNext(OrderContinueBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            OrderContinueBean dpbean = JosonUtil.jsonResolve(
                                    new Gson().toJson(httpResult),
                                    OrderContinueBean.class);
                            allroomonsuccess(dpbean, type);
                        } else {
                            Toast.makeText(OrderListActivity.this,
                                    httpResult.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, this, true));
    }

    /**
     * Copies the returned rooms into orderlist. One room opens the target screen directly, and
     * more rooms open the chooser. A null or empty response does nothing, and so does a type other
     * than "0" or "1".
     */
    private void allroomonsuccess(OrderContinueBean dpbean, String type) {
        if (dpbean.getResponseData() != null
                && dpbean.getResponseData().length > 0) {
            orderlist = new ArrayList<OrderContinueBean.Items>();
            for (int i = 0; i < dpbean.getResponseData().length; i++) {
                orderlist.add(dpbean.getResponseData()[i]);
            }
            // allwhich is the room count that decides between the shortcut and the chooser, for
            // example 1 for the shortcut and 3 for the chooser.
            int allwhich = orderlist.size();
            if ("0".equals(type)) { // 退房
                if (allwhich == 1) { // 如果只有一个房间号
                    Intent intent = new Intent(OrderListActivity.this,
                            GiveWayActivity.class);
                    intent.putExtra("hotelcode", orderlist.get(0).getHotelCode());
                    intent.putExtra("hotelOrderId", orderlist.get(0)
                            .getHotelOrderId());
                    intent.putExtra("who", orderlist.get(0).getPersonName());
                    intent.putExtra("roomnum", orderlist.get(0).getRoomNo());
                    intent.putExtra("pulloutdesc", orderlist.get(0)
                            .getDepartureTime());
                    intent.putExtra("voiceState", orderlist.get(0)
                            .getVoiceState());
                    startActivity(intent);
                } else {
                    tochoserooms(orderlist, type);
                }

            } else if ("1".equals(type)) { // 派送物品
                if (allwhich == 1) { // 如果只有一个房间号
                    Intent intent = new Intent(OrderListActivity.this,
                            SendGoodsActivity.class);
                    intent.putExtra("roomNo", orderlist.get(0).getRoomNo());
                    intent.putExtra("hotelCode", orderlist.get(0)
                            .getHotelCode());
                    intent.putExtra("hotelOrderId", orderlist.get(0)
                            .getHotelOrderId());
                    startActivity(intent);
                } else {
                    tochoserooms(orderlist, type);
                }

            }

        }
    }

    /**
     * Shows a full-screen popup listing the rooms. Picking a row opens the screen for the given
     * type with that room's data, and the popup then closes.
     */
    private void tochoserooms(final ArrayList<OrderContinueBean.Items> orderlist,
                              final String type) {
        int screenWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth();
        int screenHeight = this.getWindowManager().getDefaultDisplay()
                .getHeight();
        View v = this.getLayoutInflater().inflate(
                R.layout.continuetchosedays, null, false);
        final TextView roomnum = (TextView) v.findViewById(R.id.roomnum);
        roomnum.setText("请选择房间号");
        final ListView listView = (ListView) v
                .findViewById(R.id.dayslist);
        final LinearLayout close = (LinearLayout) v
                .findViewById(R.id.alllay);
        choseRoomNumAdapter = new ChoseRoomNumAdapter(this);
        choseRoomNumAdapter.setList(orderlist);
        listView.setAdapter(choseRoomNumAdapter);
        // The popup is not outside-touchable, so only the alllay view or a row tap closes it.
        final PopupWindow popupWindow = new PopupWindow(v, screenWidth,
                screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(this.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if ("1".equals(type)) {
                    Intent intent = new Intent(OrderListActivity.this,
                            SendGoodsActivity.class);
                    intent.putExtra("roomNo", orderlist.get(position).getRoomNo());
                    intent.putExtra("hotelCode", orderlist.get(position)
                            .getHotelCode());
                    intent.putExtra("hotelOrderId", orderlist.get(position)
                            .getHotelOrderId());
                    startActivity(intent);
                } else if ("0".equals(type)) {
                    // Unlike the one-room shortcut, this path checks the room state. The state is
                    // decrypted and must equal the literal before GiveWayActivity opens. A failed
                    // decrypt leaves it empty, which shows the toast.
                    String state = "";
                    try {
                        state = DesEncrypt.decrypt(orderlist.get(position)
                                .getState());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!"入住中".equals(state)) {
                        Toast.makeText(OrderListActivity.this,
                                "入住中的订单才能退房", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(OrderListActivity.this,
                                GiveWayActivity.class);
                        intent.putExtra("hotelcode",
                                orderlist.get(position).getHotelCode());
                        intent.putExtra("hotelOrderId",
                                orderlist.get(position).getHotelOrderId());
                        intent.putExtra("who",
                                orderlist.get(position).getPersonName());
                        intent.putExtra("roomnum",
                                orderlist.get(position).getRoomNo());
                        intent.putExtra("pulloutdesc",
                                orderlist.get(position).getDepartureTime());
                        intent.putExtra("voiceState", orderlist.get(position)
                                .getVoiceState());
                        startActivity(intent);
                    }

                }
                // The popup closes after every row tap, including one rejected by the state check.
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Runs after every resume, including the first start and returns from other screens, so order
     * tabs always show fresh data from page 1. This rebuilds the adapter and resets scrolling.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Tab "5" is skipped here. Its reloads come from process, its tab click and
        // onActivityResult.
        if (!"5".equals(ordertype)) {
            pageindex = 1;
            list = new ArrayList<OrderListBean.Items>();
            torequestorderlist(ordertype);
        }
    }

}
