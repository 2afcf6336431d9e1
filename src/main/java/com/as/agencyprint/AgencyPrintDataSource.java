/*
 * Feeds invoice lines to a JasperReports report one row at a time. next() advances an iterator
 * over the given list and holds the current line, and getFieldValue maps each report field name to
 * a value from that line. Quantities, amounts and taxes go through the default number formatter,
 * and dates through the builder's amounts helper. next() must be called before any getFieldValue,
 * because currentItem starts as null.
 */
package com.as.agencyprint;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.ClientRegistry;
import com.as.common.InvoiceLine;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

final class AgencyPrintDataSource implements JRDataSource {

	private InvoiceLine currentItem;

	private Iterator<InvoiceLine> iterator;
	private AgencyPrintBuilder builder;

	public AgencyPrintDataSource(AgencyPrintBuilder builder, Vector invoiceItemList) {

		this.builder = builder;
		iterator = invoiceItemList.iterator();
	}

	@Override
	public Object getFieldValue(JRField field) {

		// Field names are trimmed, so " qty " matches "qty"; any name not listed falls to default
		// and yields null.
		switch (field.getName().trim()) {
			case "date":
				return builder.amounts.formatDate(currentItem.getDate());

			case "invoice":
				return currentItem.getInvoiceNo();
			case "particular":

				// A missing description becomes an empty string, so the report shows a blank cell.
				if (currentItem.getDescription() != null) {
					return currentItem.getDescription();
				} else {
					return "";
				}

			case "case":
				return currentItem.getCaseNo();
			case "qty": {
				BigDecimal ii = currentItem.getQuantity();

				return AdcNumberFormatter.getDefault().setAmount(ii);

			}

			// "value" and "amount" both format the same getAmount result.
			case "value": {
				BigDecimal ii = currentItem.getAmount();
				return AdcNumberFormatter.getDefault().setAmount(ii);

			}

			case "amount": {
				BigDecimal ii = currentItem.getAmount();
				return AdcNumberFormatter.getDefault().setAmount(ii);
			}

			case "invKey":
				return currentItem.getInvoiceKey();

			case "Pack":
				return currentItem.getPacking();

			case "Frt":
				return currentItem.getFreight();
			case "Tax": {
				BigDecimal ii = currentItem.getFirstTax();
				return AdcNumberFormatter.getDefault().setAmount(ii);
			}

			case "vat_amt": {
				BigDecimal ii = currentItem.getSecondTax();
				return AdcNumberFormatter.getDefault().setAmount(ii);
			}

			case "transport":
				return currentItem.getDetail();

			case "i_name":
				return currentItem.getItemCode();
			case "unit":
				return currentItem.getUnit();

			case "itm_grp":
				// resolve the item's group through the item master and return the group's name
				if (currentItem.getItemCode() != null) {
					if (ClientRegistry.getInstance().getItemsByName().get(currentItem.getItemCode()) != null) {
						long groupId = ClientRegistry.getInstance().getItemsByName().get(currentItem.getItemCode()).getGroupId();

						return ClientRegistry.getInstance().getLedgerItemMap().get(groupId).getName();
					}

				}

				// With a null or unknown item code, control leaves the switch and reaches the
				// final return of null.
				break;

			default:
				return null;

		}

		return null;
	}

	@Override
	public boolean next() {

		// Once the list is used up this returns false and leaves currentItem on the last line.
		if (iterator.hasNext()) {

			currentItem = iterator.next();
			return true;
		}
		return false;
	}

}
