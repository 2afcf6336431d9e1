/*
 * Header of one invoice: its book and account, number, date and time, tax type, money totals,
 * challan number and remarks. It also owns three parts created with it: raw Vectors of lines and
 * adjustments, and an InvoiceSummary. The book id keys AgencySettings in ClientRegistry and
 * AmountUtil.formatInvoiceNo. The account id keys ClientRegistry's ledgers.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

@SuppressWarnings("rawtypes")
public class InvoiceHeader {
	private long bookId;
	private long accountId;
	private long invoiceNo;
	private Date date;
	/**
	 * Kept apart from date; AmountUtil.formatPrintTime takes the day from one Date and the clock
	 * time from another.
	 */
	private Date time;
	private int taxType;
	/**
	 * Final and created empty; getLines and getAdjustments return the live vectors.
	 */
	private final Vector lines = new Vector();
	private final Vector adjustments = new Vector();
	/**
	 * Each BigDecimal here is null until set; AmountUtil.compare counts null as zero.
	 */
	private BigDecimal roundOff;
	private BigDecimal netAmount;
	private BigDecimal grossAmount;
	private BigDecimal total;
	private BigDecimal packingAmount;
	private BigDecimal freightAmount;
	private String challanNo;
	private String remarks;
	private final InvoiceSummary summary = new InvoiceSummary();

	public long getBookId() {
		return bookId;
	}

	public void setBookId(long bookId) {
		this.bookId = bookId;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public long getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(long invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getTaxType() {
		return taxType;
	}

	public void setTaxType(int taxType) {
		this.taxType = taxType;
	}

	public Vector getLines() {
		return lines;
	}

	public Vector getAdjustments() {
		return adjustments;
	}

	public BigDecimal getRoundOff() {
		return roundOff;
	}

	public void setRoundOff(BigDecimal roundOff) {
		this.roundOff = roundOff;
	}

	public BigDecimal getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(BigDecimal netAmount) {
		this.netAmount = netAmount;
	}

	public BigDecimal getGrossAmount() {
		return grossAmount;
	}

	public void setGrossAmount(BigDecimal grossAmount) {
		this.grossAmount = grossAmount;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getPackingAmount() {
		return packingAmount;
	}

	public BigDecimal getFreightAmount() {
		return freightAmount;
	}

	public String getChallanNo() {
		return challanNo;
	}

	public String getRemarks() {
		return remarks;
	}

	public InvoiceSummary getSummary() {
		return summary;
	}
}
