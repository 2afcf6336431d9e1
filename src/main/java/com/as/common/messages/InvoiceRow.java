/*
 * One invoice row: row number, item code, purchase account, line amount and amount, a raw Vector
 * of discounts, remarks, and a Despatch created along with the row.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.Vector;

@SuppressWarnings("rawtypes")
public class InvoiceRow {
	private int rowNo;
	private String itemCode;
	private long purchaseAccountId;
	private BigDecimal lineAmount;
	private BigDecimal amount;
	/**
	 * Final and created empty; callers add to the vector that getDiscounts returns.
	 */
	private final Vector discounts = new Vector();
	private String remarks;
	/**
	 * Never null, since it is final and built with the row.
	 */
	private final Despatch despatch = new Despatch();

	public int getRowNo() {
		return rowNo;
	}

	public void setRowNo(int rowNo) {
		this.rowNo = rowNo;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public long getPurchaseAccountId() {
		return purchaseAccountId;
	}

	public void setPurchaseAccountId(long purchaseAccountId) {
		this.purchaseAccountId = purchaseAccountId;
	}

	public BigDecimal getLineAmount() {
		return lineAmount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Vector getDiscounts() {
		return discounts;
	}

	public String getRemarks() {
		return remarks;
	}

	public Despatch getDespatch() {
		return despatch;
	}
}
