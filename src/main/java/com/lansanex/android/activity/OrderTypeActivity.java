/*
 * Declares an empty class with no members or behavior.
 */
package com.lansanex.android.activity;

public class OrderTypeActivity {
}
