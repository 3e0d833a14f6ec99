/*
 * Write-only holder of six strings: each has a setter but no getter, so nothing can read them back
 * except code that accesses private fields directly, such as reflection. The class is not
 * Serializable.
 */
package com.lansanex.android.bean;

public class GiveInvoiceInfo {
	private String Name;
	private String Address;
	private String Bank;
	private String BankAccountNo;
	private String Identityno;
	private String Phone;

	public void setName(String name) {
		Name = name;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setBank(String bank) {
		Bank = bank;
	}

	public void setBankAccountNo(String bankAccountNo) {
		BankAccountNo = bankAccountNo;
	}

	public void setIdentityno(String identityno) {
		Identityno = identityno;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
