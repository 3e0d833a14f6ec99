/*
 * Describes a placed order: its number, time and amount as strings, the payment and delivery
 * choices, address parts and a list of goods lines. As a SignEvent it computes a sign in makeSign
 * from every value store writes except the sign itself and keeps it in the sign field, and store
 * places that sign at the head of the payload. The caller must finish all setters and addGoods
 * calls, then call makeSign, then let store run; a sign taken earlier does not reflect later
 * changes.
 */
package yek.bi.event;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yek.bi.Event;
import yek.bi.EventDataOutput;
import yek.bi.SignEvent;
import yek.bi.SignMaker;

/**
 * [该事件会立即发送] 事件内容:
 * <pre>
 * {@code        
 * 		订单ID(String)
 *        订单时间
 *        订单金额(string)
 *        支付方式(string)
 *        配送方式(string)
 *        配送时间
 *        省(string)]
 *        市(string)
 *        区(string))
 *        地址(string)
 *        数组List<object> 开始
 *           商品SKU编号(string)
 *           商品名称(string)
 *           商品数量(int)
 *           商品单价(string)
 *        数组结束
 * }
 * </pre>
 * 
 */
public class OrderOK extends Event implements SignEvent {

	@Override
	public int getID() {
		return 1009;
	}
	
	/**
	 * Null until makeSign assigns it from the maker.
	 */
	private String sign;

	private String orderNO;
	
	/**
	 * The order time is carried as a string; no format is checked here.
	 */
	private String orderTime;
	
	private String orderAmount;
	
	private String payment;
	
	private String delivery;
	
	private String deliveryTime;
	
	private String province;
	
	private String city;

	private String region;
	
	private String address;

	/**
	 * Goods lines in insertion order; duplicates are kept and written separately.
	 */
	private List<Goods> goods = new ArrayList<Goods>();

	@Override
	protected boolean sendImmediately() {
		return true;
	}
	

	public void addGoods(Goods goods) {
		this.goods.add(goods);
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}


	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}	

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setProvince(String province) {
		this.province = province;
	}


	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		// The sign precedes the ten order strings, so the signed block starts at the order number.
		output.writeString(this.sign);
		output.writeString(this.orderNO);
		output.writeString(this.orderTime);
		output.writeString(this.orderAmount);
		output.writeString(this.payment);
		output.writeString(this.delivery);
		output.writeString(this.deliveryTime);
		output.writeString(this.province);
		output.writeString(this.city);
		output.writeString(this.region);
		output.writeString(this.address);
		
		// A two-item order writes the short 2, the byte 4, then SKU, name, int quantity and price
		// for the first item, and the same four values for the second.
		int size = this.goods.size();
		output.writeShort(size);		
		output.writeByte(4);
		
		for (Goods goods : this.goods) {			
			output.writeString(goods.getSKU());
			output.writeString(goods.getName());
			output.writeInt(goods.getNumber());
			output.writeString(goods.getPrice());
		}
				
	}


	/**
	 * Writes the same ten strings, count, constant and item values as store, in the same order,
	 * then reads the sign from the maker; keep both methods aligned when adding or moving fields.
	 */
	@Override
	public void makeSign(SignMaker maker) throws IOException {
		maker.writeString(this.orderNO);
		maker.writeString(this.orderTime);
		maker.writeString(this.orderAmount);
		maker.writeString(this.payment);
		maker.writeString(this.delivery);
		maker.writeString(this.deliveryTime);
		maker.writeString(this.province);
		maker.writeString(this.city);
		maker.writeString(this.region);
		maker.writeString(this.address);
		
		int size = this.goods.size();
		maker.writeShort(size);		
		maker.writeByte(4);
		
		for (Goods goods : this.goods) {			
			maker.writeString(goods.getSKU());
			maker.writeString(goods.getName());
			maker.writeInt(goods.getNumber());
			maker.writeString(goods.getPrice());
		}
		this.sign = maker.getSign();
	}

}
