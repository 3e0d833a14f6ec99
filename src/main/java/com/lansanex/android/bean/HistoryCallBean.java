/*
 * Holds a history response whose payload is an array of records rather than a single object. Each
 * ResponseData entry carries order, hotel, member, contact, room, goods and state fields, all as
 * text. Accessors pass references through unchanged, so the array and its entries are shared with
 * whoever set them. No serialVersionUID is declared, so serialization relies on ids computed from
 * each class's shape, and changing a field breaks reading older serialized data.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HistoryCallBean implements Serializable {

    private String result;
    private String message;
    /**
     * Starts as a zero-length array, so an empty history iterates zero times. responseData[0]
     * still needs a length check, and setResponseData(null) replaces the default so that loops
     * then throw.
     */
    private ResponseData[] responseData = new ResponseData[0];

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

    public ResponseData[] getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData[] responseData) {
        this.responseData = responseData;
    }

    /**
     * Entries sit directly in the outer array; each field stays null until its setter runs, so
     * code that shows a record must handle missing values.
     */
    public static class ResponseData implements Serializable {

        private String HotelOrderId;
        private String OrderId;
        private String HotelCode;
        private String MemberID;
        private String MobileTel;
        private String RoomNo;
        private String Note;
        private String ContactName;
        private String State;
        /**
         * A count kept as text: Integer.parseInt("2") gives 2, while null or non-numeric text
         * throws NumberFormatException.
         */
        private String GoodsCount;
        private String Operatordate;
        private String GoodsID;
        private String GoodsTitle;

        public String getGoodsTitle() {
            return GoodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            GoodsTitle = goodsTitle;
        }

        public String getGoodsCount() {
            return GoodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            GoodsCount = goodsCount;
        }

        public String getOperatordate() {
            return Operatordate;
        }

        public void setOperatordate(String operatordate) {
            Operatordate = operatordate;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(String hotelCode) {
            HotelCode = hotelCode;
        }

        public String getHotelOrderId() {
            return HotelOrderId;
        }

        public void setHotelOrderId(String hotelOrderId) {
            HotelOrderId = hotelOrderId;
        }

        public String getMemberID() {
            return MemberID;
        }

        /**
         * Field and parameter differ only in case (MemberID versus memberID), so the bare
         * assignment reaches the field; giving the parameter the field's exact name would turn it
         * into a self-assignment.
         */
        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getMobileTel() {
            return MobileTel;
        }

        public void setMobileTel(String mobileTel) {
            MobileTel = mobileTel;
        }

        public String getRoomNo() {
            return RoomNo;
        }

        public void setRoomNo(String roomNo) {
            RoomNo = roomNo;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(String goodsID) {
            GoodsID = goodsID;
        }
    }
}
