/*
 * Runs the screen for buying breakfast coupons at one hotel, using the hotel id and name passed in
 * the launching intent. process fills in shared check-in and check-out defaults in Constans when
 * none are set, asks the server for the per-portion price, and shows the start date, which is the
 * day after check-in. The user can change the start date in CheckITimeActivity, pick a span of 1
 * to 10 days, and set the portions per day. Each change recomputes the total as price × days ×
 * portions, held in breakfastPricepeer, bdays and breakfastCount. Ordering requires login, and a
 * successful order opens BreakfastSubmitActivity. process writes to views that initPageView looks
 * up, so it relies on running after it.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.BreakfastOrderbean;
import com.lansanex.android.bean.GetbPriceBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BreakfastOrderNethelper;
import com.lansanex.android.nethelper.GetBreakfastPriceNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 早餐券购买页面
 *
 */
     public class  BreakfastActvity extends GreenTreeBaseActivity implements android.view.View.OnClickListener{
	private  TextView      timestart;  //开始日期
	private  TextView      timeend;
	private  ImageView      timeText;   //开始日期选择
	private  TextView  shoppingdays;   //停留天数
	private  ImageView  timeoutText;   ///结束日期时间选择
	private  TextView   plusBtn;
	private  TextView   reduceBtn;
	private  TextView   middleText;
	private  TextView  hotelname;
	private   TextView breaktotalprice;
	private   TextView breakfastprice;
	private   Button   breakorderbtn;
	private   LinearLayout     leftBtn;
	/**
	 * Portions per day. The minus button never takes it below 1, and changing the date or the day
	 * span resets it to 1.
	 */
	private  int breakfastCount=1;
	private String hotelId;
	private String hotelName;
	/**
	 * Per-portion price string from the price response. It stays null until ongetsuccess stores
	 * it, and counttotalprice does nothing until then.
	 */
	private String breakfastPricepeer;
	private String checkintime="";
	private RelativeLayout timeBtn;
	private RelativeLayout timeoutBtn;
	/**
	 * Last computed total, equal to price × bdays × breakfastCount.
	 */
	private  double  totalprice;
	/**
	 * Number of days covered, from 1 to 10. It is 1-based, so dialog index 0 gives 1 day.
	 */
	private int  bdays=1;
	
	/**
	 * End date sent with the order, as yyyy/MM/dd with no suffix.
	 */
	private String enddate;
	/**
	 * Start date used as the base for the day-span dialog. process formats it with a trailing
	 * slash, while onActivityResult stores it without one.
	 */
	private  String tablename;
	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			hotelId=getIntent().getStringExtra("hotelId");
			hotelName=getIntent().getStringExtra("hotelName");
		}
		// With no check-in date set, check-in defaults to today and check-out to tomorrow. Adding
		// one day through Calendar rolls month and year correctly, so a last-of-December check-in
		// gives a check-out of 01/01 in the next year.
		if(Constans.CHECKINTIME==null||"".equals(Constans.CHECKINTIME)){
			Calendar now = Calendar.getInstance();



			Constans.CHECKINTIMEYEAR=now.get(Calendar.YEAR)+"";
			// Month values from Calendar are 0-based, so one is added and single digits are
			// zero-padded: index 2 becomes "03".
			Constans.CHECKINTIMEMONTH=(now.get(Calendar.MONTH)+1<10?"0"+(now.get(Calendar.MONTH)+1):(now.get(Calendar.MONTH)+1))+"";
			Constans.CHECKINTIMEDAY=(now.get(Calendar.DAY_OF_MONTH)<10?"0"+now.get(Calendar.DAY_OF_MONTH):now.get(Calendar.DAY_OF_MONTH))+"";
			Constans.CHECKINTIMEWEEK=GreenTreeTools.normalWeek(now.get(Calendar.DAY_OF_WEEK))+"";
			Constans.CHECKINTIME=now.get(Calendar.YEAR)+"/"+(now.get(Calendar.MONTH)+1<10?"0"+(now.get(Calendar.MONTH)+1):(now.get(Calendar.MONTH)+1))+"/"+(now.get(Calendar.DAY_OF_MONTH)<10?"0"+now.get(Calendar.DAY_OF_MONTH):now.get(Calendar.DAY_OF_MONTH));
			//离店日期
			now.add(Calendar.DATE, 1);
			Constans.CHECKOUTTIME_BREAKFAST=(now.get(Calendar.MONTH)+1<10?"0"+(now.get(Calendar.MONTH)+1):(now.get(Calendar.MONTH)+1))+"月"+(now.get(Calendar.DAY_OF_MONTH)<10?"0"+now.get(Calendar.DAY_OF_MONTH):now.get(Calendar.DAY_OF_MONTH))+"日";
			Constans.CHECKOUTTIMEYEAR=now.get(Calendar.YEAR)+"";
			Constans.CHECKOUTTIMEMONTH=(now.get(Calendar.MONTH)+1<10?"0"+(now.get(Calendar.MONTH)+1):(now.get(Calendar.MONTH)+1))+"";
			Constans.CHECKOUTTIMEDAY=(now.get(Calendar.DAY_OF_MONTH)<10?"0"+now.get(Calendar.DAY_OF_MONTH):now.get(Calendar.DAY_OF_MONTH))+"";
			Constans.CHECKOUTTIME=Constans.CHECKOUTTIMEYEAR+"/"+Constans.CHECKOUTTIMEMONTH+"/"+Constans.CHECKOUTTIMEDAY;
			Constans.CHECKOUTTIMEWEEK=GreenTreeTools.normalWeek(now.get(Calendar.DAY_OF_WEEK))+"";
			Constans.CHECKOUTDAYS_ITEM="1";


		}
		togetprice();

		// Builds the start label from the day after check-in. With the "yyyy/MM/dd/" pattern, a
		// check-in on the 5th gives a label like "…/06/开始".
		String Validitydate=Constans.CHECKINTIME;
		Date dd=new Date(Validitydate);
        Calendar cal=Calendar.getInstance();//使用日历类
        cal.setTime(dd);
        cal.add(Calendar.DATE,1);

        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy/MM/dd/");
        tablename =bartDateFormat.format(cal.getTime());
        timestart.setText(tablename+"开始");
        hotelname.setText(hotelName);
        shoppingdays.setText(Constans.CHECKOUTDAYS_ITEM+"天"+Constans.CHECKOUTTIME+"结束");
        // Initial day count comes from Constans.CHECKOUTDAYS_ITEM, which the default branch above
        // sets to "1".
        bdays=Integer.parseInt(Constans.CHECKOUTDAYS_ITEM);
        enddate=Constans.CHECKOUTTIME;
        
	}
	
	
	@Override
	protected void initPageView() {
		leftBtn=(LinearLayout)findViewById(R.id.leftBtn);
		View backb=findViewById(R.id.leftImg);
		backb.setBackgroundResource(R.drawable.tvbackb);
		TextView     title=(TextView)findViewById(R.id.title);
		title.setText("早餐券购买");
		 timestart=(TextView) findViewById(R.id.time);
		 timeend=(TextView)findViewById(R.id.zhuruNumberEnd);
		 hotelname=(TextView) findViewById(R.id.hotelname);
		 breakorderbtn=(Button) findViewById(R.id.breakorderbtn);
		 timeText=(ImageView) findViewById(R.id.timeText);
		shoppingdays=(TextView) findViewById(R.id.shoppingdays);
		timeoutText=(ImageView) findViewById(R.id.timeoutText);
		plusBtn=(TextView) findViewById(R.id.plusBtn);
		reduceBtn=(TextView) findViewById(R.id.reduceBtn);
		middleText=(TextView) findViewById(R.id.middleText);
		breakfastprice=(TextView) findViewById(R.id.breakfastprice);
		breaktotalprice=(TextView) findViewById(R.id.breaktotalprice);
		timeBtn=(RelativeLayout) findViewById(R.id.timeBtn);
		timeoutBtn=(RelativeLayout) findViewById(R.id.timeoutBtn);
	}
	
	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		breakorderbtn.setOnClickListener(this);
		timeBtn.setOnClickListener(this);
		timeoutBtn.setOnClickListener(this);
		plusBtn.setOnClickListener(this);
		reduceBtn.setOnClickListener(this);
	}
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.breakfast);;
	}
	@Override
	protected int initPageLayoutID() {
		return R.layout.breakfast;
	}
	

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch(v.getId()){
		// One listener serves every clickable view, and the view id selects the action.
		case  R.id.leftBtn:
			this.finish();
			break;
		case    R.id.timeBtn:
			Intent inttime=new Intent(this,CheckITimeActivity.class);
			inttime.putExtra("starttime",tablename);
			// Request code 88 is the one onActivityResult checks to take the chosen start date.
			startActivityForResult(inttime, 88);
			break;
		case R.id.timeoutBtn:
			showCheckOutTime(this,tablename,shoppingdays);
			
			break;
		case R.id.plusBtn:
			breakfastCount++;
			middleText.setText(breakfastCount+"");
			counttotalprice();
			break;
		case R.id.reduceBtn:
			if(breakfastCount>1){
			breakfastCount--;
			middleText.setText(breakfastCount+"");
			counttotalprice();
			}
			break;
		case  R.id.breakorderbtn:
			// When not logged in, this tap only opens the login screen. onActivityResult handles
			// only code 88, so the user must tap order again afterwards.
			if(!LoginState.isLogin(this)){
				intent.setClass(this,LoginRegistActivity.class);
				startActivityForResult(intent,101);
				
			}else{
				showLoadingDialog();
				// The first 10 characters of the label are the yyyy/MM/dd date, which drops the
				// trailing slash and "开始".
				String startDate=timestart.getText().toString().trim().substring(0, 10);//开始时间
				BreakfastOrderNethelper  nethelper=new  BreakfastOrderNethelper(NetHeaderHelper.getInstance(),this);
				nethelper.setStartDate(startDate);
				nethelper.setEndDate(enddate);
				nethelper.setHotelCode(hotelId);
				nethelper.setCountPerDay(breakfastCount+"");
				nethelper.setPrice(breakfastPricepeer);
				requestNetData(nethelper);
			}
			break;
		}
	}
	
	

	@SuppressLint("NewApi")
	public void showCheckOutTime(final Activity context,String checkintime, final TextView view)
	{
		// Without a start date no dialog is shown.
		if(null==checkintime||"".equals(checkintime)){
			return;
		}
		// String.split drops trailing empty strings, so "yyyy/MM/dd/" still yields exactly year,
		// month and day.
		String[] num=checkintime.split("/");
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		AlertDialog  alertDialog = null;
		try {
			// Ten choices are offered, for 1 to 10 days. The first choice ends on the start date
			// itself.
			final String[]  mItems=new String[10];
			final String[]  days_item=new String[10];
			final String[]  times_item=new String[10];
			for(int i=0;i<mItems.length;i++){
				
				Date ddd=null;
				try {
					// Adds i to the day number and relies on SimpleDateFormat's default lenient
					// parsing to roll into the next month. For example, day 28 + 5 = 33 in a
					// 31-day month parses as the 2nd of the next month.
					ddd = format.parse(num[0]+"/"+num[1]+"/"+(Integer.parseInt(num[2])+i));
					mItems[i]=(i+1)+"天"+format.format(ddd)+"结束";
					days_item[i]=(i+1)+"";
					times_item[i]=format.format(ddd);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
				
				alertDialog = new AlertDialog.Builder(this,R.style.iphone_progress_dialog)
						.setItems(mItems, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Constans.CHECKOUTTIME_BREAKFAST=mItems[which];
								view.setText(Constans.CHECKOUTTIME_BREAKFAST);
								// Each item starts with its day count: one digit for 1–9 and "10"
								// for the tenth. The 10-character date therefore starts at index
								// 2, as in "3天" + date → substring(2,12), or at index 3 for "10天".
								String beforetwo=mItems[which].substring(0, 2);
								if("10".equals(beforetwo)){
									enddate=mItems[which].substring(3,13);
								}else{
									enddate=mItems[which].substring(2,12);
								}
								// Changing the span resets portions to 1 before the total is
								// recomputed.
								breakfastCount=1;
								middleText.setText(breakfastCount+"");
								bdays=which+1;
								counttotalprice();
								
							}
						}).create();
			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
			alertDialog.setTitle("请选截止日期");
			alertDialog.getWindow().setGravity(Gravity.BOTTOM);
			alertDialog.show();
		} catch (android.net.ParseException e1) {
			e1.printStackTrace();
		}
		
	}
	
	
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 super.onActivityResult(requestCode, resultCode, data);
		// Both branches reset the span to one day ending on the start date and reset portions to
		// 1. When nothing comes back, the start date falls back to the check-in parts in Constans.
		if(requestCode==88){//入住时间
			if(data!=null){//不为空,
				checkintime=data.getStringExtra("checkintime");
				timestart.setText(checkintime+"开始");
				shoppingdays.setText("1"+"天"+checkintime+"结束");
				tablename=checkintime;
				enddate=checkintime;
				bdays=1;
				breakfastCount=1;
				middleText.setText(breakfastCount+"");
				counttotalprice();
			}else{//为空
				timestart.setText(Constans.CHECKINTIMEYEAR+"/"+ Constans.CHECKINTIMEMONTH+"/"+Constans.CHECKINTIMEDAY+"开始");
				shoppingdays.setText("1"+"天"+Constans.CHECKINTIMEYEAR+"/"+ Constans.CHECKINTIMEMONTH+"/"+Constans.CHECKINTIMEDAY+"结束");
				enddate=Constans.CHECKINTIMEYEAR+"/"+ Constans.CHECKINTIMEMONTH+"/"+Constans.CHECKINTIMEDAY;
				tablename=enddate;
				bdays=1;
				breakfastCount=1;
				middleText.setText(breakfastCount+"");
				counttotalprice();
			
			}
			
		}
	}
	
	
	public void counttotalprice(){
		// 单价尚未取得时无法计算总价
		if(breakfastPricepeer==null||"".equals(breakfastPricepeer)){
			return;
		}
		// For example, price "25.5" with 3 days and 2 per day gives 153.0. The value is shown
		// through double-to-string, not the two-decimal format used for the unit price.
		totalprice=Double.parseDouble(breakfastPricepeer)*bdays*breakfastCount;
		breaktotalprice.setText("¥"+totalprice);
	}
	
	/**
	 * Builds the submit page from the order response. Its order number and total are stored
	 * encrypted and are decrypted here.
	 */
	public void createOrderSuccess(BreakfastOrderbean bean) {
		if(bean!=null){
			Intent    it=new Intent(BreakfastActvity.this,BreakfastSubmitActivity.class);
			try {
				// If decryption throws, the remaining extras are skipped, but the submit page
				// still starts.
				it.putExtra("orderNo", DesEncrypt.decrypt(bean.getResponseData().getBreakfastResvNo()));
				it.putExtra("totalPrice",DesEncrypt.decrypt(bean.getResponseData().getTotalMoney()));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivity(it);
		}
	}
	
	/**
	 * Price lookup needs only the hotel id from the intent, so process calls it before the date
	 * fields are set.
	 */
	private  void togetprice(){
		GetBreakfastPriceNethelper nethelper=new GetBreakfastPriceNethelper(NetHeaderHelper.getInstance(), this);
		nethelper.setHotelId(hotelId);
		requestNetData(nethelper);
	}
	
	public void ongetsuccess(GetbPriceBean bean){
		if(bean!=null){
			// Only a result of "0" supplies a price. Any other result shows the server message,
			// and the price stays unset.
			if("0".equals(bean.getResult())){
			breakfastPricepeer=bean.getResponseData().getBreakfastPrice();
			// The unit price is shown with two decimals, then the total is refreshed in case the
			// days or portions were already changed.
			breakfastprice.setText("¥"+String.format("%.2f", Double.parseDouble(breakfastPricepeer))+"/份");
			counttotalprice();
			}else{
				Utils.showDialog(this, bean.getMessage());
			}
		}
		
	}

}
