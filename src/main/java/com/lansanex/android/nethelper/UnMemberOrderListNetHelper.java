/*
 * Fetches one page of a non-member's orders by phone and type, sending each value DES-encrypted.
 * The parsed OrderListBean goes to the getOrderList callback given at construction. Paging starts
 * at page 1 with ten items, and the setters change these before a request.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

/**
 * 非会员订单列表查询
 */
public class UnMemberOrderListNetHelper extends GreenTreeNetHelper{

	private Activity activity;
	private String phone;
	private String type;
	private String pagesize = "10";
	private int pageindex = 1;
	private getOrderList interfce;
	
	public UnMemberOrderListNetHelper(HeaderInterface headerInterface, Activity context, getOrderList interfce) {
		super(headerInterface, context);
		this.activity  = context;
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return  Constans.NEWURL+"NonMemberOrder/getNonMemberOrderList_v400";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Each value is encrypted separately. If one encryption throws, the keys after it are left
		// out of the map, so a failure on type sends only phone.
		try {
			params.put("phone", DesEncrypt.encrypt(phone));
			params.put("type", DesEncrypt.encrypt(type));
			params.put("pagesize", DesEncrypt.encrypt(pagesize));
			params.put("pageindex", DesEncrypt.encrypt(pageindex+""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object obj) {
		// With a null callback, the reply is dropped without notice.
		if(interfce!=null){
			interfce.getorderList((OrderListBean)obj);
		}
	}

	@Override
	public Object getModel() {
		return new OrderListBean();
	}

	
	public interface getOrderList{
		public void getorderList(OrderListBean bean);
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
}
