/*
 * Lists the user's invoice entries and picks one of two layouts for each row. A row with a
 * non-empty phone shows the bank, account, address, phone and tax fields. Any other row shows the
 * title and property, plus a tax number unless the property is "个人". Both layouts show a selection
 * mark taken from the item's isSelect flag. The edit icon calls showEdit on the hosting activity
 * with the row position, so the Activity passed in must be a MyVoiceListActivity.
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
import com.lansanex.android.activity.MyVoiceListActivity;
import com.lansanex.android.bean.VoiceItemBean;

import java.util.ArrayList;

public class MyVoiceListAdapter extends BaseAdapter{
	private Activity activity;
	/**
	 * The initial empty list is replaced by the constructor argument, which is kept as given
	 * rather than copied into this list.
	 */
	private ArrayList<VoiceItemBean.InvoiceList> list = new ArrayList<VoiceItemBean.InvoiceList>();
	Holder holder;
	
	public MyVoiceListAdapter(Activity context,
			ArrayList<VoiceItemBean.InvoiceList> datas) {
		activity = context;
		list = datas;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row's first use inflates voice_item through the activity's inflater and caches every
		// child view, including both layout blocks, in a Holder tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.voice_item, null);
			holder = new Holder();
			holder.accountTV = (TextView) convertView.findViewById(R.id.account);
			holder.addressTV = (TextView) convertView.findViewById(R.id.address);
			holder.opneBankTV = (TextView) convertView.findViewById(R.id.openbank);
			holder.phoneTV = (TextView) convertView.findViewById(R.id.phone);
			holder.shuihaoTV = (TextView) convertView.findViewById(R.id.shuihao);
			holder.taitouTV = (TextView) convertView.findViewById(R.id.title_tv);
			// 普通
			holder.type_layout = (LinearLayout) convertView.findViewById(R.id.type_layout);
			// 个人
			holder.type_layout2 = (LinearLayout) convertView.findViewById(R.id.type_layout2);
			holder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
			holder.edit_iv = (ImageView) convertView.findViewById(R.id.edit_iv);
			holder.property = (TextView) convertView.findViewById(R.id.property);
			holder.taxnum = (TextView) convertView.findViewById(R.id.taxnum);
			holder.taxtxt = (TextView) convertView.findViewById(R.id.taxtxt);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A phone that is neither null nor empty selects the full layout; the other block is
		// hidden on every bind because a recycled row may have shown it.
		if(list.get(position).getPhone()!=null&&!"".equals(list.get(position).getPhone())){
			// 普通发票布局显示
			holder.type_layout.setVisibility(View.VISIBLE);
			holder.type_layout2.setVisibility(View.GONE);
			// Selected rows get chosen_02 as their background and others get the nullbg colour,
			// set on every bind so that a recycled row does not keep the old mark.
			if(list.get(position).getIsSelect())
				holder.select_iv.setBackgroundResource(R.drawable.chosen_02);
			else
				holder.select_iv.setBackgroundResource(R.color.nullbg);
			holder.accountTV.setText(list.get(position).getBankAccountNo());
			// The title line puts the invoice type in brackets before the name; for example, type
			// A and name B give "(A)B".
			holder.taitouTV.setText("(" + list.get(position).getInvoiceType() + ")" + list.get(position).getName());
			holder.phoneTV.setText(list.get(position).getPhone());
			holder.opneBankTV.setText(list.get(position).getBankName());
			holder.addressTV.setText(list.get(position).getAddress());
			holder.shuihaoTV.setText(list.get(position).getIndentityNo());
		}else{
			// 个人发票布局显示
			holder.type_layout.setVisibility(View.GONE);
			holder.type_layout2.setVisibility(View.VISIBLE);
			if(list.get(position).getIsSelect())
				holder.select_iv.setBackgroundResource(R.drawable.chosen_02);
			else
				holder.select_iv.setBackgroundResource(R.color.nullbg);
			holder.taitouTV.setText("(" + list.get(position).getInvoiceType() + ")" + list.get(position).getName());
			holder.property.setText(list.get(position).getInvoiceProperty());
			// For the property "个人", the tax number and its label are hidden and the number is
			// cleared; otherwise both are shown, with the identity number as the value.
			if ("个人".equals(list.get(position).getInvoiceProperty())){
				holder.taxnum.setVisibility(View.GONE);
				holder.taxtxt.setVisibility(View.GONE);
				holder.taxnum.setText("");
			} else{
				holder.taxnum.setVisibility(View.VISIBLE);
				holder.taxtxt.setVisibility(View.VISIBLE);
				holder.taxnum.setText(list.get(position).getIndentityNo());
			}
		}
		// The listener is replaced on every bind and captures the final position, so the edit
		// request names the row as it was bound.
		holder.edit_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((MyVoiceListActivity)activity).showEdit(position);
			}
		});
		return convertView;
	}
	/**
	 * Holds one row's views for both layouts; all of them are looked up, although only one layout
	 * is visible for each item.
	 */
	class Holder{
		public TextView taxtxt,taxnum,property,accountTV,taitouTV,phoneTV,opneBankTV,addressTV,shuihaoTV;
		public ImageView select_iv,edit_iv;
		public LinearLayout type_layout,type_layout2;
	}
}
