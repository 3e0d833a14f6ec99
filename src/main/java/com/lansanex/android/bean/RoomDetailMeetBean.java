/*
 * Holds a result string, a message string and one detail record made of many string fields plus
 * four nested kinds of record: a single payment-info object, a single invoice object, and two
 * arrays, one of extra-charge entries and one of per-date price entries. Every class here
 * implements Serializable. On a freshly built instance the defaults leave no nested object or
 * array null, so callers can walk the whole tree before anything is set. Apart from those defaults
 * the classes hold only getters and setters; every value, prices and dates included, is stored and
 * returned as a string exactly as set.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class RoomDetailMeetBean implements Serializable {
	/**
	 * Fixing the version at 1 lets Java serialization read streams written by an earlier shape of
	 * this outer class: fields added since then come back null and removed ones are ignored,
	 * instead of the read failing with InvalidClassException. The nested classes declare no such
	 * value, so changing their fields or public methods alters their computed version and older
	 * streams of them will not load.
	 */
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * Created eagerly so getResponseData returns a usable, empty record on a fresh instance; it
	 * becomes null only if setResponseData(null) is called.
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

	public ResponseData getResponseData() {
		return responseData;
	}

	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	/**
	 * Detail record whose fields keep the capitalized names they were declared with; under Java
	 * serialization these names make up the serialized form, so renaming one changes that form.
	 */
	public static class ResponseData implements Serializable {
		/**
		 * Every scalar field here is a String that may be null; nothing converts or validates
		 * them, so values such as TotalPrice, RoomPrice, PrePayRatio or the coordinates must be
		 * parsed by the caller, which must also expect null.
		 */
		private String PhotoUrl;
		private String CancelDays;
		private String AffirmFlag;
		private String PrePayRatio;
		private String PayType;
		private String Subject;
		private String CanCancelOrder;
		private String UsedMoney;
		private String Longitude;
		private String HoldTime;
		private String Note;
		private String Operatordate;
		private String ArriveTime;
		private String DepartureTime;
		private String ResvSource;
		private String Operatorid;
		private String InnerNote;
		private String PayTypeDisPlay;
		private String ResvTypeDisPlay;
		private String PayCreditLimit;
		private String IsPayed;
		private String HotelAddress;
		private String TACode;
		private String MrResvNo;
		private String HotelCode;
		private String HotelName;
		private String MrNo;
		private String TotalPrice;
		private String Mobile;
		private String Email;
		private String MemberName;
		private String State;
		private String EmailFlag;
		private String Latitude;
		private String MsgFlag;
		private String MemberID;
		/**
		 * Zero-length arrays and empty objects, so code that loops over the arrays or reads the
		 * nested objects works before any data arrives; the nested getters then simply return
		 * null.
		 */
		private ExtraChargeList[] extraChargeList = new ExtraChargeList[0];
		private MeetingRoomPayInfo meetingRoomPayInfo = new MeetingRoomPayInfo();
		private ResvInvoiceInfo resvInvoiceInfo = new ResvInvoiceInfo();
		private String RoomPrice;
		private String MrnameCA;
		/**
		 * Per-date price entries; like extraChargeList it starts empty and
		 * getMeetRoomResvDatePrice hands back the stored array itself.
		 */
		private MeetRoomResvDatePrice[] meetRoomResvDatePrice = new MeetRoomResvDatePrice[0];

		public String getMrnameCA() {
			return MrnameCA;
		}

		/**
		 * Setters assign without "this." because each parameter differs from its field only in the
		 * case of the first letter, and Java names are case-sensitive: in setMrNo(mrNo), MrNo is
		 * the field and mrNo the parameter. Renaming a parameter to match its field exactly would
		 * turn the line into a self-assignment that leaves the field unchanged.
		 */
		public void setMrnameCA(String mrnameCA) {
			MrnameCA = mrnameCA;
		}

		public String getCancelDays() {
			return CancelDays;
		}

		public void setCancelDays(String cancelDays) {
			CancelDays = cancelDays;
		}

		public String getPrePayRatio() {
			return PrePayRatio;
		}

		public void setPrePayRatio(String prePayRatio) {
			PrePayRatio = prePayRatio;
		}

		public String getPayType() {
			return PayType;
		}

		public void setPayType(String payType) {
			PayType = payType;
		}

		public String getSubject() {
			return Subject;
		}

		public void setSubject(String subject) {
			Subject = subject;
		}

		public String getPhotoUrl() {
			return PhotoUrl;
		}

		public void setPhotoUrl(String photoUrl) {
			PhotoUrl = photoUrl;
		}

		public String getCanCancelOrder() {
			return CanCancelOrder;
		}

		public void setCanCancelOrder(String canCancelOrder) {
			CanCancelOrder = canCancelOrder;
		}

		public String getUsedMoney() {
			return UsedMoney;
		}

		public void setUsedMoney(String usedMoney) {
			UsedMoney = usedMoney;
		}

		public String getLatitude() {
			return Latitude;
		}

		public void setLatitude(String latitude) {
			Latitude = latitude;
		}

		public String getLongitude() {
			return Longitude;
		}

		public void setLongitude(String longitude) {
			Longitude = longitude;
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

		/**
		 * The parameter tACode differs from the field TACode only in its first letter, so the same
		 * assignment without "this." works here.
		 */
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

		public String getPayCreditLimit() {
			return PayCreditLimit;
		}

		public void setPayCreditLimit(String payCreditLimit) {
			PayCreditLimit = payCreditLimit;
		}

		public String getIsPayed() {
			return IsPayed;
		}

		public void setIsPayed(String isPayed) {
			IsPayed = isPayed;
		}

		public String getHotelAddress() {
			return HotelAddress;
		}

		public void setHotelAddress(String hotelAddress) {
			HotelAddress = hotelAddress;
		}

		/**
		 * Returns the stored array itself, not a copy, so writing into its slots changes this
		 * record.
		 */
		public ExtraChargeList[] getExtraChargeList() {
			return extraChargeList;
		}

		/**
		 * Stores whatever is passed, null included; after setExtraChargeList(null) the getter
		 * returns null and the non-null default is gone. The same holds for the other three
		 * composite setters.
		 */
		public void setExtraChargeList(ExtraChargeList[] extraChargeList) {
			this.extraChargeList = extraChargeList;
		}

		public MeetingRoomPayInfo getMeetingRoomPayInfo() {
			return meetingRoomPayInfo;
		}

		public void setMeetingRoomPayInfo(
				MeetingRoomPayInfo meetingRoomPayInfo) {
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
		 * Field initializers run before this body, so these assignments replace the default
		 * objects created at the declarations with new empty ones. Because the constructor runs
		 * last, its values are the ones a new instance keeps; changing only the declarations'
		 * defaults would have no effect.
		 */
		public ResponseData() {
			this.extraChargeList = new ExtraChargeList[0];
			this.meetingRoomPayInfo = new MeetingRoomPayInfo();
			this.resvInvoiceInfo = new ResvInvoiceInfo();
			this.meetRoomResvDatePrice = new MeetRoomResvDatePrice[0];
		}
		/**
		 * One extra-charge entry, not a list; the list is the extraChargeList array of these in
		 * ResponseData. Each entry carries its own MrResvNo and ResvState strings, and nothing
		 * here keeps them in step with the parent record.
		 */
		public static class ExtraChargeList implements Serializable {
			private String ExtraItem;
			private String MrResvNo;
			private String ExtraChargeID;
			private String ResvState;
			/**
			 * PriceDate and Price are plain strings with no format enforced; sorting or summing
			 * entries needs the caller to parse them.
			 */
			private String PriceDate;
			private String Price;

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

			/**
			 * Stores the text as given, so "" and null stay distinct; a caller testing for a
			 * missing price must check both.
			 */
			public void setPrice(String price) {
				Price = price;
			}

		}

		/**
		 * Payment details, one object per detail record; all fields are strings with plain getters
		 * and setters, and the default instance from ResponseData has every field null.
		 */
		public static class MeetingRoomPayInfo implements Serializable {
			private String PayCardNum;
			private String PayCardInfo;
			private String PaySeqNum;
			private String id;
			private String PayCancelStatus;
			private String PayCancelDate;
			private String vIdentityNo;
			private String PayCardBankType;
			private String PayCardType;
			private String PayBankPreNo;
			private String PayAmt;
			private String CreateTime;
			private String PayCardName;
			private String PayStatusUpdateDate;
			private String CreCardCheckCode;
			private String PayStatus;
			private String RefundStatusUpdateDate;
			private String MrResvNo;
			private String ResvPayCategory;
			private String PayCltStartDate;
			private String PayCltEndDate;
			private String PayGuaranteeState;
			private String PayMobilTel;

			public String getRefundStatusUpdateDate() {
				return RefundStatusUpdateDate;
			}

			public void setRefundStatusUpdateDate(
					String refundStatusUpdateDate) {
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

			/**
			 * The parameter has exactly the field's name, so "this." is required; without it the
			 * parameter would be assigned to itself and the field would stay null. setvIdentityNo
			 * follows the same rule for the same reason.
			 */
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

			/**
			 * The accessor keeps the field's lower-case first letter after get, giving
			 * getvIdentityNo rather than getVIdentityNo; callers must use this exact name.
			 */
			public String getvIdentityNo() {
				return vIdentityNo;
			}

			public void setvIdentityNo(String vIdentityNo) {
				this.vIdentityNo = vIdentityNo;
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
		 * Invoice details, one object per detail record. Its MemberID and HotelCode are separate
		 * strings from the parent's fields of the same names, and nothing here keeps them equal.
		 */
		public static class ResvInvoiceInfo implements Serializable {
			private String InvoiceNo;
			/**
			 * InvoiceMoney is a string like the other amounts and is not linked to TotalPrice or
			 * any other price in the record.
			 */
			private String InvoiceMoney;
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
			 * Getters and setters in this class pass the fields through unchanged, with no default
			 * other than null.
			 */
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
		 * One per-date price entry held in the meetRoomResvDatePrice array of ResponseData. Its
		 * field Mrno differs in case from MrNo in the parent, and Java treats the two as distinct
		 * names.
		 */
		public static class MeetRoomResvDatePrice implements Serializable {
			private String Mrno;
			private String MrResvNo;
			private String HotelCode;
			private String PriceDate;
			private String ResvState;
			/**
			 * This RoomPrice belongs to one entry and is separate from the parent's RoomPrice; any
			 * total across dates must be computed by the caller after parsing each string.
			 */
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

			public String getRoomPrice() {
				return RoomPrice;
			}

			public void setRoomPrice(String roomPrice) {
				RoomPrice = roomPrice;
			}
		}

	}
}
