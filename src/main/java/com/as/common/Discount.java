/*
 * Holds a discount in two parts, each a type code and a BigDecimal value; the type codes start at
 * 0 and the values at null until the setters fill them.
 */
package com.as.common;

import java.math.BigDecimal;

public class Discount {
	private int firstType;
	private BigDecimal firstValue;
	private int secondType;
	private BigDecimal secondValue;

	public int getFirstType() {
		return firstType;
	}

	public void setFirstType(int firstType) {
		this.firstType = firstType;
	}

	public BigDecimal getFirstValue() {
		return firstValue;
	}

	public void setFirstValue(BigDecimal firstValue) {
		this.firstValue = firstValue;
	}

	public int getSecondType() {
		return secondType;
	}

	public void setSecondType(int secondType) {
		this.secondType = secondType;
	}

	public BigDecimal getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(BigDecimal secondValue) {
		this.secondValue = secondValue;
	}
}
