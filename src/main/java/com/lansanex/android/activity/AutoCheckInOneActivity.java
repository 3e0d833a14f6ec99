/*
 * Shows up to three room entries of a booking for self check-in and opens the next check-in step
 * for the entry the user taps. process reads orderId and phone from the launching Intent and calls
 * onRequest, which builds an AutoCheckInOneNetHelper and hands it to requestNetData. onResponse
 * stores the reply in the bean field, decrypts its count to decide how many rows to show, and
 * fills each shown row from the matching item. onClick later reads that same stored bean, so a row
 * tap depends on onResponse having kept a reply with enough items.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.AutoCheckInOneBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.AutoCheckInOneNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.io.IOException;

/**
 * Row views come in three parallel sets (item, roomtype, notmember, plus hotelname, line and
 * content looked up by id), numbered 1 to 3 and matched to items[0] to items[2] of the reply.
 */
public class AutoCheckInOneActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	private LinearLayout leftBtn;
	private RelativeLayout item1;
	private TextView roomtype1;
	private TextView notmember1;
	private RelativeLayout item2;
	private TextView roomtype2;
	private TextView notmember2;
	private RelativeLayout item3;
	private TextView roomtype3;
	private TextView notmember3;
	/**
	 * Starts as "" but process overwrites it with the Intent extra, which is null when the extra
	 * is absent; the same holds for phone.
	 */
	private String orderId = "";
	private String phone = "";
	/**
	 * Last reply given to onResponse; onClick reads its items, count and remark when building the
	 * next screen's Intent.
	 */
	private AutoCheckInOneBean bean;
	/**
	 * Scratch reference reused in onResponse for whichever row is being filled.
	 */
	private AutoCheckInOneBean.Items item;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.autocheckin_one);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!= null){
			orderId = getIntent().getStringExtra("orderId");
			phone = getIntent().getStringExtra("phone");
		}
		// Runs after the extras are read so the request carries this screen's orderId and phone.
		onRequest();
		
	}

	@Override
	protected void initPageView() {
		// These lookups must happen before initPageViewListener, which attaches this activity as
		// click listener to leftBtn and the three rows.
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		
		item1 = (RelativeLayout) findViewById(R.id.item1);
		roomtype1 = (TextView) findViewById(R.id.roomtype1);
		notmember1 = (TextView) findViewById(R.id.notmember1);
		
		item2 = (RelativeLayout) findViewById(R.id.item2);
		roomtype2 = (TextView) findViewById(R.id.roomtype2);
		notmember2 = (TextView) findViewById(R.id.notmember2);
		
		item3 = (RelativeLayout) findViewById(R.id.item3);
		roomtype3 = (TextView) findViewById(R.id.roomtype3);
		notmember3 = (TextView) findViewById(R.id.notmember3);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
	}

	/**
	 * Returns the same layout resource that loadLayout sets.
	 */
	@Override
	protected int initPageLayoutID() {
		return R.layout.autocheckin_one;
	}

	@Override
	public void onClick(View v) {
		// Each row case sends AutoCheckInTwoActivity the tapped item serialized under "bean", plus
		// "sum", orderId, that item's CRSResvNo as "orderChildId", phone and the reply's remark;
		// row n always reads items[n-1].
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.item1:
			Intent intent1 = new Intent(this,AutoCheckInTwoActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("bean", bean.getResponseData().getItems()[0]);
			intent1.putExtras(bundle1);
			// "sum" carries the count exactly as it sits in the reply, without the
			// DesEncrypt.decrypt step that onResponse applies before comparing it.
			intent1.putExtra("sum", bean.getResponseData().getCount());
			intent1.putExtra("orderId", orderId);
			intent1.putExtra("orderChildId", bean.getResponseData().getItems()[0].getCRSResvNo());
			intent1.putExtra("phone", phone);
			intent1.putExtra("remark", bean.getResponseData().getRemark());
			startActivity(intent1);
			break;
		case R.id.item2:
			Intent intent2 = new Intent(this,AutoCheckInTwoActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("bean", bean.getResponseData().getItems()[1]);
			intent2.putExtras(bundle2);
			intent2.putExtra("sum", bean.getResponseData().getCount());
			intent2.putExtra("orderId", orderId);
			intent2.putExtra("orderChildId", bean.getResponseData().getItems()[1].getCRSResvNo());
			intent2.putExtra("phone", phone);
			intent2.putExtra("remark", bean.getResponseData().getRemark());
			startActivity(intent2);
			break;
		case R.id.item3:
			Intent intent3 = new Intent(this,AutoCheckInTwoActivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putSerializable("bean", bean.getResponseData().getItems()[2]);
			intent3.putExtras(bundle3);
			intent3.putExtra("sum", bean.getResponseData().getCount());
			intent3.putExtra("orderId", orderId);
			intent3.putExtra("orderChildId", bean.getResponseData().getItems()[2].getCRSResvNo());
			intent3.putExtra("phone", phone);
			intent3.putExtra("remark", bean.getResponseData().getRemark());
			startActivity(intent3);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Shows the loading dialog first, then sends one request carrying order id, user id and phone
	 * through requestNetData.
	 */
	public void onRequest(){
		showLoadingDialog();
		AutoCheckInOneNetHelper netHelper = new AutoCheckInOneNetHelper(NetHeaderHelper.getInstance(), AutoCheckInOneActivity.this);
		netHelper.setOrderid(orderId);
		// Uses the stored login user id when it is non-null and non-empty, otherwise sends "", so
		// a guest request still goes out with an empty user id.
		netHelper.setUserid(LoginState.getUserId(AutoCheckInOneActivity.this) != null && !LoginState.getUserId(AutoCheckInOneActivity.this).equals("") ? LoginState.getUserId(AutoCheckInOneActivity.this) : "");
		netHelper.setPhone(phone);
		requestNetData(netHelper);
	}
	
	/**
	 * Fills the rows from a reply; nothing is changed on screen unless result is "0" and
	 * responseData is present.
	 */
	public void onResponse(AutoCheckInOneBean bean) {
		this.bean = bean;
		String hotelname1;
		String roomType1;
		String isCanCheckIn1;
		String isCheckIn1;
		String name1;
		String hotelname2;
		String roomType2;
		String isCanCheckIn2;
		String isCheckIn2;
		String name2;
		String hotelname3;
		String roomType3;
		String isCanCheckIn3;
		String isCheckIn3;
		String name3;
		if(bean!=null && !"".equals(bean) && "0".equals(bean.getResult()) && bean.getResponseData() != null){
			try {
				// The decrypted count picks the branch: "1" fills row 1, "2" rows 1 and 2, "3" all
				// three; any other value hides every row.
				if(DesEncrypt.decrypt(bean.getResponseData().getCount()).equals("1")){
					item1.setVisibility(View.VISIBLE);
					findViewById(R.id.line1).setVisibility(View.VISIBLE);
					// INVISIBLE keeps the unused rows taking up their space in the layout while
					// hiding them.
					item2.setVisibility(View.INVISIBLE);
					findViewById(R.id.line2).setVisibility(View.INVISIBLE);
					item3.setVisibility(View.INVISIBLE);
					findViewById(R.id.line3).setVisibility(View.INVISIBLE);
					item = bean.getResponseData().getItems()[0];
					hotelname1 = DesEncrypt.decrypt(item.getHotelName());
					((TextView)findViewById(R.id.hotelname1)).setText(hotelname1);
					roomType1 = DesEncrypt.decrypt(item.getRoomTypeName());
					roomtype1.setText(roomType1);
					isCanCheckIn1 = DesEncrypt.decrypt(item.getIsCanCheckIn());
					// Per-row status: "I" leaves the row tappable with the already-checked-in
					// label; "true" leaves it tappable and lets isCheckIn choose the label; any
					// other value makes it untappable and grays its texts.
					if(isCanCheckIn1.equals("I")){
						item1.setClickable(true);
						roomtype1.setTextColor(getResources().getColor(R.color.gray_word));
						notmember1.setTextColor(getResources().getColor(R.color.gray_word));
						notmember1.setText("已入住");
					}else if(isCanCheckIn1.equals("true")){
						item1.setClickable(true);
						roomtype1.setTextColor(getResources().getColor(R.color.gray_word));
						notmember1.setTextColor(getResources().getColor(R.color.gray_word));
						isCheckIn1 = DesEncrypt.decrypt(item.getIsCheckIn());
						// When isCheckIn is "true" the label shows the guest name with a success
						// note; otherwise it shows the not-yet-checked-in label.
						if(isCheckIn1.equals("true")){
							name1 = DesEncrypt.decrypt(item.getName());
							// An empty decrypted name leaves notmember1 showing whatever text it
							// had before.
							if(!name1.equals("") && name1 != null){
								notmember1.setText(name1+"    已成功办理入住");
							}
						}else{
							notmember1.setText("未入住");
						}
					}else{
						// Rows in this state stay visible but ignore taps, so onClick is never
						// reached for them.
						item1.setClickable(false);
						roomtype1.setTextColor(getResources().getColor(R.color.gray));
						notmember1.setTextColor(getResources().getColor(R.color.gray));
					}
				}else if(DesEncrypt.decrypt(bean.getResponseData().getCount()).equals("2")) {
					item1.setVisibility(View.VISIBLE);
					findViewById(R.id.line1).setVisibility(View.VISIBLE);
					item2.setVisibility(View.VISIBLE);
					findViewById(R.id.line2).setVisibility(View.VISIBLE);
					item3.setVisibility(View.INVISIBLE);
					findViewById(R.id.line3).setVisibility(View.INVISIBLE);
					item = bean.getResponseData().getItems()[0];
					roomType1 = DesEncrypt.decrypt(item.getRoomTypeName());
					roomtype1.setText(roomType1);
					hotelname1 = DesEncrypt.decrypt(item.getHotelName());
					((TextView)findViewById(R.id.hotelname1)).setText(hotelname1);
					isCanCheckIn1 = DesEncrypt.decrypt(item.getIsCanCheckIn());
					if(isCanCheckIn1.equals("I")){
						item1.setClickable(true);
						roomtype1.setTextColor(getResources().getColor(R.color.gray_word));
						notmember1.setTextColor(getResources().getColor(R.color.gray_word));
						notmember1.setText("已入住");
					}else if(isCanCheckIn1.equals("true")){
						item1.setClickable(true);
						roomtype1.setTextColor(getResources().getColor(R.color.gray_word));
						notmember1.setTextColor(getResources().getColor(R.color.gray_word));
						isCheckIn1 = DesEncrypt.decrypt(item.getIsCheckIn());
						if(isCheckIn1.equals("true")){
							name1 = DesEncrypt.decrypt(item.getName());
							if(!name1.equals("") && name1 != null){
								notmember1.setText(name1+"    已成功办理入住");
							}
						}else{
							notmember1.setText("未入住");
						}
					}else{
						item1.setClickable(false);
						roomtype1.setTextColor(getResources().getColor(R.color.gray));
						notmember1.setTextColor(getResources().getColor(R.color.gray));
					}
					
					// The item reference is reassigned before filling row 2, so it points at the
					// last row filled when this branch ends.
					item = bean.getResponseData().getItems()[1];
					roomType2 = DesEncrypt.decrypt(item.getRoomTypeName());
					roomtype2.setText(roomType2);
					hotelname2 = DesEncrypt.decrypt(item.getHotelName());
					((TextView)findViewById(R.id.hotelname2)).setText(hotelname2);
					isCanCheckIn2 = DesEncrypt.decrypt(item.getIsCanCheckIn());
					if(isCanCheckIn2.equals("I")){
						item2.setClickable(true);
						roomtype2.setTextColor(getResources().getColor(R.color.gray_word));
						notmember2.setTextColor(getResources().getColor(R.color.gray_word));
						notmember2.setText("已入住");
					}else if(isCanCheckIn2.equals("true")){
						item2.setClickable(true);
						roomtype2.setTextColor(getResources().getColor(R.color.gray_word));
						notmember2.setTextColor(getResources().getColor(R.color.gray_word));
						isCheckIn2 = DesEncrypt.decrypt(item.getIsCheckIn());
						if(isCheckIn2.equals("true")){
							name2 = DesEncrypt.decrypt(item.getName());
							if(!name2.equals("") && name2 != null){
								notmember2.setText(name2+"    已成功办理入住");
							}
						}else{
							notmember2.setText("未入住");
						}
					}else{
						item2.setClickable(false);
						roomtype2.setTextColor(getResources().getColor(R.color.gray));
						notmember2.setTextColor(getResources().getColor(R.color.gray));
					}
				}else if(DesEncrypt.decrypt(bean.getResponseData().getCount()).equals("3")){
					item1.setVisibility(View.VISIBLE);
					findViewById(R.id.line1).setVisibility(View.VISIBLE);
					item2.setVisibility(View.VISIBLE);
					findViewById(R.id.line2).setVisibility(View.VISIBLE);
					item3.setVisibility(View.VISIBLE);
					findViewById(R.id.line3).setVisibility(View.VISIBLE);
					item = bean.getResponseData().getItems()[0];
					roomType1 = DesEncrypt.decrypt(item.getRoomTypeName());
					roomtype1.setText(roomType1);
					hotelname1 = DesEncrypt.decrypt(item.getHotelName());
					((TextView)findViewById(R.id.hotelname1)).setText(hotelname1);
					isCanCheckIn1 = DesEncrypt.decrypt(item.getIsCanCheckIn());
					if(isCanCheckIn1.equals("I")){
						item1.setClickable(true);
						roomtype1.setTextColor(getResources().getColor(R.color.gray_word));
						notmember1.setTextColor(getResources().getColor(R.color.gray_word));
						notmember1.setText("已入住");
					}else if(isCanCheckIn1.equals("true")){
						item1.setClickable(true);
						roomtype1.setTextColor(getResources().getColor(R.color.gray_word));
						notmember1.setTextColor(getResources().getColor(R.color.gray_word));
						isCheckIn1 = DesEncrypt.decrypt(item.getIsCheckIn());
						if(isCheckIn1.equals("true")){
							name1 = DesEncrypt.decrypt(item.getName());
							if(!name1.equals("") && name1 != null){
								notmember1.setText(name1+"    已成功办理入住");
							}
						}else{
							notmember1.setText("未入住");
						}
					}else{
						item1.setClickable(false);
						roomtype1.setTextColor(getResources().getColor(R.color.gray));
						notmember1.setTextColor(getResources().getColor(R.color.gray));
					}
					
					item = bean.getResponseData().getItems()[1];
					roomType2 = DesEncrypt.decrypt(item.getRoomTypeName());
					roomtype2.setText(roomType2);
					hotelname2 = DesEncrypt.decrypt(item.getHotelName());
					((TextView)findViewById(R.id.hotelname2)).setText(hotelname2);
					isCanCheckIn2 = DesEncrypt.decrypt(item.getIsCanCheckIn());
					if(isCanCheckIn2.equals("I")){
						item2.setClickable(true);
						roomtype2.setTextColor(getResources().getColor(R.color.gray_word));
						notmember2.setTextColor(getResources().getColor(R.color.gray_word));
						notmember2.setText("已入住");
					}else if(isCanCheckIn2.equals("true")){
						item2.setClickable(true);
						roomtype2.setTextColor(getResources().getColor(R.color.gray_word));
						notmember2.setTextColor(getResources().getColor(R.color.gray_word));
						isCheckIn2 = DesEncrypt.decrypt(item.getIsCheckIn());
						if(isCheckIn2.equals("true")){
							name2 = DesEncrypt.decrypt(item.getName());
							if(!name2.equals("") && name2 != null){
								notmember2.setText(name2+"    已成功办理入住");
							}
						}else{
							notmember2.setText("未入住");
						}
					}else{
						item2.setClickable(false);
						roomtype2.setTextColor(getResources().getColor(R.color.gray));
						notmember2.setTextColor(getResources().getColor(R.color.gray));
					}
					
					// Third row reads items[2]; the reply must hold at least three items for this
					// branch to fill it.
					item = bean.getResponseData().getItems()[2];
					roomType3 = DesEncrypt.decrypt(item.getRoomTypeName());
					roomtype3.setText(roomType3);
					hotelname3 = DesEncrypt.decrypt(item.getHotelName());
					((TextView)findViewById(R.id.hotelname3)).setText(hotelname3);
					isCanCheckIn3 = DesEncrypt.decrypt(item.getIsCanCheckIn());
					if(isCanCheckIn3.equals("I")){
						item3.setClickable(true);
						roomtype3.setTextColor(getResources().getColor(R.color.gray_word));
						notmember3.setTextColor(getResources().getColor(R.color.gray_word));
						notmember3.setText("已入住");
					}else if(isCanCheckIn3.equals("true")){
						item3.setClickable(true);
						roomtype3.setTextColor(getResources().getColor(R.color.gray_word));
						notmember3.setTextColor(getResources().getColor(R.color.gray_word));
						isCheckIn3 = DesEncrypt.decrypt(item.getIsCheckIn());
						if(isCheckIn3.equals("true")){
							name3 = DesEncrypt.decrypt(item.getName());
							if(!name3.equals("") && name3 != null){
								notmember3.setText(name3+"    已成功办理入住");
							}
							
						}else{
							notmember3.setText("未入住");
						}
					}else{
						item3.setClickable(false);
						roomtype3.setTextColor(getResources().getColor(R.color.gray));
						notmember3.setTextColor(getResources().getColor(R.color.gray));
					}
				}else{
					// For an unexpected count the content1 to content3 views are hidden along with
					// the rows, instead of the line dividers the other branches switch.
					item1.setVisibility(View.INVISIBLE);
					findViewById(R.id.content1).setVisibility(View.INVISIBLE);
					item2.setVisibility(View.INVISIBLE);
					findViewById(R.id.content2).setVisibility(View.INVISIBLE);
					item3.setVisibility(View.INVISIBLE);
					findViewById(R.id.content3).setVisibility(View.INVISIBLE);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
