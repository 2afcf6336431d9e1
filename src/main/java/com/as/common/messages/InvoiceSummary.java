/*
 * Summary held by each InvoiceHeader: a BigDecimal balance, null until set, and a despatch mode
 * string.
 */
package com.as.common.messages;

import java.math.BigDecimal;

public class InvoiceSummary {
	private BigDecimal balance;
	private String despatchMode;

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public String getDespatchMode() {
		return despatchMode;
	}
}
