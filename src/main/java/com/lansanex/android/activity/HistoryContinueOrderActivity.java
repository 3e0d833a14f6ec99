/*
 * Shows a user's extended-stay history for one hotel order and lets each row be deleted or paid.
 * The order identifiers come from intent extras in process, and every onResume posts them to
 * togethistoryorder, so the list reloads each time the screen comes back to the front. A
 * successful reply goes through onsuccess, which refills the shared orderlist and its adapter.
 * delete and gotopay take an index into that same list and send that row's ReOrderNo to the
 * server; on success they either remove the row or open ContinueOrderSuccessActivity. Each request
 * shows a ProgressSubscriber dialog and treats a result of "0" as success; any other result shows
 * the server message as a toast.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.HistoryContinueAdaper;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.ContinueCreateHistoryOrderBean;
import com.lansanex.android.bean.HistoryContinueOrderBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryContinueOrderActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	/**
	 * Identifiers of the original order, read from the launching intent and sent unchanged with
	 * every history request.
	 */
	private String CRSResvNo,hotelCode,hotelOrderId;
	private ListView historycontinuelist;
	/**
	 * Rows shown by the adapter; delete and gotopay index into it by position, so its order must
	 * match the adapter's.
	 */
	private ArrayList<HistoryContinueOrderBean.ResponseData> orderlist;
	private HistoryContinueAdaper historyContinueAdaper;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.historycontinueorder);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// If an extra is absent, getStringExtra gives null, and that null goes into the request
		// map as is.
		if(getIntent() !=null){
			CRSResvNo = getIntent().getStringExtra("CRSResvNo");
			hotelCode = getIntent().getStringExtra("hotelCode");
			hotelOrderId = getIntent().getStringExtra("hotelOrderId");
		}
	}

	private void toposthistoryorder() {
		// Only the user id is encrypted here; the three order identifiers are sent as received. If
		// encryption throws, the exception is printed and the request still goes out with only the
		// entries put so far.
		HashMap<String, String> map= new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("CRSResvNo", CRSResvNo);
			map.put("hotelCode", hotelCode);
			map.put("hotelOrderId", hotelOrderId);
		} catch (Exception e) {
			e.printStackTrace();
		}


		RetrofitManager.getInstance(this).kosMosService.togethistoryorder(map)
				.subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<HistoryContinueOrderBean>(new SubscriberOnNextListener<HistoryContinueOrderBean>() {
					@Override
					public void onNext(HistoryContinueOrderBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							// The reply is turned back into JSON and parsed again, so onsuccess
							// receives whatever JosonUtil.jsonResolve builds from that JSON.
							String stringfromjson= new Gson().toJson(httpResult);
							HistoryContinueOrderBean dpbean = JosonUtil.jsonResolve(stringfromjson, HistoryContinueOrderBean.class);
							onsuccess(dpbean);
						} else {

							Toast.makeText(HistoryContinueOrderActivity.this,httpResult.getMessage(),Toast.LENGTH_SHORT).show();
						}
					}
				}, this, true));
	}
	private void onsuccess(HistoryContinueOrderBean dpbean) {
		if(dpbean !=null){
			// The list is made once and refilled on later loads, so the existing adapter keeps
			// showing the same list and notifyDataSetChanged shows the new rows.
			if(orderlist == null){
				orderlist= new ArrayList<HistoryContinueOrderBean.ResponseData>();
			}else{
				orderlist.clear();
			}
			// A null or empty ResponseData leaves orderlist empty, and the adapter is still
			// created or notified, so earlier rows disappear.
			if(dpbean.getResponseData() != null && dpbean.getResponseData().length >0){
				for(int i=0;i<dpbean.getResponseData().length;i++){
					orderlist.add(dpbean.getResponseData()[i]);
				}
			}

			// historycontinuelist must already be set by initPageView when the first reply
			// arrives, because the adapter is attached to it here.
			if(historyContinueAdaper ==null){
				historyContinueAdaper = new HistoryContinueAdaper(this,orderlist);
				historycontinuelist.setAdapter(historyContinueAdaper);
			}else{
				historyContinueAdaper.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in process fetches the history again whenever the user returns,
		// for example from ContinueOrderSuccessActivity.
		toposthistoryorder();
	}
	@Override
	protected void initPageView() {
		((TextView)findViewById(R.id.title)).setText("续住历史");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		historycontinuelist =(ListView)findViewById(R.id.historycontinuelist);

	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.leftBtn:
				finish();
				break;
		}
	}

	/**
	 * position is read again inside onNext, so the row removed locally is whichever row sits at
	 * that index when the reply arrives.
	 */
	public void delete(final int position) {
		HashMap<String, String> map= new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			// A position outside orderlist throws inside the try; the catch prints it, and the
			// request is sent without orderId.
			map.put("orderId", DesEncrypt.encrypt(orderlist.get(position).getReOrderNo()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		RetrofitManager.getInstance(this).kosMosService.todeletecontinueorder(map)
				.subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							orderlist.remove(position);
							historyContinueAdaper.notifyDataSetChanged();
							Toast.makeText(HistoryContinueOrderActivity.this,httpResult.getMessage(),Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(HistoryContinueOrderActivity.this,httpResult.getMessage(),Toast.LENGTH_SHORT).show();
						}
					}
				}, this, true));
	}

	/**
	 * Pays for a history row by first asking the server for a fresh order bean for that row and
	 * then opening the success screen with it.
	 */
	public void gotopay(int position) {
		togetcontinueorderbean(position);
	}
	/**
	 * The parameter is a row index into orderlist; the ReOrderNo sent to the server is read from
	 * that row and encrypted.
	 */
	private void togetcontinueorderbean(int ReOrderNo) {

		HashMap<String, String> map= new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("ReOrderNo", DesEncrypt.encrypt(orderlist.get(ReOrderNo).getReOrderNo()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		RetrofitManager.getInstance(this).kosMosService.togetagaincontinueorder(map)
				.subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<ContinueCreateHistoryOrderBean>(new SubscriberOnNextListener<ContinueCreateHistoryOrderBean>() {
					@Override
					public void onNext(ContinueCreateHistoryOrderBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							String stringfromjson= new Gson().toJson(httpResult);
							ContinueCreateHistoryOrderBean dpbean = JosonUtil.jsonResolve(stringfromjson, ContinueCreateHistoryOrderBean.class);
							topay(dpbean);
						} else {
							Toast.makeText(HistoryContinueOrderActivity.this,httpResult.getMessage(),Toast.LENGTH_SHORT).show();
						}
					}
				}, this, true));
	}
	/**
	 * dpbean must be non-null, since getResponseData is called on it directly; the data travels
	 * under createhistoryorderbean together with type "fromhistory".
	 */
	private void topay(ContinueCreateHistoryOrderBean dpbean) {
			Intent intent =new Intent(this,ContinueOrderSuccessActivity.class);
			intent.putExtra("type","fromhistory");
			intent.putExtra("createhistoryorderbean",dpbean.getResponseData());
			startActivity(intent);
	}

}
