/*
 * Records a topic click as a topic ID written through writeShort, followed by the topic
 * description string.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容：
 * <pre>
 * {@code
 * 每次用户点击用户点击首页商品专题
 *    专题描述(string)
 *    专题ID(short)
 * }
 * </pre>
 * 
 */
public class ClickGoodsTopic extends Event {

	@Override
	public int getID() {
		return 1001;
	}
	
	private String activityName;
	
	private int topicID;
	
	@Override
	protected void store(EventDataOutput output) throws IOException {
		// topicID is held as an int but passed to writeShort, and it precedes the description in
		// the payload.
		output.writeShort(this.topicID);
		output.writeString(this.activityName);
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;					
	}

	public void setTopicID(int topicID) {
		this.topicID = topicID;
	}


}
