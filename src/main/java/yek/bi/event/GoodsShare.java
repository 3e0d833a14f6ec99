/*
 * Records the opening of a share menu for a product, a share type code plus the product's ID and
 * name, which store writes in that order.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容:
 * <pre>
 * {@code
 * 用户用户点击分享按钮打开分享菜单所触发
 * 	  类型(byte)
 * 	  产品ID(String)
 *    产品名称(String)
 * }
 * </pre>
 * 
 */
public class GoodsShare extends Event {

	@Override
	public int getID() {
		return 1005;
	}

	private int shareType;

	private String goodsID;

	private String goodsName;

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		// The type, written through writeByte, comes first, then the two strings; strings that
		// were never set are still null when store runs.
		output.writeByte(this.shareType);
		output.writeString(this.goodsID);
		output.writeString(this.goodsName);	

	}

}
