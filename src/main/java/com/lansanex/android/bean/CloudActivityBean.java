package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 云闪付立减活动的返回(首个提交中无读取)
 */
public class CloudActivityBean implements Serializable {

}
