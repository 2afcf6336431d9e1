/*
 * Settings for one book, kept in ClientRegistry by book id: format type, tax mode, print flags, a
 * print-time pattern, an invoice-number prefix and notes.
 */
package com.as.common.messages;

import java.math.BigDecimal;

public class AgencySettings {
	private int formatType;
	private int taxMode;
	/**
	 * Final and set to BigDecimal.ONE, so every instance reports a rate of one.
	 */
	private final BigDecimal conversionRate = BigDecimal.ONE;
	private boolean hideAdjustments;
	private boolean printLogo;
	private boolean printStamp;
	private String printTimeFormat;
	/**
	 * AmountUtil.formatInvoiceNo joins it as prefix + "/" + number, so a null prefix prints as
	 * "null/" followed by the number.
	 */
	private String prefix;
	private String notes;

	public int getFormatType() {
		return formatType;
	}

	public void setFormatType(int formatType) {
		this.formatType = formatType;
	}

	public int getTaxMode() {
		return taxMode;
	}

	public void setTaxMode(int taxMode) {
		this.taxMode = taxMode;
	}

	public BigDecimal getConversionRate() {
		return conversionRate;
	}

	public boolean isHideAdjustments() {
		return hideAdjustments;
	}

	public boolean isPrintLogo() {
		return printLogo;
	}

	public void setPrintLogo(boolean printLogo) {
		this.printLogo = printLogo;
	}

	public boolean isPrintStamp() {
		return printStamp;
	}

	public void setPrintStamp(boolean printStamp) {
		this.printStamp = printStamp;
	}

	public String getPrintTimeFormat() {
		return printTimeFormat;
	}

	public void setPrintTimeFormat(String printTimeFormat) {
		this.printTimeFormat = printTimeFormat;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getNotes() {
		return notes;
	}
}
