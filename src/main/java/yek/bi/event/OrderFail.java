/*
 * Describes a failed order: the reason, payment and delivery choices, address parts and a list of
 * goods lines. As a SignEvent, makeSign feeds every value except the sign into a SignMaker and
 * keeps the resulting sign, and store then writes that sign ahead of the same sequence of values.
 * makeSign therefore has to run after all setters and addGoods calls and before store, otherwise
 * the sign is null or covers stale values.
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
 *        订单失败原因(string)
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
public class OrderFail extends Event implements SignEvent {

	@Override
	public int getID() {
		return 1010;
	}
	
	/**
	 * Filled only by makeSign; store writes it first.
	 */
	private String sign;

	private String reason;
	
	private String payment;
	
	private String delivery;
	
	private String deliveryTime;
	
	private String province;
	
	private String city;

	private String region;
	
	private String address;

	/**
	 * Starts empty; addGoods appends without checking for duplicates, and each entry is written in
	 * list order.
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

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeString(this.sign);
		output.writeString(this.reason);
		output.writeString(this.payment);
		output.writeString(this.delivery);
		output.writeString(this.deliveryTime);
		output.writeString(this.province);
		output.writeString(this.city);
		output.writeString(this.region);
		output.writeString(this.address);
		
		// The goods section is a short count, then the constant 4, which equals the number of
		// values written per item below, then each item's SKU, name, int quantity and price
		// string; with no goods it is just the count 0 followed by the 4.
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
	 * Mirrors store after its first write, in the same order, so the sign is taken over exactly
	 * the values that follow it in the payload; changing the order in one method without the other
	 * breaks that match.
	 */
	@Override
	public void makeSign(SignMaker maker) throws IOException {
		maker.writeString(this.reason);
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
