/*
 * Holds a member-card detail response: result and message strings, plus a ResponseData with the
 * card kind, a check-in count and an array of Item rows, each holding one rank's upgrade
 * thresholds and flags. All values are strings and nothing is parsed here. The ResponseData field
 * starts null while the Item array starts empty, so callers must null-check the first but can loop
 * over the second directly.
 */
package com.lansanex.android.bean;

public class MemberCardDetailBean {

    /**
     * The field shares its name with the nested type; where a simple name could mean either, Java
     * picks the field, which is what the setter assigns.
     */
    private ResponseData ResponseData;
    private String result;
    private String message;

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

    public static class ResponseData {

        private String CardKind;//卡类型
        private String CheckInTimes;//当前住宿次数
        private Item[] Item = new Item[0];

        public String getCardKind() {
            return CardKind;
        }

        public void setCardKind(String cardKind) {
            CardKind = cardKind;
        }

        public Item[] getItem() {
            return Item;
        }

        public void setItem(Item[] item) {
            Item = item;
        }

        /**
         * Named for CheckInTime but reads and writes CheckInTimes, so accessor-based code uses
         * getCheckInTime and setCheckInTime while the field itself is CheckInTimes.
         */
        public String getCheckInTime() {
            return CheckInTimes;
        }

        public void setCheckInTime(String CheckInTime) {
            this.CheckInTimes = CheckInTime;
        }


    }

    /**
     * Declared at the top level of this class rather than inside ResponseData, which only holds an
     * array of it. Flags such as IsCanUpgradeCoin are strings, so a test must compare text and
     * handle null.
     */
    public static class Item {
        private String Rank;//升的等级
        private String IsCanUpgradeCheckInTimes;//是否可按住宿次数升级
        private String IsCanUpgradeCoin;//是否可按积分升级
        private String NeedCheckInTimes;//达标住宿次数
        private String NeedCoin;//达标积分
        private String NeedCoinOnly;//升级积分
        private String NeedMoney;//达标金额

        public String getRank() {
            return Rank;
        }

        public void setRank(String rank) {
            Rank = rank;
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

        public String getNeedMoney() {
            return NeedMoney;
        }

        public void setNeedMoney(String needMoney) {
            NeedMoney = needMoney;
        }
    }
}
