/*
 * Shows the rooms under one order that the user picked, reloads them from the server every time
 * the screen resumes, and offers the actions the adapter can trigger: extending a stay, opening a
 * room's order history and calling room service. process reads the order bean and the
 * serviceOrderIsOpen flag from the intent. onResume then requests the rooms, and onsuccess copies
 * them into orderlist, which every position-based method below indexes. Extending a stay runs
 * through tochosedays, which stores the picked day count in chosedays, and then tocreateorder,
 * which opens the success screen or, on result "3000", the history screen.
 */
package com.lansanex.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.ContineOrderAdapter;
import com.lansanex.android.bean.ContinueCreateOrderBean;
import com.lansanex.android.bean.OrderContinueBean;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContineOrderListActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	private ListView continuelist;
	/**
	 * Order passed in under the "orderbean" extra; both the room request and the departure-date
	 * labels read it.
	 */
	private OrderListBean.Items items;
	/**
	 * Handed to the adapter only when the adapter is first created.
	 */
	private String serviceOrderIsOpen;
	/**
	 * Overwritten by every togetaftertime call with the decrypted leave time.
	 */
	private String leavtime;
	Dialog myDialog;
	/**
	 * Rebuilt on each non-empty load; the positions the adapter passes to the public methods index
	 * into it.
	 */
	private ArrayList<OrderContinueBean.Items>orderlist;
	private ContineOrderAdapter contineOrderAdapter;
	@Override
	protected void loadLayout() {	
		setContentView(R.layout.continueorderlist);
	}

	@Override
	protected int initPageLayoutID() {
		// Returns 0; the content view is set directly in loadLayout.
		return 0;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("房间列表");
		findViewById(R.id.leftImg).setBackgroundResource(
				R.drawable.tvbackb);
		continuelist=(ListView) findViewById(R.id.continuelist);

	}
	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// The cast throws ClassCastException if the extra is not an OrderListBean.Items.
			items = (OrderListBean.Items) getIntent().getSerializableExtra("orderbean");
			serviceOrderIsOpen =getIntent().getStringExtra("serviceOrderIsOpen");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in process refreshes the rooms when the user comes back from
		// the screens this activity starts.
		togetcontinueorderlist();
		
	}
	/**
	 * 获取房间列表
	 */
	private void togetcontinueorderlist() {
		HashMap<String, String> map=new HashMap<String, String>();
		try {
			// If encryption throws, the error is only logged and the request still goes out
			// without userId.
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(ContineOrderListActivity.this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String orderid=null;
		try {
			// The id is decrypted only for the comparison below; parentResvNo still gets the raw
			// value from items.
			orderid = DesEncrypt.decrypt(items.getId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// hotelOrderId is sent only when the decrypted id is "0"; a failed decrypt leaves orderid
		// null, so an empty string is sent.
		if("0".equals(orderid)){
			map.put("hotelOrderId", items.getHotelOrderId());
		}else{
			map.put("hotelOrderId", "");
		}
		map.put("parentResvNo", items.getId());
		map.put("hotelcode", items.getHotelId());
		// The call runs on the io scheduler and its result is delivered on the main thread, so
		// onNext can touch views directly.
		RetrofitManager.getInstance(ContineOrderListActivity.this).kosMosService
		.togetcontinueorder(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
				new ProgressSubscriber(new SubscriberOnNextListener<OrderContinueBean>() {
					@Override
					public void onNext(OrderContinueBean httpResult) {
						// Result "0" means success; any other result only shows the server's
						// message.
						if ("0".equals(httpResult.getResult())) {
							// The response is serialised with Gson and parsed back through
							// JosonUtil into a new OrderContinueBean before use.
							OrderContinueBean dpbean = JosonUtil.jsonResolve(
									new Gson().toJson(httpResult),
									OrderContinueBean.class);
							onsuccess(dpbean);

						} else {
							Toast.makeText(ContineOrderListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT)
							.show();
						}

					}
				}, ContineOrderListActivity.this, true)
				);	
		
	}

	private void onsuccess(OrderContinueBean dpbean) {
		
		// A null or empty responseData leaves the old orderlist and rows on screen untouched.
		if(dpbean!=null&&dpbean.getResponseData()!=null&&dpbean.getResponseData().length>0){	
			orderlist=new ArrayList<OrderContinueBean.Items>();
			for(int i=0;i<dpbean.getResponseData().length;i++){
			 orderlist.add(dpbean.getResponseData()[i]);
			}
			
			// On the first load the adapter is created and given the flag once; later loads only
			// swap the list and notify.
			if(contineOrderAdapter==null){
				contineOrderAdapter=new ContineOrderAdapter(this);
				contineOrderAdapter.setList(orderlist);
				contineOrderAdapter.setServiceOrderIsOpen(serviceOrderIsOpen);
				continuelist.setAdapter(contineOrderAdapter);
			}else{
				contineOrderAdapter.setList(orderlist);
				contineOrderAdapter.notifyDataSetChanged();
			}

		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}		
	}
	
	/**
	 * 选择续住的天数
	 * @param pos 
	 */
	private String chosedays="";
	/**
	 * Offers seven choices, each a day count plus the departure date from togetaftertime; picking
	 * row N stores N in chosedays and creates the extension order for room pos.
	 */
	public void tochosedays(final int pos) {
		List<String> data = new ArrayList<String>();	
        data.add("1天 "+togetaftertime(1)+"离店");    
        data.add("2天 "+togetaftertime(2)+"离店");       
        data.add("3天 "+togetaftertime(3)+"离店");    
        data.add("4天 "+togetaftertime(4)+"离店");     
        data.add("5天 "+togetaftertime(5)+"离店");    
        data.add("6天 "+togetaftertime(6)+"离店");      
        data.add("7天 "+togetaftertime(7)+"离店");
		// The popup is sized to the full display, so it covers the whole screen.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		View view = getLayoutInflater().inflate( R.layout.continuetchosedays, null,
				false);
		ListView listView = (ListView) view.findViewById(R.id.dayslist);
		LinearLayout close=(LinearLayout) view.findViewById(R.id.alllay);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.my_list_item,
				data));
		TextView view1 = (TextView) view.findViewById(R.id.ok);
		 // 创建PopupWindow对象，指定宽度和高度
	    final PopupWindow popupWindow = new PopupWindow(view, screenWidth,screenHeight, true);
	    // 设置动画
	    popupWindow.setAnimationStyle(R.style.testStyle);
			// With outside touches and focus off, the popup closes only through the alllay
			// container or a row tap.
			popupWindow.setOutsideTouchable(false);
			popupWindow.setFocusable(false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,0);
			close.setOnClickListener(new View.OnClickListener() {			
		        @Override
		        public void onClick(View v) {
		        	 popupWindow.dismiss();
		        }
		    });
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row indices start at 0, so tapping the third row (position 2) stores "3".
				chosedays=(position+1)+"";
				// pos is the room index captured from the caller, not the popup row.
				tocreateorder(pos);
		    	 popupWindow.dismiss();
			}        
		});	
	}

	/**
	 * 确认续住天数的对话框
	 * @param position
	 */
	private void tosuredays(int position) {
		int mTheme = 4;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
		final AlertDialog dialog = dialogBuilder.create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
		TextView msg = (TextView) view.findViewById(R.id.msg);
		msg.setText("确定续住" + position + "1天吗？");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);
		dialog.setView(view);
		// Not cancelable, so back and outside taps leave it open; only the buttons close it.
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
			}
		});
	}
	
	/**
	 * 创建订单
	 * @param position 
	 */
	private void tocreateorder(final int position) {
		// Sends the room at position with its departure date as checkinTime and the encrypted
		// chosedays, so chosedays must be set first, which tochosedays does.
		HashMap<String, String>map=new HashMap<String, String >();
		try {
			// If any step in this block throws, the fields after it are skipped and the request is
			// still sent with the map as filled so far.
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(ContineOrderListActivity.this)));
			map.put("CRSResvNo", orderlist.get(position).getCRSResvNo());
			map.put("hotelcode", orderlist.get(position).getHotelCode());
			map.put("hotelOrderId", orderlist.get(position).getHotelOrderId());
			map.put("roomTypeId", orderlist.get(position).getRoomTypeID());
			map.put("checkinTime", orderlist.get(position).getDeparturedate());
			map.put("days", DesEncrypt.encrypt(chosedays));
			map.put("checkinUserName", orderlist.get(position).getPersonName());
			map.put("roomNo",orderlist.get(position).getRoomNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(ContineOrderListActivity.this).kosMosService
		.tocreatecontinueorder(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
				new ProgressSubscriber(new SubscriberOnNextListener<ContinueCreateOrderBean>() {
					@Override
					public void onNext(ContinueCreateOrderBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							ContinueCreateOrderBean dpbean = JosonUtil.jsonResolve(
									new Gson().toJson(httpResult),
									ContinueCreateOrderBean.class);
							// Success opens ContinueOrderSuccessActivity with the response data.
							createordersuccess(dpbean);
						} else if ("3000".equals(httpResult.getResult())){
							Toast.makeText(ContineOrderListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT)
							.show();
							ContinueCreateOrderBean bean = JosonUtil.jsonResolve(
									new Gson().toJson(httpResult),
									ContinueCreateOrderBean.class);
							tohistory(position);
						}else{
							Toast.makeText(ContineOrderListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT)
							.show();
						}

					}
				}, ContineOrderListActivity.this, true)
				);	
		
	}
	
	/**
	 * 去历史订单，去查看未支付订单
	 * @param position
	 */
	private void tohistory(int position) {
		// Passes the room's CRSResvNo, hotel code and hotelOrderId, the same extras
		// toseehistoryroom sends.
		Intent intent=new Intent(ContineOrderListActivity.this,HistoryContinueOrderActivity.class);
		intent.putExtra("CRSResvNo", orderlist.get(position).getCRSResvNo());
    	intent.putExtra("hotelCode", orderlist.get(position).getHotelCode());
    	intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
    	startActivity(intent);	
		
	}

	/**
	 * 生成订单成功
	 * @param dpbean
	 */
	private void createordersuccess(ContinueCreateOrderBean dpbean) {
		Intent intent=new Intent(ContineOrderListActivity.this,ContinueOrderSuccessActivity.class);
		// The response data goes under "createorderbean" for the success screen to read.
		intent.putExtra("createorderbean", dpbean.getResponseData());
		startActivity(intent);
		
	}
	
	/**
	 *  单独某个房间的订单详情
	 * @param position
	 */
	public void toseehistoryroom(int position) {
		// Public so the adapter can open one room's history by its list position.
		Intent intent=new Intent(ContineOrderListActivity.this,HistoryContinueOrderActivity.class);
		intent.putExtra("CRSResvNo", orderlist.get(position).getCRSResvNo());
    	intent.putExtra("hotelCode", orderlist.get(position).getHotelCode());
    	intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
    	startActivity(intent);	
		
	}
	/**
	 * 客房服务
	 * @param position
	 */
	public void tocallroomservice(int position) {
		Intent intent = new Intent(ContineOrderListActivity.this,
				SendGoodsActivity.class);
		// Room number, hotel code and hotelOrderId of the chosen room go to SendGoodsActivity.
		intent.putExtra("roomNo", orderlist.get(position).getRoomNo());
		intent.putExtra("hotelCode", orderlist.get(position).getHotelCode());
		intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
		startActivity(intent);
		
	}
	/**
	 * 返回某天之后的时间
	 * @param i 
	 * @return
	 */
	private String togetaftertime(final int i) {
		try {
			// If decryption throws, leavtime keeps the value from the previous call.
			leavtime=DesEncrypt.decrypt(items.getLeaveTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String days_after = null;
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		Date leavdate = null;
		try {
			leavdate = sdf2.parse(leavtime);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(leavdate);
		calendar2.add(Calendar.DATE, i);
		days_after = sdf2.format(calendar2.getTime());
		return days_after;
		
	}
	/**
	 * Public, so other classes holding this activity can show the "only checked-in orders can be
	 * extended" message.
	 */
	public void tosaynocontiue() {
		Toast.makeText(ContineOrderListActivity.this, "只有入驻中的订单才可以续住", Toast.LENGTH_SHORT)
		.show();
	}

}
