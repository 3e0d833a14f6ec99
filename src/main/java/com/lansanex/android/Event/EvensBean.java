package com.lansanex.android.Event;

/**
 * EventBus 事件，按 message 文本区分
 */
public class EvensBean {

	private String message;

	public EvensBean(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
