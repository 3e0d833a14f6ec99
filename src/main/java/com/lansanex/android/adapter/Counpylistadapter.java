/*
 * Fills each row's date and voucher text from a list of beans, passing each field through decrypt
 * first. A coupon id that is null, empty or "0" after decryption shows the no-voucher text; any
 * other id shows the decrypted name followed by the voucher suffix.
 */
package com.lansanex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.bean.Updateinitcounpybean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.R;

import java.util.List;

/**
 * 每晚房间代金券列表: one row per stay date with the voucher used on it. The bean's fields arrive
 * DES-encrypted and are decrypted for display; coupon id "0" means no voucher.
 */
public class Counpylistadapter extends BaseAdapter {

	private Activity activity;
	private List<Updateinitcounpybean> list;
	/**
	 * One holder field shared by all rows; it only points at the row being bound in the current
	 * getView call.
	 */
	ViewHolder holder;

	public Counpylistadapter(Activity activity, List<Updateinitcounpybean> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_counpylist, null);
			holder.roomdate = (TextView) convertView.findViewById(R.id.roomdate);
			holder.counpyname = (TextView) convertView.findViewById(R.id.counpyname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are decrypted before use; a field that fails to decrypt is used as it
		// came.
		String id = decrypt(list.get(position).getCounpyid());
		String name = decrypt(list.get(position).getName());
		holder.roomdate.setText(decrypt(list.get(position).getDate()));
		// The id test runs on the decrypted value, so an encrypted "0" also means no voucher.
		if (id == null || "".equals(id) || "0".equals(id)) {
			holder.counpyname.setText("不使用代金券");
		} else {
			// The name is shown as an amount: a decrypted name "50" gives "50元代金券".
			holder.counpyname.setText(name + "元代金券");
		}
		return convertView;
	}

	/**
	 * Any exception from DesEncrypt.decrypt returns the input unchanged, so bad or plain values
	 * still display.
	 */
	private String decrypt(String value) {
		try {
			return DesEncrypt.decrypt(value);
		} catch (Exception e) {
			return value;
		}
	}

	class ViewHolder {
		TextView roomdate;
		TextView counpyname;
	}
}
