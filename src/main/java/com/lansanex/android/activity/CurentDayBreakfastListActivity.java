/*
 * Lists today's packed-breakfast tickets for the logged-in user. process shows the hotel name from
 * the intent and sends the request straight away. The only request field is the encrypted user id.
 * On result "0", successresponse copies the returned items into a new list and attaches the
 * adapter; any other result shows the server message as a toast.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.TodayMorningTicketAdapter;
import com.lansanex.android.bean.TicketOrderBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 今日打包早
 *
 */

public class CurentDayBreakfastListActivity extends GreenTreeBaseActivity implements View.OnClickListener{
   private ListView listview;
   private ArrayList<TicketOrderBean.Items>list;
   private TodayMorningTicketAdapter adapter;
   private String type ;
   private String breakfastResvNo;
	private LinearLayout leftBtn;
	private String hotelName;
	private TextView hotelname;

   @Override
   protected void loadLayout() {
	   setContentView(R.layout.morningticketlist);		
   }
   @Override
   protected int initPageLayoutID() {
      // Returns the same layout that loadLayout sets.
      return R.layout.morningticketlist;
   }
   @Override
   protected void initPageView() {
	   leftBtn=(LinearLayout) findViewById(R.id.leftBtn);
	   listview=(ListView) findViewById(R.id.listview);
	   hotelname=(TextView) findViewById(R.id.hotelname);	
   }   
   @Override
   protected void initPageViewListener() {
	   leftBtn.setOnClickListener(this);	
   }
   @Override
   protected void process(Bundle savedInstanceState) {
	   if(getIntent()!=null){
		   hotelName=getIntent().getStringExtra("hotelName");
	   }
	   hotelname.setText(hotelName);
		// Loaded once per creation here, not on every resume.
		requestbreaklist();
   }
   
/**
 * 今日打包早
 */
private void requestbreaklist() {
	 Map<String,String>map=new HashMap<String,String>();
	 try {
		// If encryption throws, the request is still sent without userId.
		map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
	 } catch (Exception e) {
		e.printStackTrace();
	 }
	// Runs on the io scheduler and delivers to the main thread, so successresponse can update
	// views.
	RetrofitManager.getInstance(CurentDayBreakfastListActivity.this).kosMosService
	                     .togettoaaybrekfastlist(map)
	                     .subscribeOn(Schedulers.io())
	                     .observeOn(AndroidSchedulers.mainThread())
	                     .subscribe(
				new ProgressSubscriber(new SubscriberOnNextListener<TicketOrderBean>() {
					@Override
					public void onNext(TicketOrderBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							// The response is round-tripped through Gson and JosonUtil into a
							// fresh TicketOrderBean.
							TicketOrderBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult),
									TicketOrderBean.class);
							successresponse(dpbean);
						} else {
							Toast.makeText(CurentDayBreakfastListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, CurentDayBreakfastListActivity.this, false));
	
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
 * 返回今日打包早响应
 * @param bean
 */
public void successresponse(TicketOrderBean bean) {
	 // A new list is made on every call, before the item check.
	 list=new ArrayList<TicketOrderBean.Items>();
	// With no items, or an empty array, no adapter is set, so the list view keeps whatever it
	// showed before.
	if(bean!=null&&bean.getResponseData().getItems()!=null&&bean.getResponseData().getItems().length>0){
		 for(int i=0;i<bean.getResponseData().getItems().length;i++){
			 list.add(bean.getResponseData().getItems()[i]);
		 }
		 if(adapter==null){
			     // The first adapter is built with this call's list.
			     adapter=new TodayMorningTicketAdapter(this,list);
				 adapter.notifyDataSetChanged();
		 }else{
			 adapter.notifyDataSetChanged();
		 }
		 // The adapter is attached on every non-empty response.
		 listview.setAdapter(adapter);
	 }

	}
}
