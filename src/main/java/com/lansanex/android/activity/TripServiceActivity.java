/*
 * Service menu screen: image buttons open flight, train and scenic booking, a timetable search and
 * a DiDi ride page, and the left button closes the screen. loadLayout sets the content view and
 * registers the app with the DiDi SDK using keys from Constans. Each service tap logs an analytics
 * event first. Train, flight and scenic taps go to the login screen for a logged-out user,
 * otherwise to PlaneAndCarActivity, where a type extra selects train or scenic and flights send
 * none.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdu.didi.openapi.DIOpenSDK;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class TripServiceActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {

	private LinearLayout leftBtn;
	private ImageView sev_airplane;
	private ImageView sev_train;
	private ImageView sev_beauty;
	private ImageView sev_taxi;
	private ImageView sev_bike;
	private ImageView sev_right;


	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) this.findViewById(R.id.leftBtn);
		sev_airplane = (ImageView) this.findViewById(R.id.sev_airplane);
		sev_train = (ImageView) this.findViewById(R.id.sev_train);
		sev_beauty = (ImageView) this.findViewById(R.id.sev_beauty);
		sev_taxi = (ImageView) this.findViewById(R.id.sev_taxi);
		sev_bike = (ImageView) this.findViewById(R.id.sev_bike);
		sev_right = (ImageView) this.findViewById(R.id.sev_right);
	}

	@Override
	protected void initPageViewListener() {
		sev_airplane.setOnClickListener(this);
		sev_train.setOnClickListener(this);
		sev_beauty.setOnClickListener(this);
		sev_taxi.setOnClickListener(this);
		sev_bike.setOnClickListener(this);
		sev_right.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_tripservice);
		// Registration uses the app key and secret from Constans and happens with the layout,
		// before the taxi button can open a DiDi page.
		DIOpenSDK.registerApp(TripServiceActivity.this, Constans.DiDiAppKey, Constans.DiDiSecret);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		// Filled per case; only cases that set a target class start it.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.sev_train:
			MobclickAgent.onEvent(this, "KM005");
			// Logged-out users get the login screen instead, and the type extra is added only on
			// the logged-in path.
			if(!LoginState.isLogin(this)){
				i.setClass(this, LoginRegistActivity.class);
			}else{
				i.setClass(this, PlaneAndCarActivity.class);
				i.putExtra("type", "trainticket");
		
			}
			this.startActivity(i);
			break;
		case R.id.sev_airplane:
			MobclickAgent.onEvent(this,"KM004");
			if(!LoginState.isLogin(this)){
				i.setClass(this, LoginRegistActivity.class);
			}else{
				i.setClass(this, PlaneAndCarActivity.class);
			}
			this.startActivity(i);
			break;
		case R.id.sev_taxi:
			MobclickAgent.onEvent(this,"KM007");
			// Opens the DiDi page with an empty parameter map, so no extra options are passed.
			HashMap<String, String> params = new HashMap<String, String>();
			DIOpenSDK.showDDPage(this, params);
			break;
		case R.id.sev_beauty:
			MobclickAgent.onEvent(this,"KM006");
			if(!LoginState.isLogin(this)){
				i.setClass(this, LoginRegistActivity.class);
			}else{
				i.setClass(this, PlaneAndCarActivity.class);
				i.putExtra("type", "beauty");
			}
			this.startActivity(i);
			break;
		// Timetable search opens without a login check.
		case R.id.sev_right:
			MobclickAgent.onEvent(this,"KM008");
			i.setClass(this, TvPlanSelectActivity.class);
			this.startActivity(i);
			break;	
		default:
			break;
		}

	}

}
