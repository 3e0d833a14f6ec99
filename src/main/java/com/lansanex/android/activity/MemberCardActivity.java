/*
 * Shows the signed-in user's membership card and links to related screens. Each onResume that
 * finds a non-empty user id calls requestCardType, which fetches card info on the IO scheduler. On
 * result "0" it hands the bean to getMemberCardSuccess on the main thread. That method fills the
 * card number, points and type labels, picks the discount banner and upgrade-button state from the
 * card type name, and shows at most one benefits ScrollView matching that name. The click
 * listeners and the response handling use the view fields bound in initPageView, so those views
 * must be bound first.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CardIsCanUpgradeBean;
import com.lansanex.android.bean.MemberCardBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.RotateTextView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberCardActivity extends GreenTreeBaseActivity {

    private LinearLayout back_layout;// 返回
    private RelativeLayout context_layout;
    private RelativeLayout progess_layout;
    private RelativeLayout knowmenber_layout;
    /**
     * Updated from LoginState on every resume that finds a logged-in user; requestCardType reads
     * the id from LoginState again rather than from this field.
     */
    public String userID = "";
    private TextView lefttext;
    private ProgressBar progressBar1;
    private TextView righttext;
    private TextView scroce_membercard;
    private TextView memberName2;
    private LinearLayout rightBtn;
    private TextView memberName;
    private ScrollView scrollview01;
    private ScrollView scrollview02;
    private ScrollView scrollview03;
    private ScrollView scrollview04;
    private ScrollView scrollview05;
    private ScrollView scrollview06;
    private ScrollView scrollview07;
    private ScrollView scrollview08;
    /**
     * cardKind, name, memberCardNo and greenCoin are overwritten by getMemberCardSuccess on each
     * response that carries response data.
     */
    private String cardKind;// 会员卡的种类
    private String name;// 持卡人姓名
    private String memberCardNo;
    /**
     * kBNum and nightNum are set only by isCanUpgrade, never by the card-info request.
     */
    private String kBNum;// KB数
    private String nightNum;// 入住综述
    private String greenCoin;
    private RotateTextView tvBottom_card;
    private TextView card_num;
    private TextView descript_card;
    private TextView membername;
    private TextView yaoqing;
    private TextView booking;
    private RelativeLayout membernum_layout;
    /**
     * Raw points string from the last response; the same value is written to the memkbnum label.
     */
    private String points;
    /**
     * Card type name from the last response, compared against fixed names to choose the banner
     * text and the visibility of the upgrade button.
     */
    private String CardTypeName;

    @Override
    protected void onResume() {
        super.onResume();

        String userId = LoginState.getUserId(MemberCardActivity.this);
        // Only a non-null, non-empty id triggers the request, so a logged-out user sees the layout
        // without card data. The request repeats every time the screen returns to the foreground,
        // so card data changed on another screen is reloaded.
        if (userId != null && !"".equals(userId)) {
            userID = userId;
            requestCardType();
        }
    }

    /**
     * Left empty; views are set up in initPageView and initPageViewListener, and data loading
     * happens in onResume.
     */
    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) super.findViewById(R.id.leftBtn);
        rightBtn = (LinearLayout) super.findViewById(R.id.rightBtn);
        lefttext = (TextView) super.findViewById(R.id.lefttext);
        progressBar1 = (ProgressBar) super.findViewById(R.id.progressBar1);
        righttext = (TextView) super.findViewById(R.id.righttext);
        scroce_membercard = (TextView) super.findViewById(R.id.scroce_membercard);
        memberName = (TextView) super.findViewById(R.id.memberName);
        memberName2 = (TextView) super.findViewById(R.id.memberName2);
        knowmenber_layout = (RelativeLayout) super.findViewById(R.id.knowmenber_layout);
        context_layout = (RelativeLayout) super.findViewById(R.id.context_layout);
        tvBottom_card = (RotateTextView) findViewById(R.id.tvBottom_card);
        card_num = (TextView) findViewById(R.id.card_num);
        progess_layout = (RelativeLayout) findViewById(R.id.progess_layout);
        scrollview01 = (ScrollView) findViewById(R.id.scrollview01);
        scrollview02 = (ScrollView) findViewById(R.id.scrollview02);
        scrollview03 = (ScrollView) findViewById(R.id.scrollview03);
        scrollview04 = (ScrollView) findViewById(R.id.scrollview04);
        scrollview05 = (ScrollView) findViewById(R.id.scrollview05);
        scrollview06 = (ScrollView) findViewById(R.id.scrollview06);
        scrollview07 = (ScrollView) findViewById(R.id.scrollview07);
        scrollview08 = (ScrollView) findViewById(R.id.scrollview08);
        membername = (TextView) findViewById(R.id.member_name);
        // The holder name comes from local login state, not from the card response, so it is shown
        // before the request completes.
        membername.setText(LoginState.getUserName(MemberCardActivity.this));
        yaoqing = (TextView) findViewById(R.id.yaoqing);
        booking = (TextView) findViewById(R.id.booking);
        membernum_layout=(RelativeLayout) findViewById(R.id.membernum_layout);
    }

    @Override
    protected void initPageViewListener() {
        yaoqing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs an analytics event before opening the invite screen.
                MobclickAgent.onEvent(MemberCardActivity.this, "KM096");
                Intent intent = new Intent();
                intent.setClass(MemberCardActivity.this, InviteMemberActivity.class);
                startActivity(intent);
            }
        });
        booking.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MemberCardActivity.this, "KM097");
                GreenTreeTools.calendarInstance();

                String ciyId = CityState.getCityId(MemberCardActivity.this);
                String ciyName = CityState.getCityName(MemberCardActivity.this);
                // If the stored city id is one of these five ids or is empty, the stored city
                // becomes id "226" with name "上海" before the hotel list opens; e.g. a stored
                // "3719" becomes "226". Otherwise the id is kept, and only a null or empty name
                // falls back to "上海".
                if (ciyId.equals("3384") || ciyId.equals("3719") || ciyId.equals("3652") || ciyId.equals("3673") || ciyId.equals("3740") || "".equals(ciyId)) {
                    CityState.setCityId(MemberCardActivity.this, "226");
                    CityState.setCityName(MemberCardActivity.this, "上海");
                } else {
                    CityState.setCityId(MemberCardActivity.this, ciyId == null || "".equals(ciyId) ? "226" : ciyId);
                    CityState.setCityName(MemberCardActivity.this, ciyName == null || "".equals(ciyName) ? "上海" : ciyName);
                }


                // No extras are passed; the city choice reaches the next screen only through
                // CityState.
                Intent intent = new Intent(MemberCardActivity.this, GreentreeHotelListActivity.class);
                startActivity(intent);
            }
        });
        back_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        knowmenber_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberCardActivity.this, MemberManual.class);
                startActivity(intent);
            }
        });
        // Upgrade button; getMemberCardSuccess hides it for the three card types that get a fixed
        // discount banner.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MemberCardActivity.this, MemberCardUpdateActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.membercard;
    }

    @Override
    protected void loadLayout() {
        // Uses the layout id from initPageLayoutID, so both methods refer to membercard.
        setContentView(initPageLayoutID());
    }

    /**
     * 获取会员请求方法
     */
    private void requestCardType() {
        // The body carries only userId, re-read from LoginState when the call is made.
        Map<String, String> map = new HashMap<>();
        String userId = LoginState.getUserId(MemberCardActivity.this);
        map.put("userId", userId);
        // The request runs on the IO scheduler and onNext is delivered on the main thread, which
        // the handlers need because they change views. ProgressSubscriber wraps the listener with
        // this activity as its context.
        RetrofitManager.getInstance(MemberCardActivity.this).kosMosService.getMembershipCardInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MemberCardBean>() {
                    @Override
                    public void onNext(MemberCardBean bean) {
                        // Result "0" goes to getMemberCardSuccess; "1101" is passed with the
                        // server message to Utils.isChangedPassword; any other code shows the
                        // message through Utils.showDialog.
                        if ("0".equals(bean.getResult())) {
                            getMemberCardSuccess(bean);
                        }else if("1101".equals(bean.getResult())){
                            Utils.isChangedPassword(MemberCardActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialog(MemberCardActivity.this, bean.getMessage());
                        }
                    }
                }, MemberCardActivity.this, true));
    }

    /**
     * 会员卡请求 - 成功
     *
     * @param bean 会员卡信息
     */
    public void getMemberCardSuccess(MemberCardBean bean) {
        // A null bean or missing response data leaves every view unchanged, and context_layout is
        // not made visible.
        if (bean != null && bean.getResponseData() != null) {
            cardKind = bean.getResponseData().getCardTypeName();
            name = LoginState.getUserName(MemberCardActivity.this);
            memberCardNo = bean.getResponseData().getCardId();
            // greenCoin and points both take getPonts(); points is the value shown in the memkbnum
            // label.
            greenCoin = bean.getResponseData().getPonts();

            context_layout.setVisibility(View.VISIBLE);
            // 用户的Kb数量
            points = bean.getResponseData().getPonts();
            ((TextView) findViewById(R.id.memkbnum)).setText(points);
            // 用户的会员卡种类
            tvBottom_card.setText(bean.getResponseData().getCardTypeName());
            card_num.setText(bean.getResponseData().getCardId());
            bean.getResponseData().getPonts();
            // 离用户下一等级的Kb数
            String coin = "";
            // The difference is computed only when GreenTreeTools.isNull accepts both strings.
            // E.g. a next-level value of 5000 and points of 3200 give coin "1800"; points above
            // the threshold give a negative result, so coin stays empty. Integer.parseInt throws
            // NumberFormatException on a non-numeric string.
            if (GreenTreeTools.isNull(bean.getResponseData().getNextLevePoints())
                    && GreenTreeTools.isNull(bean.getResponseData().getPonts())) {
                int htl2 = 0;
                htl2 = Integer.parseInt(bean.getResponseData().getNextLevePoints()) - Integer.parseInt(bean.getResponseData().getPonts());
                if (htl2 >= 0) {
                    coin = htl2 + "";
                }

            }

            CardTypeName = bean.getResponseData().getCardTypeName();
            // 铂金卡, 员工卡 and 翡翠卡 each get a fixed discount line, no upgrade button, no memberName
            // label, and the membernum_layout block. Every other name, including null, gets the
            // upgrade prompt with the button and label shown and membernum_layout hidden.
            // Html.fromHtml renders the font tag so the discount figure appears in color.
            if("铂金卡".equals(CardTypeName)){
                scroce_membercard.setText(Html.fromHtml("您已经是尊贵的铂金卡会员，享受<font color=#F07600>85</font>折订房优惠"));
                rightBtn.setVisibility(View.GONE);
                memberName.setVisibility(View.GONE);
                membernum_layout.setVisibility(View.VISIBLE);
            }else if("员工卡".equals(CardTypeName)){
                scroce_membercard.setText(Html.fromHtml("您已经是员工卡，享受<font color=#F07600>7</font>折订房优惠"));
                rightBtn.setVisibility(View.GONE);
                memberName.setVisibility(View.GONE);
                membernum_layout.setVisibility(View.VISIBLE);
            }else if("翡翠卡".equals(CardTypeName)){
                scroce_membercard.setText(Html.fromHtml("尊敬的合作伙伴，您已可享<font color=#F07600>7</font>折订房优惠"));
                rightBtn.setVisibility(View.GONE);
                memberName.setVisibility(View.GONE);
                membernum_layout.setVisibility(View.VISIBLE);
            }else{
                scroce_membercard.setText(Html.fromHtml("升级可享<font color=#F07600>85</font>折起优惠"));
                rightBtn.setVisibility(View.VISIBLE);
                memberName.setVisibility(View.VISIBLE);
                membernum_layout.setVisibility(View.GONE);
            }
            // memberName and memberName2 both get "会员" followed by the type name; a null name
            // yields "会员null", because string concatenation renders null that way.
            memberName.setText("会员"+bean.getResponseData().getCardTypeName());

            memberName2.setText("会员"+bean.getResponseData().getCardTypeName());
            // At most one scrollview is made visible per call. All are hidden first, so only the
            // section for the current card type is shown.
            scrollview01.setVisibility(View.GONE);
            scrollview02.setVisibility(View.GONE);
            scrollview03.setVisibility(View.GONE);
            scrollview04.setVisibility(View.GONE);
            scrollview05.setVisibility(View.GONE);
            scrollview06.setVisibility(View.GONE);
            scrollview07.setVisibility(View.GONE);
            scrollview08.setVisibility(View.GONE);
            // Each known name maps to one panel: 数字卡 to 01, 贵宾卡 to 02, 金卡 to 03, 贝壳卡 to 04, 铂金卡 to
            // 05, 员工卡 to 06, 翡翠卡 to 07 and 联名卡 to 08. An unrecognized or null name leaves all
            // eight hidden.
            if ("数字卡".equals(bean.getResponseData().getCardTypeName())) {
                scrollview01.setVisibility(View.VISIBLE);
            } else if ("贵宾卡".equals(bean.getResponseData().getCardTypeName())) {
                scrollview02.setVisibility(View.VISIBLE);
            } else if ("金卡".equals(bean.getResponseData().getCardTypeName())) {
                scrollview03.setVisibility(View.VISIBLE);
            } else if ("贝壳卡".equals(bean.getResponseData().getCardTypeName())) {
                scrollview04.setVisibility(View.VISIBLE);
            } else if ("铂金卡".equals(bean.getResponseData().getCardTypeName())) {
                scrollview05.setVisibility(View.VISIBLE);
            } else if ("员工卡".equals(bean.getResponseData().getCardTypeName())) {
                scrollview06.setVisibility(View.VISIBLE);
            } else if ("翡翠卡".equals(bean.getResponseData().getCardTypeName())) {
                scrollview07.setVisibility(View.VISIBLE);
            } else if ("联名卡".equals(bean.getResponseData().getCardTypeName())) {
                scrollview08.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Stores the coin count and check-in times from an upgrade-eligibility response into kBNum and
     * nightNum. A null bean or null response data leaves both unchanged, and no view is updated.
     */
    public void isCanUpgrade(CardIsCanUpgradeBean bean) {
        if (bean != null && bean.getResponseData() != null) {
            // KB数
            this.kBNum = bean.getResponseData().getCoin();
            // 入住综述
            this.nightNum = bean.getResponseData().getCheckInTimes();
        }
    }
}
