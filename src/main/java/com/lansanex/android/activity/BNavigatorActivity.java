/*
 * Declares an empty Activity subclass with no behaviour of its own.
 */
package com.lansanex.android.activity;

import android.app.Activity;

public class BNavigatorActivity extends Activity {
}
