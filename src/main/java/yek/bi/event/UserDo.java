/*
 * Records a login, logout or registration with an action type code, the user ID and the user type.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容：
 * <pre>
 * {@code
 * 每次用户登录，登出，注册时所记录
 *    执行类型(byte)
 *    用户ID(String)
 *    用户类型(string)       
 * }
 * </pre>
 * 
 */
public class UserDo extends Event {

	@Override
	public int getID() {
		return 1050;
	}
	
	private int doType;
	
	private String userID;
	
	private String userType;
	
	public void setDoType(int doType) {
		this.doType = doType;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	@Override
	protected void store(EventDataOutput output) throws IOException {
		// The action type goes first through writeByte, followed by the user ID and user type
		// strings; a doType that was never set is still 0 when passed to writeByte.
		output.writeByte(this.doType);
		output.writeString(this.userID);
		output.writeString(this.userType);
	}

}
