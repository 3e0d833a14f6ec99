package com.lansanex.android.Event;

/**
 * EventBus 事件，按 message 文本区分
 */
public class CancleMemberOrderEvent {

	private String message;

	public CancleMemberOrderEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
