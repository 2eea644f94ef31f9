/*
 * Holder for one chart point, a weight and a month, both kept as strings as given.
 */
package com.Valdarel.objModel;

public class Graph_Bean {

	private String weight, month;

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
