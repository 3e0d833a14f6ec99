/*
 * Builds the member profile screen. On every start it reads the login state and the local
 * footprint cache, then switches between the logged-out layout and the member layout. For a member
 * it sends several requests whose results fill the card-tier pager, the hotel counts, the comment
 * badge and the task line. Older requests go through requestNetData with helpers that receive this
 * fragment; their parsed results come in through the public isRegistrationSuccess and
 * getnumSuccess methods. RxJava/Retrofit requests run on the io scheduler and deliver on the main
 * thread. mActivity, set in onAttach, is the context nearly every method uses, so all work assumes
 * the fragment is already attached.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.lansanex.android.Event.SendCounpyEvent;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.bean.BirthdayTaskBean;
import com.lansanex.android.bean.MemberTaskBean;
import com.lansanex.android.bean.PersonBean;
import com.lansanex.android.bean.RegistCommentBean;
import com.lansanex.android.bean.UserNumBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.TvIsRegistrationHelper;
import com.lansanex.android.nethelper.UserNumNethelper;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.tools.ScrollViewListener;
import com.lansanex.android.view.MyProcessDialog;
import com.lansanex.android.view.ObservableScrollView;
import com.lansanex.android.view.TvViewPager;
import com.lansanex.android.view.UPMarqueeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TvFragmentPerson extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    protected Activity mActivity;
    private TextView timetv, discounttv, user_integra, tab_tv0, tab_tv1, tab_tv2, tab_tv3, tab_tv4, peertxt, viewline1, title;
    private RelativeLayout residehotel, collecthotel, voicecontrol, breakfastlay, roomorder, triporder,
            freeroomvoucher, custumerservice, feedback, setup, myfooterlay, titeLayout, personbglayout;
    private LinearLayout membertaskbtn, personcommentrel, personimgly, viewpager_dotly, peesale, bannerDoc, salelay, card_kind_ly;
    private ImageView user_membertop, scandon, myreturn, timetvimg, tab_img4, tab_img0, tab_img2, tab_img1, tab_img3, peerimg;
    private TextView name_show, persontasknum, card_kind;
    private TextView user_collectionnum, user_oftenhotelnum, user_myfooternum;
    private Button order_login;
    private ImageView personimg;
    private TvViewPager mViewPager;
    /**
     * Pages currently shown by the card pager. initViewpage clears and refills this list on each
     * registration response, and the adapter reads it live.
     */
    private List<View> mViews = new ArrayList<View>();
    private PagerAdapter mAdapter;
    private AlphaAnimation myAnimation_Alpha;
    private boolean isLogin;
    /**
     * Card kind from the latest registration response. It decides whether the scan icon shows and
     * is passed to the member-task screen.
     */
    private String cardType;
    /**
     * Set to true when the registration request returns "0" and to false when it returns "1". Any
     * other result leaves the previous value.
     */
    private boolean isRegistration = false;
    private TextView persontasksee;
    private ObservableScrollView ScrollLayout;
    /**
     * scrollThreshold is the scroll distance at which the title bar becomes fully opaque. It stays
     * 0 until the first scroll event can measure the layouts, and 0 means "not computed yet".
     */
    int scrollY = 0, scrollThreshold = 0;
    protected MyProcessDialog mLoadingDialog = null;
    /**
     * True exactly when the pager holds two pages (any non-staff card other than gold or
     * platinum). In that case the third indicator dot is kept hidden.
     */
    private boolean istwo = false;
    private ImageView tvpersoncomment;
    /**
     * Last helper handed to requestNetData; it is replaced on every request.
     */
    protected ConnectNetHelper connectNetHelper = null;
    /**
     * Created once per view. It is attached to the comment icon only when a non-zero unread count
     * arrives.
     */
    private BadgeView badgeView;
    private ACache mCache;
    private UPMarqueeView upMarqueeView;
    private View titleLine;
    /**
     * Index picked in the hotline list. It is kept in a field so the dial can still happen after
     * the runtime permission is granted asynchronously.
     */
    private int whichtellphone;
    /**
     * Hotline picker dialog. It is built lazily on the first tap and shown again as-is afterwards,
     * so its list and listener are created only once.
     */
    private AlertDialog dialog;
    private List<String> data;
    private LinearLayout indemnityDetails;

    /**
     * Creates and shows a new blocking dialog only when none is visible, so repeated calls do not
     * stack dialogs. It cannot be dismissed by back or by touching outside; only
     * cancelPrcessDialog closes it.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(mActivity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so extra calls are harmless.
     */
    public void cancelPrcessDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * A null helper is ignored. Otherwise the helper is remembered and its parameters, parser,
     * server URL and model are passed, in that order, to a new DataRequestTask bound to the host
     * activity.
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        if (netHelper != null) {
            connectNetHelper = netHelper;
            DataRequestTask mRequestTask = new DataRequestTask(mActivity, netHelper);
            mRequestTask.execute(4, connectNetHelper.initParameter(),
                    connectNetHelper.initParser(), connectNetHelper.initServerUrl(),
                    connectNetHelper.getModel());
        }
    }

    /**
     * Registers with EventBus as soon as the fragment is created. Because the subscriber is
     * sticky, a coupon event posted before this point is delivered right at registration.
     * onDestroy undoes the registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Asks for the member's hotel and coin counts. The result is expected back through
     * getnumSuccess.
     */
    private void requestUserNum() {
        UserNumNethelper netHelper = new UserNumNethelper(NetHeaderHelper.getInstance(), mActivity, this);
        netHelper.setUserId(LoginState.getUserId(mActivity));
        requestNetData(netHelper);
    }

    /**
     * Refreshes the whole screen on every start, so returning from login, settings or any detail
     * screen shows current data without explicit result handling.
     */
    @Override
    public void onStart() {
        super.onStart();
        isLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields bound below are referenced directly by isLogin, the request callbacks
        // and onClick. Those must run only after this method has finished.
        View view = inflater.inflate(R.layout.tvactivity_personcenter, container, false);
        membertaskbtn = (LinearLayout) view.findViewById(R.id.membertaskbtn);
        titeLayout = (RelativeLayout) view.findViewById(R.id.mytitleLayout);
        personbglayout = (RelativeLayout) view.findViewById(R.id.personbglayout);
        title = (TextView) view.findViewById(R.id.title);
        bannerDoc = (LinearLayout) view.findViewById(R.id.banner_doc1);
        personimgly = (LinearLayout) view.findViewById(R.id.personimgly);
        mViewPager = (TvViewPager) view.findViewById(R.id.id_viewpager);
        viewpager_dotly = (LinearLayout) view.findViewById(R.id.viewpager_dotly);
        order_login = (Button) view.findViewById(R.id.order_login);
        tvpersoncomment = (ImageView) view.findViewById(R.id.tvpersoncomment);
        residehotel = (RelativeLayout) view.findViewById(R.id.residehotel);
        collecthotel = (RelativeLayout) view.findViewById(R.id.collecthotel);
        voicecontrol = (RelativeLayout) view.findViewById(R.id.voicecontrol);
        personcommentrel = (LinearLayout) view.findViewById(R.id.personcommentrel);
        breakfastlay = (RelativeLayout) view.findViewById(R.id.breakfastlay);
        personimg = (ImageView) view.findViewById(R.id.personimg);
        roomorder = (RelativeLayout) view.findViewById(R.id.roomorder);
        triporder = (RelativeLayout) view.findViewById(R.id.triporder);
        freeroomvoucher = (RelativeLayout) view.findViewById(R.id.freeroomvoucher);
        custumerservice = (RelativeLayout) view.findViewById(R.id.custumerservice);
        feedback = (RelativeLayout) view.findViewById(R.id.feedback);
        user_membertop = (ImageView) view.findViewById(R.id.user_membertop);
        user_collectionnum = (TextView) view.findViewById(R.id.user_collectionnum);
        user_oftenhotelnum = (TextView) view.findViewById(R.id.user_oftenhotelnum);
        user_myfooternum = (TextView) view.findViewById(R.id.user_myfooternum);
        viewline1 = (TextView) view.findViewById(R.id.view1);
        // Fades from fully opaque to fully transparent over 800 ms and repeats without end once
        // started.
        myAnimation_Alpha = new AlphaAnimation(1, 0);
        myAnimation_Alpha.setDuration(800);
        myAnimation_Alpha.setRepeatCount(Animation.INFINITE);
        user_integra = (TextView) view.findViewById(R.id.user_integra);
        name_show = (TextView) view.findViewById(R.id.name_show);
        card_kind = (TextView) view.findViewById(R.id.card_kind);
        card_kind_ly = (LinearLayout) view.findViewById(R.id.card_kind_ly);
        persontasknum = (TextView) view.findViewById(R.id.persontasknum);
        persontasksee = (TextView) view.findViewById(R.id.persontasksee);
        myfooterlay = (RelativeLayout) view.findViewById(R.id.myfooterlay);
        titleLine = view.findViewById(R.id.titleline);
        ScrollLayout = (ObservableScrollView) view.findViewById(R.id.ScrollLayout);
        scandon = (ImageView) view.findViewById(R.id.scandimg);
        setup = (RelativeLayout) view.findViewById(R.id.setup);
        // The badge needs a context, which is why it is built here from mActivity rather than at
        // field declaration.
        badgeView = new BadgeView(mActivity);
        scandon.setOnClickListener(this);

        // The title bar starts fully transparent with its text hidden; the scroll listener below
        // fades it in as the header scrolls away.
        title.setVisibility(View.GONE);
        titeLayout.bringToFront();
        titeLayout.getBackground().setAlpha(0);
        upMarqueeView = (UPMarqueeView) view.findViewById(R.id.person_upview);
        // Marquee taps send a logged-out user to login (request code 101). Logged-in users go to
        // the comments screen for the first item and to the invite screen for any other position.
        upMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent();
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    if (position == 0) {
                        intent.setClass(mActivity, MycommentActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(mActivity, InviteMemberActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        ScrollLayout.setScrollViewListener(new ScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x,
                                        int y, int oldx, int oldy) {
                // 根据滚动距离来动态改变标题栏透明度
                if (scrollThreshold == 0) {
                    // The threshold is the header height minus the title bar height, e.g. 600 -
                    // 120 = 480 px. It is recomputed while it is still 0, so an unmeasured layout
                    // is retried on the next scroll.
                    scrollThreshold = personbglayout.getHeight()- titeLayout.getHeight();  //注意scrollThreshold不能为0
                }
                scrollY = scrollView.getScrollY();
                if (scrollY < scrollThreshold) {
                    // Alpha grows linearly with scroll, e.g. scrollY 240 with threshold 480 gives
                    // 240*255/480 = 127, about half opaque. Integer math keeps the result within
                    // 0..254 in this branch.
                    titeLayout.getBackground().setAlpha(scrollY * 255
                            / scrollThreshold);
                    title.setVisibility(View.GONE);
                    titleLine.setVisibility(View.GONE);
                    titeLayout.setClickable(false);
                }
                // Strictly greater, so at exactly the threshold neither branch runs and the bar
                // keeps whatever state it had.
                if (scrollY > scrollThreshold) {
                    titeLayout.getBackground().setAlpha(255);
                    title.setVisibility(View.VISIBLE);
                    titleLine.setVisibility(View.VISIBLE);
                    titeLayout.setClickable(true);
                }
                // Near the top (under 3 px) the bar is forced back to fully transparent. With
                // scrollY reset to 0 the expression evaluates to 0.
                if (scrollView.getScrollY() < 3) {
                    scrollY = 0;
                    titeLayout.getBackground().setAlpha(scrollY / 100 * 200);
                    title.setVisibility(View.GONE);
                    titleLine.setVisibility(View.GONE);
                    titeLayout.setClickable(false);
                }
            }

        });

        // Attaches the shared click handler before the view is returned. The scan icon and marquee
        // were wired separately above.
        setListener();
        scaleWindow();
        return view;
    }

    /**
     * Loads the persongif animation, attaches it to the member-task button and starts it right
     * away.
     */
    private void scaleWindow() {
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.persongif);
        membertaskbtn.setAnimation(mAnimation);
        mAnimation.start();
    }

    private void setListener() {
        // Every view here is dispatched by id in onClick, so any new clickable view must be added
        // both here and as a case there.
        order_login.setOnClickListener(this);
        setup.setOnClickListener(this);
        card_kind_ly.setOnClickListener(this);
        residehotel.setOnClickListener(this);
        collecthotel.setOnClickListener(this);
        personcommentrel.setOnClickListener(this);
        voicecontrol.setOnClickListener(this);
        breakfastlay.setOnClickListener(this);
        roomorder.setOnClickListener(this);
        triporder.setOnClickListener(this);
        freeroomvoucher.setOnClickListener(this);
        custumerservice.setOnClickListener(this);
        feedback.setOnClickListener(this);
        user_membertop.setOnClickListener(this);
        personimgly.setOnClickListener(this);
        membertaskbtn.setOnClickListener(this);
        myfooterlay.setOnClickListener(this);
    }

    /**
     * Inflates fresh copies of all three tab layouts on each call and rebinds the tab fields to
     * them. This is why isRegistrationSuccess must call it before setting any tab text or icon.
     * The staff card gets one page, gold and platinum get three, and every other kind gets two.
     */
    private void initViewpage(PersonBean parse) {
        LayoutInflater mInflater = mActivity.getLayoutInflater();
        View tab01 = mInflater.inflate(R.layout.tvpersontab01, null);
        View tab02 = mInflater.inflate(R.layout.tvpersontab02, null);
        View tab03 = mInflater.inflate(R.layout.tvpersontab03, null);
        discounttv = (TextView) tab01.findViewById(R.id.discounttv);
        timetv = (TextView) tab01.findViewById(R.id.timetv);
        tab_tv0 = (TextView) tab01.findViewById(R.id.tab_tv0);
        peertxt = (TextView) tab01.findViewById(R.id.peertxt);
        salelay = (LinearLayout) tab01.findViewById(R.id.salelay);
        timetvimg = (ImageView) tab01.findViewById(R.id.timetvimg);
        myreturn = (ImageView) tab01.findViewById(R.id.myreturn);
        tab_img0 = (ImageView) tab01.findViewById(R.id.tab_img0);
        peerimg = (ImageView) tab01.findViewById(R.id.peerimg);
        peesale = (LinearLayout) tab01.findViewById(R.id.peesale);
        tab_tv1 = (TextView) tab02.findViewById(R.id.tab_tv1);
        tab_tv2 = (TextView) tab02.findViewById(R.id.tab_tv2);
        tab_tv3 = (TextView) tab02.findViewById(R.id.tab_tv3);
        tab_tv4 = (TextView) tab02.findViewById(R.id.tab_tv4);
        tab_img1 = (ImageView) tab02.findViewById(R.id.tab_img1);
        tab_img2 = (ImageView) tab02.findViewById(R.id.tab_img2);
        tab_img3 = (ImageView) tab02.findViewById(R.id.tab_img3);
        tab_img4 = (ImageView) tab02.findViewById(R.id.tab_img4);
        indemnityDetails = (LinearLayout) tab03.findViewById(R.id.indemnityDetails);
        // The third page's indemnity block opens the price-guarantee terms; only gold and platinum
        // cards get this page.
        indemnityDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toalertoffical();
			}
		});
        // Clears the old dots and pages so a repeated response does not append a second set.
        bannerDoc.removeAllViews();
        mViews.clear();
        mViews.add(tab01);
        // Staff card: one page only. Every other kind starts with two.
        if ("员工卡".equals(parse.getResponseData().getCard_kind())) {
            istwo = false;
        } else {
            mViews.add(tab02);
            istwo = true;
        }
        // Gold and platinum add the third page and reset istwo, since they now have three pages.
        if ("金卡".equals(parse.getResponseData().getCard_kind()) || "铂金卡".equals(parse.getResponseData().getCard_kind())) {
            mViews.add(tab03);
            istwo = false;
        }
        // One page needs no indicator, so a single dot is added and hidden. The later
        // getChildAt(0) call then still has a child to style.
        if ("员工卡".equals(parse.getResponseData().getCard_kind())) {
            ImageView viewbanner = new ImageView(mActivity);
            viewbanner.setBackgroundResource(R.drawable.dot_normal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    15, 15);
            lp.setMargins(5, 0, 5, 0);
            viewbanner.setLayoutParams(lp);
            bannerDoc.addView(viewbanner);
            bannerDoc.getChildAt(0).setVisibility(View.GONE);
        } else {
            // Non-staff kinds always get three dots. The third is hidden for a two-page pager, so
            // the dot count only looks like it follows the page count.
            for (int i = 0; i < 3; i++) {
                ImageView viewbanner = new ImageView(mActivity);
                viewbanner.setBackgroundResource(R.drawable.dot_normal);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        15, 15);
                lp.setMargins(5, 0, 5, 0);
                viewbanner.setLayoutParams(lp);
                bannerDoc.addView(viewbanner);
            }
            bannerDoc.getChildAt(0).setVisibility(View.VISIBLE);
            if (istwo) {
                bannerDoc.getChildAt(2).setVisibility(View.GONE);
            } else {
                bannerDoc.getChildAt(2).setBackgroundResource(R.drawable.dot_normal);
            }
        }
        // The first page is shown first, so its dot starts focused.
        bannerDoc.getChildAt(0).setBackgroundResource(R.drawable.tvdot_focused);
        mAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(mViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Page views are cached in mViews and reused. A view can have only one parent, so
                // before adding it, any container it still sits in is cleared; otherwise addView
                // would throw.
                View view = mViews.get(position);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();

                }
                container.addView(view);
                return view;

            }
        };
        mViewPager.setAdapter(mAdapter);
        // Highlights the dot matching the selected page (0, 1 or 2). In the two-page case the
        // third dot is hidden again on each change instead of styled.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    if (istwo) {
                        bannerDoc.getChildAt(2).setVisibility(View.GONE);
                    } else {
                        bannerDoc.getChildAt(2).setBackgroundResource(R.drawable.dot_normal);
                    }
                    bannerDoc.getChildAt(1).setBackgroundResource(R.drawable.tvdot_focused);
                    bannerDoc.getChildAt(0).setBackgroundResource(R.drawable.dot_normal);
                } else if (position == 0) {
                    bannerDoc.getChildAt(0).setBackgroundResource(R.drawable.tvdot_focused);
                    bannerDoc.getChildAt(1).setBackgroundResource(R.drawable.dot_normal);
                    if (istwo) {
                        bannerDoc.getChildAt(2).setVisibility(View.GONE);
                    } else {
                        bannerDoc.getChildAt(2).setBackgroundResource(R.drawable.dot_normal);
                    }
                } else {
                    bannerDoc.getChildAt(0).setBackgroundResource(R.drawable.dot_normal);
                    bannerDoc.getChildAt(1).setBackgroundResource(R.drawable.dot_normal);
                    if (istwo) {
                        bannerDoc.getChildAt(2).setVisibility(View.GONE);
                    } else {
                        bannerDoc.getChildAt(2).setBackgroundResource(R.drawable.tvdot_focused);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Shows the official lowest-price guarantee terms in a dialog that back and outside touches
     * cannot close. Only its OK button dismisses it. The dialog is local, so each tap builds a new
     * one.
     */
    private void toalertoffical() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity, 4);
        final AlertDialog dialog = dialogBuilder.create();
        // inflate layout
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialogofficiallay, null);
        TextView otherdialog_msgtv = (TextView) view.findViewById(R.id.dialog_msg);
        // Terms text for the double-refund price guarantee, including the hotline to call. It is
        // kept inline as shown to members.
        otherdialog_msgtv.setText("会员通过示例官方APP/微信/网站平台（以下简称“官方平台”）预订" +
                "旗下品牌酒店（甲品牌、乙品牌、丙品牌、丁品牌、戊品牌、己品牌、庚品牌、辛品牌酒店）" +
                "享受最优惠房价、若第三方平台携程、艺龙、美团、去哪儿、飞猪旅行房价低于官方平台会员优惠价，" +
                "满足以下条件您即可获得双倍差价赔付：\n" +
                "1、符合同等预订条件，包括但不限于同一酒店及房型，同一入住日期等。"
                + "\n" +
                "2、先通过官方平台选择会员最优惠价预订并在线预付后，同等预订条件下若发现第三方平台有更低价格，请尝试是否可预订成功，之后请取消第三方平台预订，并立即致电示例客服中心4000-123-456。\n" +
                "若第三方平台预订后不能直接取消，将由示例客服中心帮您解决。"
                + "\n" +
                "3、示例客服中心将根据第三方平台发到酒店的订单与官方平台订单差价，在您离店后赔付双倍差价。\n" +
                "差价按实际入住且不大于原订单的间数和天数进行计算，以官方平台订单支付方式原路退回。");
        TextView tv_ok = (TextView) view.findViewById(R.id.dialog_ok);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();
        // The listener can be attached after show() because the view is already set on the dialog
        // and the click only dismisses it.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sticky subscription: every coupon event, including one posted before registration, opens the
     * coupon popup.
     */
    @Subscribe(sticky = true)
    public void Event(SendCounpyEvent messageEvent) {
         toalertcounpy();
    }
    private void toalertcounpy() {
        // The popup is sized to the full display, so it covers the screen like an overlay.
        int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        View view = mActivity.getLayoutInflater().inflate(R.layout.sendcounppopwindow, null, false);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        ImageView counpimg = (ImageView) view.findViewById(R.id.counpimg);
        counpimg.setBackgroundResource(R.drawable.loginsendcounpy);
        final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(true);
        // With focus off and outside touches on, the popup does not take key input. The background
        // drawable set next lets outside touches reach the window so it can close.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Anchored to the activity's decor view and centered, so it does not depend on this
        // fragment's own view being laid out.
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.breakfastlay:// 早餐免费券
                MobclickAgent.onEvent(mActivity, "KM027");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, BreakfastOrderListActivity.class);
                    startActivity(intent);
                }
                break;
            // The login button is shown only when logged out, so it goes straight to login without
            // a check.
            case R.id.order_login:
                Intent intent1 = new Intent(mActivity, LoginRegistActivity.class);
                intent1.putExtra("pageType", 1024);
                startActivityForResult(intent1, 101);
                break;
            // Both branches use request code 101, so returning from the profile screen also
            // reaches onActivityResult.
            case R.id.personimgly:
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, BasicInforActivity.class);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.collecthotel:// 收藏酒店
                MobclickAgent.onEvent(mActivity, "KM049");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, CollectActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.residehotel:// 常住酒店
                MobclickAgent.onEvent(mActivity, "KM050");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, OftenLiveActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.voicecontrol:// 语音控制间
                MobclickAgent.onEvent(mActivity, "KM028");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MyVoiceListActivity.class);
                    startActivity(intent);
                }
                break;
            // From API 23 the camera permission is a runtime permission. If it is missing, it is
            // requested with code 110, and onPermissionsGranted opens the scanner once granted.
            // Older versions grant it at install, so the scanner opens directly.
            case R.id.scandimg:
                if (Build.VERSION.SDK_INT>=23) {
                    String[] perms = {Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(mActivity, perms)) {
                        openallCamera();
                    } else {
                        EasyPermissions.requestPermissions(this, "示例APP需要开启相机权限", 110, perms);
                    }
                }else {
                    openallCamera();
                }

                break;

            // The member card and footprint tiles open without a login check.
            case R.id.user_membertop:
                MobclickAgent.onEvent(mActivity, "KM051");
                intent.setClass(mActivity, MemberCardActivity.class);
                startActivity(intent);
                break;
            case R.id.myfooterlay:
                //足迹
                intent.setClass(mActivity, FootPrintActivity.class);
                startActivity(intent);
                break;

            // Passes the current card kind to the task screen. Code 1107 makes onActivityResult
            // refresh the task state on return whatever the result code.
            case R.id.membertaskbtn:
                MobclickAgent.onEvent(mActivity, "KM093");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MemberTaskActivity.class);
                    intent.putExtra("cardType",cardType);
                    startActivityForResult(intent, 1107);
                }
                break;
            case R.id.card_kind_ly:
                intent.setClass(mActivity, MemberCardActivity.class);
                startActivity(intent);
                break;

            case R.id.personcommentrel:

                MobclickAgent.onEvent(mActivity, "KM026");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    Intent intentm = new Intent(mActivity, MycommentActivity.class);
                    startActivity(intentm);
                }
                break;

            // 会议预定
            case R.id.roomorder:
                MobclickAgent.onEvent(mActivity, "KM025");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MeetRoomOrderActivity.class);
                    startActivity(intent);
                }
                break;

            // 免费房券
            case R.id.freeroomvoucher:
                MobclickAgent.onEvent(mActivity, "KM029");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, FreeRoomVoucherActivity.class);
                    startActivity(intent);
                }
                break;

            // 客服电话
            case R.id.custumerservice:
                // The first tap builds the hotline dialog and shows it; later taps reuse the same
                // dialog, list and listener.
                MobclickAgent.onEvent(mActivity, "KM013");
                if (dialog == null) {
                    data = new ArrayList<String>();
                    data.add("示例客服热线： 4000-123-456");
                    data.add("商城客服热线： 4000-654-321");
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity, 4);
                    dialog = dialogBuilder.create();
                    View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_selecttime, null);
                    TextView textView = (TextView) view.findViewById(R.id.title);
                    textView.setText("请选择拨打的电话");
                    ListView pricelist = (ListView) view.findViewById(R.id.timelist);
                    pricelist.setAdapter(new ArrayAdapter(mActivity, R.layout.my_list_item, data));
                    dialog.setView(view);
                    dialog.show();
                    // Closes the list, remembers the choice, then dials. From API 23 it first
                    // needs CALL_PHONE; the request uses code 112, which onPermissionsGranted
                    // matches to finish the call.
                    pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            whichtellphone=position;
                            if (Build.VERSION.SDK_INT>=23) {
                                String[] perms = {Manifest.permission.CALL_PHONE};
                                if (EasyPermissions.hasPermissions(mActivity, perms)) {
                                    tocall(whichtellphone);
                                } else {
                                    EasyPermissions.requestPermissions(mActivity, "示例APP需要开启打电话权限", 112, perms);
                                }
                            }else {
                                tocall(whichtellphone);
                            }
                        }
                    });
                } else {
                    dialog.show();
                }
                break;
            case R.id.feedback:// 意见反馈
                MobclickAgent.onEvent(mActivity, "KM053");
                intent.setClass(mActivity, FeedBackClassifyActivity.class);
                startActivity(intent);
                break;
            // Settings and feedback are open to everyone.
            case R.id.setup:
                intent.setClass(mActivity, MoreActivity.class);
                startActivity(intent);
                break;
            // Trip orders follow the same login gate as the other member tiles.
            case R.id.triporder:
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, TripOrderActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Starts the QR scanner. Callers must already hold the camera permission on API 23+.
     */
    private void openallCamera() {
        Intent intent = new Intent(mActivity, ScanQRCodeActivity.class);
        startActivity(intent);
    }

    /*
     * 是否登录
     */

    private void isLogin() {
        // Called on every start. The footprint count comes from the cached "hotelList" JSON and
        // equals its list length; a missing or empty entry shows 0. Logged out, the member areas
        // are hidden and the login button is shown. Logged in, the name and avatar are filled in
        // and the three member requests are sent.
        isLogin = LoginState.isLogin(mActivity);
        mCache = ACache.get(mActivity);
        // The cache lookup runs twice, once for the null check and once for the length check.
        if (mCache.getAsString("hotelList") != null && mCache.getAsString("hotelList").length() > 0) {
            user_myfooternum.setText(JosonUtil.jsontolist(mCache.getAsString("hotelList")).size() + "");
        } else {
            user_myfooternum.setText("0");
        }
        if (!isLogin) {
            name_show.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            viewpager_dotly.setVisibility(View.GONE);
            card_kind_ly.setVisibility(View.GONE);
            viewline1.setVisibility(View.GONE);
            personimgly.setVisibility(View.GONE);
            scandon.setVisibility(View.GONE);
            order_login.setVisibility(View.VISIBLE);
            user_membertop.setVisibility(View.GONE);
        } else {
            name_show.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            viewpager_dotly.setVisibility(View.VISIBLE);
            personimgly.setVisibility(View.VISIBLE);
            card_kind_ly.setVisibility(View.VISIBLE);
            viewline1.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift.
            order_login.setVisibility(View.INVISIBLE);
            // Falls back to the user id when no display name is stored.
            if (LoginState.getUserName(mActivity) != null
                    && !"".equals(LoginState.getUserName(mActivity))) {
                name_show.setText(LoginState.getUserName(mActivity));
            } else {
                name_show.setText(LoginState.getUserId(mActivity));
            }
            if (LoginState.getIMAGEURL(mActivity) != null
                    && LoginState.getIMAGEURL(mActivity).length() > 0) {
                // Picasso shows the default avatar while loading and on failure, so the image view
                // is never left empty.
                Picasso.with(mActivity).load(LoginState.getIMAGEURL(mActivity))
                        .error(R.drawable.tv_user).placeholder(R.drawable.tv_user)
                        .into(personimg);
            } else {
                personimg.setImageResource(R.drawable.tv_user);
            }
            user_membertop.setVisibility(View.VISIBLE);
            // The registration request drives the card pager; the other two fill the counts and
            // the comment badge.
            request();
            requestUserNum();
            requestCommentNum();
        }
       // Runs for logged-in and logged-out users alike, so the marquee can appear before login.
       GetKCoinSum();
    }
	//请求K币发放统计
    private void GetKCoinSum() {
        // Sends an empty parameter map. On result "0" the marquee becomes visible and is filled.
        // Any other result leaves it as it was, hidden unless an earlier call showed it.
        Map<String, String> map = new HashMap<>();
        RetrofitManager.getInstance(getActivity()).kosMosService.GetKCoinSum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<RegistCommentBean>() {
                    @Override
                    public void onNext(RegistCommentBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            upMarqueeView.setVisibility(View.VISIBLE);
                            setUpView(httpResult);
                        }
                    }
                }, getActivity(), false));
    }

    /**
     * Builds one or two marquee items from the same layout. The first always shows the total K
     * coins sent out, e.g. count 1200 yields the "sent 1200 K币" line. The second is added only
     * when a non-empty participant total exists, and is restyled as the invite-friends item.
     * Marquee taps are routed by this position.
     */
    @SuppressLint("InflateParams")
    private void setUpView(RegistCommentBean httpResult) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LinearLayout linearLayout = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.personupvitem, null);
            ImageView personupv_img = (ImageView) linearLayout.findViewById(R.id.personupv_img);
            TextView personupv_des = (TextView) linearLayout.findViewById(R.id.personupv_des);
            TextView personupv_num = (TextView) linearLayout.findViewById(R.id.personupv_num);
            TextView personupv_btn = (TextView) linearLayout.findViewById(R.id.personupv_btn);
            if (i == 0) {
                personupv_num.setText("已送出" + httpResult.getResponseData().getCount() + "K币");
                views.add(linearLayout);
            } else {
                if (httpResult.getResponseData().getTotal()!=null&&httpResult.getResponseData().getTotal().length()>0){
                    personupv_img.setImageResource(R.drawable.tvpersoncom);
                    personupv_des.setText("邀好友助力赢￥300免房券");
                    personupv_num.setText("已有" + httpResult.getResponseData().getTotal() + "位会员参与翻牌赢大奖");
                    personupv_btn.setText("邀请好友");
                    views.add(linearLayout);
                }
            }
        }
        // Replaces the marquee's children with the new list, so repeated refreshes on each start
        // do not accumulate items.
        upMarqueeView.setViews(views);
    }

    @Override
    public void onPause() {
        if (upMarqueeView != null) {
            upMarqueeView.stopFlipping();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (upMarqueeView != null) {
            upMarqueeView.removeAllViews();
            upMarqueeView.stopFlipping();
        }
        super.onDestroyView();
    }
    //请求评论图标小红点的个数
    private void requestCommentNum() {
        // The user id is sent as cardNo. On result "0", a count of "0" hides the badge. Any other
        // count is parsed as a decimal integer (e.g. "3" shows 3) and placed on the comment icon;
        // a non-numeric count makes parseInt throw inside the callback.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("cardNo", LoginState.getUserId(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(getActivity()).kosMosService.GetRegistCommentCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<RegistCommentBean>() {
                    @Override
                    public void onNext(RegistCommentBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            if ("0".equals(httpResult.getResponseData().getCount())) {
                                badgeView.setVisibility(View.GONE);
                            } else {
                                badgeView.setTargetView(tvpersoncomment);
                                badgeView.setBadgeCount(Integer.parseInt(httpResult.getResponseData().getCount()));
                                badgeView.setTextSize(10);
                                badgeView.setBadgeMargin(10, 0, 0, 10);
                            }
                        }
                    }
                }, getActivity(), false));
    }
    //个人中心请求数据（会员等级等）
    private void request() {
        // Only sent when a non-empty user id is stored; the parsed response is expected back
        // through isRegistrationSuccess.
        if (LoginState.getUserId(mActivity) != null
                && !"".equals(LoginState.getUserId(mActivity))) {
            TvIsRegistrationHelper netHelper = new TvIsRegistrationHelper(NetHeaderHelper.getInstance(), mActivity, this);
            netHelper.setUserId(LoginState.getUserId(mActivity));
            requestNetData(netHelper);
        }
    }

    /**
     * Handles the profile/registration response. It records the card kind, shows the scan icon
     * only for staff cards, rebuilds the pager pages, and then fills the benefits for the matched
     * tier. An unknown or empty kind leaves the freshly inflated pages at their layout defaults
     * and keeps the previous card image.
     */
    public void isRegistrationSuccess(PersonBean parse) {
        if (parse.getResult().equals("0")) {
            isRegistration = true;
            if ("已签到".equals(parse.getMessage())) {
            }
        } else if (parse.getResult().equals("1")) {
            isRegistration = false;
        }
        // Must be set before the member-task tile is tapped, since that tile forwards it to the
        // task screen.
        cardType=parse.getResponseData().getCard_kind();
        if ("员工卡".equals(cardType)) {
            scandon.setVisibility(View.VISIBLE);
        } else {
            scandon.setVisibility(View.GONE);
        }
        // Rebinds all tab views to new pages, so the tier branches below must come after this
        // call.
        initViewpage(parse);
        //下方分支显示不同数据
        if (parse.getResponseData().getCard_kind() != null & !"".equals(parse.getResponseData().getCard_kind())) {
            // Platinum: top store discount range, 14:00 late checkout, and second-page slots for
            // voucher, 3x coins, special-rate room and deposit waiver. Gold (next branch) differs
            // only in the discount range, 2.5x coins and card art.
            if (parse.getResponseData().getCard_kind().equals("铂金卡")) {
                discounttv.setText("门店8.8-8.5折");
                user_membertop.setImageDrawable(getResources().getDrawable(R.drawable.bojincardbg));
                timetv.setText("14:00退房");
                tab_tv1.setText("电子代金券");
                tab_img1.setImageResource(R.drawable.tv_icon2);
                tab_tv2.setText("积3倍K币");
                tab_img2.setImageResource(R.drawable.tv_icon4);
                tab_tv3.setText("99.8特惠房");
                tab_img3.setImageResource(R.drawable.tvicon_04);
                tab_tv4.setText("免押金");
                tab_img4.setImageResource(R.drawable.tvicon_10);
                tab_tv0.setText("生日礼包");
                tab_img0.setImageResource(R.drawable.tvicon_05);
                peesale.setVisibility(View.VISIBLE);
            } else if (parse.getResponseData().getCard_kind().equals("金卡")) {
                discounttv.setText("门店9-8.8折");
                user_membertop.setImageDrawable(getResources().getDrawable(R.drawable.jincardbg));
                timetv.setText("14:00退房");
                tab_tv1.setText("电子代金券");
                tab_img1.setImageResource(R.drawable.tv_icon2);
                tab_tv2.setText("积2.5倍K币");
                tab_img2.setImageResource(R.drawable.tv_icon4);
                tab_tv3.setText("99.8特惠房");
                tab_img3.setImageResource(R.drawable.tvicon_04);
                tab_tv4.setText("免押金");
                tab_img4.setImageResource(R.drawable.tvicon_10);
                tab_tv0.setText("生日礼包");
                tab_img0.setImageResource(R.drawable.tvicon_05);
                peesale.setVisibility(View.VISIBLE);
            } else if (parse.getResponseData().getCard_kind().equals("贵宾卡")) {
                discounttv.setText("门店9.2折");
                user_membertop.setImageDrawable(getResources().getDrawable(R.drawable.guibincardbg));
                timetv.setText("13:00退房");
                tab_tv1.setText("电子代金券");
                tab_img1.setImageResource(R.drawable.tv_icon2);
                tab_tv2.setText("积2倍K币");
                tab_img2.setImageResource(R.drawable.tv_icon4);
                tab_tv3.setText("99.8特惠房");
                tab_img3.setImageResource(R.drawable.tvicon_04);
                tab_tv0.setText("生日礼包");
                tab_img0.setImageResource(R.drawable.tvicon_05);
                peesale.setVisibility(View.VISIBLE);
                tab_tv4.setText("官方低价保证");
                tab_img4.setImageResource(R.drawable.priceguade);
                tab_img4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toalertoffical();
                    }
                });
            } else if (parse.getResponseData().getCard_kind().contains("数字卡")) {
                discounttv.setText("门店9.5折");
                user_membertop.setImageDrawable(getResources().getDrawable(R.drawable.shuzicardbg));
                timetv.setText("13:00退房");
                peesale.setVisibility(View.VISIBLE);
                peerimg.setImageResource(R.drawable.tvicon_05);
                peertxt.setText("生日礼包");
                tab_img0.setImageResource(R.drawable.tv_icon2);
                tab_tv0.setText("电子代金券");
                tab_tv1.setText("积1倍K币");
                tab_img1.setImageResource(R.drawable.tv_icon4);
                tab_tv2.setText("99.8特惠房");
                tab_img2.setImageResource(R.drawable.tvicon_04);
                tab_tv3.setText("官方低价保证");
                tab_img3.setImageResource(R.drawable.priceguade);
                tab_img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toalertoffical();
                    }
                });
            } else if (parse.getResponseData().getCard_kind().equals("员工卡")) {
                discounttv.setText("门店7折");
                user_membertop.setImageDrawable(getResources().getDrawable(R.drawable.yuangongcardbg));
                timetv.setText("13:00退房");
                tab_tv0.setText("免押金");
                tab_img0.setImageResource(R.drawable.tvicon_10);
                tab_tv1.setText("");
                tab_img1.setImageResource(R.color.white);
                tab_tv2.setText("");
                tab_img2.setImageResource(R.color.white);
                tab_tv3.setText("");
                tab_img3.setImageResource(R.color.white);
                tab_tv4.setText("");
                tab_img4.setImageResource(R.color.white);
                peesale.setVisibility(View.VISIBLE);
            } else if (parse.getResponseData().getCard_kind().equals("翡翠卡")) {
                discounttv.setText("门店7折");
                user_membertop.setImageDrawable(getResources().getDrawable(R.drawable.feicuicardbg));
                timetv.setText("14:00退房");
                tab_tv0.setText("免押金");
                tab_img0.setImageResource(R.drawable.tvicon_10);
                tab_tv1.setText("积3倍K币");
                tab_img1.setImageResource(R.drawable.tv_icon4);
                tab_tv2.setText("99.8特惠房");
                tab_img2.setImageResource(R.drawable.tvicon_04);
                tab_tv3.setText("官方低价保证");
                tab_img3.setImageResource(R.drawable.priceguade);
                tab_tv4.setText("");
                tab_img4.setImageResource(R.color.white);
                peesale.setVisibility(View.VISIBLE);
                tab_img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toalertoffical();
                    }
                });
            } else if (parse.getResponseData().getCard_kind().equals("贝壳卡")) {
                user_membertop.setImageDrawable(getResources().getDrawable(R.drawable.beikecardbg));
                myreturn.setImageResource(R.drawable.tv_icon3);
                discounttv.setText("14:00退房");
                timetvimg.setImageResource(R.drawable.tvicon_06);
                timetv.setText("同行特惠");
                peerimg.setImageResource(R.drawable.tvicon_05);
                peertxt.setText("生日礼包");
                tab_img0.setImageResource(R.drawable.tv_icon2);
                tab_tv0.setText("电子代金券");
                tab_tv1.setText("免押金");
                tab_img1.setImageResource(R.drawable.tvicon_10);
                tab_tv2.setText("积12倍K币");
                tab_img2.setImageResource(R.drawable.tv_icon4);
                tab_tv3.setText("69特惠房");
                tab_img3.setImageResource(R.drawable.tvicon_04);
                tab_tv4.setText("官方低价保证");
                tab_img4.setImageResource(R.drawable.priceguade);
                tab_img4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toalertoffical();
                    }
                });
                peesale.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 101
                && resultCode == 1002) || requestCode == 1107) {
            getTaskState();
        }
        if (requestCode == 101 && resultCode == Constans.LOGINREGISTRESULTCODE) {
            getTaskState();
        }

    }

    /*
     * 获取会员信息后的数据解析
     */
    public void getnumSuccess(UserNumBean parse) {
        if (parse.getResult().equals("0")) {
            user_collectionnum.setText(parse.getResponseData()
                    .getCollectHotelAmount());
            user_oftenhotelnum.setText(parse.getResponseData()
                    .getResidentHotelAmount());
            user_integra.setText("K币：" + parse.getResponseData().getCoinAmount());
        }
    }

    /**
     * Saves no state: the screen is rebuilt from login state and network requests on each start.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The user id is encrypted with DesEncrypt before sending. If encryption throws, the map has
     * no userid and the request is still sent. On result "0" the response is serialized with Gson
     * and parsed back by JosonUtil.jsonResolve into a MemberTaskBean before requestsuccess uses
     * it.
     */
    private void getTaskState() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userid",DesEncrypt.encrypt(LoginState.getUserId(getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(getActivity()).kosMosService.memberTask(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MemberTaskBean>() {
                    @Override
                    public void onNext(MemberTaskBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            MemberTaskBean memberTaskBean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), MemberTaskBean.class);
                            requestsuccess(memberTaskBean);
                        }
                    }
                }, getActivity(), false));
    }

    /**
     * Surplus "0" shows the tasks as completed with a view link. Otherwise the remaining count is
     * shown, e.g. "2" becomes "2个任务" with a pending label. Without response data the task line
     * stays as it was.
     */
    private void requestsuccess(MemberTaskBean parse) {
        if (parse.getResponseData() != null) {
            if ("0".equals(parse.getResponseData().getSurplus())) {
                persontasknum.setText("已完成");
                persontasksee.setText("去查看>>");
            } else {
                persontasksee.setText("待开启>>");
                persontasknum.setText(parse.getResponseData().getSurplus()+"个任务");
            }
        }
        // On a birthday flag of "1", the birthday info is requested when the stored year differs
        // from the current year. Within the same year it is requested only if the stored
        // comma-joined id text does not contain this user's id. Because showExplain writes both
        // values before showing its dialog, each user sees it at most once per year on this
        // device.
        if (parse.getResponseData() != null && "1".equals(parse.getResponseData().getIsBirthday())) {
            Calendar cale = Calendar.getInstance();
            String year = cale.get(Calendar.YEAR) + "";
            if (!CityState.getISBIRTHDAY(mActivity).equals(year)) {
                requestData();
            } else {
                if (!CityState.getISBIRTHDAYCARD(mActivity).contains(LoginState.getUserId(mActivity))) {
                    requestData();
                }
            }
        }
    }

    /**
     * When the page becomes visible to the user, the task state is refreshed for a logged-in
     * member. mActivity is checked because the hint can arrive before onAttach.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // getTaskState builds an Rx subscription. It runs on a fresh thread with its own
            // Looper. Its reply and progress handler run on the main thread, so nothing is posted
            // to this looper: it is quit before Looper.loop(), which then returns and ends the
            // thread.
            new Thread(){
                @Override
                public void run() {
                    Looper.prepare();// 在没有looper的线程创建handler要先调用它
                    if (mActivity != null && LoginState.isLogin(mActivity)) {
                        getTaskState();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * Records the current year and appends ",<userId>" to the stored id text before showing
     * anything. A dismissed dialog therefore still counts as shown; for example, empty stored text
     * and user id 1001 become ",1001".
     */
    private void showExplain() {
        Calendar cale = Calendar.getInstance();
        String year = cale.get(Calendar.YEAR) + "";
        CityState.setISBIRTHDAY(mActivity, year);
        CityState.setISBIRTHDAYCARD(mActivity, CityState.getISBIRTHDAYCARD(mActivity) + "," + LoginState.getUserId(mActivity));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        View view = View.inflate(getActivity(), R.layout.birthdaydialog, null);
        final TextView birthdetail = (TextView) view.findViewById(R.id.birthdetail);
        ImageView birthclose = (ImageView) view.findViewById(R.id.birthclose);
        // setContentView comes after show so the custom full-display view replaces the content the
        // builder's dialog sets up on showing.
        dialog.show();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        // The detail link closes the dialog and opens the birthday screen with an empty card type
        // rather than the stored cardType.
        birthdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(getActivity(), MemberBirthdayActivity.class);
                intent.putExtra("cardType","");
                startActivity(intent);
            }
        });
        birthclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the encrypted user id. Only result "0" with a cash coupon of "1" opens the dialog.
     * Otherwise nothing is recorded, so the check repeats on the next task refresh.
     */
    private void requestData() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userid",DesEncrypt.encrypt(LoginState.getUserId(mActivity)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(mActivity).kosMosService.GetBirthdayInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BirthdayTaskBean>() {
                    @Override
                    public void onNext(BirthdayTaskBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            if ("1".equals(httpResult.getResponseData().getCashCoupon())) {
                                showExplain();
                            }
                        }
                    }
                }, mActivity, false));
    }

    /**
     * Completes whatever action requested the permission: code 112 dials the remembered hotline
     * and code 110 opens the scanner. Other codes are ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(requestCode==112){
            tocall(whichtellphone);
        }else if (requestCode==110){
            openallCamera();
        }
    }

    /**
     * Any denial, of either permission, shows the same toast pointing the user to the system
     * settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(mActivity,"拒绝该权限会影响APP部分功能使用，请您前去设置中打开",Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * Index 0 dials the main hotline and any other index dials the mall hotline. ACTION_CALL
     * places the call directly, so CALL_PHONE must already be granted.
     */
    private void tocall(int pos) {

        if (pos == 0) {
            Intent intent = new Intent(
                    "android.intent.action.CALL", Uri
                    .parse("tel:4000123456"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(
                    "android.intent.action.CALL", Uri
                    .parse("tel:4000654321"));
            startActivity(intent);
        }

    }
}
