/*
 * Named tax rate, kept by id in ClientRegistry and printed by InvoiceHtmlRenderer as name " @ "
 * rate " %".
 */
package com.as.common;

import java.math.BigDecimal;

public class TaxDescriptor {
	private String name;
	private BigDecimal rate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}
}
