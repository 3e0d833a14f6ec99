package com.lansanex.android.bean;

/**
 * Same reply as NewsListBean, for the activity messages list.
 */
public class ActivityMessageBean extends NewsListBean {
}
