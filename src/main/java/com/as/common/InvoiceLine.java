/*
 * Bean for one invoice line: item codes and text, quantity and amount, two tax amounts with their
 * ids, packing, freight, a stamp type and a nested Discount. Its properties are filled through the
 * setters, and the printing code reads them through the getters. A test edits lines in place, for
 * example clearing the discount or setting a negative tax, before it prints.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.Date;

public class InvoiceLine {
	private String itemCode;
	private BigDecimal amount;
	private String accountName;
	private String detail;
	private BigDecimal quantity;
	private String reference;
	private String rowNo;
	private String description;
	/**
	 * No sign check is made here, so a test can set firstTax to -149.99 to get a negative tax
	 * line.
	 */
	private BigDecimal firstTax;
	private BigDecimal secondTax;
	private long firstTaxId;
	private long secondTaxId;
	private long itemId;
	private BigDecimal packing;
	private BigDecimal freight;
	private String batchNo;
	/**
	 * The test shows that a stampType of 0 on the first line stops the stamp text from printing.
	 */
	private int stampType;
	/**
	 * The line starts with an empty Discount, so getDiscount returns non-null unless
	 * setDiscount(null) is called, as format3AddsDiscountRows does. Code that reads the discount
	 * must handle that null case.
	 */
	private Discount discount = new Discount();
	private Date date;
	private long invoiceNo;
	private String caseNo;
	private String invoiceKey;
	private String unit;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	/**
	 * accountName, reference, rowNo and batchNo have setters but no getters in this class.
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setRowNo(String rowNo) {
		this.rowNo = rowNo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getFirstTax() {
		return firstTax;
	}

	public void setFirstTax(BigDecimal firstTax) {
		this.firstTax = firstTax;
	}

	public BigDecimal getSecondTax() {
		return secondTax;
	}

	public void setSecondTax(BigDecimal secondTax) {
		this.secondTax = secondTax;
	}

	public long getFirstTaxId() {
		return firstTaxId;
	}

	public void setFirstTaxId(long firstTaxId) {
		this.firstTaxId = firstTaxId;
	}

	public long getSecondTaxId() {
		return secondTaxId;
	}

	public void setSecondTaxId(long secondTaxId) {
		this.secondTaxId = secondTaxId;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public BigDecimal getPacking() {
		return packing;
	}

	public void setPacking(BigDecimal packing) {
		this.packing = packing;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public int getStampType() {
		return stampType;
	}

	public void setStampType(int stampType) {
		this.stampType = stampType;
	}

	public Discount getDiscount() {
		return discount;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}

	/**
	 * date, invoiceNo, caseNo, invoiceKey and unit have getters but no setters in this class, so
	 * setters cannot fill them. They read as null, or as 0 for invoiceNo, unless they are assigned
	 * by some other means.
	 */
	public Date getDate() {
		return date;
	}

	public long getInvoiceNo() {
		return invoiceNo;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public String getInvoiceKey() {
		return invoiceKey;
	}

	public String getUnit() {
		return unit;
	}
}
