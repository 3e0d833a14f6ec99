/*
 * Shows one meeting-room order and lets the user pay, cancel, view the invoice, open a map or call
 * a DiDi car. process reads the order number and type from the intent and requests the detail.
 * onResponsesuccess fills the views and keeps the values the click handlers reuse later: amounts,
 * coordinates, the pay and cancel flags, the start time and the invoice. Cancelling takes two
 * network round trips. The cancel button asks for server time, then timebackSuccess compares it
 * with the meeting start and shows a confirmation. Only its confirm button sends the cancel
 * request, whose success sets result code 111 and closes the page.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdu.didi.openapi.DIOpenSDK;
import com.lansanex.android.R;
import com.lansanex.android.bean.BeingTimeBean;
import com.lansanex.android.bean.BoardCreatOrderBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.RoomDetailMeetBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.CancleRoomOrderNetHelper;
import com.lansanex.android.nethelper.GetBeiJingTimeNethlper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.RoomOrderDetailNetHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 功能：会议室订单详情页面
 */

public class RoomOrderDetailActivty extends GreenTreeBaseActivity  implements View.OnClickListener{
	private TextView cancelorderBtn, payBtn,invoicebtn;
	private LinearLayout invoicely,orderbg;
	private TextView userName, userPhone, userEmail, comment;
	private TextView orderState, totalPrice,hotelName,hotelAddress,orderNumber,roomsnum,
	leaveTime,checkinTime,effectiveTime,meiprice,mytotalPrice;
	private View line1;
	private LinearLayout btnLayout;
	private String iscancle,ispayed,ordertype,totalcount,note,paySum,meetroomstartime;
	private String orderId;
	private LinearLayout kuaiditaxi;
	private String latitude="",longtitude="",hotelname="",hoteladdress="",hotelId,resource;
	private RoomDetailMeetBean.ResponseData.ResvInvoiceInfo invoice;
	/**
	 * Set from the response and clamped to zero or above. A paid order with a positive prepay
	 * ratio gets the fee warning when fewer days than this remain before the meeting.
	 */
	private int backdays=0;//可取消天数
	/**
	 * Read from the response. Above 0 it allows the fee warning, and the warning shows it as a
	 * percentage: 0.5 becomes 50.0%.
	 */
	private double prePayRatio;//预付比例
	@Override
	protected void process(Bundle savedInstanceState) {

		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("orderNo");
			ordertype = getIntent().getStringExtra("type");
		}
		// Type "1" shows the pay/cancel bar and "2" hides it; any other value leaves the layout's
		// default. btnLayout must already be bound by initPageView.
		if ("1".equals(ordertype)) {
			btnLayout.setVisibility(View.VISIBLE);
		} else if ("2".equals(ordertype)) {
			btnLayout.setVisibility(View.GONE);
		}
		onRequestRoom(orderId);
	}

	/**
	 * Shows the loading dialog and requests the detail for the given order number;
	 * onResponsesuccess takes the parsed RoomDetailMeetBean.
	 */
	private void onRequestRoom(String orderNo) {
		showLoadingDialog();
		RoomOrderDetailNetHelper nethlper = new RoomOrderDetailNetHelper(
				NetHeaderHelper.getInstance(), this);
		nethlper.setOrderid(orderNo);
		requestNetData(nethlper);
	}

	@Override
	protected void initPageView() {
		orderbg=(LinearLayout)findViewById(R.id.orderbg);
		orderState = (TextView) findViewById(R.id.orderState);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		payBtn = (TextView) findViewById(R.id.payBtn);
		cancelorderBtn = (TextView) findViewById(R.id.cancelorderBtn);
		line1 = findViewById(R.id.line1);
		hotelName=(TextView)findViewById(R.id.hotelName);
		hotelAddress=(TextView)findViewById(R.id.hotelAddress);
		kuaiditaxi=(LinearLayout)findViewById(R.id.kuaiditaxi);
		orderNumber=(TextView)findViewById(R.id.orderNumber);
		roomsnum=(TextView)findViewById(R.id.roomsnum);
		leaveTime=(TextView)findViewById(R.id.leaveTime);
		checkinTime=(TextView)findViewById(R.id.checkinTime);
		effectiveTime=(TextView)findViewById(R.id.effectiveTime);
		userName = (TextView) findViewById(R.id.userName);
		userPhone = (TextView) findViewById(R.id.userPhone);
		userEmail = (TextView) findViewById(R.id.userEmail);
		comment = (TextView) findViewById(R.id.comment);
		mytotalPrice=(TextView)findViewById(R.id.mytotalPrice);
		meiprice=(TextView)findViewById(R.id.danjia);
		

		btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
		invoicely=(LinearLayout)findViewById(R.id.invoicely);
		invoicebtn=(TextView)findViewById(R.id.invoicebtn);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		kuaiditaxi.setOnClickListener(this);
		hotelAddress.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		cancelorderBtn.setOnClickListener(this);
		invoicebtn.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.roomorderdetail);
		// Registers the DiDi SDK with the app key and secret so the kuaiditaxi entry can open its
		// page later.
		DIOpenSDK.registerApp(this, Constans.DiDiAppKey, Constans.DiDiSecret);//滴滴注册
	}

	@Override
	protected int initPageLayoutID() {
		// Returns the same layout that loadLayout sets.
		return R.layout.roomorderdetail;
	}
	// 网络数据请求响应
	public void onResponsesuccess(RoomDetailMeetBean obj) {
		// A null response only shows a toast. A result other than "0" shows the server message
		// through Utils.showDialogFinish and fills nothing.
		if (obj != null) {
			if ("0".equals(obj.getResult())) {
				// Double.parseDouble and Integer.parseInt throw on null or non-numeric text, so
				// the ratio and cancel-days fields must be numeric strings.
				prePayRatio=Double.parseDouble(obj.getResponseData().getPrePayRatio());//获取预付比例
				backdays=Integer.parseInt(obj.getResponseData().getCancelDays());//获取可取消天数
				// Negative cancel days are clamped to 0.
				if (backdays<=0) {
					backdays=0;
				}
				orderState.setText((obj.getResponseData().getState()));
				totalPrice.setText("¥" + obj.getResponseData().getUsedMoney());
				// totalcount, note, hotelId, paySum and resource are kept for the pay button's
				// hand-off to BoardSubmitActivity.
				totalcount = obj.getResponseData().getTotalPrice();
				note = obj.getResponseData().getNote();
				hotelId=(obj.getResponseData().getHotelCode());
				paySum=obj.getResponseData().getUsedMoney();
				resource = obj.getResponseData().getResvSource();
				ispayed = obj.getResponseData().getIsPayed();
				iscancle = obj.getResponseData().getCanCancelOrder();
				// Paid ("1") offers only cancel; unpaid ("0") shows pay, the divider and cancel;
				// any other value keeps the current visibility.
				if ("1".equals(ispayed)) {
					payBtn.setVisibility(View.GONE);
					line1.setVisibility(View.GONE);
					cancelorderBtn.setVisibility(View.VISIBLE);
				} else if ("0".equals(ispayed)) {
					payBtn.setVisibility(View.VISIBLE);
					line1.setVisibility(View.VISIBLE);
					cancelorderBtn.setVisibility(View.VISIBLE);
				}
				hotelName.setText(obj.getResponseData().getHotelName());
				hotelAddress.setText(obj.getResponseData().getHotelAddress());
				orderNumber.setText(obj.getResponseData().getMrResvNo());
				roomsnum.setText(obj.getResponseData().getMrnameCA());//会议室名称
				leaveTime.setText(obj.getResponseData().getDepartureTime());
				checkinTime.setText(obj.getResponseData().getArriveTime());
				// The raw arrival time is kept as the meeting start for the day comparison in
				// timebackSuccess.
				meetroomstartime = obj.getResponseData().getArriveTime();
				effectiveTime.setText("会议室保留至"+obj.getResponseData().getHoldTime());
				userName.setText(obj.getResponseData().getMemberName());
				String phonenum=obj.getResponseData().getMobile();
				// Numbers longer than 3 characters keep their first 3 and get eight asterisks;
				// shorter or null values are shown as they are.
				if (phonenum !=null &&phonenum.length()>3) {
					phonenum=obj.getResponseData().getMobile().subSequence(0, 3)+"********";
				}
				userPhone.setText(phonenum);
				String email=obj.getResponseData().getEmail();
				// Same masking for email: the first 3 characters plus six asterisks, so an address
				// starting "abc" shows as "abc******".
				if (email !=null && email.length()>3) {
					email=obj.getResponseData().getEmail().substring(0, 3)+"******";
				}
				userEmail.setText(email);
				comment.setText((obj.getResponseData().getNote()));
				mytotalPrice.setText("¥"+obj.getResponseData().getTotalPrice());
				meiprice.setText("¥"+obj.getResponseData().getRoomPrice()+"/小时");
				hoteladdress=(obj.getResponseData().getHotelAddress());
				longtitude = obj.getResponseData().getLongitude();
				latitude = obj.getResponseData().getLatitude();
				hotelname = obj.getResponseData().getHotelName();
				// The invoice row and button become visible, and invoice is set, only when the
				// response carries invoice info.
				if (obj.getResponseData().getResvInvoiceInfo() !=null) {
					invoicely.setVisibility(View.VISIBLE);
					invoicebtn.setVisibility(View.VISIBLE);
					invoice=obj.getResponseData().getResvInvoiceInfo();
				}
			}else {
				Utils.showDialogFinish(this, obj.getMessage());
			}
		}else {
			Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.payBtn://支付金额
			// Builds a create-order style bean with result "0" and the stored amounts and an empty
			// store-card amount. BoardSubmitActivity can then take payment for this existing
			// order, and this page closes.
			Intent intent = new Intent(this, BoardSubmitActivity.class);
			BoardCreatOrderBean bean = new BoardCreatOrderBean();
			bean.setMessage("");
			bean.setResult("0");
			BoardCreatOrderBean.ResponseData responsdata = new BoardCreatOrderBean.ResponseData();
			responsdata.setMrResvNo(orderId);
			responsdata.setTotalPrice(totalcount);
			responsdata.setNote(note);
			responsdata.setPaySum(paySum);
			responsdata.setStoreCardMoney("");
			bean.setResponseData(responsdata);
			intent.putExtra("createOrederBean", bean);
			intent.putExtra("hotelId", hotelId);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longtitude);	
			intent.putExtra("resource", resource);
			startActivity(intent);
			finish();
			break;
		case R.id.cancelorderBtn:
			// Cancelling starts by fetching server time; timebackSuccess continues the flow with
			// the result.
			GetBeiJingTimeNethlper nethlper=new GetBeiJingTimeNethlper(NetHeaderHelper.getInstance(), this);
			requestNetData(nethlper);
			break;
		case R.id.invoicebtn:
		
			// Passes the invoice fields stored by onResponsesuccess to InvoiceActivity; the button
			// is made visible only when that info exists.
			Intent myintent = new Intent(this, InvoiceActivity.class);
			myintent.putExtra("InvoiceType", invoice.getInvoiceType());
			myintent.putExtra("Name", invoice.getName());
			myintent.putExtra("Address", invoice.getAddress());
			myintent.putExtra("Phone", invoice.getPhone());
			myintent.putExtra("IndentityNo", invoice.getIndentityNo());
			myintent.putExtra("BankName", invoice.getBankName());
			myintent.putExtra("BankAccountNo", invoice.getBankAccountNo());

			startActivity(myintent);
			break;
		case R.id.hotelAddress:

			// Opens the map with the stored coordinates and hotel name, plus a fixed price extra
			// of "-100".
			Intent mapIntent = new Intent(this, HotelGpsMapActivity.class);
			mapIntent.putExtra("longitude", longtitude);
			mapIntent.putExtra("latitude", latitude);
			mapIntent.putExtra("price", "-100");
			mapIntent.putExtra("hotelName", hotelname);
			startActivity(mapIntent);
			
			break;
		case R.id.kuaiditaxi:

			// Opens the DiDi page with no preset parameters.
			HashMap<String, String> params = new HashMap<String, String>();
			DIOpenSDK.showDDPage(this, params);
			
			break;
		
		}
	}

	/**
	 * 取消订单的网络请求
	 * */
	protected void cancelOrederRequest() {
		// Sends the cancel for orderId with an empty reason. It is called only from the two
		// confirm buttons in timebackSuccess.
		showLoadingDialog();
		CancleRoomOrderNetHelper nethelper = new CancleRoomOrderNetHelper(
				NetHeaderHelper.getInstance(), this);
		nethelper.setMrResvNo(orderId);
		nethelper.setCancelReason("");
		requestNetData(nethelper);
	}

	/**
	 * 调用取消订单接口返回成功的数据
	 * */
	public void cancelOrederSucceed(CommonBean obj) {
		// On result "0" it toasts the message, sets result code 111 with an intent naming
		// MeetRoomOrderActivity and finishes. Any other result shows the server message in an
		// alert.
		if (obj != null) {
			if ("0".equals(obj.getResult())) {
				Toast.makeText(this, obj.getMessage(), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, MeetRoomOrderActivity.class);
				setResult(111, intent);
				finish();
			}else{
				showSimpleAlertDialog(obj.getMessage());
			}
		} else {
			Toast.makeText(this, "网络请求失败！", Toast.LENGTH_SHORT).show();
		}
	}
   
	/*时间对比，调用取消订单*/
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	public void timebackSuccess(BeingTimeBean bean) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The server time arrives as milliseconds in a string. Formatting it and parsing it back
		// at second precision drops the milliseconds; if parsing fails, curDate keeps the
		// unrounded value.
		long cc = Long.parseLong(bean.getResponseData().getThetime());
		Date curDate = new Date(cc);//获取当前服务器时间
		String currentDate = sdf.format(curDate);
		try {
			curDate=sdf.parse(currentDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        // The arrival time string is parsed with the Date(String) constructor, so it must be in a
        // form that constructor accepts.
        Date meetDate = new Date(meetroomstartime);//会议室开始时间
        // Only calendar days count: a meeting early tomorrow is 1 day away even if it is only a
        // few hours off.
        int baddays=differentDays(curDate, meetDate);
        // The fee dialog needs fewer days left than backdays, a paid order and a positive ratio.
        // With backdays 2 and a meeting 1 day away, a paid order gets the fee warning; otherwise
        // the plain confirmation is used.
        if (baddays<backdays && "1".equals(ispayed) && prePayRatio>0) {
        	// iscancle "0" allows cancelling, "1" shows the refusal message, and any other value
        	// does nothing.
        	if ("0".equals(iscancle)) {
	        	final AlertDialog dialog = new AlertDialog.Builder(RoomOrderDetailActivty.this,
	    				AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
	    		LayoutInflater inflater = LayoutInflater
	    				.from(RoomOrderDetailActivty.this);
	    		View view = inflater.inflate(R.layout.dialog_twobutton, null);
	    		TextView msg = (TextView) view.findViewById(R.id.msg);
	    		msg.setText("酒店将收取全款"+(prePayRatio*100)+"%的预订占用费");
	    		Button cancel = (Button) view.findViewById(R.id.cancel);
	    		cancel.setText(R.string.Cancel);
	    		Button ok = (Button) view.findViewById(R.id.ok);
	    		ok.setText(R.string.dialog_confirm);
	    		dialog.setView(view);
	    		// The dialog can be left only through its two buttons, and only ok sends the
	    		// cancel request.
	    		dialog.setCancelable(false);
	    		dialog.show();

	    		cancel.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				dialog.dismiss();
	    			};
	    		});
	    		ok.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				dialog.dismiss();
	    				cancelOrederRequest();
	    			};
	    		});
        	} else if ("1".equals(iscancle)) {
        		showSimpleAlertDialog("该订单不可以取消！");
        	}
        } else {
        	if ("0".equals(iscancle)) {
				final AlertDialog dialog = new AlertDialog.Builder(RoomOrderDetailActivty.this,
						AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
				LayoutInflater inflater = LayoutInflater
						.from(RoomOrderDetailActivty.this);
				View view = inflater.inflate(R.layout.dialog_twobutton, null);
				TextView msg = (TextView) view.findViewById(R.id.msg);
				msg.setText("确认取消订单？");
				Button cancel = (Button) view.findViewById(R.id.cancel);
				cancel.setText(R.string.Cancel);
				Button ok = (Button) view.findViewById(R.id.ok);
				ok.setText(R.string.dialog_confirm);
				dialog.setView(view);
				dialog.setCancelable(false);
				dialog.show();
				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					};
				});
				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						cancelOrederRequest();
					};
				});
	    	} else if ("1".equals(iscancle)) {
	    		showSimpleAlertDialog("该订单不可以取消！");
	    	}
		}
	}
	/**
	 * Returns the calendar-day difference date2 minus date1 using day-of-year. When date1's year
	 * is earlier, it adds 365 or 366 for each year from year1 to year2 − 1 by the Gregorian leap
	 * rule. For example, day 364 of a non-leap year to day 2 of the next gives 365 + (2 − 364) =
	 * 3.
	 */
	public static int differentDays(Date date1,Date date2)
    {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1= cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        
         
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if(year1 != year2)   //不同年
        {
            int timeDistance = 0 ;
            for(int i = year1 ; i < year2 ; i ++)
            {
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年            
                {
                    timeDistance += 366;
                }
                else    //不是闰年
                {
                    timeDistance += 365;
                }
            }
             
            return timeDistance + (day2-day1) ;
        }
        else    //同一年
        {
            return day2-day1;
        }
    }
}
