/*
 * Wraps one SharedPreferences file with typed getters and setters. initSharePre must run first,
 * because every other method dereferences mPreference, which starts null.
 */
package com.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class yShareFileUtils
{
	public SharedPreferences mPreference = null;

	public void initSharePre(Context nContext, String nPrefrence, int nNode)
	{
		// nNode is passed through as the file's operating mode.
		mPreference = nContext.getSharedPreferences(nPrefrence, nNode);
	}
	
	public String getString(String nKey, String nDefault)
	{
		return mPreference.getString(nKey, nDefault);
	}
	
	public int getInt(String nKey, int nDefault)
	{
		return mPreference.getInt(nKey, nDefault);
	}
	
	public boolean getBoolean(String nKey, boolean nDefault)
	{
		return mPreference.getBoolean(nKey, nDefault);
	}
	
	public void setString(String nKey, String nDefault)
	{
		// commit writes synchronously before returning, and each setter opens its own editor, so
		// each call is a separate disk write.
		mPreference.edit().putString(nKey, nDefault).commit();
	}
	
	public void setInt(String nKey, int nDefault)
	{
		mPreference.edit().putInt(nKey, nDefault).commit();
	}
	
	public void setBoolean(String nKey, boolean nDefault)
	{
		mPreference.edit().putBoolean(nKey, nDefault).commit();
	}
	
	public void setFloat(String nKey, float nDefault)
	{
		mPreference.edit().putFloat(nKey, nDefault).commit();
	} 
}
