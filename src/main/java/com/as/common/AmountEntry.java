/*
 * Mutable holder for one amount line: the ledger it posts to, an int type, a tax amount and a
 * taxable amount, separate debit and credit values, and a sequence number.
 */
package com.as.common;

import java.math.BigDecimal;

public class AmountEntry {
	private long ledgerId;
	private int type;
	private BigDecimal taxAmount;
	private BigDecimal taxableAmount;
	/**
	 * Debit and credit are kept as separate fields; every BigDecimal field here is null until it
	 * is set.
	 */
	private BigDecimal debit;
	private BigDecimal credit;
	private int sequence;

	public long getLedgerId() {
		return ledgerId;
	}

	public void setLedgerId(long ledgerId) {
		this.ledgerId = ledgerId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	public BigDecimal getTaxableAmount() {
		return taxableAmount;
	}

	public void setTaxableAmount(BigDecimal taxableAmount) {
		this.taxableAmount = taxableAmount;
	}

	public BigDecimal getDebit() {
		return debit;
	}

	public void setDebit(BigDecimal debit) {
		this.debit = debit;
	}

	public BigDecimal getCredit() {
		return credit;
	}

	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}

	public int getSequence() {
		return sequence;
	}
}
