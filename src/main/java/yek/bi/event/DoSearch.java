/*
 * Records a search action as a single int type code, which store passes to writeByte as the entire
 * payload.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容：
 * <pre>
 * {@code
 * 每次执行填写的搜索条件进行搜索触发
 *    执行类型(byte)
 * }
 * </pre>
 * 
 */
public class DoSearch extends Event {

	@Override
	public int getID() {
		return 1051;
	}
	
	private int doType;	
	
	
	
	public void setDoType(int doType) {
		this.doType = doType;
	}



	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeByte(this.doType);

	}

}
