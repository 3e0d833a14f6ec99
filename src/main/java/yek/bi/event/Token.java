/*
 * Holds a single token string supplied by the app and writes it as the whole payload under event
 * code 0x06.
 */
package yek.bi.event;

import java.io.IOException;

import yek.bi.Event;
import yek.bi.EventDataOutput;

/**
 * 事件内容：
 * <pre>
 * {@code
 * 当手机上的APP要向服务器发起请求时，给服务器一个响应的密钥
 * 	  密钥(string)
 * }
 * </pre>
 * 
 */

public class Token extends Event{

	@Override
	public int getID() {
		return 0x06;
	}

	private String token;
	
	public void setToken(String token) {
		this.token = token;
	}

	@Override
	protected void store(EventDataOutput output) throws IOException {
		output.writeString(this.token);
	}
	
}
