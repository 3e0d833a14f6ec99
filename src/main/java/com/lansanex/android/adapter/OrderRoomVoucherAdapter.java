/*
 * Lets the user pick vouchers toward the amount due and reports the result to the activity through
 * handler messages. The selection lives in static fields shared by every instance and readable
 * from outside: checked maps row position to selected, choselist holds selected positions, and
 * totalvfprice sums the selected amounts. shouldpay is replaced on each construction, while
 * totalvfprice and the selections are not reset. On each click the running total is compared with
 * shouldpay, and the handler gets message 4 (the amount due is already covered), 6 (this pick
 * reaches it) or 0 (still short).
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.OrderFreeRoomVoucherActivity;
import com.lansanex.android.bean.FreeRoomVoucherBean.FreeTicketList;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderRoomVoucherAdapter extends BaseAdapter {

	/**
	 * Every shown position must have an entry here, because getView and onClick unbox
	 * checked.get(position) and a missing entry throws.
	 */
	public static @SuppressLint("UseSparseArrays")
	HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();
	public static ArrayList<Integer> choselist=new ArrayList<Integer>();
	public static double totalvfprice=0.0;
	private double vfprice=0.0;
	public static double shouldpay=0.0;
	
	private ItemHolder item;	
	private OrderFreeRoomVoucherActivity context;
	private Handler handler;
	private ArrayList<FreeTicketList> list;

	/*
	 * 构造方法
	 */
	public @SuppressLint("UseSparseArrays") OrderRoomVoucherAdapter(OrderFreeRoomVoucherActivity c, Handler handler,
			ArrayList<FreeTicketList> l,String toshouldpay) {
		this.context = c;
		this.handler = handler;
		this.list = l;
		// A non-numeric toshouldpay string throws NumberFormatException here.
		shouldpay=Double.parseDouble(toshouldpay);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return this.list.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parentView) {
		if (convertView == null) {
			convertView = this.context.getLayoutInflater().inflate(R.layout.orderroomvoucher_item, null);
			item = new ItemHolder();
			
			item.limitTime = (TextView)convertView.findViewById(R.id.limitTime);
			item.textstate = (TextView)convertView.findViewById(R.id.textstate);
			item.ischeckvf = (TextView)convertView.findViewById(R.id.ischeckvf);
			convertView.setTag(item);
		} else {
			item = (OrderRoomVoucherAdapter.ItemHolder)convertView.getTag();
		}
		item.limitTime.setText(this.list.get(position).getExpireDate());
		item.textstate.setText("￥"+this.list.get(position).getAmount());
		
		// The icon follows the shared map, so a recycled view always shows the selection of its
		// current position.
		if(checked.get(position)){
        	item.ischeckvf.setBackgroundResource(R.drawable.fvonclick);
        }else{
        	item.ischeckvf.setBackgroundResource(R.drawable.fvnoclick);
        }
				
        item.ischeckvf.setTag(position);
		// A new listener is created on each bind, capturing the current holder and position.
		item.ischeckvf.setOnClickListener(new MyclikListener(item,position));
		
		return convertView;
	}

	public void setList(ArrayList<FreeTicketList> l) {
		this.list = l;
	}

	// 对外返回变量
	public static HashMap<Integer, Boolean> getIsSelected() {
		return checked;
	}
	
	class MyclikListener implements OnClickListener {
		private int position;
		ItemHolder item;
		
		public MyclikListener(ItemHolder item,int position) {
			this.position=position;
			this.item=item;
			
		}

		@Override
		public void onClick(View arg0) {
			if(checked.get(position)){
				//原是选中状态，再次点击取消选中
				checked.put(position, false);
				//取消选中时从选中集合中移除
				if(choselist.size()>0){
					// remove(i) takes an int index, so it removes by index rather than by value.
					for(int i=0;i<choselist.size();i++)
					{
						if(position==choselist.get(i))
						{
							choselist.remove(i);//从添加到选中的集合中移除
						}
					}
				}
				item.ischeckvf.setBackgroundResource(R.drawable.fvnoclick);
				// The amount is subtracted again. For example, with shouldpay 100 and a total of
				// 120, deselecting a 30 voucher leaves 90 and sends 0. Deselecting 10 leaves 110
				// and sends 4.
				totalvfprice=totalvfprice-Double.parseDouble(list.get(position).getAmount());
				if(totalvfprice>=shouldpay){
					handler.sendEmptyMessage(4);
				}else {
					handler.sendEmptyMessage(0);					
				}
				
				OrderRoomVoucherAdapter.this.notifyDataSetChanged();
			}
			else {
				// A pick is refused with message 4 if the total already covers shouldpay.
				// Otherwise it is added: with shouldpay 100 and a total of 80, a 30 voucher makes
				// 110, stays selected and sends 6, while a total of 50 makes 80 and sends 0.
				vfprice=Double.parseDouble(list.get(position).getAmount());
				if(totalvfprice>=shouldpay){					
					checked.put(position, false);
					handler.sendEmptyMessage(4);
				}else {					
					totalvfprice=totalvfprice+vfprice;
					if(totalvfprice>=shouldpay){					
						checked.put(position, true);
						handler.sendEmptyMessage(6);
						
					}else {
						checked.put(position, true);
						handler.sendEmptyMessage(0);
					}		
					
					// The contains check stops a position from being listed twice.
					if(!choselist.contains(position)){
						choselist.add(position);
					}				
				}
				// The data-set notification redraws every row so each icon matches the checked
				// map.
				OrderRoomVoucherAdapter.this.notifyDataSetChanged();
			}
		}
		
	}
	
	class ItemHolder {
		public TextView ischeckvf;
		public TextView textstate;
		public TextView limitTime;
	}

}
