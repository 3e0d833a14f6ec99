/*
 * Screen for checking in to one room. It is opened with the room item, order ids and booking phone
 * as intent extras, and shows the decrypted hotel, room type, arrival date and guest data. Submit
 * validates name, ID number and phone, then sends the form through AutoCheckInTwoNetHelper. Cancel
 * sends only the ids and phone through AutoCheckInThreeNetHelper. Both go through the base class's
 * requestNetData, and the two public handlers take the parsed replies; a result of "0" closes the
 * screen.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.bean.AutoCheckInOneBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.AutoCheckInThreeNetHelper;
import com.lansanex.android.nethelper.AutoCheckInTwoNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 自助入住：填写入住人信息办理入住，已入住的房间可取消入住
 */
public class AutoCheckInTwoActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private LinearLayout leftBtn;
	private EditText name;
	private EditText cardNum;
	private EditText ruzhuPhone;
	private EditText time;
	private EditText tips;
	private Button submit;
	private Button cancel;
	/**
	 * Room item from the previous screen. Its fields arrive DES-encrypted and are decrypted one by
	 * one in process.
	 */
	private AutoCheckInOneBean.Items bean;
	private String orderId = "";
	private String orderChildId = "";
	private String phone = "";
	/**
	 * Certificate type taken from the room item and sent as the card id. It stays empty if
	 * decryption fails.
	 */
	private String cardType = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.autocheckin_two;
	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		name = (EditText) findViewById(R.id.checkin_name);
		cardNum = (EditText) findViewById(R.id.checkin_cardnum);
		ruzhuPhone = (EditText) findViewById(R.id.checkin_phone);
		time = (EditText) findViewById(R.id.checkin_time);
		tips = (EditText) findViewById(R.id.checkin_tips);
		submit = (Button) findViewById(R.id.checkin_submit);
		cancel = (Button) findViewById(R.id.checkin_cancel);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// A missing bean makes the calls inside the try below throw, which is caught, so the
		// fields stay blank and the cancel button keeps its layout visibility.
		bean = (AutoCheckInOneBean.Items) getIntent().getSerializableExtra("bean");
		orderId = getIntent().getStringExtra("orderId");
		orderChildId = getIntent().getStringExtra("orderChildId");
		phone = getIntent().getStringExtra("phone");
		String[] remark = getIntent().getStringArrayExtra("remark");
		// All fields share one try, so the first value that fails to decrypt leaves every later
		// one unset, including cardType and the cancel button's visibility.
		try {
			((TextView) findViewById(R.id.checkin_hotel)).setText(DesEncrypt.decrypt(bean.getHotelName()));
			((TextView) findViewById(R.id.checkin_roomtype)).setText(DesEncrypt.decrypt(bean.getRoomTypeName()));
			((TextView) findViewById(R.id.checkin_arrive)).setText(DesEncrypt.decrypt(bean.getArriveDate()));
			name.setText(DesEncrypt.decrypt(bean.getName()));
			ruzhuPhone.setText(DesEncrypt.decrypt(bean.getPhone()));
			cardType = DesEncrypt.decrypt(bean.getCtfTp());
			// Cancel is offered only when the decrypted flag equals "true"; any other value hides
			// it.
			cancel.setVisibility("true".equals(DesEncrypt.decrypt(bean.getIsCheckIn())) ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Remark entries are shown one per line.
		if (remark != null) {
			((TextView) findViewById(R.id.checkin_remark)).setText(TextUtils.join("\n", remark));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.checkin_submit:
			// The checks run in order and stop at the first failure. The phone is checked
			// untrimmed, but the trimmed value is sent.
			if (name.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入入住人姓名", Toast.LENGTH_SHORT).show();
			} else if (cardNum.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
			} else if (!GreenTreeTools.checkPhone(ruzhuPhone.getText().toString())) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else {
				showLoadingDialog();
				// orderChildId is sent as the CRS order id. phone is the booking phone, while
				// ruzhuPhone is the guest's phone typed in the form.
				AutoCheckInTwoNetHelper netHelper = new AutoCheckInTwoNetHelper(NetHeaderHelper.getInstance(), this);
				netHelper.setOrderId(orderId);
				netHelper.setUserId(LoginState.getUserId(this));
				netHelper.setCrsOrderId(orderChildId);
				netHelper.setName(name.getText().toString().trim());
				netHelper.setCardId(cardType);
				netHelper.setCardNum(cardNum.getText().toString().trim());
				netHelper.setTime(time.getText().toString().trim());
				netHelper.setRuzhuPhone(ruzhuPhone.getText().toString().trim());
				netHelper.setPhone(phone);
				netHelper.setTips(tips.getText().toString().trim());
				requestNetData(netHelper);
			}
			break;
		case R.id.checkin_cancel:
			// Cancelling asks for no confirmation and sends only the order ids, the user id and
			// the booking phone.
			showLoadingDialog();
			AutoCheckInThreeNetHelper cancelHelper = new AutoCheckInThreeNetHelper(NetHeaderHelper.getInstance(), this);
			cancelHelper.setOrderId(orderId);
			cancelHelper.setUserId(LoginState.getUserId(this));
			cancelHelper.setCrsOrderId(orderChildId);
			cancelHelper.setPhone(phone);
			requestNetData(cancelHelper);
			break;
		default:
			break;
		}
	}

	/**
	 * Any result other than "0" shows the server message and keeps the form filled for another
	 * try.
	 */
	public void onResponse(AutoCheckInTwoNetHelper.RuZhuParse parse) {
		if ("0".equals(parse.result)) {
			Toast.makeText(this, "入住办理成功", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	public void onResponseCancel(AutoCheckInThreeNetHelper.CancelRuZhuParse parse) {
		if ("0".equals(parse.result)) {
			Toast.makeText(this, "已取消入住", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Utils.showDialog(this, parse.message);
		}
	}
}
