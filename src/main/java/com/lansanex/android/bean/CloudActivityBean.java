/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class CloudActivityBean implements Serializable {

}
