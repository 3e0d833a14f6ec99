/*
 * Saves one JSON string in a private preferences file and returns it later, or "" when it is
 * absent; deleteData removes it.
 */
package com.lansanex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SelectHistoryData {
	private final static String JSON = "chsjsondata";
		private final static String Data= "chsdata";

		/**
		 * Overwrites any earlier JSON, and commit() writes it before returning.
		 */
		public static void stormData(Activity mainActivity, String jsonData) {
			SharedPreferences spref = mainActivity.getSharedPreferences(JSON, Context.MODE_PRIVATE);
			spref.edit().putString(Data, jsonData).commit();
			
		}

		public static String getData(Activity mainActivity) {
			SharedPreferences spref = mainActivity.getSharedPreferences(JSON, Context.MODE_PRIVATE);
			String rec_String = spref.getString(Data, "");
			if(("").equals(rec_String))
				return "";
			return rec_String;
		}
		
		/**
		 * After this runs, getData returns "" until stormData is called again.
		 */
		public static void deleteData(Activity mainActivity) {
			SharedPreferences spref = mainActivity.getSharedPreferences(JSON, Context.MODE_PRIVATE);
			spref.edit().clear();
			spref.edit().remove(Data).commit();
	}

}
