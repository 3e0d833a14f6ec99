/*
 * Holds a three-level tree: each Citylist has a province name and a City array, and each City has
 * a name and an Address array. All arrays default to empty, so
 * getCitylist()[i].getC()[j].getA()[k].getS() can be walked with plain loops. No null checks are
 * needed unless a setter has been given null.
 */
package com.lansanex.android.bean;

public class ProviceCityListBean {
	private Citylist[] citylist = new Citylist[0];

	public Citylist[] getCitylist() {
		return citylist;
	}

	public void setCitylist(Citylist[] citylist) {
		this.citylist = citylist;
	}

	public static class Citylist {
		private String p;// 省份
		private City[] c = new City[0];// 城市列表
		public String getP() {
			return p;
		}

		public void setP(String p) {
			this.p = p;
		}

		public City[] getC() {
			return c;
		}

		public void setC(City[] c) {
			this.c = c;
		}
	}

	public static class City {
		private String n;// 城市名
		private Address[] a = new Address[0];// 地址列表
		public String getN() {
			return n;
		}
		public void setN(String n) {
			this.n = n;
		}
		public Address[] getA() {
			return a;
		}
		public void setA(Address[] a) {
			this.a = a;
		}
		
	}
	
	public static class Address {
		private String s;// 地址

		public String getS() {
			return s;
		}

		public void setS(String s) {
			this.s = s;
		}
	}
}
