/*
 * Shows a hotel's description page. process reads the price and hotel id from the launching
 * intent, shows a loading dialog and sends a request for that id. onRequstSuccess fills the text
 * views from the reply when its result code is "0", and also stores the name, phone and
 * coordinates that onClick reads later. The address button forwards those stored values, with the
 * price and id, to the map screen. The call button opens a dialog listing a fixed head-office
 * number followed by the hotel's numbers, and those fields stay null until a successful reply
 * arrives.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.HotelDescriptionBean;
import com.lansanex.android.nethelper.HotelDescriptionNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.List;

public class HotelDescriptionActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {

	private TextView description;
	private TextView detail_lianxi_content;
	private LinearLayout detail_cuxiao_content;
	private TextView detail_tishi_content;
	private TextView promotionsTitle;
	private TextView promotionsTime;
	private TextView promotionsContent;
	private TextView hotelName;
	private TextView address;
	/**
	 * Set only from a successful reply with a non-empty value, and passed unchanged to the map
	 * screen, so it may be null there; latitude behaves the same way.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Raw phone text from the reply, which may hold several numbers joined by commas and
	 * containing dashes; the call dialog splits it into one row per number.
	 */
	private String phone;
	private String hotelNames;
	/**
	 * Taken from the intent extra only so that it can be forwarded to the map screen together with
	 * hotelId.
	 */
	private String  price;
	private String  hotelId;
    private TextView selfmachine;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.hoteldes);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Each extra read here is null when the launching intent did not supply it, and a null
		// hotel id is still set on the helper and sent.
		if (getIntent()!=null) {
			this.price = getIntent().getStringExtra("price");
			this.hotelId = getIntent().getStringExtra("hotelId");
			showLoadingDialog();
			HotelDescriptionNetHelper netHelper=new HotelDescriptionNetHelper(NetHeaderHelper.getInstance(),this);
			netHelper.setHotelId(hotelId);
			requestNetData(netHelper);
		}
	}

	@Override
	protected void initPageView() {
		 description = (TextView) findViewById(R.id.description);
		 detail_lianxi_content = (TextView) findViewById(R.id.detail_lianxi_content);
		 detail_tishi_content=(TextView) findViewById(R.id.detail_tishi_content);
		 promotionsTitle=(TextView) findViewById(R.id.promotionsTitle);
		 promotionsTime=(TextView) findViewById(R.id.promotionsTime);
		 promotionsContent=(TextView) findViewById(R.id.promotionsContent);
		 detail_cuxiao_content=(LinearLayout) findViewById(R.id.detail_cuxiao_content);
		 hotelName=(TextView) findViewById(R.id.hotelName);
		 address=(TextView) findViewById(R.id.address);
		 selfmachine=(TextView) findViewById(R.id.selfmachine);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.addressBtn).setOnClickListener(this);
		findViewById(R.id.callBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.hoteldes;
	}


	/**
	 * Each view is written only when the reply holds a non-empty value, so a missing value leaves
	 * the layout's own text in place rather than clearing it. Nothing at all happens when the bean
	 * is null or its result is anything other than "0".
	 */
	public void onRequstSuccess(HotelDescriptionBean dateBean) {
		if (dateBean!=null&&"0".equals(dateBean.getResult())) {
			if (dateBean.getResponseData().getDescription() != null && !"".equals(dateBean.getResponseData().getDescription())) {
				description.setText(dateBean.getResponseData().getDescription());
			}
             if (dateBean.getResponseData().getSpecialNote() != null&&!dateBean.getResponseData().getSpecialNote().equals("")) {
            	 // The section is shown only when the server sends a non-empty note.
            	 detail_tishi_content.setVisibility(View.VISIBLE);
            	 detail_tishi_content.setText(dateBean.getResponseData().getSpecialNote());
			}
             // Both getPromotions() and its content are null-checked before the content is
             // compared with an empty string.
             if (dateBean.getResponseData().getPromotions() !=null&&dateBean.getResponseData().getPromotions().getContent()!=null&&!dateBean.getResponseData().getPromotions().getContent().equals("")) {
				detail_cuxiao_content.setVisibility(View.VISIBLE);
				promotionsTitle.setText(dateBean.getResponseData().getPromotions().getTitle());
				// Start and end times are joined with a dash, so "08:00" and "10:00" show as
				// "08:00-10:00".
				promotionsTime.setText(dateBean.getResponseData().getPromotions().getStartTime()+"-"+dateBean.getResponseData().getPromotions().getEndTime());
				promotionsContent.setText(dateBean.getResponseData().getPromotions().getContent());
			}
             
             if (dateBean.getResponseData().getName()!=null&&!"".equals(dateBean.getResponseData().getName())) {
            	 hotelName.setText(dateBean.getResponseData().getName());
            	 hotelNames = dateBean.getResponseData().getName();
			}
             if (dateBean.getResponseData().getAddress()!=null&&!"".equals(dateBean.getResponseData().getAddress())) {
            	 address.setText(dateBean.getResponseData().getAddress());
			}
             if (dateBean.getResponseData().getPhone()!=null&&!"".equals(dateBean.getResponseData().getPhone())) {
            	 detail_lianxi_content.setText(dateBean.getResponseData().getPhone());
            	 phone = dateBean.getResponseData().getPhone();
			}
             if (dateBean.getResponseData().getLongitude()!=null&&!"".equals(dateBean.getResponseData().getLongitude())) {
            	 longitude = dateBean.getResponseData().getLongitude();
			}
             if (dateBean.getResponseData().getLatitude()!=null&&!"".equals(dateBean.getResponseData().getLatitude())) {
            	 latitude = dateBean.getResponseData().getLatitude();
			}
             
             // Each facility row receives either the server text or an empty string, so a null
             // value blanks that row instead of keeping the layout's default text.
             if (dateBean.getResponseData().getHotelFacilities()!=null&&!"".equals(dateBean.getResponseData().getHotelFacilities())) {
            	  HotelDescriptionBean.HotelFacilities hfs= dateBean.getResponseData().getHotelFacilities();
            	 ((TextView)findViewById(R.id.otherHotelService)).setText(hfs.getOtherHotelService()!=null&&!"".equals(hfs.getOtherHotelService())?hfs.getOtherHotelService():"");
            	 hfs.getSelfServiceMachine();
            	 ((TextView)findViewById(R.id.parking)).setText(hfs.getParking()!=null&&!"".equals(hfs.getParking())?hfs.getParking():"");
            	 ((TextView)findViewById(R.id.selfmachine)).setText(hfs.getSelfServiceMachine()!=null&&!"".equals(hfs.getSelfServiceMachine())?hfs.getSelfServiceMachine():"");
            	 ((TextView)findViewById(R.id.restaurant)).setText(hfs.getRestaurant()!=null&&!"".equals(hfs.getRestaurant())?hfs.getRestaurant():"");
            	 ((TextView)findViewById(R.id.breakfast)).setText(hfs.getBreakfast()!=null&&!"".equals(hfs.getBreakfast())?hfs.getBreakfast():"");
            	 ((TextView)findViewById(R.id.conferenceRoom)).setText(hfs.getConferenceRoom()!=null&&!"".equals(hfs.getConferenceRoom())?hfs.getConferenceRoom():"");
            	 ((TextView)findViewById(R.id.laundry)).setText(hfs.getLaundry()!=null&&!"".equals(hfs.getLaundry())?hfs.getLaundry():"");
            	 ((TextView)findViewById(R.id.luggageStorage)).setText(hfs.getLuggageStorage()!=null&&!"".equals(hfs.getLuggageStorage())?hfs.getLuggageStorage():"");
            	 ((TextView)findViewById(R.id.receivingForeign)).setText(hfs.getReceivingForeign()!=null&&!"".equals(hfs.getReceivingForeign())?hfs.getReceivingForeign():"");
            	 ((TextView)findViewById(R.id.bankCard)).setText(hfs.getBankCard()!=null&&!"".equals(hfs.getBankCard())?hfs.getBankCard():"");
            	 ((TextView)findViewById(R.id.room)).setText(hfs.getRoom()!=null&&!"".equals(hfs.getRoom())?hfs.getRoom():"");
            	 ((TextView)findViewById(R.id.network)).setText(hfs.getNetwork()!=null&&!"".equals(hfs.getNetwork())?hfs.getNetwork():"");
			}
             
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.addressBtn://定位地址
			Intent intent = new  Intent(this,HotelGpsMapActivity.class);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude",latitude);
			intent.putExtra("hotelName", hotelNames);
			intent.putExtra("price", price);
			intent.putExtra("hotelId", hotelId);
			startActivity(intent);
			break;
		case R.id.callBtn:
			// Declared final so that the item listener created below can dismiss it.
			final AlertDialog dialog;
			// Dashes are removed and every comma becomes a row break followed by a hotel-phone
			// label. For example, phone "0551-111,0551-222" yields three rows: the head-office
			// row, then hotel-phone rows ending in 0551111 and 0551222.
			String[] str = ("总部电话:4001112222," + phone).replace("-", "")
					.replace(",", ",酒店电话:").split(",");
			List<String> data = new ArrayList<String>();
			for (int i = 0; i < str.length; i++) {
				data.add(str[i]);
			}
			AlertDialog.Builder builder;
		
			    // Passed as the theme argument of the two-argument AlertDialog.Builder
			    // constructor, which needs API 11; the NewApi suppression on onClick covers that
			    // call.
			    int mTheme=4;
		
			
			builder = new AlertDialog.Builder(this, mTheme);
			dialog = builder.create();
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecttime, null);
			TextView titleView = (TextView) view.findViewById(R.id.title);
			titleView.setText("请选择拨打的电话");
			ListView pricelist = (ListView) view.findViewById(R.id.timelist);
			pricelist.setAdapter(new ArrayAdapter<String>(this,R.layout.my_list_item, data));
			dialog.setView(view);
			// The listener can be attached after show() because row clicks only arrive once the
			// user taps.
			dialog.show();
	
			pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					dialog.dismiss();
					// Row 0 always dials the fixed head-office number, whatever phone holds.
					if (arg2==0) {
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4001112222"));
						startActivity(intent);
					}else if (phone!=null) {
						// Index arg2-1 maps list rows after the head-office row back onto the
						// comma-split phone numbers, so the split here must stay in step with the
						// list built above. If phone was never set by a successful response, no
						// call is placed.
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+phone.replace("-", "").split(",")[arg2-1]));
						startActivity(intent);
					}
				}
			});
	
			break;
		default:
			break;
		}
	}

}
