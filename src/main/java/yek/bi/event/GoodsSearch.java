/*
 * Captures a search kind code and the keyword text, writing the code with writeByte before the
 * keyword string.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容：
 * <pre>
 * {@code
 * 每次用户编辑搜索关键字或者用户执行搜索动作所触发
 *    类型(byte)
 *    关键字(String)
 * }
 * </pre>
 * 
 */
public class GoodsSearch extends Event {

	@Override
	public int getID() {
		return 1004;
	}
	
	private int searchType;
	
	/**
	 * Written after the type byte; if it is never set, it is still null when store runs.
	 */
	private String keyWords;
	
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeByte(this.searchType);		
		output.writeString(this.keyWords);
	}

}
