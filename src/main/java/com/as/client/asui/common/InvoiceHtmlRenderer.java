/*
 * Builds HTML table rows for an invoice's tax lines. Each call writes a description cell and an
 * amount cell into two separate StringBuffers, one row in each. Tax names and rates come from the
 * TaxDescriptor that ClientRegistry holds under taxId, and format types are recognised by fixed
 * codes.
 */
package com.as.client.asui.common;

import adcnumberformatter.AdcNumberFormatter;

import com.as.common.TaxDescriptor;
import com.as.common.messages.AgencySettings;
import com.as.common.messages.Ledger;

import java.math.BigDecimal;

public final class InvoiceHtmlRenderer {
	private static final InvoiceHtmlRenderer instance = new InvoiceHtmlRenderer();

	public static InvoiceHtmlRenderer getInstance() {
		return instance;
	}

	public static boolean isSplitTaxType(int formatType) {
		// True only for format type 113; isCompositeTaxType is likewise true only for 133.
		return formatType == 113;
	}

	public static boolean isCompositeTaxType(int formatType) {
		return formatType == 133;
	}

	public static String getInvoiceHeading(AgencySettings settings, Ledger book, boolean exportMode) {
		return book.getName().toUpperCase();
	}

	public String getStamp(AgencySettings settings, int stampType) {
		// Any positive stampType yields "For " plus the company name; zero or a negative value
		// yields null.
		return stampType > 0 ? "For " + ClientRegistry.getInstance().getCompany().getName() : null;
	}

	public void appendTax(long taxId, BigDecimal taxAmount, BigDecimal taxableAmount, AgencySettings settings,
			StringBuffer descriptionHtml, StringBuffer amountHtml, BigDecimal netAmount, BigDecimal grossAmount,
			long accountId, boolean grouped, BigDecimal rate, int taxType, BigDecimal additional) {
		TaxDescriptor tax = ClientRegistry.getInstance().getTaxDescriptor(taxId);
		// The label is name, " @ ", rate, " %", such as "Tax @ 5 %"; a missing descriptor throws
		// NullPointerException.
		append(tax.getName() + " @ " + tax.getRate() + " %", taxAmount, rate, descriptionHtml, amountHtml);
	}

	public void appendCompositeTax(long taxId, BigDecimal taxAmount, BigDecimal taxableAmount, AgencySettings settings,
			StringBuffer descriptionHtml, StringBuffer amountHtml, BigDecimal netAmount, BigDecimal grossAmount,
			long accountId, boolean grouped, BigDecimal rate, int taxType) {
		append(ClientRegistry.getInstance().getTaxDescriptor(taxId).getName(), taxAmount, rate, descriptionHtml, amountHtml);
	}

	private void append(String description, BigDecimal taxAmount, BigDecimal rate, StringBuffer descriptionHtml,
			StringBuffer amountHtml) {
		descriptionHtml.append("<TR><TD>").append(description).append("</TD>");
		// The amount cell shows taxAmount multiplied by the rate argument, not by the descriptor's
		// rate.
		amountHtml.append("<TR><TD>").append(AdcNumberFormatter.getDefault().setAmount(taxAmount.multiply(rate), "IV"))
				.append("</TD>");
	}
}
