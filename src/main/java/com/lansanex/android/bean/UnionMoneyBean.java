package com.lansanex.android.bean;

/**
 * Same reply as MoneyBean, for the UnionPay money list.
 */
public class UnionMoneyBean extends MoneyBean {
}
