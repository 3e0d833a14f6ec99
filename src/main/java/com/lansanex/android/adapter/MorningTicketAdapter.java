/*
 * Backs a list of breakfast-ticket orders, and every field shown is first passed through
 * DesEncrypt.decrypt. getView inflates or reuses a row and fills in the purchase date, a use-state
 * label, the use date, the ticket number and the price. It then builds a QR bitmap from the hotel
 * code and ticket number joined by "|". Tapping the QR image opens GenerateQRCodeActivity with the
 * decrypted hotel name, the use date, the ticket number and the same joined content. The
 * constructor casts its Context to MorningTicketListActivity, so the adapter must be created from
 * that activity.
 */
package com.lansanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lansanex.android.R;
import com.lansanex.android.activity.GenerateQRCodeActivity;
import com.lansanex.android.activity.MorningTicketListActivity;
import com.lansanex.android.bean.TicketOrderBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.scancode.EncodingHandler;

import java.io.IOException;
import java.util.ArrayList;

public class MorningTicketAdapter extends BaseAdapter{
	private ArrayList<TicketOrderBean.Items> list;
	private MorningTicketListActivity context;
	/**
	 * One holder field is shared by all rows; getView reassigns it on every call, so it only
	 * refers to the row currently being bound.
	 */
	ViewHolder holder;
	private LayoutInflater lin;
	public MorningTicketAdapter(Context context,ArrayList<TicketOrderBean.Items> list) {
		lin = LayoutInflater.from(context);
		this.list = list;
		// The cast throws ClassCastException for any other Context; the activity reference is
		// later used to start the QR screen from a tap.
		this.context = (MorningTicketListActivity) context;
	}
	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a row is inflated and its child
		// views are cached in a ViewHolder stored as the view's tag; reuse then skips every
		// findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.morningticketlistitem, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			holder.usetime = (TextView) convertView.findViewById(R.id.usetime);
			holder.checkticket = (TextView) convertView.findViewById(R.id.checkticket);
			holder.breakfstnum = (TextView) convertView.findViewById(R.id.breakfstnum);
			holder.iv_qr_image = (ImageView) convertView.findViewById(R.id.iv_qr_image);
			holder.bfcode = (TextView) convertView.findViewById(R.id.bfcode);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// All text fields share one try block, so a throw from any decrypt skips the remaining
		// fields in the block and the exception is only printed.
		try {
			holder.time.setText(DesEncrypt.decrypt(list.get(position).getPurchaseDate()));
			// The decrypted use state picks the label: "0" unused, "1" expired, "2" used, "3"
			// voided; each branch decrypts the field again.
			if("0".equals(DesEncrypt.decrypt(list.get(position).getUseState()))){
				holder.state.setText("未使用");
			}
			else if("1".equals(DesEncrypt.decrypt(list.get(position).getUseState()))){
				holder.state.setText("已过期");
			}
			else if("2".equals(DesEncrypt.decrypt(list.get(position).getUseState()))){
				holder.state.setText("已使用");
			}
			else if("3".equals(DesEncrypt.decrypt(list.get(position).getUseState()))){
				holder.state.setText("已作废");
			}
			holder.usetime.setText("使用日期:"+"\t\t"+DesEncrypt.decrypt(list.get(position).getUseDate()));
			holder.breakfstnum.setText("券        码:"+"\t\t"+DesEncrypt.decrypt(list.get(position).getTicketNo()));
			holder.amount.setText("金        额:"+"\t\t"+DesEncrypt.decrypt(list.get(position).getPrice()));
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// Starts empty so that a throw from either decrypt below leaves it empty, and the QR step
		// is then skipped.
		String contentString="";
		try {
			contentString = DesEncrypt.decrypt(list.get(position).getHotelCode())+"|"+DesEncrypt.decrypt(list.get(position).getTicketNo());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(!contentString.equals("")){
			try {
				// The payload is the decrypted hotel code and ticket number joined by "|"; for
				// example, code H01 and ticket 123 give "H01|123".
				Bitmap qrCodeBitmap = EncodingHandler.createQRCode(contentString, 450);
				holder.iv_qr_image.setImageBitmap(qrCodeBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		try {
			holder.bfcode.setText("券码"+"\t\t"+DesEncrypt.decrypt(list.get(position).getTicketNo()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new listener is attached on every bind and captures the final position, so a tap reads
		// the item this row showed when it was bound.
		holder.iv_qr_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Extras are added inside the try; if a decrypt throws, the activity still starts
				// with whichever extras were put before the failure.
				Intent intent3 = new Intent(context, GenerateQRCodeActivity.class);
				try {
					intent3.putExtra("hotelName",DesEncrypt.decrypt(list.get(position).getHotelName()));
					intent3.putExtra("shopTime",DesEncrypt.decrypt(list.get(position).getUseDate()));
					intent3.putExtra("bfCode",DesEncrypt.decrypt(list.get(position).getTicketNo()));
					intent3.putExtra("contentString",DesEncrypt.decrypt(list.get(position).getHotelCode())+"|"+DesEncrypt.decrypt(list.get(position).getTicketNo()));
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				context.startActivity(intent3);
			}
		});
		return convertView;
	}
	/**
	 * Caches one row's child views so that rebinding a recycled row needs no view lookups.
	 */
	class ViewHolder{
		TextView time;
	 	TextView state;
	 	TextView amount;
	 	TextView usetime;
	 	TextView breakfstnum;
	 	TextView checkticket;
	 	ImageView iv_qr_image;
	 	TextView  bfcode;
	}
}
