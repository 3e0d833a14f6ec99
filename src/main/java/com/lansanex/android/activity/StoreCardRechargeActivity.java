/*
 * Drives a stored-value card top-up screen: it shows the logged-in member's card number, masked
 * phone and name, lets the user pick a preset amount or type one, and posts the result of the
 * recharge and staff-referral steps back into the view. On start it reads navigation flags from
 * the intent and fires a StoreGetLabelnetHelper request, and getSumLabel then turns the returned
 * limits into the input hint and two link texts. The preset tiles, the amount field's TextWatcher
 * and the button label share selectMoney and solution, so a typed amount overrides the preset and
 * clearing it brings the last preset back. The referral link opens StoreCardRemarkScando for
 * result 111, and onActivityResult either resets the link or looks up the employee's name,
 * redrawing the link through getnamesuccess or getnamefail. getStoreRechargeSuccess hands the
 * operation's money, remark and number to StorePayFormActivity.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.GetEmployeeNameBean;
import com.lansanex.android.bean.StoreCardRechargeBean;
import com.lansanex.android.bean.StoreLimitBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.StoreGetLabelnetHelper;
import com.lansanex.android.tools.JosonUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One onClick handles every view registered in initPageViewListener, branching on the view id.
 */
public class StoreCardRechargeActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private EditText store_money;
    private TextView store_phone;
    private TextView store_member;
    private TextView store_cardno;
    private Button recharge_btn;
    private TextView tv_num3, tv_num5, tv_num10;
    private TextView storeguide;
    public String cardNo;
    private LinearLayout choosebtn;
    private ImageView chooseimg, choose;
    public String recommendCardNo = "";// 员工工号
    public String hotelCode = "";// 酒店编号
    /**
     * Amount of the selected preset tile as text; "0" means the typed amount in store_money is in
     * charge. It starts at "300" to match tv_num3, which initPageView highlights.
     */
    public String selectMoney = "300";
    /**
     * Flipped by the choose image in onClick, which also swaps its background between agree and
     * square_choose.
     */
    private boolean isChoose = true;
    public boolean isNeed = false;
    private TextView scannoremark;
    private boolean adflag;
    private TextView cause;
    private String CenterRechargeMin, centerRechargeFactor, hotelRechargeFactor, hotelRechargeMin;
    /**
     * Last hotel and employee values returned by StoreCardRemarkScando; MyURLSpan sends them back
     * as extras when the referral link is opened again, and they stay null until a first result
     * arrives.
     */
    private String chuanhotelId, chuanemployeeId;
    /**
     * Last preset picked: 1, 2 and 3 map to 300, 500 and 1000, so that emptying the amount field
     * can restore that tile.
     */
    private int solution = 1;
    private LinearLayout leftBtn;
    public String operateMoney;
    private int label = 4000;
    /**
     * Intent extras read in process: wallet equal to "wallet" makes the back button only finish,
     * and countflag equal to "true" makes a successful recharge also call tonumcount.
     */
    private String wallet = "";
    private String countflag = "";

    @Override
    protected void loadLayout() {
        setContentView(R.layout.storecardrecharge);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Decides where the back button goes; it is false when the extra is absent.
            adflag = getIntent().getBooleanExtra("adflag", false);
            wallet = getIntent().getStringExtra("wallet");
            countflag = getIntent().getStringExtra("countflag");
        }
        onRequest();
    }

    /**
     * 网络请求
     */
    private void onRequest() {
        // The loading dialog is shown before the request so the user sees progress until the
        // limits come back.
        showLoadingDialog();
        requestNetData(new StoreGetLabelnetHelper(NetHeaderHelper.getInstance(), this));
    }

    @Override
    protected void initPageView() {
        tv_num3 = (TextView) this.findViewById(R.id.tv_num3);
        tv_num5 = (TextView) this.findViewById(R.id.tv_num5);
        tv_num10 = (TextView) this.findViewById(R.id.tv_num10);
        // Highlighted at start because selectMoney begins at "300" and solution at 1.
        tv_num3.setBackgroundResource(R.drawable.stblank_clicked_03);
        chooseimg = (ImageView) findViewById(R.id.chooseimg);
        choosebtn = (LinearLayout) findViewById(R.id.choosebtn);
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        leftBtn = (LinearLayout) this.findViewById(R.id.leftBtn);
        ((TextView) findViewById(R.id.title)).setText("储值卡充值");

        store_money = (EditText) this.findViewById(R.id.store_money);
        store_phone = (TextView) this.findViewById(R.id.phone_store);
        store_member = (TextView) this.findViewById(R.id.store_member);
        store_cardno = (TextView) this.findViewById(R.id.card_store);
        // The card number shown is the logged-in user id.
        cardNo = LoginState.getUserId(this);
        store_cardno.setText("" + cardNo);
        String phone = LoginState.getUserPhone(this);
        // An 11-character number keeps its first three and last three characters, so "12345678901"
        // becomes "123*****901"; any other non-empty number keeps only its first and last
        // character, so "123456" becomes "1*****6".
        if (11 == phone.length()) {
            String headphone = phone.substring(0, 3);
            String footphone = phone.substring(8, 11);
            store_phone.setText(headphone + "*****" + footphone);
        } else {
            if (phone != null && !"".equals(phone)) {
                int maxlength = phone.length();
                String headphone = phone.substring(0, 1);
                String footphone = phone.substring(maxlength - 1, maxlength);
                store_phone.setText(headphone + "*****" + footphone);
            }
        }
        store_member.setText(LoginState.getUserName(this));
        recharge_btn = (Button) this.findViewById(R.id.recharge_btn);
        // The button label always mirrors the current amount, here the default preset.
        recharge_btn.setText("充值" + selectMoney + "元");
        choose = (ImageView) super.findViewById(R.id.choose);
        cause = (TextView) super.findViewById(R.id.cause);
        storeguide = (TextView) this.findViewById(R.id.storeguide);
        scannoremark = (TextView) findViewById(R.id.scannoremark);
    }

    @Override
    protected void initPageViewListener() {
        choosebtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        recharge_btn.setOnClickListener(this);
        choose.setOnClickListener(this);
        cause.setOnClickListener(this);
        tv_num3.setOnClickListener(this);
        tv_num5.setOnClickListener(this);
        tv_num10.setOnClickListener(this);
        store_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any typed text clears all three tile highlights, sets selectMoney to "0" and
                // puts the raw typed text into the button label.
                if (store_money.getText().toString().trim() != null
                        && !"".equals(store_money.getText().toString().trim())) {
                    tv_num3.setBackgroundResource(R.drawable.stblank_03);
                    tv_num5.setBackgroundResource(R.drawable.stblank_03);
                    tv_num10.setBackgroundResource(R.drawable.stblank_03);
                    selectMoney = "0";
                    recharge_btn.setText("充值" + s.toString() + "元");
                }
                // Only an emptied field after typing restores a preset: with solution 2, deleting
                // the last digit brings back the 500 tile and the "500" label. doClear also
                // empties the field, but the tile handlers set selectMoney before calling it, so
                // this branch is skipped then.
                if (s.length() == 0 && "0".equals(selectMoney)) {
                    if (solution == 1) {
                        tv_num3.setBackgroundResource(R.drawable.stblank_clicked_03);
                        selectMoney = "300";
                        recharge_btn.setText("充值" + selectMoney + "元");
                    } else if (solution == 2) {
                        tv_num5.setBackgroundResource(R.drawable.stblank_clicked_03);
                        selectMoney = "500";
                        recharge_btn.setText("充值" + selectMoney + "元");
                    } else if (solution == 3) {
                        tv_num10.setBackgroundResource(R.drawable.stblank_clicked_03);
                        selectMoney = "1000";
                        recharge_btn.setText("充值" + selectMoney + "元");
                    }
                }
            }
        });

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.storecardrecharge;
    }

    /**
     * Called with the recharge result; when countflag is "true" the participation request is sent
     * first, whatever the bean holds. The pay form is opened only when both the bean and its
     * response data exist.
     */
    public void getStoreRechargeSuccess(StoreCardRechargeBean mapresult) {
        if ("true".equals(countflag)) {
            tonumcount();
        }
        if (mapresult != null) {
            if (mapresult.getResponseData() != null) {
                String money = mapresult.getResponseData().getOperateMoney();
                String remark = mapresult.getResponseData().getOperateRemark();
                String resvno = mapresult.getResponseData().getOperateNo();
                Intent intent = new Intent(this, StorePayFormActivity.class);
                intent.putExtra("operateMoney", money);
                intent.putExtra("operateRemark", remark);
                intent.putExtra("resvNo", resvno);
                startActivity(intent);
            }
        }

    }

    /**
     * 获取人数
     */
    private void tonumcount() {
        // All four entries sit in one try, so if encryption throws the stack trace is printed and
        // the entries after the failing put are left out of the request.
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("participatein", "1");
            map.put("clicks", "0");
            map.put("activitytype", "8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The call runs on the io scheduler and its result is delivered on the main thread,
        // wrapped in a ProgressSubscriber bound to this activity.
        RetrofitManager.getInstance(this)
                .kosMosService
                .tocheckmembernum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        if (("0").equals(httpResult.getResult())) {
                        }
                    }
                }, StoreCardRechargeActivity.this, false));
    }

    /**
     * Shows the server's message as a toast; a null bean is ignored.
     */
    public void getStoreRechargeFaile(StoreCardRechargeBean mapresult) {
        if (mapresult != null) {
            Toast.makeText(this, mapresult.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With adflag set, any existing IndexActivity instance is finished and a fresh one is
            // started before this screen closes; from the wallet entry point it only closes;
            // otherwise it goes to StorecardActivity.
            case R.id.leftBtn: {// 返回
                if (adflag) {
                    if (IndexActivity.isExist != null) {
                        IndexActivity.isExist.finish();
                    }
                    Intent intent = new Intent(this, IndexActivity.class);

                    startActivity(intent);
                    finish();
                } else if ("wallet".equals(wallet)) {
                    finish();
                } else {
                    Intent intent = new Intent(this, StorecardActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            }

            case R.id.choose: {
                if (!isChoose) {
                    choose.setBackgroundResource(R.drawable.agree);
                    isChoose = true;

                } else {
                    choose.setBackgroundResource(R.drawable.square_choose);
                    isChoose = false;

                }
                break;
            }
            case R.id.recharge_btn: {// 充值

                Toast.makeText(this, "暂不支持！", Toast.LENGTH_SHORT).show();

                break;
            }
            case R.id.remark_text: {
                Intent intent = new Intent(this, StoreCardRemarkScando.class);
                startActivityForResult(intent, 111);

                break;
            }
            // selectMoney is set before doClear on purpose: clearing the field fires the
            // TextWatcher, which then sees a non-"0" value and leaves the highlight and the label
            // alone.
            case R.id.tv_num3: {// 选择充值金额300
                solution = 1;
                selectMoney = "300";
                doClear();
                tv_num3.setBackgroundResource(R.drawable.stblank_clicked_03);
                recharge_btn.setText("充值" + selectMoney + "元");
                break;
            }
            case R.id.tv_num5: {// 选择充值金额500
                solution = 2;
                selectMoney = "500";
                doClear();
                tv_num5.setBackgroundResource(R.drawable.stblank_clicked_03);
                recharge_btn.setText("充值" + selectMoney + "元");
                break;
            }
            case R.id.tv_num10: {// 选择充值金额1000
                solution = 3;
                selectMoney = "1000";
                doClear();
                tv_num10.setBackgroundResource(R.drawable.stblank_clicked_03);
                recharge_btn.setText("充值" + selectMoney + "元");
                break;
            }
            case R.id.choosebtn: {
                chooseimg.setBackgroundResource(R.drawable.agree);
                isNeed = false;
                break;
            }

            default:
                break;
        }
    }

    /**
     * Resets all three tiles to the plain background and empties the field; callers then highlight
     * the tile they picked.
     */
    private void doClear() {
        tv_num3.setBackgroundResource(R.drawable.stblank_03);
        tv_num5.setBackgroundResource(R.drawable.stblank_03);
        tv_num10.setBackgroundResource(R.drawable.stblank_03);
        store_money.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 110 for request 111, the launch of StoreCardRemarkScando, is handled;
        // other results are ignored.
        switch (resultCode) {

            case 110:
                switch (requestCode) {
                    case 111:
                        if ("".equals(data) || data == null) {
                            Toast.makeText(StoreCardRechargeActivity.this, "获取备注信息失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle bundle = data.getExtras();
                            final String hotelId = bundle.getString("hotelId");// 酒店编号
                            final String employeeId = bundle.getString("employeeId");// 员工号码
                            // The returned values are kept twice: the chuan fields are sent back
                            // on the next launch, while hotelCode and recommendCardNo hold the
                            // referral itself.
                            this.chuanhotelId = hotelId;
                            this.chuanemployeeId = employeeId;
                            this.hotelCode = hotelId;
                            this.recommendCardNo = employeeId;
                            // If either value is empty both are cleared and the link goes back to
                            // the plain staff-referral text; otherwise the employee's name is
                            // looked up.
                            if (("").equals(hotelCode) || ("").equals(recommendCardNo)) {
                                hotelCode = "";
                                recommendCardNo = "";
                                scannoremark.setText(Html.fromHtml("<font><a href='456' style='text-decoration: none;'> 3、员工推荐储值 </a> </font>"));
                                scannoremark.setMovementMethod(LinkMovementMethod.getInstance());
                                CharSequence text1 = scannoremark.getText();
                                // Html.fromHtml leaves a URLSpan on the link; the text is copied,
                                // its spans cleared, and each URLSpan range gets a MyURLSpan plus
                                // a green colour, so a tap runs MyURLSpan.onClick instead of
                                // viewing the href as a URL.
                                if (text1 instanceof Spannable) {
                                    int end1 = text1.length();
                                    Spannable sp1 = (Spannable) scannoremark.getText();
                                    URLSpan[] urls1 = sp1.getSpans(0, end1, URLSpan.class);
                                    SpannableStringBuilder style1 = new SpannableStringBuilder(text1);
                                    style1.clearSpans();
                                    for (URLSpan url : urls1) {
                                        MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                                        style1.setSpan(myURLSpan, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        ForegroundColorSpan textColor = new ForegroundColorSpan(
                                                getResources().getColor(R.color.green_new));
                                        style1.setSpan(textColor, sp1.getSpanStart(url), sp1.getSpanEnd(url),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    scannoremark.setText(style1);
                                }
                            } else {
                                togetempoleename(hotelId, employeeId);
                            }
                        }

                        break;

                }
        }
    }

    /**
     * 根据员工编号获取姓名
     */
    private void togetempoleename(String hotelId, String employeeId) {
        // Sends the encrypted user id and the employee number; if encryption throws, only
        // employeeNo is sent.
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("employeeNo", employeeId);
        RetrofitManager.getInstance(this)
                .kosMosService
                .GetEmployeeInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<GetEmployeeNameBean>(new SubscriberOnNextListener<GetEmployeeNameBean>() {
                    @Override
                    public void onNext(GetEmployeeNameBean httpResult) {
                        // On result "0" the response is serialised with Gson and parsed back into
                        // a GetEmployeeNameBean, and the link shows the number with the name, for
                        // example employee "A01" named Li as "A01(Li)".
                        if (("0").equals(httpResult.getResult())) {
                            Gson gson = new Gson();
                            GetEmployeeNameBean dpbean = JosonUtil.jsonResolve(gson.toJson(httpResult), GetEmployeeNameBean.class);
                            getnamesuccess(employeeId + "(" + dpbean.getName() + ")", hotelId);
                        } else {
                            // Any other result blanks both the hotel and the employee in the link
                            // and shows the server's message.
                            getnamefail("", "");
                            Toast.makeText(StoreCardRechargeActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, StoreCardRechargeActivity.this, false));
    }

    /**
     * 显示酒店编号和员工工号
     */
    private void getnamefail(String employeeId, String hotelId) {
        // Redraws the referral link with the hotel and employee values, using the same span swap
        // as onActivityResult so the link still reopens StoreCardRemarkScando; the first parameter
        // is the employee text, the second the hotel.
        scannoremark.setText(Html.fromHtml("<font><a href='456' style='text-decoration: none;'> 3、酒店编号：" + hotelId
                + " &nbsp 员工工号:" + employeeId + " </a> </font>"));
        scannoremark.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text1 = scannoremark.getText();
        if (text1 instanceof Spannable) {
            int end1 = text1.length();
            Spannable sp1 = (Spannable) scannoremark.getText();
            URLSpan[] urls1 = sp1.getSpans(0, end1, URLSpan.class);
            SpannableStringBuilder style1 = new SpannableStringBuilder(text1);
            style1.clearSpans();
            for (URLSpan url : urls1) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style1.setSpan(myURLSpan, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.green_new));
                style1.setSpan(textColor, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scannoremark.setText(style1);
        }

    }

    /**
     * 显示酒店编号和员工工号（含姓名）
     */
    private void getnamesuccess(String employeeId, String hotelId) {
        // Same markup as getnamefail; here the employee argument already carries the name in
        // brackets.
        scannoremark.setText(Html.fromHtml("<font><a href='456' style='text-decoration: none;'> 3、酒店编号：" + hotelId
                + " &nbsp 员工工号:" + employeeId + " </a> </font>"));
        scannoremark.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text1 = scannoremark.getText();
        if (text1 instanceof Spannable) {
            int end1 = text1.length();
            Spannable sp1 = (Spannable) scannoremark.getText();
            URLSpan[] urls1 = sp1.getSpans(0, end1, URLSpan.class);
            SpannableStringBuilder style1 = new SpannableStringBuilder(text1);
            style1.clearSpans();
            for (URLSpan url : urls1) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style1.setSpan(myURLSpan, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.green_new));
                style1.setSpan(textColor, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scannoremark.setText(style1);
        }
    }

    /**
     * Fills the four limits from the response data, which must not be null here. The centre factor
     * goes into the hint, and the hotel minimum and factor into the referral text, for example
     * "300" and "100".
     */
    public void getSumLabel(StoreLimitBean mapresult) {
        centerRechargeFactor = mapresult.getResponseData().getCenterRechargeFactor();
        CenterRechargeMin = mapresult.getResponseData().getCenterRechargeMin();
        hotelRechargeFactor = mapresult.getResponseData().getHotelRechargeFactor();
        hotelRechargeMin = mapresult.getResponseData().getHotelRechargeMin();

        String hinttxt = "请输入" + centerRechargeFactor + "的倍数";
        store_money.setHint(hinttxt);
        String htmltext1 = "2、关于充值优惠、发票、使用说明等会员储值明细请点击查看";
        String htmltext2 = "【查看储值优惠政策及使用规则】";
        String htmltext3 = ",确认后再充值.";
        String htmltext = "3、员工推荐储值(请在“其它金额”栏内输入" + hotelRechargeMin + "元以上且是" + hotelRechargeFactor + "元的倍数)";
        scannoremark
                .setText(Html.fromHtml("<font><a href='456' style='text-decoration: none;'> " + htmltext + " </a> </font>"));
        storeguide.setText(Html.fromHtml("<font>" + htmltext1 + "<a href='123' style='text-decoration: none;'> "
                + htmltext2 + " </a>" + htmltext3 + " </font>"));
        // LinkMovementMethod is set so the spans get taps; without it the links would not react.
        storeguide.setMovementMethod(LinkMovementMethod.getInstance());
        scannoremark.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text1 = scannoremark.getText();
        CharSequence text = storeguide.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) storeguide.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            // The guide link gets a MyURLSpan over the same range and a gray colour, so a tap on
            // it is routed by the "123" href.
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.gray_word));
                style.setSpan(textColor, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            storeguide.setText(style);
        }
        if (text1 instanceof Spannable) {
            int end1 = 9;
            Spannable sp1 = (Spannable) text1.subSequence(0, 8);
            URLSpan[] urls1 = sp1.getSpans(0, end1, URLSpan.class);
            SpannableStringBuilder style1 = new SpannableStringBuilder(text1);
            style1.clearSpans();
            for (URLSpan url : urls1) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style1.setSpan(myURLSpan, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.green_new));
                style1.setSpan(textColor, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scannoremark.setText(style1);
        }
    }

    /**
     * Routes a tapped link by its href, ignoring case: "123" opens QueryStoredCardUseActivity, and
     * "456" opens StoreCardRemarkScando for result 111 with the last returned hotel and employee.
     * Any other href does nothing.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            if (mUrl.equalsIgnoreCase("123")) {
                Intent intent = new Intent(StoreCardRechargeActivity.this, QueryStoredCardUseActivity.class);
                startActivity(intent);
            }
            if (mUrl.equalsIgnoreCase("456")) {
                Intent intent = new Intent(StoreCardRechargeActivity.this, StoreCardRemarkScando.class);
                intent.putExtra("chuanhotelId", chuanhotelId);
                intent.putExtra("chuanemployeeId", chuanemployeeId);
                startActivityForResult(intent, 111);
            }
        }
    }

}
