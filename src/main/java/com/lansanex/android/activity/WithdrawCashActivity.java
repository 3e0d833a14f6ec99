/*
 * Collects a cash-withdrawal request: the user types an amount and bank details, and the screen
 * shows the total after the fee and a latest arrival date. initPageView reads the balance passed
 * in the launching intent and binds the views, and process fills the arrival date into a view
 * bound there. initPageViewListener wires the amount watcher, the submit button and the pickers;
 * city and saved-card choices come back through onActivityResult, and the bank name comes from a
 * bottom dialog. Submitting checks the fields, copies them into fields of this class, hands them
 * to a WithdrawCashNetHelper, and submitSuccess shows the server's outcome.
 */
package com.lansanex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.WithdrawBankHistoryBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.WithdrawCashNetHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WithdrawCashActivity extends GreenTreeBaseActivity{
	private EditText cash;
	private String cashString="";
	private String bankCashString="";
	private TextView total;
	private TextView actualTotal;
	/**
	 * Last amount parsed by the amount watcher, in whole units; the submit check refuses anything
	 * up to 5.
	 */
	private int price=0;
	private TextView predictdate;
	private String mymons;
	private String myunimons;
	private boolean b=false;
	private String cardNo;
	private String userName;
	private String accountNumber;
	private String bankFullName;
	private String splitBankName;
	private String cashMoney;
	private String unionMoney;
	private EditText bankcardno;
	private TextView getOpenCity;

	private TextView bankKind;
	private TextView userMember;
	Dialog myDialog;
	private ImageView banknum;
	private EditText bankSubbranch;
	private LinearLayout leftBtn;
	private Button recharge_btn;
	private WithdrawBankHistoryBean.Item bankitem;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_withdraw);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

		// Picks the latest arrival date, always a Wednesday. Monday to Wednesday map to the next
		// week's Wednesday, and Thursday to Sunday map to the Wednesday after that. Example: on a
		// Tuesday b is 2, so 8 days are added; on a Friday b is 5, so 12 days are added.
		Calendar cal = Calendar.getInstance();
		// 当时的星期（0为星期天）
		int b = cal.get(Calendar.DAY_OF_WEEK) - 1;
		int sum = 0;
		// 星期一到星期三
		if (b != 0 && ( b <= 3)) {
			sum = 10 - b;

		} else {
			sum = 17 - b;

			// Sunday gives b 0, where 17 - b would add 17; adding 10 instead lands on the
			// Wednesday ten days later.
			if (b == 0) {
				sum = 10;
			}
		}
		cal.add(Calendar.DATE, sum);

		// Calendar.MONTH counts from 0, hence the +1.
		String date = (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
		// predictdate must already be bound by initPageView, or this throws.
		predictdate.setText("最晚到账时间：" + date);

	}
	@Override
	protected void initPageView() {
		if(getIntent()!=null){
			mymons=getIntent().getStringExtra("mymons");
			myunimons=getIntent().getStringExtra("myunimons");
		}
		((TextView) findViewById(R.id.title)).setText("提现");
		predictdate = (TextView) findViewById(R.id.predictdate);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		bankcardno= (EditText) findViewById(R.id.bankcardno);
		bankSubbranch=(EditText)findViewById(R.id.banksubbranch);
		leftBtn=(LinearLayout)findViewById(R.id.leftBtn);
		recharge_btn=(Button)findViewById(R.id.recharge_btn);

		cash=(EditText)findViewById(R.id.cash);
		total=(TextView)findViewById(R.id.total);
		actualTotal=(TextView)findViewById(R.id.actualtotal);
		getOpenCity=(TextView)findViewById(R.id.getopencity);

		bankKind=(TextView)findViewById(R.id.bankkind);

		userMember=(TextView)findViewById(R.id.user_member);

		cash.setHint("余额"+mymons);
		if(LoginState.getUserName(this)!=null&&!"".equals(LoginState.getUserName(this))){
			userMember.setText(LoginState.getUserName(this));
		}

		banknum=(ImageView)findViewById(R.id.banknum);

	}

	@Override
	protected void initPageViewListener() {
		cash.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field counts as 0, so the totals reset instead of keeping the old
				// figures.
				if(("").equals(cash.getText().toString())){
					cashString="0";
				}else{
					cashString=cash.getText().toString().trim();
				}
				// The bank part of the sum is fixed at 0, so the total is just the typed amount.
				bankCashString="0";
				int iprice;
				try{
					iprice=Integer.parseInt(cashString)+Integer.parseInt(bankCashString);
				}catch(NumberFormatException e){
					iprice=0;
				}
				price=iprice;

				// Three separate bands set the payable amount: 100 or more is paid in full, 6 to
				// 99 loses a fee of 5, and 5 or less shows a prompt. Example: typing 50 shows
				// total 50 and actual 45; typing 120 shows 120 in both.
				if(iprice>=100)
				{
					total.setText(""+iprice);
					actualTotal.setText(""+iprice);
				}
				if(iprice<=5){
					total.setText(""+iprice);
					actualTotal.setText("请输入合计大于5的金额数");
				}if(5<iprice&&iprice<100){
					total.setText(""+iprice);
					actualTotal.setText(""+(iprice-5));
				}
			}
		});

		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		recharge_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userNameString=userMember.getText().toString();
				// Spaces are stripped from the card number before the empty check and before it is
				// sent.
				String bankcardString=bankcardno.getText().toString().replace(" ","");
				String cityString=getOpenCity.getText().toString();
				String bankKindString=bankKind.getText().toString();
				String bankSubbranchString=bankSubbranch.getText().toString();
				String cashMoneyString=cash.getText().toString();
				if(userNameString==null||"".equals(userNameString)){
					Utils.showDialog(WithdrawCashActivity.this, "用户名未能成功获取，请确认自己的信息");
					return;
				}
				if(bankcardString==null||"".equals(bankcardString)){
					Utils.showDialog(WithdrawCashActivity.this, "银行卡号不能为空");
					return;
				}
				if(cityString==null||"".equals(cityString)){
					Utils.showDialog(WithdrawCashActivity.this, "请选择开户省市");
					return;
				}
				if(bankKindString==null||"".equals(bankKindString)){
					Utils.showDialog(WithdrawCashActivity.this, "开户银行不能为空");
					return;
				}
				if(bankSubbranchString==null||"".equals(bankSubbranchString)){
					Utils.showDialog(WithdrawCashActivity.this, "开户支行不能为空");
					return;
				}

				// The check uses price from the watcher, not the current text. Unparsable text is
				// 0 there and is refused here.
				if(total.getText().toString()==null||price<=5){
					Utils.showDialog(WithdrawCashActivity.this, "请输入大于5元的金额数");
					return;
				}
				//传值
				cardNo= LoginState.getUserId(WithdrawCashActivity.this);
				userName=userNameString;
				accountNumber=bankcardString;
				// The bank is sent in two forms: one joined string and a comma-separated one.
				// Example: city "A B", bank "C" and branch "D" give "ABCD" and "AB,C,D".
				bankFullName=cityString.replace(" ","")+bankKindString+bankSubbranchString;
				splitBankName=cityString.replace(" ","")+","+bankKindString+","+bankSubbranchString;
				if(cashMoneyString==null||"".equals(cashMoneyString)){
					cashMoney="0";
				}else{
					// The typed text is sent as it is, untrimmed; price only gates whether sending
					// happens.
					cashMoney=cashMoneyString;
				}
				// The union amount is always sent as 0.
				unionMoney="0";

				showLoadingDialog();
				WithdrawCashNetHelper helper = new WithdrawCashNetHelper(
						NetHeaderHelper.getInstance(), WithdrawCashActivity.this);
				helper.setCardNo(cardNo);
				helper.setUserName(userName);
				helper.setAccountNumber(accountNumber);
				helper.setBankFullName(bankFullName);
				helper.setCashMoney(cashMoney);
				helper.setUnionMoney(unionMoney);
				helper.setSplitBankName(splitBankName);
				requestNetData(helper);

			}
		});
		bankKind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBankKind();
			}
		});

		getOpenCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//进入城市列表界面
				Intent intent= new Intent(WithdrawCashActivity.this,MyCityListActivity.class);
				// Request code 12 pairs with result code 25 in onActivityResult.
				startActivityForResult(intent,12);
			}
		});

		banknum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//进入历史银行列表
				Intent intent= new Intent(WithdrawCashActivity.this,WithdrawBankHistoryActivity.class);
				// Request code 2020 pairs with result code 2021, which carries a saved bank item.
				startActivityForResult(intent,2020);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only this request and result pair is accepted, so a picker closed without a choice
		// leaves the field unchanged.
		if(requestCode==12&&resultCode==25){
			if(data!=null){
				getOpenCity.setText(data.getStringExtra("address"));
			}
		}
		if(requestCode==2020&&resultCode==2021){
			//使用历史银行卡

			bankitem=(WithdrawBankHistoryBean.Item)data.getSerializableExtra("bankitem");
			// A returned history item overwrites all four bank fields at once; the user name and
			// the amount are kept.
			if(bankitem!=null){

				bankcardno.setText(bankitem.getBankAccount());
				getOpenCity.setText(bankitem.getLocal());
				bankKind.setText(bankitem.getBankname());
				bankSubbranch.setText(bankitem.getSubbranchname());

			}
		}

	}

	/**
	 *显示银行选项
	 */
	private void showBankKind() {
		// The order of this list is the index the click handler reads back by position.
		final List<String> data=new ArrayList<String>();
		data.add("中国银行");
		data.add("工商银行");
		data.add("农业银行");
		data.add("交通银行");
		data.add("招商银行");
		data.add("建设银行");
		data.add("光大银行");
		data.add("中国民生银行");
		data.add("广发银行");
		data.add("中国邮政银行");

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecttime, null);
		ListView pricelist=(ListView) view.findViewById(R.id.timelist);
		TextView title=(TextView)view.findViewById(R.id.title);
		title.setText("请选择开户银行");
		pricelist.setAdapter(new ArrayAdapter<String>(this, R.layout.my_list_item, data));
		myDialog = new Dialog(this, R.style.MyDialogStyle);
		myDialog.setContentView(view);
		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnimshort);
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);

		// The size is applied after show: height 60% of the screen and full screen width. Example:
		// a screen 1920 pixels high gives a dialog 1152 pixels high.
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();  //获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
		p.width = (int) (d.getWidth());    //宽度设置为屏幕宽度
		myDialog.getWindow().setAttributes(p);     //设置生效
		pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				myDialog.dismiss();
				// position indexes data, so the chosen name lands in bankKind, which the submit
				// check requires.
				bankKind.setText(data.get(position));

			}
		});
	}
	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	public void submitSuccess(WithdrawCashNetHelper.MyWithdrawParse p) {

		// Only a result of "0" counts as success; any other result shows the server's message.
		if("0".equals(p.result)){
			Utils.showDialogFinish(this, "提现申请已提交成功");
		}else{
			Utils.showDialog(this, p.message);
		}


	}

}
