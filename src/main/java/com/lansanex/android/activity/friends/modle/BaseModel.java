/*
 * Empty base class for the model types in the friend-circle module.
 */
package com.lansanex.android.activity.friends.modle;

public class BaseModel {

}
