/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class ResetUserInfo implements Serializable {

}
