/*
 * Serializable root type for the friend-circle data beans, with no fields.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
