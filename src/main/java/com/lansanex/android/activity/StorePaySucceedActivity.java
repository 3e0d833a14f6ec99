/*
 * Shows a payment result screen that fills the order number and amount from the launching intent.
 * A state response can reveal an invoice button or a note telling the user to get an invoice at
 * the hotel desk. Clicks lead home, to the recharge screen, or to invoice entry, which reuses the
 * order number read in process.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.StateOrderBean;
import com.lansanex.android.common.LoginState;

public class StorePaySucceedActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private TextView orderNo, totalPrice, remarkevalue;
	private RelativeLayout remarke;
	private Button commitBtn;
	private String ordero, totalPrce;
	@Override
	protected void loadLayout() {
   setContentView(R.layout.storepaysuccess);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Relies on initPageView having already assigned these text views.
		if(getIntent()!=null){
			ordero = getIntent().getStringExtra("orderNo");
			totalPrce = getIntent().getStringExtra("totalPrice");
			orderNo.setText(ordero);
			totalPrice.setText(totalPrce);
		}
	}
	public void onResponse(StateOrderBean bean){
		// States are checked only when result is "0": state "3" shows the invoice button, and
		// state "2" shows the desk note built from the hotel code and the amount from the intent.
		if("0".equals(bean.getResult())){
			if("3".equals(bean.getResponseData().getState())){
				commitBtn.setVisibility(View.VISIBLE);
			}
			if("2".equals(bean.getResponseData().getState())){
				remarke.setVisibility(View.VISIBLE);
				remarkevalue.setText("您已在编号("+bean.getResponseData().getHotelCode()+")的酒店充值"+totalPrce+"元，请向酒店前台出示该页面信息，索取您的发票");
			}
			
		}
	} 

	@Override
	protected void initPageView() {
		 ((TextView) findViewById(R.id.title)).setText("支付成功");
		 findViewById(R.id.rightImg).setBackgroundResource(R.drawable.tvmain);
         orderNo = (TextView)findViewById(R.id.orderNo);
         totalPrice = (TextView)findViewById(R.id.totalPrice);
         remarke = (RelativeLayout)findViewById(R.id.remarke_layout);
         remarkevalue = (TextView) findViewById(R.id.remarkevalue);
         commitBtn = (Button)findViewById(R.id.commit_btn);
	}

	@Override
	protected void initPageViewListener() {
		 findViewById(R.id.rightBtn).setOnClickListener(this);
		 findViewById(R.id.orderNoBtn).setOnClickListener(this);
		 commitBtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		 return R.layout.storepaysuccess;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rightBtn:
			// Finishes any home screen still held in the static field before starting a new one,
			// then closes this screen.
			if (IndexActivity.isExist != null) {
				IndexActivity.isExist.finish();
			}
			intent =new Intent(StorePaySucceedActivity.this, IndexActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.orderNoBtn:
			// When the user is not logged in, this click does nothing.
			if (LoginState.isLogin(this)){
				intent = new Intent(StorePaySucceedActivity.this, StoreCardRechargeActivity.class);
				startActivity(intent);
				finish();
			}
			break;
			
		case R.id.commit_btn:
			intent =new Intent(StorePaySucceedActivity.this, InvoiceInformationActivity.class);
			// The invoice screen gets the order number under the key "operateNo", and this screen
			// stays open.
			intent.putExtra("operateNo", ordero);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
