/*
 * Empty serializable class: it declares no fields or methods of its own.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class PushReceviceBean implements Serializable {

}
