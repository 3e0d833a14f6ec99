package com.lansanex.android.Event;

/**
 * 送券弹框事件
 */
public class SendCounpyEvent {
}
