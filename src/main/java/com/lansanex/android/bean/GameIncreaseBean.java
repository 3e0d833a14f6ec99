package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 游戏分享的返回(首个提交中无读取)
 */
public class GameIncreaseBean implements Serializable {

}
