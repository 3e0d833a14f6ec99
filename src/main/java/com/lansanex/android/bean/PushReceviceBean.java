package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 推送注册的返回(首个提交中无读取)
 */
public class PushReceviceBean implements Serializable {

}
