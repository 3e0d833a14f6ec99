/*
 * Lists green-coin orders as rows and lets the user cancel a pending order or pass a delete to the
 * owning fragment. getView binds each order's image, dates, room summary, review status and
 * points, and wires two buttons. The delete button calls the fragment, which must be a
 * TvFragmentOrder, with the row position. The cancel button opens a full-screen confirmation
 * dialog; confirming shows a blocking loading dialog, builds a cancel request for the order's
 * registration number and runs it through requestNetData. The response callback closes the loading
 * dialog and, on result "0", marks both the row and the backing list entry as status "3".
 */
package com.lansanex.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.lansanex.android.R;
import com.lansanex.android.activity.TvFragmentOrder;
import com.lansanex.android.bean.GreenCoinsListBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.view.MyProcessDialog;

import java.util.ArrayList;

public class TvGreenOrderListAdapter extends BaseAdapter {

	/**
	 * Has no default value, so setList must be called before the adapter is shown; getCount and
	 * getView read it directly.
	 */
	private ArrayList<GreenCoinsListBean.GreenCoinOrder> list ;

	private Activity activity;
	
    /**
     * A single loading dialog, opened by showLoadingDialog and closed by cancelPrcessDialog around
     * each cancel request.
     */
    protected MyProcessDialog mLoadingDialog = null;
    
    /**
     * Holds the last helper passed to requestNetData.
     */
    protected ConnectNetHelper connectNetHelper = null;
    
    private Fragment fragment ;
    
    private ItemHolder item;

	public TvGreenOrderListAdapter(Activity activity,Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}
	
	/**
	 * A null helper is ignored. Otherwise the helper supplies the parameters, parser, server URL
	 * and model, and the task is started with these plus the fixed first argument 4. The result
	 * reaches the callback the helper was built with.
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper != null) {
			connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(activity, netHelper);
			mRequestTask.execute(4, connectNetHelper.initParameter(), connectNetHelper.initParser(), connectNetHelper.initServerUrl(), connectNetHelper.getModel());
		}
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
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.tvorder_item, null);
			item = new ItemHolder();
			item.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
			item.ruzhutime = (TextView) convertView.findViewById(R.id.ruzhutime);
			item.days = (TextView) convertView.findViewById(R.id.days);
			item.roomsDescription = (TextView) convertView.findViewById(R.id.roomsDescription);
			item.state = (TextView) convertView.findViewById(R.id.state);
			item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
			item.ordercalbtn = (TextView) convertView.findViewById(R.id.orderdetail);
			item.autocheckin = (TextView) convertView.findViewById(R.id.autocheckin);
			item.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
			item.roomtypeimg = (ImageView) convertView.findViewById(R.id.roomtypeimg);
			convertView.setTag(item);
		} else {
			item = (ItemHolder) convertView.getTag();
		}
		
		// Final copies let the click listeners below reach this row's views and position after
		// getView has returned.
		final ItemHolder itemF = item;
		final int pos = position;
		
		// The placeholder background is set and the old bitmap cleared first, so a recycled row
		// drops the previous order's picture before Picasso loads the new one.
		item.roomtypeimg.setBackgroundResource(R.drawable.list_bg_200);
		String imageUrl = list.get(position).getPhotoUrl();
		item.roomtypeimg.setTag(imageUrl);
		item.roomtypeimg.setImageBitmap(null);
		if (item.roomtypeimg.getTag() != null && item.roomtypeimg.getTag().equals(imageUrl)) {
			Picasso.with(activity)
					.load(imageUrl)
					.placeholder(R.drawable.list_bg_200)
					.into(item.roomtypeimg);
		}
		// Labels and delete-button styling are reset on every bind because a recycled row may
		// carry another order's settings.
		item.ordercalbtn.setText("取消订单");
		item.autocheckin.setText("删除");
		item.autocheckin.setBackgroundResource(R.drawable.tvbtn_red);
		item.autocheckin.setTextColor(activity.getResources().getColor(R.color.tv_red));
		
		// Delete is passed to the fragment with the captured position. The adapter itself changes
		// neither the list nor the view here.
		item.autocheckin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((TvFragmentOrder)fragment).doDeleteGreen(pos);
			}
		});
		
		item.hotelName.setText(list.get(position).getHotelName());
		// Each date keeps only its first ten characters, so each value must be at least ten
		// characters long or substring throws.
		item.ordertime.setText(list.get(position).getOperatordate().substring(0, 10));
		item.ruzhutime.setText("入住时间： " + list.get(position).getCheckin().substring(0, 10));
		item.days.setText("离店时间： " + list.get(position).getCheckout().substring(0, 10));
		item.roomsDescription.setText(list.get(position).getRoomTypeName() + "x" + list.get(position).getRoomNum() + "间");
		String status = list.get(position).getCheckStatus();
		
		// The checks run in sequence on the same variable, but each one replaces the code with a
		// label that matches no later code, so at most one branch runs. For example, "1" becomes
		// the approved label and the button turns grey and non-clickable. Only "0" leaves the
		// cancel button green and clickable.
		if ("0".equals(status)) {
			status = "未审核";
			item.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.green_new));
			item.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_green);
			item.ordercalbtn.setClickable(true);
		}
		
		if ("1".equals(status)) {
			status = "审核通过";
			item.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.line_color));
			item.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_grey);
			item.ordercalbtn.setClickable(false);
		}
		if ("2".equals(status)) {
			status = "审核未通过";
			item.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.line_color));
			item.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_grey);
			item.ordercalbtn.setClickable(false);
		}
		if ("3".equals(status)) {
			status = "已取消";
			item.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.line_color));
			item.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_grey);
			item.ordercalbtn.setClickable(false);
		}
		// A code outside 0 to 3 is shown as it is.
		item.state.setText(status);
		// The points value appears in a larger, darker font after a grey currency label, using
		// HTML font tags.
		item.totalPrice.setText(Html.fromHtml("<font color=#787878 >K币</font><font color=#5b5b5b><big>"+list.get(position).getPoint()+"</big></font>"));
		item.ordercalbtn.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The status is read again from the list at click time rather than taken from bind
				// time. After a successful cancel sets it to "3", a further click no longer opens
				// the dialog.
				String orderstatus = list.get(pos).getCheckStatus();
				if("0".equals(orderstatus)){
					LayoutInflater inflater = LayoutInflater.from(activity);
					View view = inflater.inflate(R.layout.surecancleorderdialog, null);
					TextView txt3 = (TextView) view.findViewById(R.id.txt3);
					txt3.setText(Html.fromHtml("订单取消后<font color=#cc1c20>无法恢复</font>如有需要请重新预订。"));
					Button cancel = (Button) view.findViewById(R.id.cancel);
					cancel.setText("返回");
					Button ok = (Button) view.findViewById(R.id.ok);
					ok.setText("确认取消");
					ImageView backimg = (ImageView) view.findViewById(R.id.backimg);
					// The dialog is shown before it is sized, because its window attributes are
					// then read and overwritten to fill the display width and the height below the
					// status bar.
					final Dialog dialog = new Dialog(activity, R.style.testStyle);
					dialog.setContentView(view);
					dialog.getWindow().setGravity(Gravity.BOTTOM);
					
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();

					WindowManager m = activity.getWindowManager();
					Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
					android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

					Rect outRect1 = new Rect();
		            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);

		            // screen height minus the visible frame gives the status bar height
		            int statusBar = dm.heightPixels - outRect1.height();
		            // For example, heightPixels of 1920 and a visible frame 1860 tall give
		            // statusBar 60, so the dialog height becomes the display height minus 60.
		            p.height = d.getHeight() - statusBar ;
					p.width = d.getWidth();    //宽度设置为屏幕的1
					dialog.getWindow().setAttributes(p);     //设置生效
					
					// The back image and the return button both just dismiss the dialog, and no
					// request is sent.
					backimg.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					ok.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Confirming closes the confirmation dialog and shows the
							// non-cancelable loading dialog before the request starts. It stays up
							// until the callback runs.
							dialog.dismiss();
		              showLoadingDialog();
		              CancelCoinsOrderNethelper nethelper = new CancelCoinsOrderNethelper(NetHeaderHelper.getInstance(), activity, new CancelCoinsOrderNethelper.cancelGreenOrder() {
						
						@Override
						public void cancelGreenOrder(CancelCoinsOrderNethelper.isCancelCoinsPaser obj) {
							// The loading dialog is closed first for every response, including a
							// null one.
							cancelPrcessDialog();
							if (obj != null) {
								// On result "0" the row is greyed and the list entry is set to
								// "3", so later rebinds and clicks see the cancelled state without
								// a reload. Any other result, including "1005", shows the server's
								// message.
								if ("0".equals(obj.bean.getResult())) {
									itemF.state.setText("已取消");
									itemF.ordercalbtn.setTextColor(activity.getResources().getColor(R.color.line_color));
									itemF.ordercalbtn.setBackgroundResource(R.drawable.tvbtn_grey);
									itemF.ordercalbtn.setClickable(false);
									list.get(pos).setCheckStatus("3");
									Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
		                    } else if ("1005".equals(obj.bean.getResult())) {
		                    	Utils.showDialog(activity, obj.bean.getMessage());
		                    } else {
		                    	Utils.showDialog(activity, obj.bean.getMessage());
		                    }
		                }
		            }
		        });
		              // The request carries the order's registration number, read from the list at
		              // confirm time.
		              nethelper.setNetRegNo(list.get(pos).getNetRegNo());
		              requestNetData(nethelper);
						}
					});
					}
			}
		});
		return convertView;
	}

	public void setList(ArrayList<GreenCoinsListBean.GreenCoinOrder> list) {
		this.list = list;
	}
	
    /**
     * A new dialog is created only when none exists or the last one is hidden, so repeated calls
     * don't stack dialogs. It ignores back presses and outside touches.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(activity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }

    }
    /**
     * Does nothing when no loading dialog is showing.
     */
    public void cancelPrcessDialog(){
    	if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
			mLoadingDialog.cancel();
		}
    }

	/**
	 * Cached child views for one row. In getView, ordercalbtn acts as the cancel button and
	 * autocheckin as the delete button.
	 */
	class ItemHolder {
		public TextView hotelName;
		public TextView ordertime;
		public TextView state;
		public TextView days;
		public ImageView roomtypeimg;
		public TextView ruzhutime;
		public TextView totalPrice;
		public TextView roomsDescription;
		public TextView ordercalbtn;
		public TextView autocheckin;
	}

}
