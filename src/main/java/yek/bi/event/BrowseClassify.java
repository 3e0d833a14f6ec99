/*
 * Holds the three identifiers of a browsed category, set through setters, and serializes them as
 * strings when store is invoked.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容：
 * <pre>
 * {@code
 * 每次浏览二级或者三级分类列表所触发
 *    分类ID(String)
 *    分类名称(string)
 *    父分类ID(string)
 * }
 * </pre>
 * 
 */
public class BrowseClassify extends Event {

	@Override
	public int getID() {
		return 1003;
	}
	
	private String classifyID;
	
	private String classifyName;

	private String parentClassifyID;
	
	@Override
	protected void store(EventDataOutput output) throws IOException {
		// Written as parent ID, then ID, then name; whatever reads this payload depends on that
		// order, not on the field declaration order.
		output.writeString(this.parentClassifyID);
		output.writeString(this.classifyID);
		output.writeString(this.classifyName);
	}

	public void setClassifyID(String classifyID) {
		this.classifyID = classifyID;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public void setParentClassifyID(String parentClassifyID) {
		this.parentClassifyID = parentClassifyID;
	}


}
