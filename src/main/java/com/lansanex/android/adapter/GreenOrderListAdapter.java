/*
 * Lists green coin orders and lets the user cancel those still awaiting review. Each row shows the
 * hotel, check-in and check-out dates, room type with count, a status label and points. The
 * numeric check status decides the label and the button style. Cancelling runs in this order: a
 * confirm dialog, a loading dialog, a CancelCoinsOrderNethelper request started through
 * requestNetData, then a callback that closes the loading dialog and, on result "0", marks the row
 * and the stored order as cancelled. setList must supply the orders before the view is drawn.
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.lansanex.android.R;
import com.lansanex.android.bean.GreenCoinsListBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.view.MyProcessDialog;

import java.util.ArrayList;

public class GreenOrderListAdapter extends BaseAdapter{
	private ArrayList<GreenCoinsListBean.GreenCoinOrder> list ;
	private Activity activity ;
    private ItemHolder item;
    /**
     * One loading dialog is tracked for the whole adapter, across all rows.
     */
    protected MyProcessDialog mLoadingDialog = null;
    /**
     * Holds the helper of the latest request started.
     */
    protected ConnectNetHelper connectNetHelper = null;
    public GreenOrderListAdapter(Activity activity){
    	this.activity = activity ;
    }
	/**
	 * 请求网络数据
	 * @param netHelper
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		// A null helper does nothing. Otherwise a DataRequestTask is started with the helper's
		// parameters, parser, server URL and model.
		if (netHelper != null) {

			connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(activity,
					netHelper);
			mRequestTask.execute(
					4,
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; orders are read from the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and their views cached in an ItemHolder tag.
		if (convertView==null){
            convertView = activity.getLayoutInflater().inflate(R.layout.item_greencoinorderlist,null);
            item = new ItemHolder();
            item.hotelName = (TextView)convertView.findViewById(R.id.hotelName);
            item.ruzhutime = (TextView)convertView.findViewById(R.id.ruzhutime);
            item.ruzhutianshuText = (TextView)convertView.findViewById(R.id.ruzhutianshuText);
            item.days = (TextView)convertView.findViewById(R.id.days);
            item.roomsDescription = (TextView)convertView.findViewById(R.id.roomsDescription);
            item.state = (TextView)convertView.findViewById(R.id.state);
            item.totalPrice = (TextView)convertView.findViewById(R.id.totalPrice);
            item.ordercalbtn= (Button)convertView.findViewById(R.id.ordercalbtn);
            convertView.setTag(item);
        }else{
            item = (ItemHolder) convertView.getTag() ;
        }
		// Final copies let the click listeners below reach this row's views and index after
		// getView returns.
		final ItemHolder itemF = item ;
		final int pos = position ;
		item.hotelName.setText(list.get(position).getHotelName());
		// Only the first ten characters of the check-in and check-out values are shown; substring
		// throws if a value is shorter than ten characters.
		item.ruzhutime.setText(list.get(position).getCheckin().substring(0, 10));
		item.days.setText(list.get(position).getCheckout().substring(0, 10));
		// For example, room type "Twin" and count 2 show "Twinx2间".
		item.roomsDescription.setText(list.get(position).getRoomTypeName()+"x"+list.get(position).getRoomNum() +"间");
		String status = list.get(position).getCheckStatus();
		//0(未审核 1(已审核) 2(审核不通过)3(已取消))
		if ("0".equals(status)) {
			status = "未审核";
			item.ordercalbtn.setBackgroundResource(R.drawable.shape);
			item.ordercalbtn.setClickable(true);
			
		}
		// Reviewed, rejected and cancelled orders all get the shape_off style and a non-clickable
		// button.
		if ("1".equals(status)) {
			status = "审核通过";
			item.ordercalbtn.setBackgroundResource(R.drawable.shape_off);
			item.ordercalbtn.setClickable(false);
		}
		if ("2".equals(status)) {
			status = "审核未通过";
			item.ordercalbtn.setBackgroundResource(R.drawable.shape_off);
			item.ordercalbtn.setClickable(false);
		}
		if ("3".equals(status)) {
			status = "已取消";
			item.ordercalbtn.setBackgroundResource(R.drawable.shape_off);
			item.ordercalbtn.setClickable(false);
		}
		item.state.setText(status);
		item.totalPrice.setText(list.get(position).getPoint());

		
		// Android's setOnClickListener also marks the view clickable. The listener therefore
		// re-reads the order's status at click time, and only orders still at "0" open the dialog.
		item.ordercalbtn.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi") @Override
			public void onClick(View v) {
				if ("0".equals(list.get(pos).getCheckStatus())) {
					int mTheme = 4;
					AlertDialog.Builder   dialogBuilder = new AlertDialog.Builder(activity, mTheme); 
		        	final AlertDialog   dialog =dialogBuilder.create();
		        	View view = LayoutInflater.from(activity).inflate(R.layout.dialog_twobutton,null);
		        	TextView msgText = (TextView)view.findViewById(R.id.msg);
		        	msgText.setText("确定取消该订单吗");
		        	Button cancel = (Button)view.findViewById(R.id.cancel);
		        	cancel.setText("取消");
		        	Button ok = (Button)view.findViewById(R.id.ok);
		        	ok.setText("确定");
		        	dialog.setView(view);
		        	dialog.show();
		        	cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
		    		ok.setOnClickListener(new View.OnClickListener() {
    					@Override
			        	public void onClick(View v) {
    						// Confirm closes the dialog and shows the non-cancellable loading
    						// dialog before the request starts.
    						dialog.dismiss();
    				    	showLoadingDialog();
    				    	CancelCoinsOrderNethelper nethelper = new CancelCoinsOrderNethelper(NetHeaderHelper.getInstance(),activity ,  
    						new CancelCoinsOrderNethelper.cancelGreenOrder() {
    				    		@Override
    			    			public void cancelGreenOrder(final CancelCoinsOrderNethelper.isCancelCoinsPaser obj) {
    			    				// The loading dialog is closed on every callback, including
    			    				// one with a null result.
    			    				cancelPrcessDialog() ;
    			    				if (obj != null) {
    			    					// Result "0" updates both the visible row and the stored
    			    					// order to status "3". A later rebind then shows
    			    					// cancelled, and the click check ignores that order.
    			    					if("0".equals(obj.bean.getResult())){
    			    	        			itemF.state.setText("已取消");
    			    						itemF.ordercalbtn.setBackgroundResource(R.drawable.shape_off);
    			    						itemF.ordercalbtn.setClickable(false);
    			    						list.get(pos).setCheckStatus("3");
    			    	        				Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
    			    	        		}else if("1005".equals(obj.bean.getResult())){
    			    	        			Utils.showDialog(activity, obj.bean.getMessage());
    			    	        		}else{
    			    	        			Utils.showDialog(activity, obj.bean.getMessage());
    			    	        		}
    			    				}
    			    			}
    			    		});
    				    	// The order's NetRegNo is set on the helper before requestNetData
    				    	// builds the request from it.
    				    	nethelper.setNetRegNo(list.get(pos).getNetRegNo());
    				    	requestNetData(nethelper);
			        	}
		    		});
				}
			}
		});
		return convertView;
	}

	public void setList(ArrayList<GreenCoinsListBean.GreenCoinOrder> list ){
		this.list = list ;
	}
	
	 /**
	 * 弹出loading框
	 */
	public void showLoadingDialog() {
		// A new dialog is created only when none is showing, so repeated calls do not stack
		// dialogs.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(activity);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}
	/**
	 * 取消loading框
	 */
	public void cancelPrcessDialog() {
		// Does nothing when no dialog exists or the dialog is already closed.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}
	
	 class ItemHolder {
		 public TextView hotelName ;
		 public TextView ruzhutime ;
		 public TextView ruzhutianshuText;
		 public TextView days ;
		 public TextView roomsDescription;
		 public TextView state ;
		 public TextView totalPrice;
		 public Button ordercalbtn;
	 }
	
}
