/*
 * Carries a meeting-room reservation response as plain Serializable data: a result and message
 * string at the top, and a ResponseData holding paging totals, an array of ReservationList
 * entries, one MeetingRoomPayInfo, one ResvInvoiceInfo and an array of MeetRoomResvDatePrice rows.
 * Every instance field is a String, an array of a nested type or a nested object. No method
 * parses, checks or computes anything: each getter returns its field and each setter stores its
 * argument. Object and array fields start non-null, so a new instance can be walked through its
 * getters, while the nested String fields start null. Arrays and nested objects pass by reference,
 * so callers share them with the bean.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * Its explicit serialVersionUID fixes the stream identity of this outer class only. The nested
 * classes declare none, so Java derives theirs from their members, and adding, removing or
 * changing a member there makes previously serialized instances fail to deserialize.
 */
public class MeetRoomListBean implements Serializable {

    /**
     * Java serialization compares this value with the one stored in a stream and throws
     * InvalidClassException on a mismatch, so change it only when old streams must be refused.
     */
    private static final long serialVersionUID = 1L;
    /**
     * result and message are kept exactly as set, with no allowed values and no null check;
     * deciding whether a response succeeded is left to callers.
     */
    private String result;
    private String message;
    /**
     * The initializer runs only on normal construction. Java deserialization fills the field from
     * the stream instead, and setResponseData accepts null, so code that receives a bean by either
     * path cannot rely on this default.
     */
    private ResponseData responseData = new ResponseData();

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

    /**
     * Returns the live nested object, so callers that change it change this bean.
     */
    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    /**
     * Body of the response. Each object or array member starts as a new all-null object or a
     * zero-length array, so a new instance can be read through its getters without null checks.
     */
    public static class ResponseData implements Serializable {
        /**
         * TotalItem and TotalPage are text and stay null until set. Paging code must parse them
         * and cope with null or non-numeric values, and nothing here checks them against the
         * length of reservationList.
         */
        private String TotalItem;
        private String TotalPage;
        /**
         * With the zero-length default, an absent list behaves like an empty one in a for-each
         * loop; a null passed to the setter would instead throw NullPointerException on iteration.
         */
        private ReservationList[] reservationList = new ReservationList[0];
        /**
         * One structured payment object for the whole response; it is separate from, and not
         * filled from, the String of the same name in each ReservationList.
         */
        private MeetingRoomPayInfo meetingRoomPayInfo = new MeetingRoomPayInfo();
        /**
         * One structured invoice object; like meetingRoomPayInfo, it shares its name with a
         * ReservationList String field but is independent of it.
         */
        private ResvInvoiceInfo resvInvoiceInfo = new ResvInvoiceInfo();
        /**
         * Date-price rows, zero-length by default. Each row carries its own MrResvNo, the only
         * link to a reservation in this data, and nothing here groups or sorts the rows.
         */
        private MeetRoomResvDatePrice[] meetRoomResvDatePrice = new MeetRoomResvDatePrice[0];

        public String getTotalItem() {
            return TotalItem;
        }

        public void setTotalItem(String totalItem) {
            TotalItem = totalItem;
        }

        public String getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(String totalPage) {
            TotalPage = totalPage;
        }

        /**
         * Returns the stored array, not a copy, so changes to its elements are visible to every
         * holder of this bean.
         */
        public ReservationList[] getReservationList() {
            return reservationList;
        }

        /**
         * Stores the given reference as is, without copying, sorting or rejecting null.
         */
        public void setReservationList(ReservationList[] reservationList) {
            this.reservationList = reservationList;
        }

        public MeetingRoomPayInfo getMeetingRoomPayInfo() {
            return meetingRoomPayInfo;
        }

        public void setMeetingRoomPayInfo(MeetingRoomPayInfo meetingRoomPayInfo) {
            this.meetingRoomPayInfo = meetingRoomPayInfo;
        }

        public ResvInvoiceInfo getResvInvoiceInfo() {
            return resvInvoiceInfo;
        }

        public void setResvInvoiceInfo(ResvInvoiceInfo resvInvoiceInfo) {
            this.resvInvoiceInfo = resvInvoiceInfo;
        }

        public MeetRoomResvDatePrice[] getMeetRoomResvDatePrice() {
            return meetRoomResvDatePrice;
        }

        public void setMeetRoomResvDatePrice(
                MeetRoomResvDatePrice[] meetRoomResvDatePrice) {
            this.meetRoomResvDatePrice = meetRoomResvDatePrice;
        }

        /**
         * One reservation held as a flat set of String fields, each null until its setter runs.
         * Prices, times, coordinates and flags all stay as text, so any arithmetic, comparison or
         * boolean test needs parsing and null handling by the caller.
         */
        public static class ReservationList implements Serializable {
            private String MrResvNo;
            private String HotelCode;
            private String HotelName;
            private String MrNo;
            private String Subject;
            /**
             * RoomPrice and TotalPrice are independent strings; nothing here computes one from the
             * other or from the date-price rows.
             */
            private String RoomPrice;
            private String TotalPrice;
            private String Mobile;
            private String Email;
            private String MemberName;
            private String State;

            /**
             * IsPayed and the other flag-like fields are Strings rather than booleans and define
             * no allowed values, so an equality check against a literal must also handle null.
             */
            private String IsPayed;
            private String UsedMoney;
            private String PayType;
            private String HotelAddress;


            private String EmailFlag;
            private String MsgFlag;
            private String MemberID;
            private String HoldTime;
            private String Note;
            /**
             * Operatordate, ArriveTime and DepartureTime are stored unparsed; comparing them as
             * strings orders them correctly only if every value uses one format that sorts
             * lexically, such as a fixed-width year-first form.
             */
            private String Operatordate;
            private String ArriveTime;
            private String DepartureTime;
            private String ResvSource;
            private String Operatorid;
            private String InnerNote;
            private String PayTypeDisPlay;
            private String ResvTypeDisPlay;
            private String TACode;
            private String AffirmFlag;
            private String PhotoUrl;
            /**
             * Kept as text with no range or scale check.
             */
            private String PrePayRatio;
            /**
             * Also text, so deciding whether cancelling is allowed means comparing this string,
             * and null means it was never set.
             */
            private String CanCancelOrder;

            /**
             * These four are plain Strings holding whatever text was set. They are not the
             * structured MeetingRoomPayInfo, ResvInvoiceInfo, ExtraChargeList or
             * MeetRoomResvDatePrice types and are never converted to them here.
             */
            private String meetingRoomPayInfo;
            private String resvInvoiceInfo;
            private String extraChargeList;
            private String meetRoomResvDatePrice;
            private String PayCreditLimit;
            /**
             * Latitude and Longitude are text; converting them to numbers, and handling null or
             * unparsable values, is up to callers.
             */
            private String Latitude;
            private String Longitude;
            private String MrnameCA;


            public String getMrnameCA() {
                return MrnameCA;
            }

            public void setMrnameCA(String mrnameCA) {
                MrnameCA = mrnameCA;
            }

            public String getLatitude() {
                return Latitude;
            }

            public void setLatitude(String latitude) {
                Latitude = latitude;
            }

            public String getCanCancelOrder() {
                return CanCancelOrder;
            }

            public void setCanCancelOrder(String canCancelOrder) {
                CanCancelOrder = canCancelOrder;
            }

            public String getSubject() {
                return Subject;
            }

            public void setSubject(String subject) {
                Subject = subject;
            }

            public String getPayType() {
                return PayType;
            }

            public void setPayType(String payType) {
                PayType = payType;
            }

            public String getHotelAddress() {
                return HotelAddress;
            }

            public void setHotelAddress(String hotelAddress) {
                HotelAddress = hotelAddress;
            }

            public String getIsPayed() {
                return IsPayed;
            }

            public void setIsPayed(String isPayed) {
                IsPayed = isPayed;
            }

            public String getUsedMoney() {
                return UsedMoney;
            }

            public void setUsedMoney(String usedMoney) {
                UsedMoney = usedMoney;
            }

            public String getLongitude() {
                return Longitude;
            }

            public void setLongitude(String longitude) {
                Longitude = longitude;
            }

            public String getPayCreditLimit() {
                return PayCreditLimit;
            }

            public void setPayCreditLimit(String payCreditLimit) {
                PayCreditLimit = payCreditLimit;
            }

            /**
             * Returns the raw String, not an ExtraChargeList array; this method does not produce
             * the class of that name below.
             */
            public String getExtraChargeList() {
                return extraChargeList;
            }

            public void setExtraChargeList(String extraChargeList) {
                this.extraChargeList = extraChargeList;
            }

            /**
             * Returns a String, whereas ResponseData.getMeetingRoomPayInfo() returns a
             * MeetingRoomPayInfo object; the matching names make the two easy to confuse when
             * navigating the data.
             */
            public String getMeetingRoomPayInfo() {
                return meetingRoomPayInfo;
            }

            public void setMeetingRoomPayInfo(String meetingRoomPayInfo) {
                this.meetingRoomPayInfo = meetingRoomPayInfo;
            }

            /**
             * String counterpart of ResponseData.getResvInvoiceInfo(), which returns a
             * ResvInvoiceInfo object.
             */
            public String getResvInvoiceInfo() {
                return resvInvoiceInfo;
            }

            public void setResvInvoiceInfo(String resvInvoiceInfo) {
                this.resvInvoiceInfo = resvInvoiceInfo;
            }

            /**
             * String counterpart of ResponseData.getMeetRoomResvDatePrice(), which returns an
             * array of row objects.
             */
            public String getMeetRoomResvDatePrice() {
                return meetRoomResvDatePrice;
            }

            public void setMeetRoomResvDatePrice(
                    String meetRoomResvDatePrice) {
                this.meetRoomResvDatePrice = meetRoomResvDatePrice;
            }

            public String getPrePayRatio() {
                return PrePayRatio;
            }

            public void setPrePayRatio(String prePayRatio) {
                PrePayRatio = prePayRatio;
            }

            public String getPhotoUrl() {
                return PhotoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                PhotoUrl = photoUrl;
            }

            public String getAffirmFlag() {
                return AffirmFlag;
            }

            public void setAffirmFlag(String affirmFlag) {
                AffirmFlag = affirmFlag;
            }

            public String getTACode() {
                return TACode;
            }

            public void setTACode(String tACode) {
                TACode = tACode;
            }

            public String getMrResvNo() {
                return MrResvNo;
            }

            public void setMrResvNo(String mrResvNo) {
                MrResvNo = mrResvNo;
            }

            public String getHotelCode() {
                return HotelCode;
            }

            public void setHotelCode(String hotelCode) {
                HotelCode = hotelCode;
            }

            public String getHotelName() {
                return HotelName;
            }

            public void setHotelName(String hotelName) {
                HotelName = hotelName;
            }

            public String getMrNo() {
                return MrNo;
            }

            public void setMrNo(String mrNo) {
                MrNo = mrNo;
            }

            public String getRoomPrice() {
                return RoomPrice;
            }

            public void setRoomPrice(String roomPrice) {
                RoomPrice = roomPrice;
            }

            public String getTotalPrice() {
                return TotalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                TotalPrice = totalPrice;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String mobile) {
                Mobile = mobile;
            }

            public String getEmail() {
                return Email;
            }

            public void setEmail(String email) {
                Email = email;
            }

            public String getMemberName() {
                return MemberName;
            }

            public void setMemberName(String memberName) {
                MemberName = memberName;
            }

            public String getState() {
                return State;
            }

            public void setState(String state) {
                State = state;
            }

            public String getEmailFlag() {
                return EmailFlag;
            }

            public void setEmailFlag(String emailFlag) {
                EmailFlag = emailFlag;
            }

            public String getMsgFlag() {
                return MsgFlag;
            }

            public void setMsgFlag(String msgFlag) {
                MsgFlag = msgFlag;
            }

            public String getMemberID() {
                return MemberID;
            }

            public void setMemberID(String memberID) {
                MemberID = memberID;
            }

            public String getHoldTime() {
                return HoldTime;
            }

            public void setHoldTime(String holdTime) {
                HoldTime = holdTime;
            }

            public String getNote() {
                return Note;
            }

            public void setNote(String note) {
                Note = note;
            }

            public String getOperatordate() {
                return Operatordate;
            }

            public void setOperatordate(String operatordate) {
                Operatordate = operatordate;
            }

            public String getArriveTime() {
                return ArriveTime;
            }

            public void setArriveTime(String arriveTime) {
                ArriveTime = arriveTime;
            }

            public String getDepartureTime() {
                return DepartureTime;
            }

            public void setDepartureTime(String departureTime) {
                DepartureTime = departureTime;
            }

            public String getResvSource() {
                return ResvSource;
            }

            public void setResvSource(String resvSource) {
                ResvSource = resvSource;
            }

            public String getOperatorid() {
                return Operatorid;
            }

            public void setOperatorid(String operatorid) {
                Operatorid = operatorid;
            }

            public String getInnerNote() {
                return InnerNote;
            }

            public void setInnerNote(String innerNote) {
                InnerNote = innerNote;
            }

            public String getPayTypeDisPlay() {
                return PayTypeDisPlay;
            }

            public void setPayTypeDisPlay(String payTypeDisPlay) {
                PayTypeDisPlay = payTypeDisPlay;
            }

            public String getResvTypeDisPlay() {
                return ResvTypeDisPlay;
            }

            public void setResvTypeDisPlay(String resvTypeDisPlay) {
                ResvTypeDisPlay = resvTypeDisPlay;
            }

        }

        /**
         * One extra-charge record of six String fields. Unlike the other nested classes it does
         * not implement Serializable, so putting an instance in a non-transient field of a bean
         * that is Java-serialized makes writeObject throw NotSerializableException.
         */
        public static class ExtraChargeList {
            private String ExtraChargeID;
            private String MrResvNo;
            /**
             * PriceDate and Price are text, and ResvState has no allowed values defined here.
             */
            private String PriceDate;
            private String Price;
            private String ResvState;
            private String ExtraItem;

            public String getResvState() {
                return ResvState;
            }

            public void setResvState(String resvState) {
                ResvState = resvState;
            }

            public String getExtraItem() {
                return ExtraItem;
            }

            public void setExtraItem(String extraItem) {
                ExtraItem = extraItem;
            }

            public String getMrResvNo() {
                return MrResvNo;
            }

            public void setMrResvNo(String mrResvNo) {
                MrResvNo = mrResvNo;
            }

            public String getExtraChargeID() {
                return ExtraChargeID;
            }

            public void setExtraChargeID(String extraChargeID) {
                ExtraChargeID = extraChargeID;
            }

            public String getPriceDate() {
                return PriceDate;
            }

            public void setPriceDate(String priceDate) {
                PriceDate = priceDate;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

        }

        /**
         * Payment record of String fields, all null until set. Amounts, dates and status values
         * are not parsed or validated, and its MrResvNo is not checked against any ReservationList
         * entry.
         */
        public static class MeetingRoomPayInfo implements Serializable {
            private String id;
            private String RefundStatusUpdateDate;
            private String PayStatusUpdateDate;
            private String MrResvNo;
            private String ResvPayCategory;
            private String PayCardNum;
            private String PayCardInfo;
            private String PaySeqNum;
            private String PayCardBankType;
            private String PayCardType;
            private String PayBankPreNo;
            /**
             * PayAmt is text; parse it before any arithmetic, and expect null when no amount was
             * set.
             */
            private String PayAmt;
            private String PayCardName;
            private String CreCardCheckCode;
            /**
             * PayStatus, PayCancelStatus and PayGuaranteeState have no allowed values in this
             * class, so their meaning lives with whatever sets and reads them.
             */
            private String PayStatus;
            private String CreateTime;
            private String PayCancelStatus;
            private String PayCancelDate;
            private String IdentityNo;
            private String PayCltStartDate;
            private String PayCltEndDate;
            private String PayGuaranteeState;
            private String PayMobilTel;

            public String getRefundStatusUpdateDate() {
                return RefundStatusUpdateDate;
            }

            public void setRefundStatusUpdateDate(String refundStatusUpdateDate) {
                RefundStatusUpdateDate = refundStatusUpdateDate;
            }

            public String getPayStatusUpdateDate() {
                return PayStatusUpdateDate;
            }

            public void setPayStatusUpdateDate(String payStatusUpdateDate) {
                PayStatusUpdateDate = payStatusUpdateDate;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMrResvNo() {
                return MrResvNo;
            }

            public void setMrResvNo(String mrResvNo) {
                MrResvNo = mrResvNo;
            }

            public String getResvPayCategory() {
                return ResvPayCategory;
            }

            public void setResvPayCategory(String resvPayCategory) {
                ResvPayCategory = resvPayCategory;
            }

            public String getPayCardNum() {
                return PayCardNum;
            }

            public void setPayCardNum(String payCardNum) {
                PayCardNum = payCardNum;
            }

            public String getPayCardInfo() {
                return PayCardInfo;
            }

            public void setPayCardInfo(String payCardInfo) {
                PayCardInfo = payCardInfo;
            }

            public String getPaySeqNum() {
                return PaySeqNum;
            }

            public void setPaySeqNum(String paySeqNum) {
                PaySeqNum = paySeqNum;
            }

            public String getPayCardBankType() {
                return PayCardBankType;
            }

            public void setPayCardBankType(String payCardBankType) {
                PayCardBankType = payCardBankType;
            }

            public String getPayCardType() {
                return PayCardType;
            }

            public void setPayCardType(String payCardType) {
                PayCardType = payCardType;
            }

            public String getPayBankPreNo() {
                return PayBankPreNo;
            }

            public void setPayBankPreNo(String payBankPreNo) {
                PayBankPreNo = payBankPreNo;
            }

            public String getPayAmt() {
                return PayAmt;
            }

            public void setPayAmt(String payAmt) {
                PayAmt = payAmt;
            }

            public String getPayCardName() {
                return PayCardName;
            }

            public void setPayCardName(String payCardName) {
                PayCardName = payCardName;
            }

            public String getCreCardCheckCode() {
                return CreCardCheckCode;
            }

            public void setCreCardCheckCode(String creCardCheckCode) {
                CreCardCheckCode = creCardCheckCode;
            }

            public String getPayStatus() {
                return PayStatus;
            }

            public void setPayStatus(String payStatus) {
                PayStatus = payStatus;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }

            public String getPayCancelStatus() {
                return PayCancelStatus;
            }

            public void setPayCancelStatus(String payCancelStatus) {
                PayCancelStatus = payCancelStatus;
            }

            public String getPayCancelDate() {
                return PayCancelDate;
            }

            public void setPayCancelDate(String payCancelDate) {
                PayCancelDate = payCancelDate;
            }

            public String getIdentityNo() {
                return IdentityNo;
            }

            public void setIdentityNo(String identityNo) {
                IdentityNo = identityNo;
            }

            public String getPayCltStartDate() {
                return PayCltStartDate;
            }

            public void setPayCltStartDate(String payCltStartDate) {
                PayCltStartDate = payCltStartDate;
            }

            public String getPayCltEndDate() {
                return PayCltEndDate;
            }

            public void setPayCltEndDate(String payCltEndDate) {
                PayCltEndDate = payCltEndDate;
            }

            public String getPayGuaranteeState() {
                return PayGuaranteeState;
            }

            public void setPayGuaranteeState(String payGuaranteeState) {
                PayGuaranteeState = payGuaranteeState;
            }

            public String getPayMobilTel() {
                return PayMobilTel;
            }

            public void setPayMobilTel(String payMobilTel) {
                PayMobilTel = payMobilTel;
            }

        }

        /**
         * Invoice record of String fields, null until set. ParentResvNo and HotelCode are plain
         * text, so matching an invoice to a reservation or hotel means comparing strings.
         */
        public static class ResvInvoiceInfo implements Serializable {
            private String InvoiceNo;
            private String MemberID;
            private String InvoiceType;
            private String Name;
            private String Address;
            private String Phone;
            private String IndentityNo;
            private String BankName;
            private String BankAccountNo;
            private String CreateUser;
            private String CreateTime;
            private String ModifyUser;
            private String ModifyTime;
            private String ParentResvNo;
            private String UploadFlag;
            private String UploadDate;
            private String HotelCode;
            /**
             * InvoiceMoney is text with no scale, sign or range check.
             */
            private String InvoiceMoney;

            public String getInvoiceNo() {
                return InvoiceNo;
            }

            public void setInvoiceNo(String invoiceNo) {
                InvoiceNo = invoiceNo;
            }

            public String getMemberID() {
                return MemberID;
            }

            public void setMemberID(String memberID) {
                MemberID = memberID;
            }

            public String getInvoiceType() {
                return InvoiceType;
            }

            public void setInvoiceType(String invoiceType) {
                InvoiceType = invoiceType;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String phone) {
                Phone = phone;
            }

            public String getIndentityNo() {
                return IndentityNo;
            }

            public void setIndentityNo(String indentityNo) {
                IndentityNo = indentityNo;
            }

            public String getBankName() {
                return BankName;
            }

            public void setBankName(String bankName) {
                BankName = bankName;
            }

            public String getBankAccountNo() {
                return BankAccountNo;
            }

            public void setBankAccountNo(String bankAccountNo) {
                BankAccountNo = bankAccountNo;
            }

            public String getCreateUser() {
                return CreateUser;
            }

            public void setCreateUser(String createUser) {
                CreateUser = createUser;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }

            public String getModifyUser() {
                return ModifyUser;
            }

            public void setModifyUser(String modifyUser) {
                ModifyUser = modifyUser;
            }

            public String getModifyTime() {
                return ModifyTime;
            }

            public void setModifyTime(String modifyTime) {
                ModifyTime = modifyTime;
            }

            public String getParentResvNo() {
                return ParentResvNo;
            }

            public void setParentResvNo(String parentResvNo) {
                ParentResvNo = parentResvNo;
            }

            public String getUploadFlag() {
                return UploadFlag;
            }

            public void setUploadFlag(String uploadFlag) {
                UploadFlag = uploadFlag;
            }

            public String getUploadDate() {
                return UploadDate;
            }

            public void setUploadDate(String uploadDate) {
                UploadDate = uploadDate;
            }

            public String getHotelCode() {
                return HotelCode;
            }

            public void setHotelCode(String hotelCode) {
                HotelCode = hotelCode;
            }

            public String getInvoiceMoney() {
                return InvoiceMoney;
            }

            public void setInvoiceMoney(String invoiceMoney) {
                InvoiceMoney = invoiceMoney;
            }

        }

        /**
         * One row holding a PriceDate with its RoomPrice and ResvState, plus Mrno, MrResvNo and
         * HotelCode to place it; all are Strings, null until set.
         */
        public static class MeetRoomResvDatePrice implements Serializable {
            /**
             * Spelled Mrno here but MrNo in ReservationList, so the accessors differ as well:
             * getMrno here, getMrNo there.
             */
            private String Mrno;
            private String MrResvNo;
            private String HotelCode;
            private String PriceDate;
            private String ResvState;
            private String RoomPrice;

            public String getMrno() {
                return Mrno;
            }

            public void setMrno(String mrno) {
                Mrno = mrno;
            }

            public String getMrResvNo() {
                return MrResvNo;
            }

            public void setMrResvNo(String mrResvNo) {
                MrResvNo = mrResvNo;
            }

            public String getHotelCode() {
                return HotelCode;
            }

            public void setHotelCode(String hotelCode) {
                HotelCode = hotelCode;
            }

            public String getPriceDate() {
                return PriceDate;
            }

            public void setPriceDate(String priceDate) {
                PriceDate = priceDate;
            }

            public String getResvState() {
                return ResvState;
            }

            public void setResvState(String resvState) {
                ResvState = resvState;
            }

            /**
             * Each row's RoomPrice is text, so summing rows means parsing every value, and the
             * caller must handle a null or non-numeric entry.
             */
            public String getRoomPrice() {
                return RoomPrice;
            }

            public void setRoomPrice(String roomPrice) {
                RoomPrice = roomPrice;
            }

        }
    }


}
