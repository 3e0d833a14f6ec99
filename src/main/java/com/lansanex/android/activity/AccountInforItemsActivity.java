/*
 * Shows one checkout reservation passed in the launching Intent, lists its charge lines and lets
 * the guest sign and submit that signature. process() fills the views bound in initPageView() from
 * the "list", "hotelName" and "hotelId" extras, so those views must already be set when it runs;
 * it then starts a signature-status request. isSingntureSuccess() either shows a signature already
 * on record and disables signing, or reveals the submit button. The sign button opens a
 * WritePadDialog whose callback stores the drawing in mSignBitmap; the submit button sends that
 * bitmap as Base64 PNG through SignStreamNethelper.
 */
package com.lansanex.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.AccountItemsAdapter;
import com.lansanex.android.bean.IsSignturebean;
import com.lansanex.android.bean.OrderAccountingInforBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.IsSignStreamNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SignStreamNethelper;
import com.lansanex.android.tools.DialogListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AccountInforItemsActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private Button tosignbtn;
	private Button surequit;
	/**
	 * Reservation record from the "list" extra; its reservation number and guest type feed both
	 * network requests.
	 */
	private OrderAccountingInforBean.Items items;
	private TextView hotel_name;
	private TextView checkintime;
	private TextView checkouttime;
	private TextView mainorder;
	private TextView guestname;
	private TextView gestfrom;
	private TextView roomnum;
	private TextView costmoney;
	private AccountItemsAdapter adapter;
	private List<OrderAccountingInforBean.Numbers> listaccount;
	private ListView listViewitem;
	private TextView totalmoney;
	/**
	 * Null until the pad dialog returns a drawing; the submit branch refuses to send while it is
	 * null.
	 */
	private Bitmap mSignBitmap;
	private LinearLayout leftBtn;
	/**
	 * Arrives encrypted and is passed through DesEncrypt.decrypt before display.
	 */
	private String hotelName;
	/**
	 * Sent as the hotel code in both the status and the submit request.
	 */
	private String hotelId;

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// getExtras() must be non-null and hold a serializable Items under "list", otherwise
			// this cast or the loop below fails.
			items = (OrderAccountingInforBean.Items) getIntent().getExtras().getSerializable("list");
			hotelName = getIntent().getStringExtra("hotelName");
			hotelId = getIntent().getStringExtra("hotelId");
		}
		// Copies the Numbers array into a List for the adapter; an empty array yields an empty
		// list.
		listaccount = new ArrayList<OrderAccountingInforBean.Numbers>();
		for (int i = 0; i < items.getNumbers().length; i++) {
			listaccount.add(items.getNumbers()[i]);
		}
		// Decryption failures are only printed, leaving the hotel name view with its layout text.
		try {
			hotel_name.setText(DesEncrypt.decrypt(hotelName));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keeps only the text before the first "T", i.e. the date part of an ISO-style timestamp;
		// a value without "T" is shown whole.
		String[] checin = items.get_CKITm().split("T");
		String[] checout = items.get_CKOTm().split("T");
		checkintime.setText(checin[0]);
		// The dash prefix makes check-out read as the end of a range that starts at check-in.
		checkouttime.setText("------" + checout[0]);
		mainorder.setText(items.get_CrsResvNo());
		guestname.setText(items.get_FirstName());
		gestfrom.setText(items.get_GuestType());
		roomnum.setText(items.get_RoomNo());
		costmoney.setText(items.get_TotalCostMoney());
		totalmoney.setText("支付金额:" + items.get_TotalPayMoney());
		// Reuses an existing adapter and only swaps its list, so the ListView keeps the same
		// adapter instance.
		if (adapter == null) {
			adapter = new AccountItemsAdapter(this);
			adapter.setList(listaccount);
			listViewitem.setAdapter(adapter);
		} else {
			adapter.setList(listaccount);
			adapter.notifyDataSetChanged();
		}
		// Asks whether this reservation, keyed by hotel code and reservation number, already has a
		// signature.
		showLoadingDialog();
		IsSignStreamNethelper netHelper = new IsSignStreamNethelper(NetHeaderHelper.getInstance(), this);
		netHelper.setHotelCode(hotelId);
		netHelper.setCrsResvNo(items.get_CrsResvNo());
		requestNetData(netHelper);

	}

	@Override
	protected void initPageView() {
		this.hotel_name = (TextView) findViewById(R.id.hotel_name);
		this.roomnum = (TextView) findViewById(R.id.roomnum);
		this.checkintime = (TextView) findViewById(R.id.checkintime);
		this.checkouttime = (TextView) findViewById(R.id.checkouttime);
		this.mainorder = (TextView) findViewById(R.id.mainorder);
		this.guestname = (TextView) findViewById(R.id.guestname);
		this.gestfrom = (TextView) findViewById(R.id.gestfrom);
		this.listViewitem = (ListView) findViewById(R.id.listViewitem);
		this.tosignbtn = (Button) findViewById(R.id.tosignbtn);
		this.surequit = (Button) findViewById(R.id.surequit);
		this.totalmoney = (TextView) findViewById(R.id.totalmoney);
		this.leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		this.costmoney = (TextView) findViewById(R.id.costmoney);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(R.id.title)).setText("自助离店");
	}

	@Override
	protected void initPageViewListener() {
		this.tosignbtn.setOnClickListener(this);
		this.surequit.setOnClickListener(this);
		this.leftBtn.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.accountinfoitems);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.accountinfoitems;
	}

	/**
	 * PNG is lossless, so Android ignores the quality argument of 0 here.
	 */
	public static byte[] getBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
		return baos.toByteArray();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tosignbtn:
			// The callback swaps the button's label for the drawn bitmap as its background and
			// keeps the bitmap for submission.
			WritePadDialog writeTabletDialog = new WritePadDialog(this, new DialogListener() {
				@Override
				public void refreshActivity(Object object) {
					mSignBitmap = (Bitmap) object;
					tosignbtn.setText("");
					tosignbtn.setBackgroundDrawable(new BitmapDrawable(mSignBitmap));
				}
			});
			writeTabletDialog.show();
			break;
		case R.id.surequit:
			if (mSignBitmap == null) {
				Toast.makeText(this, "请您先签名", Toast.LENGTH_SHORT).show();
				return;
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG ignores the quality value 10; Base64.DEFAULT also inserts line breaks into the
			// encoded text.
			mSignBitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
			byte[] byteArray = stream.toByteArray();
			String signstream = Base64.encodeToString(byteArray, Base64.DEFAULT);

			SignStreamNethelper netHelper = new SignStreamNethelper(NetHeaderHelper.getInstance(), this);
			netHelper.setSignstream(signstream);
			netHelper.setHotelcode(hotelId);
			netHelper.setResvNo(items.get_CrsResvNo());
			// The guest type is sent as the request's source field.
			netHelper.setSource(items.get_GuestType());
			requestNetData(netHelper);
			break;
		case R.id.leftBtn:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 字符串转换为位图对象
	 * 
	 * @param string
	 *            字符串
	 * @return Bitmap 位图对象
	 */
	public Bitmap stringtoBitmap(String string) {

		// Stays null when the Base64 text is malformed (the exception is caught) or when the bytes
		// are not a decodable image.
		Bitmap bitmap = null;

		try {

			byte[] bitmapArray;

			bitmapArray = Base64.decode(string, Base64.DEFAULT);

			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return bitmap;

	}

	/**
	 * 提示签名成功
	 * 
	 * @param signStreamParse
	 */
	public void SigntoServerSuccess(SignStreamNethelper.SignStreamParse signStreamParse) {
		// Only result "0" produces feedback; any other result is silently ignored.
		if ("0".equals(signStreamParse.result)) {
			Utils.showDialogFinish(this, signStreamParse.message);
		}

	}

	public void isSingntureSuccess(IsSignturebean bean) {
		if (bean != null) {
			// Result "0" means a signature is on file: its Base64 image is drawn on the button and
			// clicks are disabled so it cannot be replaced.
			if ("0".equals(bean.getResult())) {
				String singname = bean.getResponseData().getStrName();
				tosignbtn.setText("");
				tosignbtn.setBackgroundDrawable(new BitmapDrawable(stringtoBitmap(singname)));
				tosignbtn.setClickable(false);
			} else if ("1".equals(bean.getResult())) {
				surequit.setVisibility(View.VISIBLE);
			} else {
				Utils.showDialog(this, bean.getMessage());
			}
		}
	}

}
