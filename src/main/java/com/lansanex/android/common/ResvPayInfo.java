/*
 * Keeps reservation and payment details between screens in Android SharedPreferences, one string
 * per field. Each setter writes with commit(), which saves to disk before returning. Each getter
 * reads back the same key and yields "" when nothing has been stored. Most fields live in a
 * preferences file of their own, named after their key, while the reservation number and total
 * price share one file. The delete methods remove keys so that later getters fall back to "", and
 * deleteContinueorder also empties the days and leave-time files.
 */
package com.lansanex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static, so no instance is needed; the state lives only in the preferences files
 * that every caller in the app shares.
 */
public class ResvPayInfo {
	/**
	 * Name of the one preferences file that holds two keys, RESVNO and TOTALPRICE; deleteData
	 * removes both of them.
	 */
	private final static String RESV_PAYINFO = "resvPayInfo";
	private final static String RESVNO = "resvNo";
	private final static String TOTALPRICE = "totalPrice";
	private final static String CARDUPDATE = "";
	/**
	 * This constant and the ones after it each serve both as the name of a preferences file and as
	 * the single key stored in that file.
	 */
	private final static String STORECARD = "storecard";
	private final static String BREAKFAST = "breakfast";
	private final static String MEETROOM = "meetroom";
	private final static String CONTINUEORDER = "continueorder";
	private final static String DAYS = "days";
	private final static String LEAVETIME = "leavetime";
	private final static String HOTELORDERID = "hotelOrderId";
	private final static String HOTELCODE = "hotelCode";
	private final static String GIVEROOM = "giveroom";

	public ResvPayInfo() {
		super();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE, the same mode the getter opens with, so both reach the same
	 * private file.
	 */
	public static void setGiveroom(Activity mainActivity, String giveroom) {
		SharedPreferences spref = mainActivity.getSharedPreferences(GIVEROOM,
				0);
		spref.edit().clear();
		spref.edit().putString(GIVEROOM, giveroom).commit();
	}

	/**
	 * The default passed to getString is "", so a key that is absent reads as ""; for example,
	 * before any setGiveroom call the result is "".
	 */
	public static String getGiveroom(Context context) {
		SharedPreferences spref = context.getSharedPreferences(GIVEROOM, Context.MODE_PRIVATE);
		String giveroom = spref.getString(GIVEROOM, "");
		if (("").equals(giveroom) || giveroom == null)
			return "";
		return giveroom;
	}

	/**
	 * commit() blocks until the value is written, so a getHotelcode call made right after sees the
	 * new code.
	 */
	public static void setHotelcode(Activity mainActivity, String hotelcode) {
		SharedPreferences spref = mainActivity.getSharedPreferences(HOTELCODE,
				0);
		spref.edit().clear();
		spref.edit().putString(HOTELCODE, hotelcode).commit();
	}

	/**
	 * Reads the HOTELCODE file, not the shared reservation file, so deleteData leaves the hotel
	 * code in place.
	 */
	public static String getHotelcode(Context context) {
		SharedPreferences spref = context.getSharedPreferences(HOTELCODE, Context.MODE_PRIVATE);
		String days = spref.getString(HOTELCODE, "");
		if (("").equals(days) || days == null)
			return "";
		return days;
	}

	/**
	 * Replaces any earlier order id, since this file holds only the one key.
	 */
	public static void setHotelorderid(Activity mainActivity, String hotelOrderId) {
		SharedPreferences spref = mainActivity.getSharedPreferences(HOTELORDERID,
				0);
		spref.edit().clear();
		spref.edit().putString(HOTELORDERID, hotelOrderId).commit();
	}

	public static String getHotelorderid(Context context) {
		SharedPreferences spref = context.getSharedPreferences(HOTELORDERID, Context.MODE_PRIVATE);
		String days = spref.getString(HOTELORDERID, "");
		if (("").equals(days) || days == null)
			return "";
		return days;
	}

	/**
	 * Days is kept as text, so any number parsing falls to the caller; deleteContinueorder removes
	 * it together with the continue-order marker.
	 */
	public static void setDays(Activity mainActivity, String days) {
		SharedPreferences spref = mainActivity.getSharedPreferences(DAYS, Context.MODE_PRIVATE);
		spref.edit().clear();
		spref.edit().putString(DAYS, days).commit();
	}

	public static String getDays(Context context) {
		SharedPreferences spref = context.getSharedPreferences(DAYS, Context.MODE_PRIVATE);
		String days = spref.getString(DAYS, "");
		if (("").equals(days) || days == null)
			return "";
		return days;
	}

	public static void setLeavetime(Activity mainActivity, String leavetime) {
		SharedPreferences spref = mainActivity
				.getSharedPreferences(LEAVETIME, Context.MODE_PRIVATE);
		spref.edit().clear();
		spref.edit().putString(LEAVETIME, leavetime).commit();
	}

	/**
	 * Returns the time written by setLeavetime, or "" if it was never set or after
	 * deleteContinueorder has run.
	 */
	public static String getLeavetime(Context context) {
		SharedPreferences spref = context.getSharedPreferences(LEAVETIME, Context.MODE_PRIVATE);
		String continueorder = spref.getString(LEAVETIME, "");
		if (("").equals(continueorder) || continueorder == null)
			return "";
		return continueorder;
	}

	/**
	 * The marker, DAYS and LEAVETIME are each set separately but cleared as one group.
	 */
	public static void setContinueorder(Activity mainActivity,
			String continueorder) {
		SharedPreferences spref = mainActivity.getSharedPreferences(
				CONTINUEORDER, 0);
		spref.edit().clear();
		spref.edit().putString(CONTINUEORDER, continueorder).commit();
	}

	public static String getContinueorder(Context context) {
		SharedPreferences spref = context.getSharedPreferences(CONTINUEORDER, Context.MODE_PRIVATE);
		String continueorder = spref.getString(CONTINUEORDER, "");
		if (("").equals(continueorder) || continueorder == null)
			return "";
		return continueorder;
	}

	public static void setMeetroom(Activity mainActivity, String meetroom) {
		SharedPreferences spref = mainActivity.getSharedPreferences(MEETROOM, Context.MODE_PRIVATE);
		spref.edit().clear();
		spref.edit().putString(MEETROOM, meetroom).commit();
	}

	public static String getMeetroom(Context context) {
		SharedPreferences spref = context.getSharedPreferences(MEETROOM, Context.MODE_PRIVATE);
		String meetroom = spref.getString(MEETROOM, "");
		if (("").equals(meetroom) || meetroom == null)
			return "";
		return meetroom;
	}

	/**
	 * Breakfast, meeting room, store card, card update and give-room each have a matching delete
	 * method that removes only that key.
	 */
	public static void setBreakfast(Activity mainActivity, String breakfast) {
		SharedPreferences spref = mainActivity.getSharedPreferences(BREAKFAST,
				0);
		spref.edit().clear();
		spref.edit().putString(BREAKFAST, breakfast).commit();
	}

	public static String getBreakfast(Context context) {
		SharedPreferences spref = context.getSharedPreferences(BREAKFAST, Context.MODE_PRIVATE);
		String breakfast = spref.getString(BREAKFAST, "");
		if (("").equals(breakfast) || breakfast == null)
			return "";
		return breakfast;
	}

	public static void setStorecard(Activity mainActivity, String storecard) {
		SharedPreferences spref = mainActivity
				.getSharedPreferences(STORECARD, Context.MODE_PRIVATE);
		spref.edit().clear();
		spref.edit().putString(STORECARD, storecard).commit();
	}

	public static String getStorecard(Context context) {
		SharedPreferences spref = context.getSharedPreferences(STORECARD, Context.MODE_PRIVATE);
		String storecard = spref.getString(STORECARD, "");
		if (("").equals(storecard) || storecard == null)
			return "";
		return storecard;
	}

	public static void setCardUpdate(Activity mainActivity, String cardupdate) {
		SharedPreferences spref = mainActivity.getSharedPreferences(CARDUPDATE,
				0);
		spref.edit().clear();
		spref.edit().putString(CARDUPDATE, cardupdate).commit();
	}

	public static String getCardUpdate(Context context) {
		SharedPreferences spref = context.getSharedPreferences(CARDUPDATE, Context.MODE_PRIVATE);
		String cardupdate = spref.getString(CARDUPDATE, "");
		if (("").equals(cardupdate) || cardupdate == null)
			return "";
		return cardupdate;
	}

	/**
	 * Writes into the shared RESV_PAYINFO file; putString changes only RESVNO, so a total price
	 * stored earlier survives.
	 */
	public static void setResvNo(Activity mainActivity, String resvNo) {
		SharedPreferences spref = mainActivity.getSharedPreferences(RESV_PAYINFO, Context.MODE_PRIVATE);
		spref.edit().clear();
		spref.edit().putString(RESVNO, resvNo).commit();
	}

	public static String getResvNo(Context context) {
		SharedPreferences spref = context.getSharedPreferences(RESV_PAYINFO, Context.MODE_PRIVATE);
		String resvNo = spref.getString(RESVNO, "");
		if (("").equals(resvNo)|| resvNo == null)
			return "";
		return resvNo;
	}
	
	/**
	 * "" means either that no price has been stored or that deleteData has run.
	 */
	public static String getTotalPrice(Context context){
		SharedPreferences spref = context.getSharedPreferences(RESV_PAYINFO, Context.MODE_PRIVATE);
		String totalPrice = spref.getString(TOTALPRICE, "");
		if (("").equals(totalPrice)|| totalPrice == null)
			return "";
		return totalPrice;
	}

	/**
	 * Stores the price exactly as given; no formatting or parsing happens here.
	 */
	public static void setTotalPrice(Activity mainActivity, String totalPrice) {
		SharedPreferences spref = mainActivity.getSharedPreferences(RESV_PAYINFO, Context.MODE_PRIVATE);
		spref.edit().clear();
		spref.edit().putString(TOTALPRICE, totalPrice).commit();
	}

	/**
	 * Removes both keys of the shared file, each in its own committed edit, so afterwards
	 * getResvNo and getTotalPrice both return "". Fields kept in other files, such as the hotel
	 * order id, stay in place.
	 */
	public static void deleteData(Activity mainActivity) {
		SharedPreferences spref = mainActivity.getSharedPreferences(RESV_PAYINFO, Context.MODE_PRIVATE);
		spref.edit().clear();
		spref.edit().remove(RESVNO).commit();
		spref.edit().remove(TOTALPRICE).commit();
	}

	/**
	 * Removes only the breakfast key, after which getBreakfast returns "".
	 */
	public static void deleteBreakData(Activity mainActivity) {
		SharedPreferences spref = mainActivity
				.getSharedPreferences(BREAKFAST, Context.MODE_PRIVATE);
		spref.edit().clear();
		spref.edit().remove(BREAKFAST).commit();
	}

	public static void deleteStoreData(Activity mainActivity) {
		SharedPreferences spref = mainActivity.getSharedPreferences(STORECARD,
				0);
		spref.edit().clear();
		spref.edit().remove(STORECARD).commit();
	}

	public static void deleteMeetRoomData(Activity mainActivity) {
		SharedPreferences spref = mainActivity
				.getSharedPreferences(MEETROOM, Context.MODE_PRIVATE);
		spref.edit().clear();
		spref.edit().remove(MEETROOM).commit();
	}

	/**
	 * Removes the continue-order marker, DAYS and LEAVETIME, each from the file its setter
	 * writes.
	 */
	public static void deleteContinueorder(Activity mainActivity) {
		SharedPreferences spref = mainActivity.getSharedPreferences(
				CONTINUEORDER, 0);
		spref.edit().clear();
		spref.edit().remove(CONTINUEORDER).commit();
		mainActivity.getSharedPreferences(DAYS, Context.MODE_PRIVATE).edit().remove(DAYS).commit();
		mainActivity.getSharedPreferences(LEAVETIME, Context.MODE_PRIVATE).edit().remove(LEAVETIME).commit();
	}
	
	/**
	 * After this runs, getCardUpdate returns "".
	 */
	public static void deleteCardUpdateData(Activity mainActivity) {
		SharedPreferences spref = mainActivity.getSharedPreferences(CARDUPDATE,
				0);
		spref.edit().clear();
		spref.edit().remove(CARDUPDATE).commit();
	}

	/**
	 * After this runs, getGiveroom returns "" until setGiveroom is called again.
	 */
	public static void deleteGiveData(Activity mainActivity) {
		SharedPreferences spref = mainActivity.getSharedPreferences(GIVEROOM,
				0);
		spref.edit().clear();
		spref.edit().remove(GIVEROOM).commit();
	}
}
