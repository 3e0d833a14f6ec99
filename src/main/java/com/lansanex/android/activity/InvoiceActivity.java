/*
 * Shows one invoice's details, passed in as encrypted Intent extras. The base activity's hooks set
 * the layout, look up the views in initPageView and attach the back listener. process then
 * decrypts each extra with DesEncrypt and picks one of two panels from the decrypted invoice type.
 * process writes to the views, so initPageView must have run before it.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;

public class InvoiceActivity extends GreenTreeBaseActivity{
	private TextView title_text,
			 person_taitou,person_taxnum,
			 zy_taitou,zy_shuihao,zy_phone,zy_address,zy_openbank,zy_account;
	private LinearLayout back_layout,personhowlay,zhuanyehowlay,compertaxlay;		
	
	/**
	 * These hold the raw encrypted extra values as received; each is decrypted only when it is
	 * shown.
	 */
	private String InvoiceType;
	private String Name;
	private String Address;
	private String Phone;
	private String IndentityNo;
	private String BankName;
	private String BankAccountNo;
		
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_invoice);
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			InvoiceType=getIntent().getStringExtra("InvoiceType");
			Name=getIntent().getStringExtra("Name");
			Address=getIntent().getStringExtra("Address");
			Phone=getIntent().getStringExtra("Phone");
			IndentityNo=getIntent().getStringExtra("IndentityNo");
			BankName=getIntent().getStringExtra("BankName");
			BankAccountNo=getIntent().getStringExtra("BankAccountNo");
			try {
				// Only an exact match of the decrypted type with this literal shows the
				// special-invoice panel and its six fields; any other decrypted value selects the
				// ordinary panel.
				if("专用发票".equals(DesEncrypt.decrypt(InvoiceType))){
					title_text.setText("增值税专用发票");
					personhowlay.setVisibility(View.GONE);
					zhuanyehowlay.setVisibility(View.VISIBLE);
					zy_taitou.setText(DesEncrypt.decrypt(Name));
					zy_address.setText(DesEncrypt.decrypt(Address));
					zy_account.setText(DesEncrypt.decrypt(BankAccountNo));
					zy_openbank.setText(DesEncrypt.decrypt(BankName));
					zy_phone.setText(DesEncrypt.decrypt(Phone));
					zy_shuihao.setText(DesEncrypt.decrypt(IndentityNo));
				}
				else{
					title_text.setText("增值税普通发票");
					personhowlay.setVisibility(View.VISIBLE);
					zhuanyehowlay.setVisibility(View.GONE);
					person_taitou.setText(DesEncrypt.decrypt(Name));
					// The ordinary panel shows the tax-number row only when the decrypted value is
					// non-empty. equals with a null argument returns false, so a null value
					// reaches the second test and the row is hidden.
					String taxnum=DesEncrypt.decrypt(IndentityNo);
					if (!"".equals(taxnum)&&taxnum!=null) {
						compertaxlay.setVisibility(View.VISIBLE);
						person_taxnum.setText(taxnum);
					}else {
						compertaxlay.setVisibility(View.GONE);
					}
					
				}
			} catch (IOException e) {
				// A decryption that throws stops the remaining setText calls, so the views after
				// it keep their layout defaults. The error is only printed.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
			
		}
	}
	@Override
	protected void initPageView() {
		title_text=(TextView) findViewById(R.id.title_text);
		back_layout=(LinearLayout) findViewById(R.id.back_layout);
		personhowlay=(LinearLayout) findViewById(R.id.personhowlay);
		zhuanyehowlay=(LinearLayout) findViewById(R.id.zhuanyehowlay);
		person_taitou=(TextView) findViewById(R.id.person_taitou);
		person_taxnum=(TextView) findViewById(R.id.person_taxnum);
		zy_taitou=(TextView) findViewById(R.id.zy_taitou);
		zy_shuihao=(TextView) findViewById(R.id.zy_shuihao);
		zy_phone=(TextView) findViewById(R.id.zy_phone);
		zy_address=(TextView) findViewById(R.id.zy_address);
		zy_openbank=(TextView) findViewById(R.id.zy_openbank);
		zy_account=(TextView) findViewById(R.id.zy_account);
		compertaxlay=(LinearLayout) findViewById(R.id.compertaxlay);
	}
	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected int initPageLayoutID() {
		return 0;
	}

}
