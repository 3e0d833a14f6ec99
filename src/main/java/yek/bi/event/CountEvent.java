/*
 * Carries one caller-chosen event name and writes it as the only string in the payload.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容：
 * <pre>
 * {@code
 * 用户自定义分析事件
 *    事件名称(String)
 * }
 * </pre>
 * 
 */
public class CountEvent extends Event {

	/**
	 * Returns 0x07, a small code unlike the 1000-range codes that most other event classes here
	 * return.
	 */
	@Override
	public int getID() {
		return 0x07;
	}

	private String name;

	public void setName(String name) {
		this.name = name;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeString(this.name);
	}

}
