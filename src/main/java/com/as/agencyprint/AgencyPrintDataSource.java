package com.as.agencyprint;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.ClientRegistry;
import com.as.common.InvoiceLine;
import com.as.common.messages.LedgerItem;
import com.as.common.messages.ItemMaster;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

final class AgencyPrintDataSource implements JRDataSource {

	private InvoiceLine currentItem;

	private Iterator<InvoiceLine> iterator;
	private AgencyPrintBuilder formatter;

	public AgencyPrintDataSource(AgencyPrintBuilder formatter, Vector invoiceItemList) {

		this.formatter = formatter;
		iterator = invoiceItemList.iterator();
	}

	@Override
	public Object getFieldValue(JRField field) {

		switch (field.getName().trim()) {
			case "date":
				return formatter.amounts.format(currentItem.getDate());

			case "invoice":
				return currentItem.getInvoiceNo();
			case "particular":

				if (currentItem.getParticular() != null) {
					return currentItem.getParticular();
				} else {
					return "";
				}

			case "case":
				return currentItem.getCaseNo();
			case "qty": {
				BigDecimal ii = currentItem.getQuantity();

				return AdcNumberFormatter.getDefault().setAmount(ii);

			}

			case "value": {
				BigDecimal ii = currentItem.getValue();
				return AdcNumberFormatter.getDefault().setAmount(ii);

			}

			case "amount": {
				BigDecimal ii = currentItem.getValue();
				return AdcNumberFormatter.getDefault().setAmount(ii);
			}

			case "invKey":
				return currentItem.getInvoiceKey();

			case "Pack":
				return currentItem.getPack();

			case "Frt":
				return currentItem.getFreight();
			case "Tax": {
				BigDecimal ii = currentItem.getTax();
				return AdcNumberFormatter.getDefault().setAmount(ii);
			}

			case "vat_amt": {
				BigDecimal ii = currentItem.getVatAmount();
				return AdcNumberFormatter.getDefault().setAmount(ii);
			}

			case "transport":
				return currentItem.getTransport();

			case "i_name":
				return currentItem.getItemName();
			case "unit":
				return currentItem.getUnit();

			case "itm_grp":
				// resolve the item's group through the item master and return the group's name
				if (currentItem.getItemName() != null) {
					if (ClientRegistry.getInstance().getItemsByName().get(currentItem.getItemName()) != null) {
						long lg_id = ((ItemMaster) ClientRegistry.getInstance().getItemsByName().get(currentItem.getItemName())).getGroupId();

						return ((LedgerItem) ClientRegistry.getInstance().getLedgerItemMap().get(lg_id)).getName();
					}

				}

				break;

			default:
				return null;

		}

		return null;
	}

	@Override
	public boolean next() {

		if (iterator.hasNext()) {

			currentItem = iterator.next();
			return true;
		}
		return false;
	}

}
