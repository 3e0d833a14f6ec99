/*
 * Screen with two tabs: one redeems a voucher by typed code, the other turns K coins into vouchers
 * of a chosen type and count after a confirmation dialog. Tapping a tab header resets both headers
 * with clearAll, highlights the chosen one, and swaps which of get_layout and convert_layout is
 * visible. Both actions show a loading dialog and pass a helper to requestNetData: the redeem
 * helper is built after usreId and code are filled, and the convert helper gets type and count
 * through setters. onResponse and getVoucherSuccess each close the screen with a success toast,
 * onResponse only when the result is "0".
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.bean.ConvertMessageBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.ConvertNethelper;
import com.lansanex.android.nethelper.MyVoucherGetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

/**
 * 代金券兑换以及代金券兑换
 *
 */
public class VoucherExchangeActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private LinearLayout back_layout;
	private RelativeLayout info_layout;
	private RelativeLayout  getvoucher_layout,conversion_layout,get_layout,convert_layout;
	private TextView getvoucher,conversion_tw;
	private EditText input_voucher;
	private Button get_btn,convert_btn;
	private RadioGroup  radiogroup1, radiogroup2;
	/**
	 * usreId and code hold the values from the last accepted redeem tap.
	 */
	public String usreId = "";
	public String type = "0";
	public int pageSize = 10;
	public int curPage = 1;
	public String code ="";

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		info_layout = (RelativeLayout) findViewById(R.id.info_layout);
		getvoucher_layout = (RelativeLayout) findViewById(R.id.getvoucher_layout);
		// Both tab headers are shown here; neither tab body is changed, so the first visible body
		// comes from the layout.
		getvoucher_layout.setVisibility(View.VISIBLE);
		getvoucher = (TextView) findViewById(R.id.getvoucher);
		get_layout = (RelativeLayout) findViewById(R.id.get_layout);
		input_voucher = (EditText) findViewById(R.id.input_voucher);
		get_btn = (Button) findViewById(R.id.get_btn);
		conversion_layout = (RelativeLayout) findViewById(R.id.conversion_layout);
		conversion_layout.setVisibility(View.VISIBLE);
		conversion_tw = (TextView) findViewById(R.id.conversion_tw);
		convert_layout = (RelativeLayout) findViewById(R.id.convert_layout);

		radiogroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
		radiogroup2 = (RadioGroup) findViewById(R.id.radiogroup2);
		convert_btn = (Button) findViewById(R.id.convert_btn);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		info_layout.setOnClickListener(this);
		getvoucher_layout.setOnClickListener(this);
		get_btn.setOnClickListener(this);
		conversion_layout.setOnClickListener(this);
		convert_btn.setOnClickListener(this);

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.myvoucherexchange;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.myvoucherexchange);
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.info_layout:
			Intent intent = new Intent(this, VoucherRuleActivity.class);
			startActivity(intent);
			break;
		case R.id.getvoucher_layout:
			// clearAll runs first, so only the tapped header ends up green with the city_select
			// background.
			clearAll();
			get_layout.setVisibility(View.VISIBLE);
			convert_layout.setVisibility(View.GONE);
			getvoucher.setTextColor(getResources().getColor(R.color.green_new));
			getvoucher_layout.setBackgroundResource(R.drawable.city_select);
			break;
		case R.id.conversion_layout:
			clearAll();
			convert_layout.setVisibility(View.VISIBLE);
			get_layout.setVisibility(View.GONE);
			clearAll();
			conversion_tw.setTextColor(getResources().getColor(R.color.green_new));
			conversion_layout.setBackgroundResource(R.drawable.city_select);
			break;
		case R.id.get_btn:
			String use = LoginState.getUserId(this);
			String str_input = input_voucher.getText().toString();
			// With no logged-in user id, the tap does nothing.
			if (use == null || "".equals(use)) {

			} else {
				if (str_input == null || "".equals(str_input)) {
					Utils.showDialog(this, "代金券编码不能为空");
				} else {
					// The id and code go into public fields before the helper is built with this
					// activity as its second argument.
					usreId = use;
					code = str_input;
					showLoadingDialog();
					requestNetData(new MyVoucherGetHelper(NetHeaderHelper.getInstance(),this));
				}
			}
			break;
		case R.id.convert_btn:
			// The labels of the checked radio buttons are sent to the server as the coupon type
			// and count.
			RadioButton radioButton1 = (RadioButton) findViewById(radiogroup1
					.getCheckedRadioButtonId());
			final String couponsType = radioButton1.getText().toString();
			RadioButton radioButton2 = (RadioButton) findViewById(radiogroup2
					.getCheckedRadioButtonId());
			final String count = radioButton2.getText().toString();
			// An empty label in either group shows an alert and stops before the dialog opens.
			if ("".equals(couponsType) || couponsType == null) {
				showSimpleAlertDialog("请选择类型");
			} else {
				if ("".equals(count) || count == null) {
					showSimpleAlertDialog("请选择张数");
				} else {
					int mTheme = 4;
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
					final AlertDialog dialog = dialogBuilder.create();

					LayoutInflater inflater = LayoutInflater.from(this);
					View view = inflater.inflate(R.layout.dialog_twobutton, null);
					TextView msg = (TextView) view.findViewById(R.id.msg);
					msg.setText("K币兑换代金券一旦操作成功无法撤销，请确认是否操作！");

					Button cancel = (Button) view.findViewById(R.id.cancel);
					cancel.setText(R.string.Cancel);
					Button ok = (Button) view.findViewById(R.id.ok);
					ok.setText(R.string.dialog_confirm);
					dialog.setView(view);
					// Back presses and outside taps can't close the dialog, so it closes only
					// through cancel or ok.
					dialog.setCancelable(false);
					dialog.show();

					cancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();

						}
					});
					// Only confirming sends the conversion: the dialog closes, loading shows, and
					// count and couponsType, captured as finals at the tap, are set on a new
					// ConvertNethelper.
					ok.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							dialog.dismiss();
							showLoadingDialog();
							ConvertNethelper netHelper = new ConvertNethelper(NetHeaderHelper.getInstance(), VoucherExchangeActivity.this);
							netHelper.setCount(count);
							netHelper.setCouponsType(couponsType);
							requestNetData(netHelper);
						}
					});
				}
			}
			break;
		}
	}

	/**
	 * Resets both tab headers to gray text and the commonbg background; callers then highlight the
	 * chosen tab.
	 */
	public void clearAll() {
		getvoucher.setTextColor(getResources().getColor(R.color.gray_word));
		conversion_tw.setTextColor(getResources().getColor(R.color.gray_word));
		getvoucher_layout.setBackgroundResource(R.drawable.commonbg);
		conversion_layout.setBackgroundResource(R.drawable.commonbg);
	}

	public void getVoucherSuccess() {
		finish();
		Toast.makeText(VoucherExchangeActivity.this, "兑换成功！请至代金券内查看", Toast.LENGTH_SHORT).show();
	}

	@SuppressLint({"NewApi", "InlinedApi"})
	public void onResponse(ConvertMessageBean bean) {
		if(bean!=null){
			if ("0".equals(bean.getResult())) {
				finish();
				Toast.makeText(VoucherExchangeActivity.this, "兑换成功！请至代金券内查看", Toast.LENGTH_SHORT).show();
			}else
				Utils.showDialog(VoucherExchangeActivity.this, bean.getMessage());
		}
	}
}
