/*
 * Binds invoice-title entries to list rows and passes edits back to the hosting screen. Each row's
 * views are cached in a Holder kept as the view tag. An entry with a non-empty phone shows the
 * full layout with account, bank, address, phone and tax number. Any other entry shows the short
 * layout with its property and, unless that property is "个人", its tax number. The selection mark
 * follows getIsSelect, and the edit icon calls showeEdit on the activity with the row's position.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.VoiceListActivity;
import com.lansanex.android.bean.VoiceItemBean;

import java.util.ArrayList;

public class VoiceListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<VoiceItemBean.InvoiceList> list = new ArrayList<VoiceItemBean.InvoiceList>();

	/**
	 * The list passed in replaces the empty one from the field initializer and is used as given,
	 * so changes the caller makes to it appear on the next redraw. activity must be a
	 * VoiceListActivity, because the edit click casts it.
	 */
	public VoiceListAdapter(Activity activity,ArrayList<VoiceItemBean.InvoiceList> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		public TextView accountTV;//发票账户
		public TextView addressTV;//地址
		public TextView opneBankTV;//开户银行
		public TextView phoneTV;//电话
		public TextView shuihaoTV;//税号
		public TextView taitouTV;//抬头内容
		public LinearLayout type_layout,type_layout2;
		public ImageView select_iv;
		public ImageView edit_iv;
		public TextView property,taxnum,taxtxt;//property 属性
	}

	Holder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.voice_item, null);
			holder = new Holder();
			holder.accountTV = (TextView) convertView.findViewById(R.id.account);
			holder.addressTV = (TextView) convertView.findViewById(R.id.address);
			holder.opneBankTV = (TextView) convertView.findViewById(R.id.openbank);
			holder.phoneTV = (TextView) convertView.findViewById(R.id.phone);
			holder.shuihaoTV = (TextView) convertView.findViewById(R.id.shuihao);
			holder.taitouTV = (TextView) convertView.findViewById(R.id.title_tv);
			holder.type_layout= (LinearLayout) convertView.findViewById(R.id.type_layout);
			holder.type_layout2= (LinearLayout) convertView.findViewById(R.id.type_layout2);
			holder.select_iv=(ImageView)convertView.findViewById(R.id.select_iv);
			holder.edit_iv=(ImageView)convertView.findViewById(R.id.edit_iv);
			holder.property=(TextView)convertView.findViewById(R.id.property);
			holder.taxnum=(TextView)convertView.findViewById(R.id.taxnum);
			holder.taxtxt=(TextView)convertView.findViewById(R.id.taxtxt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A null or empty phone selects the short layout. Every row sets both layout visibilities
		// and the selection mark, so a recycled view keeps none of the previous entry's state
		// there.
		if(list.get(position).getPhone()!=null&&!"".equals(list.get(position).getPhone())) {
			holder.type_layout.setVisibility(View.VISIBLE);
			holder.type_layout2.setVisibility(View.GONE);
			if (list.get(position).getIsSelect()){
				holder.select_iv.setBackgroundResource(R.drawable.chosen_02);//选中
			}else{
				holder.select_iv.setBackgroundResource(R.color.nullbg);
			}
			holder.accountTV.setText(list.get(position).getBankAccountNo());
			// The title shows the invoice type in parentheses followed by the name; for example,
			// type A and name B give "(A)B".
			holder.taitouTV.setText("("+list.get(position).getInvoiceType()+")"+list.get(position).getName());
			holder.phoneTV.setText(list.get(position).getPhone());
			holder.opneBankTV.setText(list.get(position).getBankName());
			holder.addressTV.setText(list.get(position).getAddress());
			holder.shuihaoTV.setText(list.get(position).getIndentityNo());
			
		} else {
			holder.type_layout.setVisibility(View.GONE);
			holder.type_layout2.setVisibility(View.VISIBLE);
			if (list.get(position).getIsSelect()){
				holder.select_iv.setBackgroundResource(R.drawable.chosen_02);//选中
			}else{
				holder.select_iv.setBackgroundResource(R.color.nullbg);
			}
			
			holder.property.setText(list.get(position).getInvoiceProperty());
			holder.taitouTV.setText("("+list.get(position).getInvoiceType()+")"+list.get(position).getName());
			// The tax number text is cleared as well as hidden, so a recycled row that showed one
			// does not keep it.
			if("个人".equals(list.get(position).getInvoiceProperty())){
				holder.taxnum.setVisibility(View.GONE);
				holder.taxtxt.setVisibility(View.GONE);
				holder.taxnum.setText("");
			}else{
				holder.taxnum.setVisibility(View.VISIBLE);
				holder.taxtxt.setVisibility(View.VISIBLE);
				holder.taxnum.setText(list.get(position).getIndentityNo());
				
			}
		}
		// A new listener is attached on every bind, so the captured position matches the entry
		// this recycled view now shows.
		holder.edit_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((VoiceListActivity) activity).showeEdit(position);
			}
		});
		return convertView;
	}

}
