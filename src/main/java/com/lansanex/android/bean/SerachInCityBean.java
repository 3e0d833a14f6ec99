/*
 * Holds an in-memory array of in-city search entries, each pairing a curId with two keyword
 * strings.
 */
package com.lansanex.android.bean;

/**
 * @description :城市中搜索
 */
public class SerachInCityBean {
    /**
     * Empty by default, so iterating getCityItem() on a new object runs zero times.
     */
    private InCityItems[] cityItem = new InCityItems[0];

    public InCityItems[] getCityItem() {
        return cityItem;
    }

    public void setCityItem(InCityItems[] cityItem) {
        this.cityItem = cityItem;
    }

    public static class InCityItems {
        private String curId;
        private String baiduKeyWord;// 百度地图上位置关键字
        private String keyWord;// 酒店类型汉字

        public String getCurId() {
            return curId;
        }

        public void setCurId(String curId) {
            this.curId = curId;
        }

        /**
         * Arguments come in the order keyWord, baiduKeyWord, curId, which differs from the field
         * order. Both keyword parameters are Strings, so swapping them compiles without error.
         */
        public InCityItems(String keyWord, String baiduKeyWord, String curId) {
            super();
            this.keyWord = keyWord;
            this.baiduKeyWord = baiduKeyWord;
            this.curId = curId;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getBaiduKeyWord() {
            return baiduKeyWord;
        }

        public void setBaiduKeyWord(String baiduKeyWord) {
            this.baiduKeyWord = baiduKeyWord;
        }

    }

}
