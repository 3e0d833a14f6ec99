/*
 * Carries the number of a cancelled order and writes it as the only string in the payload.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * [该事件会立即发送] 事件内容:
 * <pre>
 * {@code
 * 每次用户取消尚未付款的订单所触发
 * 	  订单ID(String)
 * }
 * </pre>
 * 
 */
public class OrderCancel extends Event {

	@Override
	public int getID() {
		return 1011;
	}

	private String orderNO;
	
	/**
	 * Overridden to return true; the class comment marks this event as sent immediately.
	 */
	@Override
	protected boolean sendImmediately() {
		return true;
	}


	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeString(this.orderNO);
	}

}
