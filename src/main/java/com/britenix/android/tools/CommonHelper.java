package com.britenix.android.tools;

/**
 * 公共帮助类的父类; GreenTreeCommonHelper adds the app's own stored values.
 */
public class CommonHelper {
}
