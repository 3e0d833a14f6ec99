/*
 * Describes goods removed from the cart by name, SKU and quantity, and serializes them as SKU,
 * then name, then quantity.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容：
 * <pre>
 * {@code
 * 每次用户从购物车内移除商品所触发
 *    商品名称(string)
 *    CRM系统里该商品的SKU编号(String)
 *    移除商品的数量(int)
 * }
 * </pre>
 * 
 */
public class MoveFromCart extends Event {

	@Override
	public int getID() {
		return 1008;
	}
	
	private String goodsName;
	
	private String sKU;

	/**
	 * Removed quantity, written with writeInt after both strings.
	 */
	private int number;
	
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setSKU(String sKU) {
		this.sKU = sKU;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		// SKU is written before the name, even though the fields are declared the other way round.
		output.writeString(this.sKU);		
		output.writeString(this.goodsName);	
		output.writeInt(this.number);
	}

}
