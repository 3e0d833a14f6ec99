/*
 * Holds result and message strings read through getters, plus a static nested Good type of five
 * strings with only getters; no field in either class is assigned by their own code.
 */
package com.lansanex.android.bean;

public class GoodsBean {
	private String result;
	private String message;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public static class Good {
		private String GoodsBrand;
		private String GoodsName;
		private String GoodsPic;
		private String GoodsPrice;
		private String Unit;

		public String getGoodsBrand() {
			return GoodsBrand;
		}

		public String getGoodsName() {
			return GoodsName;
		}

		public String getGoodsPic() {
			return GoodsPic;
		}

		public String getGoodsPrice() {
			return GoodsPrice;
		}

		public String getUnit() {
			return Unit;
		}
	}
}
