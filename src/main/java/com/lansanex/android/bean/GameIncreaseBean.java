/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class GameIncreaseBean implements Serializable {

}
