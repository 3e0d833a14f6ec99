package com.lansanex.android.Event;

/**
 * 订单列表选中的标签，1 到 5
 */
public class OrderChoseEvent {

	public int type;

	public OrderChoseEvent(int type) {
		this.type = type;
	}
}
