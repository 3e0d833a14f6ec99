/*
 * Shows the member's birthday privileges: the voucher count for their card type, a panel chosen by
 * where today falls in their birthday cycle, and a button to claim the birthday voucher. The card
 * type comes from the "cardType" extra, or from a card-info request when that extra is empty. Each
 * onResume either shows the "prepare" panel, when no ID card is stored, or sends the birthday-info
 * query, whose result is applied by onResponse and stored in CashCoupon. The claim button acts on
 * CashCoupon: "1" calls GetCashCoupon and "2" shows a toast. All network calls run on the io
 * scheduler and deliver results on the main thread, where views are updated.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.BirthdayTaskBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.MemberCardBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberBirthdayActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private TextView title,mBirth_name,mBirth_memberdays,mBirth_nomonthdays,mBirth_nomonthnum,
            mBirth_nameab,mBirth_couponnum,mBirth_couponbtn,mBirth_cardidbtn,
            mBirth_voucher,mBirth_universal,mBirth_booking;
    private LinearLayout leftBtn,mBirth_day,mBirth_nomonth,mBirth_cardid,mBirth_afterbefore;
    private ImageView leftImg;
    private CircleImageView userimagbirth,userimagbirth2;
    /**
     * cardType is the card-type name used to choose the voucher count. CashCoupon is the claim
     * state from the birthday query: "1" means not yet claimed, "2" means already claimed, and it
     * stays empty until a response inside the birthday cycle sets it.
     */
    private String cardType="", CashCoupon="";

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_mtask_birthday);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent()!=null){
            cardType=getIntent().getStringExtra("cardType");
            // An empty extra triggers a card-info request that fills the voucher count when it
            // returns. A non-empty one is mapped at once with the same keyword checks
            // requestCardType uses.
            if ("".equals(cardType)){
                //getMembershipCardInfo
                requestCardType();
            }else{
                // Keywords are checked in order and the first one that matches wins; a name
                // matching none of the three keywords gets "30". For example, a name containing
                // the third keyword shows "20+30" and sets a smaller text size of 20
                // (setTextSize(float) uses sp units).
                if (cardType.contains("数字卡")){
                    mBirth_couponnum.setText("10");
                }else if (cardType.contains("贵宾卡")){
                    mBirth_couponnum.setText("20");
                }else if (cardType.contains("铂金卡")){
                    mBirth_couponnum.setText("20+30");
                    mBirth_couponnum.setTextSize(20);
                }else{
                    mBirth_couponnum.setText("30");
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The stored avatar URL is loaded into both circular views, which appear on different
        // panels; Picasso falls back to tv_user if loading fails, and with no URL both show
        // taskuserimg.
        if (LoginState.getIMAGEURL(this)!=null&&LoginState.getIMAGEURL(this).length()>0){
            Picasso.with(this).load(LoginState.getIMAGEURL(this)).error(R.drawable.tv_user).into(userimagbirth);
            Picasso.with(this).load(LoginState.getIMAGEURL(this)).error(R.drawable.tv_user).into(userimagbirth2);

        }else{
            userimagbirth.setImageResource(R.drawable.taskuserimg);
            userimagbirth2.setImageResource(R.drawable.taskuserimg);
        }
        // Without a stored ID card, the "prepare" panel and a disabled "准备中..." button are shown
        // and the birthday query is skipped. Because this check runs on every resume, coming back
        // from BasicInforActivity after an ID card has been stored shows the birthday info.
        if (LoginState.getUserIdCard(this)==null||"".equals(LoginState.getUserIdCard(this))){
            mBirth_cardid.setVisibility(View.VISIBLE);
            mBirth_couponbtn.setBackgroundResource(R.drawable.birth_clickno);
            mBirth_couponbtn.setText("准备中...");
        }else{
            mBirth_cardid.setVisibility(View.GONE);
            requestData();
        }
    }

    @Override
    protected void initPageView() {
        title= (TextView) findViewById(R.id.title);
        title.setText("生日特权");
        leftBtn= (LinearLayout)findViewById(R.id.leftBtn);
        leftImg= (ImageView)findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.backarrow);
        mBirth_day= (LinearLayout)findViewById(R.id.birth_day);//生日当天
        mBirth_name= (TextView)findViewById(R.id.birth_name);//生日当天 名字
        mBirth_memberdays= (TextView)findViewById(R.id.birth_memberdays);//生日当天 会员天数
        mBirth_nomonth= (LinearLayout)findViewById(R.id.birth_nomonth);//生日隔月
        mBirth_nomonthdays= (TextView)findViewById(R.id.birth_nomonthdays);//生日隔月 天数
        mBirth_nomonthnum= (TextView)findViewById(R.id.birth_nomonthnum);//生日隔月 生日周期
        mBirth_afterbefore= (LinearLayout)findViewById(R.id.birth_afterbefore);//生日前后一周
        mBirth_nameab= (TextView)findViewById(R.id.birth_nameab);//生日前后一周 名字
        mBirth_cardid= (LinearLayout)findViewById(R.id.birth_cardid);//准备生日
        mBirth_cardidbtn= (TextView)findViewById(R.id.birth_cardidbtn);//完善个人信息
        mBirth_couponnum= (TextView)findViewById(R.id.birth_couponnum);//代金券张数
        mBirth_couponbtn= (TextView)findViewById(R.id.birth_couponbtn);//优惠券领取

        mBirth_voucher= (TextView)findViewById(R.id.birth_voucher);// 代金券
        mBirth_universal= (TextView)findViewById(R.id.birth_universal);// 通用房
        mBirth_booking= (TextView)findViewById(R.id.birth_booking);// 立即预定

        userimagbirth= (CircleImageView) findViewById(R.id.userimagbirth);
        userimagbirth2= (CircleImageView) findViewById(R.id.userimagbirth2);
    }

    @Override
    protected void initPageViewListener() {
        mBirth_couponbtn.setOnClickListener(this);
        mBirth_voucher.setOnClickListener(this);
        mBirth_universal.setOnClickListener(this);
        mBirth_booking.setOnClickListener(this);
        mBirth_cardidbtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        // Returns 0 because the layout is set directly in loadLayout.
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBtn://返回
                finish();
                break;
            case R.id.birth_cardidbtn://完善个人信息
                Intent intent2=new Intent(MemberBirthdayActivity.this,BasicInforActivity.class);//基本资料界面
                startActivity(intent2);
                break;
            case R.id.birth_couponbtn:// 优惠券领取
                // The analytics event is logged on every tap. Claiming happens only when
                // CashCoupon is "1", a toast appears for "2", and any other value, such as empty
                // outside the birthday cycle, does nothing.
                MobclickAgent.onEvent(MemberBirthdayActivity.this,"KM099");
                if ("1".equals(CashCoupon)){
                    GetCashCoupon();
                }else if("2".equals(CashCoupon)){
                    Toast toast = Toast.makeText(MemberBirthdayActivity.this, "您领过该礼物了，别太贪心啦!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                break;
            case R.id.birth_booking:// 立即预定
                MobclickAgent.onEvent(MemberBirthdayActivity.this,"KM100");
                GreenTreeTools.calendarInstance();
                String ciyId= CityState.getCityId(this);
                String ciyName= CityState.getCityName(this);
                // When the stored city id is one of the five listed ids or empty, the stored city
                // becomes id 226 with name 上海. Otherwise the current id and name are written back,
                // each replaced by the same default when empty, before the hotel list opens.
                if (ciyId.equals("3384")||ciyId.equals("3719")||ciyId.equals("3652")||
                        ciyId.equals("3673")||ciyId.equals("3740")||"".equals(ciyId)){
                    CityState.setCityId(this, "226");
                    CityState.setCityName(this, "上海");
                }else{
                    if (ciyId == null || "".equals(ciyId)) {
                        ciyId = "226";
                    }
                    CityState.setCityId(this, ciyId);
                    if (ciyName == null || "".equals(ciyName)) {
                        ciyName = "上海";
                    }
                    CityState.setCityName(this, ciyName);
                }
                Intent intent=new Intent(MemberBirthdayActivity.this,GreentreeHotelListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 查询生日特权信息  getBirthdayInfo
     */
    private void requestData(){
        Map<String, String> map = new HashMap<String, String>();
        try {
            // The user id is DES-encrypted under the key "userid". If encryption throws, the
            // exception is only printed and the request is still sent with the map as it is.
            map.put("userid", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager
                .getInstance(this)
                .kosMosService
                .GetBirthdayInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>
                        (new SubscriberOnNextListener<BirthdayTaskBean>() {
                            @Override
                            public void onNext(BirthdayTaskBean httpResult) {
                                // On result "0" the bean is serialized with Gson and parsed again
                                // by JosonUtil into a new BirthdayTaskBean before onResponse
                                // receives it. Any other result shows the server message through
                                // Utils.showDialogFinish.
                                if ("0".equals(httpResult.getResult())) {
                                    BirthdayTaskBean bean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), BirthdayTaskBean.class);
                                    onResponse(bean);
                                }else{
                                    Utils.showDialogFinish(MemberBirthdayActivity.this,httpResult.getMessage());
                                }
                            }
                        }, this, false));
    }

    //解析数据
    public void onResponse(BirthdayTaskBean bean){
        if (bean.getResponseData()!=null){
            // Only "1" and "2" change the views; any other cycle value, or null response data,
            // leaves the screen and CashCoupon unchanged.
            if ("2".equals(bean.getResponseData().getIsBirthdaycycle())){//不在生日周期内
                mBirth_nomonth.setVisibility(View.VISIBLE);
                mBirth_nomonthdays.setText(bean.getResponseData().getBirthdayOfDays());
                // The days and cycle strings from the server are shown as they arrive, with " 期间"
                // added to the cycle text.
                mBirth_nomonthnum.setText(bean.getResponseData().getCycle() + " 期间");
                mBirth_couponbtn.setBackgroundResource(R.drawable.birth_clickno);
                mBirth_couponbtn.setText("准备中...");
            }else if ("1".equals(bean.getResponseData().getIsBirthdaycycle())){//生日周期内
                // Inside the cycle, the birthday itself shows the day panel with the card-holding
                // days; any other day in the cycle shows the before-and-after panel. Both use the
                // stored user name, or a generic greeting when that name is empty.
                if("1".equals(bean.getResponseData().getIsBirthday())){//是否是生日当天 1是
                    mBirth_day.setVisibility(View.VISIBLE);
                    if(!"".equals(LoginState.getUserName(this))){
                        mBirth_name.setText("亲爱的"+LoginState.getUserName(this));
                    }else{
                        mBirth_name.setText("亲爱的星海会员");
                    }
                    mBirth_memberdays.setText(bean.getResponseData().getCardOfDays());
                }else{
                    mBirth_afterbefore.setVisibility(View.VISIBLE);
                    if(!"".equals(LoginState.getUserName(this))){
                        mBirth_nameab.setText("亲爱的"+LoginState.getUserName(this));
                    }else{
                        mBirth_nameab.setText("亲爱的星海会员");
                    }
                }
                // The claim state is stored before the button is styled, so the click handler acts
                // on this response's value; any value other than "1" shows the button as already
                // claimed.
                CashCoupon=bean.getResponseData().getCashCoupon();
                if ("1".equals(bean.getResponseData().getCashCoupon())){//礼物标志 1代表未领取 2代表已领取
                    mBirth_couponbtn.setBackgroundResource(R.drawable.birth_click);
                    mBirth_couponbtn.setText("去领取");
                }else{
                    mBirth_couponbtn.setBackgroundResource(R.drawable.birth_clickno);
                    mBirth_couponbtn.setText("已领取");
                }
            }
        }
    }
    /**
     * 领取代金券  getCashCoupon
     */
    private void GetCashCoupon(){
        Map<String, String> map = new HashMap<String, String>();
        try {
            // Encrypts the user id the same way requestData does.
            map.put("userid", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager
                .getInstance(this)
                .kosMosService
                .GetCashCoupon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>
                        (new SubscriberOnNextListener<CommonBean>() {
                            @Override
                            public void onNext(CommonBean httpResult) {
                                if ("0".equals(httpResult.getResult())) {
                                    Toast toast = Toast.makeText(MemberBirthdayActivity.this, "领到啦！已放入您的星海钱包-代金券，生日快乐!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER,0,0);
                                    toast.show();
                                    // A successful claim only restyles the button as claimed;
                                    // CashCoupon keeps its earlier value.
                                    mBirth_couponbtn.setBackgroundResource(R.drawable.birth_clickno);
                                    mBirth_couponbtn.setText("已领取");
                                }else{
                                    Utils.showDialogFinish(MemberBirthdayActivity.this,httpResult.getMessage());
                                }
                            }
                        }, MemberBirthdayActivity.this, false));
    }

    /**
     * 获取会员卡信息 getMembershipCardInfo
     */
    private void requestCardType(){
        Map<String, String> map = new HashMap<String, String>();
        String userId= LoginState.getUserId(this);
        // The plain user id is sent here under the key "userId", unlike the encrypted "userid"
        // used by the other two requests.
        map.put("userId",userId);

        RetrofitManager.getInstance(this)
                .kosMosService
                .getMembershipCardInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<MemberCardBean>() {
                    @Override
                    public void onNext(MemberCardBean bean) {
                        if ("0".equals(bean.getResult())){
                            // Uses the same keyword-to-count mapping as process(); a result other
                            // than "0" leaves the voucher count as it was.
                            cardType=bean.getResponseData().getCardTypeName();
                            if (cardType.contains("数字卡")){
                                mBirth_couponnum.setText("10");
                            }else if (cardType.contains("贵宾卡")){
                                mBirth_couponnum.setText("20");
                            }else if (cardType.contains("铂金卡")){
                                mBirth_couponnum.setText("20+30");
                                mBirth_couponnum.setTextSize(20);
                            }else{
                                mBirth_couponnum.setText("30");
                            }
                        }
                    }
                }, this, true));
    }
}
