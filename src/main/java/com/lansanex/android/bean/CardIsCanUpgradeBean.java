/*
 * Holds an upgrade-eligibility reply: `result` and `message` strings and a `ResponseData` body
 * with nine string values about card type, coins, check-in counts and flags. Unlike the other
 * beans here, neither class implements `Serializable`, so these objects cannot go through Java
 * serialization as they stand.
 */
package com.lansanex.android.bean;

public class CardIsCanUpgradeBean {

	private String result;
	private String message;
	/**
	 * The field shares its name with the nested type; in expressions Java reads the bare name as
	 * this field, so the setter below stores into it. It stays null until set.
	 */
	private ResponseData ResponseData;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public ResponseData getResponseData() {
		return ResponseData;
	}
	public void setResponseData(ResponseData responseData) {
		ResponseData = responseData;
	}
	
	/**
	 * Flags such as `IsCanUpgradeCoin` and `IsPlatinum` are strings, not booleans, and nothing
	 * here maps a text to yes or no. Comparing `Coin` with `NeedCoin` as text also misorders
	 * values: "900" sorts after "1000".
	 */
	public static class ResponseData {
		
		private String CardTypeName;
		private String Coin;
		private String CheckInTimes;
		private String NeedCoinOnly;
		private String NeedCheckInTimes;
		private String NeedCoin;
		private String IsCanUpgradeCoin;
		private String IsCanUpgradeCheckInTimes;
		private String IsPlatinum;
		public String getCardTypeName() {
			return CardTypeName;
		}
		public void setCardTypeName(String cardTypeName) {
			CardTypeName = cardTypeName;
		}
		public String getCoin() {
			return Coin;
		}
		public void setCoin(String coin) {
			Coin = coin;
		}
		public String getCheckInTimes() {
			return CheckInTimes;
		}
		public void setCheckInTimes(String checkInTimes) {
			CheckInTimes = checkInTimes;
		}
		public String getNeedCoinOnly() {
			return NeedCoinOnly;
		}
		public void setNeedCoinOnly(String needCoinOnly) {
			NeedCoinOnly = needCoinOnly;
		}
		public String getNeedCheckInTimes() {
			return NeedCheckInTimes;
		}
		public void setNeedCheckInTimes(String needCheckInTimes) {
			NeedCheckInTimes = needCheckInTimes;
		}
		public String getNeedCoin() {
			return NeedCoin;
		}
		public void setNeedCoin(String needCoin) {
			NeedCoin = needCoin;
		}
		public String getIsCanUpgradeCoin() {
			return IsCanUpgradeCoin;
		}
		public void setIsCanUpgradeCoin(String isCanUpgradeCoin) {
			IsCanUpgradeCoin = isCanUpgradeCoin;
		}
		public String getIsCanUpgradeCheckInTimes() {
			return IsCanUpgradeCheckInTimes;
		}
		public void setIsCanUpgradeCheckInTimes(String isCanUpgradeCheckInTimes) {
			IsCanUpgradeCheckInTimes = isCanUpgradeCheckInTimes;
		}
		public String getIsPlatinum() {
			return IsPlatinum;
		}
		public void setIsPlatinum(String isPlatinum) {
			IsPlatinum = isPlatinum;
		}
		
		
	}

}
