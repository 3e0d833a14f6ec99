/*
 * Records an add-to-cart or buy-now selection with its type code, product ID, SKU, name and
 * quantity, and writes them in that order.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容：
 * <pre>
 * {@code
 * 每次用户“加入购物车”，或者点击“立即购买 ”也视为加入购物车
 * 该事件还会触发后续的添加购物车事件。比如用户立即购买爬耳朵被LOG，则该事件后面匹配着立即购买该商品的事件
 *    类型(byte)
 *    产品ID(String)
 *    CRM系统的该商品SKU(String)
 *    商品名称(string)
 *    购买数量(int)
 * }
 * </pre>
 * 
 */
public class SelectBuyGoods extends Event {

	@Override
	public int getID() {
		return 1007;
	}
	
	/**
	 * Kept as an int but written through writeByte.
	 */
	private int selectType;
	
	private String goodsID;
	
	private String sKU;
	
	private String goodsName;

	private int number;
	
	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setSKU(String sKU) {
		this.sKU = sKU;
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeByte(this.selectType);               //类型
		// Product ID and SKU are separate strings: the ID comes first, then the SKU, then the
		// name, with the int quantity last.
		output.writeString(this.goodsID);
		output.writeString(this.sKU);		
		output.writeString(this.goodsName);	
		output.writeInt(this.number);
	}

}
