/*
 * Lists an order's per-night prices, one row per PriceList entry. Each entry's date and price are
 * decrypted with DesEncrypt.decrypt and rendered as HTML, with the price in orange after a yuan
 * sign. priceList starts null, so setPriceList must be called before the list first asks for the
 * count.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.OrderDetailsBean;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;

/**
 * 订单详情
 * 
 */
public class OrderDetailsListAdapter extends BaseAdapter {
	private ItemHolder holder;
	private Activity activity;
	/**
	 * Null until setPriceList is called. getCount dereferences it, so an adapter attached without
	 * it throws.
	 */
	private OrderDetailsBean.PriceList[] priceList;

	public OrderDetailsListAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return priceList.length;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_pricelist, null);

			holder = new ItemHolder();
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.conponBtn = (TextView) convertView
					.findViewById(R.id.couponBtn);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// The coupon view of the shared row layout is always hidden in this list.
		holder.conponBtn.setVisibility(View.GONE);
		try {
			// For a decrypted date D and price P, the row reads D followed by ¥P in orange. If
			// decryption throws, the error is printed and the row's text is not set.
			holder.price.setText(Html.fromHtml(DesEncrypt.decrypt(priceList[position].getDate())+"<font color=#EE873B>"+"¥"+DesEncrypt.decrypt(priceList[position].getPrice())+"</font>"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Stores the array itself, so changes to its entries appear on the next bind.
	 */
	public void setPriceList(OrderDetailsBean.PriceList[] priceList) {
		this.priceList = priceList;
	}
	class ItemHolder {
		public TextView price;
		public TextView conponBtn;
	}
	
}
