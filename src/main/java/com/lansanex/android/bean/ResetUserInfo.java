package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 重置后的用户信息
 */
public class ResetUserInfo implements Serializable {

}
