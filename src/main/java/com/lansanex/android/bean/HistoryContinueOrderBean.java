/*
 * Read-only response whose responseData is an array of ResponseData entries rather than a single
 * object, so callers iterate it after a null check. Each entry is eight strings with getters only,
 * Days included as text; no class here assigns a field or is Serializable.
 */
package com.lansanex.android.bean;

public class HistoryContinueOrderBean {
	private String result;
	private String message;
	private ResponseData[] responseData;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public ResponseData[] getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private String CheckInTime;
		private String CheckOutTime;
		private String Days;
		private String Name;
		private String Operatordate;
		private String ReOrderNo;
		private String RoomNo;
		private String State;

		public String getCheckInTime() {
			return CheckInTime;
		}

		public String getCheckOutTime() {
			return CheckOutTime;
		}

		public String getDays() {
			return Days;
		}

		public String getName() {
			return Name;
		}

		public String getOperatordate() {
			return Operatordate;
		}

		public String getReOrderNo() {
			return ReOrderNo;
		}

		public String getRoomNo() {
			return RoomNo;
		}

		public String getState() {
			return State;
		}
	}
}
