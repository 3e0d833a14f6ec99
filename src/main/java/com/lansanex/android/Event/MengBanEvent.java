package com.lansanex.android.Event;

/**
 * 首页蒙层事件
 */
public class MengBanEvent {
}
