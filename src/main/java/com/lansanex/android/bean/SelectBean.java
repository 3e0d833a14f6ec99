/*
 * Carries search selections in memory: SelectBean wraps an array of Items. Each Items records a
 * city, check-in and check-out dates split into separate string parts, a hotel type, coordinates
 * and a map keyword. An Items is built in one step through its long constructor and can then be
 * changed field by field. Neither class implements Serializable, so these objects cannot go
 * through Java object serialization as they stand.
 */
package com.lansanex.android.bean;

public class SelectBean {

    /**
     * Empty by default, so callers can iterate without a null check until setItems(null) is
     * called. getItems returns this same array, not a copy.
     */
    private Items[] items = new Items[0];

    public Items[] getItems() {
        return items;
    }

    public void setItems(Items[] items) {
        this.items = items;
    }

    /**
     * Declaring a constructor removes the implicit no-argument one. Every Items must therefore be
     * created with all eighteen values, and any tool that instantiates classes through a
     * no-argument constructor cannot build it.
     */
    public static class Items {
        /**
         * Declared first, but passed as the last constructor argument.
         */
        private String day;
        private String cityId;
        private String cityName;
        private String checkinYear;// 入住 - 年
        private String checkinMouth;// 入住 - 月
        private String checkinDay;// 入住 - 日
        private String checkinWeek;// 入住 - 星期
        /**
         * The date parts are independent strings. Changing checkinDay does not update checkinWeek,
         * the night count or any checkout field, so a caller editing one part must set the related
         * parts itself.
         */
        private String checkintime;// 入住 - 晚数
        private String checkoutYear;// 退房 - 年
        private String checkoutMouth;// 退房 - 月
        private String checkoutDay;// 离开 - 日
        private String checkoutWeek;// 离开 - 星期
        private String checkouttime;// 离开-晚数
        private String keyId;// 酒店类型ID
        private String keyWord;// 酒店类型汉字
        private String latitude;
        /**
         * The spelling longtitude is shared by the field, its getter and its setter, so callers
         * must use getLongtitude and setLongtitude exactly as written.
         */
        private String longtitude;
        private String baiduKeyWord;// 百度地图上位置关键字

        /**
         * All eighteen parameters are Strings, so passing two in the wrong order still compiles
         * and silently swaps the values. For example, giving checkinDay where checkinMouth is
         * expected stores the day in the month field. No argument is checked, so any may be null.
         */
        public Items(String cityId, String cityName, String checkinYear,
                     String checkinMouth, String checkinDay, String checkinWeek,
                     String checkintime, String checkoutYear, String checkoutMouth,
                     String checkoutDay, String checkoutWeek, String checkouttime,
                     String keyId, String keyWord, String latitude,
                     String longtitude, String baiduKeyWord, String day) {
            super();
            this.cityId = cityId;
            this.cityName = cityName;
            this.checkinYear = checkinYear;
            this.checkinMouth = checkinMouth;
            this.checkinDay = checkinDay;
            this.checkinWeek = checkinWeek;
            this.checkintime = checkintime;
            this.checkoutYear = checkoutYear;
            this.checkoutMouth = checkoutMouth;
            this.checkoutDay = checkoutDay;
            this.checkoutWeek = checkoutWeek;
            this.checkouttime = checkouttime;
            this.keyId = keyId;
            this.keyWord = keyWord;
            this.latitude = latitude;
            this.longtitude = longtitude;
            this.baiduKeyWord = baiduKeyWord;
            this.day = day;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCheckinYear() {
            return checkinYear;
        }

        public void setCheckinYear(String checkinYear) {
            this.checkinYear = checkinYear;
        }

        public String getCheckinMouth() {
            return checkinMouth;
        }

        public void setCheckinMouth(String checkinMouth) {
            this.checkinMouth = checkinMouth;
        }

        public String getCheckinDay() {
            return checkinDay;
        }

        public void setCheckinDay(String checkinDay) {
            this.checkinDay = checkinDay;
        }

        public String getCheckinWeek() {
            return checkinWeek;
        }

        public void setCheckinWeek(String checkinWeek) {
            this.checkinWeek = checkinWeek;
        }

        public String getCheckintime() {
            return checkintime;
        }

        public void setCheckintime(String checkintime) {
            this.checkintime = checkintime;
        }

        public String getCheckoutYear() {
            return checkoutYear;
        }

        public void setCheckoutYear(String checkoutYear) {
            this.checkoutYear = checkoutYear;
        }

        public String getCheckoutMouth() {
            return checkoutMouth;
        }

        public void setCheckoutMouth(String checkoutMouth) {
            this.checkoutMouth = checkoutMouth;
        }

        public String getCheckoutDay() {
            return checkoutDay;
        }

        public void setCheckoutDay(String checkoutDay) {
            this.checkoutDay = checkoutDay;
        }

        public String getCheckoutWeek() {
            return checkoutWeek;
        }

        public void setCheckoutWeek(String checkoutWeek) {
            this.checkoutWeek = checkoutWeek;
        }

        public String getCheckouttime() {
            return checkouttime;
        }

        public void setCheckouttime(String checkouttime) {
            this.checkouttime = checkouttime;
        }

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongtitude() {
            return longtitude;
        }

        public void setLongtitude(String longtitude) {
            this.longtitude = longtitude;
        }

        public String getBaiduKeyWord() {
            return baiduKeyWord;
        }

        public void setBaiduKeyWord(String baiduKeyWord) {
            this.baiduKeyWord = baiduKeyWord;
        }

    }

}
