package yek.bi.event;

/**
 * 订单中的一件商品, as OrderOK and OrderFail write it: SKU, name, quantity, unit price.
 */
public class Goods {

	private String SKU;

	private String name;

	private int number;

	/**
	 * The unit price stays a string; nothing here turns it into a number.
	 */
	private String price;

	public String getSKU() {
		return SKU;
	}

	public String getName() {
		return name;
	}

	public int getNumber() {
		return number;
	}

	public String getPrice() {
		return price;
	}
}
