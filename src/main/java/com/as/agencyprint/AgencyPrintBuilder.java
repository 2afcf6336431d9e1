/*
 * Turns one invoice into a filled JasperReports agency print. The constructor looks up the agency
 * settings for the invoice's book and builds the report rows at once. print() then pads those
 * rows, picks a report layout by format type, fills a parameter map and shows the result.
 * buildRows walks the invoice header lines and invoice rows in parallel by index, producing
 * display lines plus discount lines, and for format type 5 it adds up tax totals per tax ledger in
 * taxGroups. buildTaxHtml, called from print, reads taxGroups and writes the descriptionHtml and
 * amountHtml columns that reach the report as exp1 and exp3. The two discount builders are shared
 * by buildRows, print and putAdjustmentTotals, and setPreview must be called before print to take
 * effect.
 */
package com.as.agencyprint;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.InvoiceHtmlRenderer;
import com.as.client.asui.common.ClientRegistry;
import com.as.client.asui.common.AmountUtil;
import com.as.client.asui.common.ServiceLocator;
import com.as.common.TaxSetting;
import com.as.common.InvoiceLine;
import com.as.common.TaxDescriptor;
import com.as.common.AmountEntry;
import com.as.common.messages.AgencySettings;
import com.as.common.messages.Invoice;
import com.as.common.messages.LedgerItem;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.Ledger;
import com.as.common.messages.InvoiceRow;
import com.as.common.utils.RuntimeUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import com.as.report.ReportLoader;
import com.as.report.ReportViewer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Keeps per-invoice print state in instance fields, so one builder serves one invoice. print can
 * run more than once, because padding only tops up a partial page and buildTaxHtml rebuilds both
 * HTML buffers each time.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class AgencyPrintBuilder {
	// Shared application context, used for ledger lookups, company name, address and logo, print
	// settings and viewer placement.
	private final AppContext context = AppContext.getInstance();
	// Instance helper for date, print-time and notes formatting; the static AmountUtil methods are
	// called on the class instead.
	final AmountUtil amounts = context.getAmountUtil();
	private final Invoice invoice;
	// Display lines handed to AgencyPrintDataSource: one InvoiceLine per header line, each
	// followed by any discount lines for it, plus the blank padding lines that print adds for
	// format types 4 and 5.
	private Vector rows;
	// Settings for the invoice's book. The code dereferences it as soon as a line is processed or
	// print runs, so the book needs an entry in the registry.
	private final AgencySettings agencySettings;
	// When true, print opens the preview viewer instead of the titled interactive viewer; it
	// defaults to false.
	private boolean preview = false;

	// data for invoice printing
	private long currentKey;
	// currentKey and this field hold the first-tax and second-tax ledger ids of the line being
	// grouped; each is read only within the same loop pass that sets it.
	private long currentTaxKey;
	// Description and amount HTML columns, recreated by buildTaxHtml on each print and sent to the
	// report as exp1 and exp3; both stay null until print runs.
	private StringBuffer descriptionHtml;
	private StringBuffer amountHtml;
	// Tax totals for format type 5, keyed either by tax ledger id or by 0 for merged entries.
	// First-tax and second-tax entries share this one table, so equal ids from both kinds add into
	// the same entry.
	private Hashtable<Long, AmountEntry> taxGroups = null;

	// Requires a non-null invoice with a header. The rows are built right away, so later changes
	// to the invoice do not reach them.
	public AgencyPrintBuilder(Invoice invoice) {
		this.invoice = invoice;
		long bookId = invoice.getHeader().getBookId();
		// Settings are looked up by the invoice's book id, so invoices from different books can
		// print in different formats.
		agencySettings = ClientRegistry.getInstance().getAgencySettings().get(bookId);
		buildRows();
	}

	// Rebuilds rows and taxGroups from scratch. Header line i is paired with invoice row i, so the
	// row vector needs at least as many entries as there are header lines. Each pass adds the main
	// line; format type 5 then groups its taxes, and every other format adds discount lines and,
	// outside format type 4, resets the main line's amount to the row amount net of discounts.
	private void buildRows() {
		if (rows == null) {
			rows = new Vector();
		} else {
			rows.clear();
		}
		// A fresh table on each build keeps tax totals from piling up across rebuilds.
		taxGroups = new Hashtable<Long, AmountEntry>();
		if ((invoice != null) && (!invoice.getHeader().getLines().isEmpty())) {
			for (int i = 0; i < invoice.getHeader().getLines().size(); i++) {
				AmountEntry key;
				InvoiceLine ir = new InvoiceLine();
				InvoiceLine il = (InvoiceLine) invoice.getHeader().getLines().elementAt(i);
				InvoiceRow r = (InvoiceRow) invoice.getRows().elementAt(i);
				ir.setItemCode(r.getItemCode());
				ir.setAmount(r.getLineAmount());
				// Format type 3 keeps the purchase account name and the despatch text in separate
				// fields; other formats join them into the account name with a space.
				if (agencySettings.getFormatType() == 3) {
					ir.setAccountName(context.getLedger(r.getPurchaseAccountId()).getName());
					ir.setDetail(AmountUtil.formatDespatch(r.getDespatch().getDespatchMode(), r.getDespatch().getGrNo()));
				} else {
					ir.setAccountName(context.getLedger(r.getPurchaseAccountId()).getName() + " "
							+ AmountUtil.formatDespatch(r.getDespatch().getDespatchMode(), r.getDespatch().getGrNo()));
				}
				ir.setQuantity(il.getQuantity());
				ir.setReference(r.getDespatch().getReference());
				ir.setRowNo(r.getRowNo()+"");
				// The item must be present in the registry's item map for this line's item id.
				long itemId = il.getItemId();
				ItemMaster im = ClientRegistry.getInstance().getItems()
						.get(itemId);
				ir.setDescription(im.getDescription());
				ir.setSecondTax(im.getTaxAmount());
				ir.setDescription(il.getDescription());
				ir.setFirstTax(il.getFirstTax());
				ir.setSecondTax(il.getSecondTax());
				ir.setAmount(il.getAmount());
				// Format type 4 folds the invoice round-off into the first line only, so the
				// printed line amounts add up to net amount plus round-off. For example, lines of
				// 500 and 300 with a round-off of 0.40 print as 500.40 and 300.
				if (agencySettings.getFormatType() == 4 && i == 0) {
					ir.setAmount(il.getAmount().add(invoice.getHeader().getRoundOff()));
				} else {
					ir.setAmount(il.getAmount());
				}
				// The main line is added before its discount lines so that it prints first. This
				// order also lets format type 2 fold discounts into it through lastElement.
				rows.add(ir);

				// process tax amounts
				if (agencySettings.getFormatType() == 5) {
					if (il.getFirstTaxId() > 0) {
						currentKey = il.getFirstTaxId();
						// With grouping disabled, taxGroups stays empty and buildTaxHtml writes no
						// per-ledger tax rows.
						if (!RuntimeUtil.isGroupingDisabled()) {
							// The key is 0 when AmountUtil.compare of the first tax against null
							// returns -1 under tax mode 9, so all such lines share one entry;
							// otherwise the key is the first-tax ledger id. The same key
							// expression is used for both the lookup and the put. An entry stored
							// under 0 still records the ledger id of the line that created it.
							if ((key = taxGroups.get((AmountUtil.compare(il.getFirstTax(), null) == -1 && agencySettings
									.getTaxMode() == 9) ? 0L : currentKey)) == null) {

								key = new AmountEntry();
								key.setLedgerId(currentKey);
								key.setType(1);
								key.setTaxAmount(il.getFirstTax());
								key.setTaxableAmount(il.getAmount());
								taxGroups
										.put(
												(AmountUtil.compare(il.getFirstTax(), null) == -1 && agencySettings
														.getTaxMode() == 9) ? 0L
														: currentKey, key);
							} else {
								// A later line with the same key adds its tax and taxable amount
								// to the existing entry. For example, lines of 1000 and 500 with
								// taxes of 50 and 25 give a tax of 75 on a taxable 1500.
								key.setTaxAmount(key.getTaxAmount().add(il.getFirstTax()));
								key.setTaxableAmount(key.getTaxableAmount().add(il.getAmount()));
							}
						}
					}

					ir.setFirstTaxId(il.getFirstTaxId());
					if (il.getSecondTaxId() > 0) {
						// The second tax is grouped on the line amount plus the first tax, which
						// makes its base tax-inclusive. For example, an amount of 1000 with a
						// first tax of 50 gives a taxable amount of 1050.
						BigDecimal amountWithTax = il.getAmount().add(AdcNumberFormatter.getDefault().setAmount(il.getFirstTax()));
						BigDecimal taxableAmount = AdcNumberFormatter.getDefault().setAmount(amountWithTax);

						currentTaxKey = il.getSecondTaxId();
						if (!RuntimeUtil.isGroupingDisabled()) {
							// Uses the same keying as the first tax, but with the second tax, its
							// ledger id and entry type 2.
							if ((key = taxGroups.get((AmountUtil.compare(il.getSecondTax(), null) == -1 && agencySettings
									.getTaxMode() == 9) ? 0L : currentTaxKey)) == null) {

								key = new AmountEntry();
								key.setLedgerId(currentTaxKey);
								key.setType(2);
								key.setTaxAmount(il.getSecondTax());
								key.setTaxableAmount(taxableAmount);
								taxGroups
										.put(
												(AmountUtil.compare(il.getSecondTax(), null) == -1 && agencySettings
														.getTaxMode() == 9) ? 0L
														: currentTaxKey, key);

							} else {
								key.setTaxAmount(key.getTaxAmount().add(il.getSecondTax()));
								key.setTaxableAmount(key.getTaxableAmount().add(taxableAmount));
							}
						}
					}
				} else {

					// Format type 3 shows percentage discounts (type 2) as separate lines right
					// after the main line, built by the shared discount helpers. A rate that is
					// zero or negative adds nothing.
					if (agencySettings.getFormatType() == 3 && il.getDiscount() != null) {
						if (il.getDiscount().getFirstType() == 2) {
							BigDecimal num = il.getDiscount().getFirstValue();
							if (AdcNumberFormatter.getDefault().setAmount(num).doubleValue() > 0) {
								InvoiceLine invline = buildPrimaryDiscount(r, il);
								rows.add(invline);
							}
						}
						if (il.getDiscount().getSecondType() == 2) {
							BigDecimal num = il.getDiscount().getSecondValue();
							if (AdcNumberFormatter.getDefault().setAmount(num).doubleValue() > 0) {
								InvoiceLine invline = buildSecondaryDiscount(r, il);
								rows.add(invline);
							}
						}
					}
					// process discounts
					BigDecimal totDisc = BigDecimal.ZERO;
					// Row discounts are skipped for format type 4. Each discount's amount is its
					// debit minus its credit. That amount is added to totDisc whether it becomes
					// its own line or is folded into the main line.
					if (r.getDiscounts() != null && !r.getDiscounts().isEmpty()
							&& (agencySettings.getFormatType() != 4)) {
						for (int j = 0; j < r.getDiscounts().size(); j++) {
							AmountEntry d = (AmountEntry) r.getDiscounts().elementAt(j);
							
							BigDecimal dValue = d.getDebit();
							BigDecimal dValueNew = AdcNumberFormatter.getDefault().setAmount(dValue);
				
							BigDecimal dServiceTax = d.getCredit();
							BigDecimal dServiceTaxNew = AdcNumberFormatter.getDefault().setAmount(dServiceTax);
							
							BigDecimal discAmt = dValueNew.subtract(dServiceTaxNew);
							
							// Format type 2 adds each discount into a column of the main line
							// instead of a separate line. The column is picked by the trimmed
							// ledger item name: names starting with Pack go to packing, names
							// starting with Freight go to freight, and all others go to the
							// first-tax column.
							if (agencySettings.getFormatType() == 2) {
								InvoiceLine inv = (InvoiceLine) rows
										.lastElement();
								LedgerItem lItem = context
										.getLedgerItem(context.getLedger(d.getLedgerId())
												.getLedgerItemId());
								if (lItem.getName().trim()
										.startsWith("Pack")) {
									BigDecimal packamt = inv.getPacking();
									BigDecimal packamtnew = AdcNumberFormatter.getDefault().setAmount(packamt);
									inv.setPacking(packamtnew.add(discAmt));
								} else if (lItem
										.getName().trim()
										.startsWith("Freight")) {
									BigDecimal freightamt = inv.getFreight();
									BigDecimal freightamtnew = AdcNumberFormatter.getDefault().setAmount(freightamt);
									inv.setFreight(freightamtnew.add(discAmt));
								} else {
									BigDecimal amt = inv.getFirstTax();
									BigDecimal amtNew = AdcNumberFormatter.getDefault().setAmount(amt);
									inv.setFirstTax(amtNew.add(discAmt));
								}
							} else {
								// Other formats show the discount as its own line, labelled with
								// the indented ledger name, with quantity zero and the row number
								// of its invoice row.
								InvoiceLine invDisc = new InvoiceLine();
								invDisc.setDetail("   "
										+ context
												.getLedger(d.getLedgerId())
												.getName()
										);
								invDisc.setDescription("   "
										+ context
												.getLedger(d.getLedgerId())
												.getName());

								invDisc.setAmount(discAmt);
								invDisc.setQuantity(BigDecimal.ZERO);
								invDisc.setReference("");
								invDisc.setBatchNo("");
								invDisc.setRowNo(r.getRowNo()+"");

								rows.add(invDisc);
							}
							totDisc = totDisc.add(discAmt);
						}
					}
					// Outside format type 4, the main line's amount becomes the invoice row amount
					// less all row discounts. For example, a row amount of 1000 with discounts
					// netting 30 prints 970. This replaces the header line amount set earlier.
					if (agencySettings.getFormatType() != 4) {
						BigDecimal bvalue = r.getAmount();
						BigDecimal bvalueNew = AdcNumberFormatter.getDefault().setAmount(bvalue);
						BigDecimal bValue  = bvalueNew.subtract(AdcNumberFormatter.getDefault().setAmount(totDisc));
						
						ir.setAmount(bValue);
					}
				}
			}
		}
	}

	// Builds the label and amount HTML columns used for tax mode 5, together with the matching
	// invoice total. It starts from net amount plus round-off, adds the first line's primary and
	// secondary discounts, then adds credit minus debit for each adjustment with a positive ledger
	// id. It writes Adj1, Adj2 and totAmt into the given map and returns that same map. Example:
	// net 1000, round-off 0.40, a primary discount of -100 and one adjustment with credit 0 and
	// debit 20 give 880.40.
	private HashMap putAdjustmentTotals(Vector adj, HashMap otherParams) {
		BigDecimal val_deduction = BigDecimal.ZERO;
		BigDecimal value = BigDecimal.ZERO;
		BigDecimal ivTotal = invoice.getHeader().getNetAmount().add(
				invoice.getHeader().getRoundOff());
		StringBuilder sbAdj1 = new StringBuilder("<html>");
		StringBuilder sbAdj2 = new StringBuilder("<html>");
		// Only the first invoice row and the first header line feed the discounts here, so both
		// must exist.
		InvoiceRow row = (InvoiceRow) invoice.getRows().elementAt(0);
		InvoiceLine ip = buildPrimaryDiscount(row,
				(InvoiceLine) invoice.getHeader().getLines().elementAt(0));
		InvoiceLine is = buildSecondaryDiscount(row,
				(InvoiceLine) invoice.getHeader().getLines().elementAt(0));
		// A discount line's detail is null when no discount applies, which keeps that discount out
		// of both the columns and the total.
		if (ip.getDetail() != null) {
			sbAdj1.append(ip.getDetail()).append("<br>");
			sbAdj2
					.append(AdcNumberFormatter.getDefault().setAmount(
							ip.getAmount())).append("<br>");
			ivTotal = ivTotal.add(AdcNumberFormatter.getDefault().setAmount(
					ip.getAmount()));
		}
		if (is.getDetail() != null) {
			sbAdj1.append(is.getDetail()).append("<br>");
			sbAdj2
					.append(AdcNumberFormatter.getDefault().setAmount(
							is.getAmount())).append("<br>");
			ivTotal = ivTotal.add(AdcNumberFormatter.getDefault().setAmount(
					is.getAmount()));
		}

		// Adjustments with a ledger id of 0 or less are ignored for both display and total.
		if (adj != null && adj.size() > 0) {
			Iterator it = adj.iterator();
			while (it.hasNext()) {
				AmountEntry ae = (AmountEntry) it.next();
				// ledger,amount
				if (ae.getLedgerId() > 0) {
					Ledger l = context.getLedger(ae.getLedgerId());
					sbAdj1.append(" ").append(l.getName()).append(
							"<br>");
					sbAdj2.append("   ");
					// The figure shown is the credit when AmountUtil.compare of the credit against
					// null returns 1, and the negated debit otherwise. The total always uses
					// credit minus debit.
					if ((AmountUtil.compare(ae.getCredit()
							, null)) == 1) {
						value = ae.getCredit();

						sbAdj2
								.append(AdcNumberFormatter.getDefault().setAmount(value))
								.append("<br>");
					} else {
						value = ae.getDebit().negate();

						sbAdj2
								.append(AdcNumberFormatter.getDefault().setAmount(value))
								.append("<br>");
					}
					val_deduction = AdcNumberFormatter.getDefault().setAmount(ae.getCredit()).
									subtract(AdcNumberFormatter.getDefault().setAmount(ae.getDebit())
											);
					ivTotal = ivTotal.add( val_deduction);
				}
			}
		}

		// Both columns end with a bold Invoice Amt label and its total, so labels and amounts stay
		// on matching lines.
		sbAdj1.append("<br><b>Invoice Amt </b>");
		sbAdj2.append("<br><b>")
				.append(AdcNumberFormatter.getDefault().setAmount(ivTotal))
				.append(
						"</b>");

		sbAdj1.append("</html>");
		sbAdj2.append("</html>");

		otherParams.put("Adj1", sbAdj1);

		otherParams.put("Adj2", sbAdj2);

		// totAmt is stored as a formatted BigDecimal; print turns it into text and parses it back
		// before writing it in words.
		otherParams.put("totAmt", AdcNumberFormatter.getDefault().setAmount(ivTotal));
		
		return otherParams;
	}

	public final void print() {
		try {
			// Format types 4 and 5 print a fixed number of lines per page, 21 and 19, so rows is
			// topped up with blank lines to a whole number of pages. For example, 45 rows under
			// format type 4 leave 3 on the last page, so 18 blanks are added to reach 63. An exact
			// multiple or an empty list gets no padding.
			if (agencySettings.getFormatType() == 4
					|| agencySettings.getFormatType() == 5) {
				int rpp = 0;
				int d = 0;
				if (agencySettings != null
						&& (agencySettings.getFormatType() == 4 || agencySettings
								.getFormatType() == 5)) {
					switch (agencySettings.getFormatType()) {
					case 4:
						rpp = 21;
						break;
					case 5:
						rpp = 19;
						break;
					}
					if ((d = rows.size() % rpp) > 0) {
						for (int i = d; i < rpp; i++) {
							rows.add(new InvoiceLine());
						}
					}
				}
			}

			// The data source is created after padding, so it is built with the padded rows.
			AgencyPrintDataSource dataSource = new AgencyPrintDataSource(this, rows);

			JasperReport jasperReport = null;
			// Format types 2 to 5 each have their own layout; any other value uses the default
			// AgencyInvoice layout.
			switch (agencySettings.getFormatType()) {
			case 2:
				jasperReport = ((new ReportLoader())
						.load("/com/as/report/objects/AgencyInvoice_2.rep"));
				break;
			case 3:
				jasperReport = ((new ReportLoader())
						.load("/com/as/report/objects/AgencyFormat_3.rep"));
				break;
			case 4:
				jasperReport = ((new ReportLoader())
						.load("/com/as/report/objects/AgencyPrint4.rep"));
				break;
			case 5:
				jasperReport = ((new ReportLoader())
						.load("/com/as/report/objects/Agency_Format.rep"));
				break;
			default:
				jasperReport = ((new ReportLoader())
						.load("/com/as/report/objects/AgencyInvoice.rep"));
				break;
			}

			HashMap printParameters = new HashMap();
			// The report gets either the logo or the company name and address, never both.
			if (agencySettings.isPrintLogo()) {
				printParameters.put("logo", context.getLogo());
			} else {
				printParameters.put("compname",
						context.getCompanyName());
				printParameters.put("compaddress",
						context.getCompanyAddress());
			}

			// generate html of values
			if (taxGroups != null) {
				// taxGroups is non-null after construction, so this runs on every print and sets
				// the HTML buffers read just below.
				buildTaxHtml(agencySettings, false);
			}

			printParameters.put("exp1", descriptionHtml.toString());

			printParameters.put("exp3", amountHtml.toString());

			printParameters.put("Seprator",
					context.getPrintSettings().getSeparator());
			// invoiceno joins the book prefix and the invoice number with a space; invoice_no
			// below is formatted separately by AmountUtil.
			printParameters.put("invoiceno",
					context
							.getBookPrefix(invoice.getHeader().getBookId())+" "
					+ invoice.getHeader().getInvoiceNo());

			printParameters.put("idate", amounts.formatDate(invoice.getHeader().getDate()));
			InvoiceRow row = (InvoiceRow) invoice.getRows().elementAt(0);

			printParameters.put("account", context.getLedger(
					invoice.getHeader().getAccountId()).getName());
			printParameters.put("puraccount", context.getLedger(
					row.getPurchaseAccountId()).getName());
			printParameters.put("bookname", context.getLedger(
					invoice.getHeader().getBookId()).getName());
			printParameters.put("bookname", context.getLedger(
					invoice.getHeader().getBookId()).getName());
			printParameters.put("name", context.getLedger(
					invoice.getHeader().getAccountId()).getName());
			// forStamp stays null unless stamps are enabled. When they are, it is built from the
			// first header line's stamp type.
			String s = null;
			if (agencySettings.isPrintStamp()) {
				InvoiceLine il = (InvoiceLine) invoice.getHeader().getLines()
						.firstElement();
				InvoiceHtmlRenderer invHtmlRenderer = InvoiceHtmlRenderer.getInstance();
				s = invHtmlRenderer.getStamp(agencySettings, il.getStampType());
			}

			printParameters.put("forStamp", s);
			printParameters.put("address", ClientRegistry.getInstance().getAddress(
							
									 invoice.getHeader().getAccountId(),
							true)
					);
			
			printParameters.put("vat_no", ClientRegistry
					.getInstance().getCompany().getRegistration().getVatNo());
			printParameters.put("cst_no", ClientRegistry
					.getInstance().getCompany().getRegistration().getCstNo());

			Ledger rL = context.getLedger(
					invoice.getHeader().getBookId());
			printParameters.put("invoice_heading",
					InvoiceHtmlRenderer.getInvoiceHeading(agencySettings, rL, false));
			BigDecimal val =  invoice.getHeader().getSummary().getBalance();
			BigDecimal valNew = AdcNumberFormatter.getDefault().setAmount(val);
			printParameters.put("com_bal", valNew);
			printParameters.put("challan_no", invoice.getHeader()
					.getChallanNo());
			printParameters.put("remarks", invoice.getHeader().getRemarks());
			printParameters.put("notes", amounts.getNotes(agencySettings,
					invoice.getHeader().getAccountId()));
			printParameters.put("i_date", amounts.formatDate(invoice.getHeader()
					.getDate()));
			// This second remarks put replaces the header remarks put earlier, so the report gets
			// the first row's remarks. notes and despatch_mode are also put twice, and the later
			// values are the ones kept.
			printParameters.put("remarks", row.getRemarks());
			printParameters.put("invoice_no", AmountUtil.formatInvoiceNo(
					invoice.getHeader().getBookId(),
					invoice.getHeader().getInvoiceNo()));
			printParameters.put("despatch_mode", invoice.getHeader().getSummary().getDespatchMode());
			// Uses the first row's despatch date when it is present, and the invoice date
			// otherwise.
			printParameters.put("date", (row.getDespatch().getDate() != null) ? amounts.formatDate(row.getDespatch().getDate()) : amounts.formatDate(invoice.getHeader().getDate()) );
			// Tax_1 and Tax_2 carry the first line's discount labels; the discount amounts go out
			// as excise_amount and tax_amount.
			InvoiceLine ip = buildPrimaryDiscount(row,
					(InvoiceLine) invoice.getHeader().getLines().elementAt(0));
			InvoiceLine is = buildSecondaryDiscount(row,
					(InvoiceLine) invoice.getHeader().getLines().elementAt(0));
			
			printParameters.put("Tax_1", ip.getDetail());
			printParameters.put("Tax_2", is.getDetail());
			
			BigDecimal exciseAmount = ip.getAmount();
			BigDecimal exciseAmountNew = AdcNumberFormatter.getDefault().setAmount(exciseAmount);
			printParameters.put("excise_amount", exciseAmountNew);

			BigDecimal taxAmount = is.getAmount();
			BigDecimal taxAmountNew =  AdcNumberFormatter.getDefault().setAmount(taxAmount);
			printParameters.put("tax_amount", taxAmountNew);

			printParameters.put("totalPages", 1);
			printParameters.put("notes", amounts.getNotes(agencySettings,
					invoice.getHeader().getAccountId()));
			printParameters.put("despatch_mode",  row.getDespatch().getDespatchMode());
			// gr_no joins the GR number with " Dt: " and the GR date when a GR date exists; any
			// missing part becomes empty.
			printParameters.put("gr_no", ((row.getDespatch().getGrNo() != null) ? row
					.getDespatch().getGrNo() : "")
					+ ((row.getDespatch().getGrDate() != null) ? (" Dt: " + amounts.formatDate(row.getDespatch().getGrDate())) : ""));
			printParameters.put("printTime", amounts.formatPrintTime(agencySettings.getPrintTimeFormat(),
					invoice.getHeader().getDate(), invoice.getHeader().getTime()));
			// Both the amount in words and grand_total come from net amount plus round-off,
			// rounded by AmountUtil.round.
			BigDecimal dec = invoice.getHeader().getNetAmount().add(
					invoice.getHeader().getRoundOff());
			BigDecimal itotal = AmountUtil.round(dec );

			printParameters.put("Amt_word", AmountUtil.toWords(itotal
					, false, ClientRegistry.getInstance().getCompany()
							.getCurrency()).toUpperCase());
			BigDecimal iAmt = invoice.getHeader().getNetAmount().add(
					invoice.getHeader().getRoundOff());
			BigDecimal iAmtNew = AmountUtil.round(iAmt );

			printParameters.put("grand_total", iAmtNew);

			// adjustments
			if (agencySettings.getTaxMode() == 5) {
				HashMap hm = putAdjustmentTotals(invoice.getHeader().getAdjustments(),printParameters);
				if (hm != null) {
					printParameters.put("exp1", (hm.get("Adj1") != null) ? hm.get("Adj1").toString() : " ");
					printParameters.put("exp3", (hm.get("Adj2") != null) ? hm.get("Adj2").toString() : " ");
					BigDecimal amtValue = AmountUtil.parse(hm.get("totAmt").toString());
					printParameters.put("Amt_word", AmountUtil.toWords(amtValue, false, ClientRegistry.getInstance().getCompany().getCurrency()).toUpperCase());
				}
			}else if(agencySettings.getFormatType() == 4) {
				printParameters.put("exp1", " ");
				printParameters.put("exp3", " ");
			}

			JasperPrint jasperPrint = JasperFillManager.fillReport(
					jasperReport, printParameters, dataSource);
			// Preview opens its own viewer. Without preview, the report is shown only when the
			// registry is interactive, so a non-interactive run fills the report and displays
			// nothing.
			if (preview) {
				new ReportViewer(jasperPrint, true);
			} else {
				if (ClientRegistry.getInstance().isInteractive()) {
					ReportViewer viewer = new ReportViewer(context.getViewerPosition("V"),context.getViewerSize("V"),jasperPrint);
					viewer.setTitle("Agency Print Report");
					viewer.setVisible(true);
				}
			}
		} catch (JRException e) {
			throw new IllegalStateException(e);
		}
	}

	// Computes the line's first discount as a negative amount, with an indented label in detail.
	// Type 2 is a percentage of the line amount, rounded half-up to 2 decimals: 1000 at 10 gives
	// -100.00. Type 1 is an amount per unit times quantity: 2 per unit on 50 units gives -100. A
	// missing discount, any other type, or a value not above zero returns a blank line whose
	// detail stays null, which callers test for.
	private InvoiceLine buildPrimaryDiscount(InvoiceRow r,
			InvoiceLine invoiceLine) {
		InvoiceLine ir = new InvoiceLine();
		if (invoiceLine.getDiscount() == null) {
			return ir;
		}
		if (invoiceLine.getDiscount().getFirstType() == 2) {
			BigDecimal num = invoiceLine.getDiscount().getFirstValue();
			if (AdcNumberFormatter.getDefault().setAmount(num).doubleValue() > 0) {
				BigDecimal baseAmt = invoiceLine.getAmount();
				BigDecimal bAmtNew = AdcNumberFormatter.getDefault().setAmount(baseAmt);
				BigDecimal pamt = bAmtNew.multiply(invoiceLine.getDiscount()
							.getFirstValue());
				BigDecimal pamtNew = pamt.divide(AmountUtil.parse("100.00"), 2, RoundingMode.HALF_UP).negate();
				BigDecimal rateNum =  invoiceLine.getDiscount().getFirstValue();
				String percentage = AdcNumberFormatter.getDefault().setAmount(rateNum) + " %";
				ir.setAmount(pamtNew);
				ir.setQuantity(BigDecimal.ZERO);
				ir.setReference("");
				ir.setBatchNo("");
				ir.setRowNo(r.getRowNo()+"");
				ir.setDetail("   "
						+ "Discount "
						+ percentage);
			}
		}
		if (invoiceLine.getDiscount().getFirstType() == 1) {
			BigDecimal amount = invoiceLine.getDiscount().getFirstValue();
			if (AdcNumberFormatter.getDefault().setAmount(amount).doubleValue() > 0) {
				BigDecimal basePamt = invoiceLine.getDiscount()
							.getFirstValue();
				BigDecimal qty = invoiceLine.getQuantity();
				BigDecimal qtyNew = AdcNumberFormatter.getDefault().setAmount(qty);
				BigDecimal pamt = basePamt.multiply(qtyNew);
				BigDecimal pamtNew = AdcNumberFormatter.getDefault().setAmount(pamt).negate();
				BigDecimal numAmount =  invoiceLine.getDiscount().getFirstValue();
				String amt = AdcNumberFormatter.getDefault().setAmount(numAmount) + " /-";
				ir.setAmount(pamtNew);
				ir.setQuantity(BigDecimal.ZERO);
				ir.setReference("");
				ir.setBatchNo("");
				ir.setRowNo(r.getRowNo()+"");
				ir.setDetail("   "
						+ "Discount "
						+ amt
						);

			}
		}
		return ir;
	}

	// Computes the second discount the same way, except that a percentage applies to the amount
	// left after the primary discount, which is recomputed here. For example, 1000 with 10 and
	// then 5 percent gives a primary of -100.00 and a secondary of 900 times 5 over 100, or
	// -45.00. A per-unit second discount ignores the primary one.
	private InvoiceLine buildSecondaryDiscount(InvoiceRow r,
			InvoiceLine invoiceLine) {
		InvoiceLine primaryDiscount = buildPrimaryDiscount(r, invoiceLine);
		InvoiceLine ir = new InvoiceLine();
		if (invoiceLine.getDiscount() == null) {
			return ir;
		}

		if (invoiceLine.getDiscount().getSecondType() == 2) {
			BigDecimal num = invoiceLine.getDiscount().getSecondValue();
			if (AdcNumberFormatter.getDefault().setAmount(num).doubleValue() > 0) {
				BigDecimal baseAmt = invoiceLine.getAmount();
				BigDecimal baseAmtNew = AdcNumberFormatter.getDefault().setAmount(baseAmt);
				BigDecimal primaryAmount = AdcNumberFormatter.getDefault().setAmount(primaryDiscount.getAmount());
				BigDecimal discountedAmount =  baseAmtNew.add(primaryAmount);	
				BigDecimal pamt = AdcNumberFormatter.getDefault().setAmount(discountedAmount).multiply(invoiceLine.getDiscount()
						.getSecondValue());
				pamt = pamt.divide(AmountUtil.parse("100.00"), 2, RoundingMode.HALF_UP)
						.negate();
				
				BigDecimal rateNum = invoiceLine.getDiscount().getSecondValue();
				String percentage =  AdcNumberFormatter.getDefault().setAmount(rateNum) + " %";
				ir.setAmount(pamt);
				ir.setQuantity(BigDecimal.ZERO);
				ir.setReference("");
				ir.setBatchNo("");
				ir.setRowNo(r.getRowNo()+"");
				ir.setDetail("   "
						+ "Discount "
						+ percentage);
			}
		}
		if (invoiceLine.getDiscount().getSecondType() == 1) {
			BigDecimal amount = invoiceLine.getDiscount().getSecondValue();
			if (AdcNumberFormatter.getDefault().setAmount(amount).doubleValue() > 0) {
				BigDecimal  baseAmount = invoiceLine.getDiscount().getSecondValue();
				BigDecimal qty = invoiceLine.getQuantity();
				BigDecimal qtyNew = AdcNumberFormatter.getDefault().setAmount(qty);
				BigDecimal pamt  = baseAmount.multiply(qtyNew);
				BigDecimal pamtNew = AdcNumberFormatter.getDefault().setAmount(pamt).negate();
				BigDecimal numAmount = invoiceLine.getDiscount().getSecondValue();
				String amt = AdcNumberFormatter.getDefault().setAmount(numAmount) + " /-";
				ir.setAmount(pamtNew);
				ir.setQuantity(BigDecimal.ZERO);
				ir.setReference("");
				ir.setBatchNo("");
				ir.setRowNo(r.getRowNo()+"");
				ir.setDetail("   "
						+ "Discount "
						+ amt
						);
			}
		}
		return ir;
	}

	// Affects only later print calls; nothing is rebuilt.
	public final void setPreview(boolean value) {
		preview = value;
	}
	// Writes the tax summary as two parallel HTML columns, labels in descriptionHtml and figures
	// in amountHtml, each row opened with <TR><TD>. The order is: an optional Amount Before Tax
	// row, per-ledger tax rows from the sorted taxGroups entries, the split local and central
	// totals, adjustments, round-off, and finally the bold Invoice Total. Figures are formatted
	// through AdcNumberFormatter with "IV".
	private void buildTaxHtml(AgencySettings settings, boolean
			exportMode) {

		descriptionHtml = new StringBuffer();
		amountHtml = new StringBuffer();
		descriptionHtml.append("<HTML>");
		amountHtml.append("<HTML>");
		// negAmount sums only the negative tax entries; split formats add it to the net amount for
		// the Amount Before Tax row.
		BigDecimal negAmount = BigDecimal.ZERO;
		Vector hmVector = new Vector();
		Enumeration eTaxVector = taxGroups.elements();
		while (eTaxVector.hasMoreElements()) {
			AmountEntry taxEntry = (AmountEntry) eTaxVector
					.nextElement();
			if (AmountUtil.compare(taxEntry.getTaxAmount(),
					BigDecimal.ZERO) == -1) {
				negAmount = negAmount.add(taxEntry.getTaxAmount());
			}
			hmVector.add(taxEntry);
		}
		// sorting vector
		Collections.sort(hmVector
				, new ItemComparator(this));

		// Split tax formats start with Amount Before Tax, which is net amount plus negAmount;
		// format type 113 also multiplies it by the conversion rate. For example, net 1000 with a
		// negative entry of -20 shows 980.
		if (InvoiceHtmlRenderer.isSplitTaxType(settings.getFormatType())) {
			descriptionHtml
					.append("<TR><TD> Amount Before Tax </TD>");
			if (settings.getFormatType() == 113) {
				amountHtml.append("<TR><TD>")
						.append(AdcNumberFormatter.getDefault().
								setAmount(AdcNumberFormatter.getDefault().setAmount(invoice.getHeader().getNetAmount()).add(negAmount)
								.multiply(settings.getConversionRate()),
								"IV"))
						.append("</TD>");
			} else {
				amountHtml.append("<TR><TD>")
						.append(AdcNumberFormatter.getDefault().setAmount(AdcNumberFormatter.getDefault().setAmount
								(invoice.getHeader().getNetAmount()).add(negAmount),
								"IV")).append("</TD>");
			}
		}
		// group local tax amounts by ledger name
		Hashtable localAmounts = new Hashtable();
		// The tax setting and the local tax ledger come from the invoice's account and tax type,
		// while the central ledger comes from a fixed lookup. All three are fetched once here and
		// used only by the split branch.
		TaxSetting currentTaxSetting = ServiceLocator.getInstance()
				.getTaxSetting(getAccountId(),
						false , invoice.getHeader().getTaxType());
		Ledger localTaxLedger = ServiceLocator.getInstance()
				.getLocalTaxLedger(getAccountId(),
						false , invoice.getHeader().getTaxType());
		Ledger centralTaxLedger = ServiceLocator.getInstance().getCentralTaxLedger();
		Iterator iTaxVector = hmVector.iterator();
		Iterator iLocalAmounts;
		while (iTaxVector.hasNext()) {
			AmountEntry ade = (AmountEntry) iTaxVector.next();
			TaxDescriptor l = ClientRegistry
					.getInstance().getTaxDescriptor(
							 ade.getLedgerId());
			// Entries with a tax descriptor are routed by format type and tax mode; an entry
			// without one becomes a plain row of its ledger name and tax amount.
			if (l != null) {
				if (InvoiceHtmlRenderer.isSplitTaxType(settings.getFormatType())) {
					// distribute the local amounts in sub categories
					if (AmountUtil.compare(ade.getTaxAmount(),
							BigDecimal.ZERO) == 1) {
						// Only positive amounts are distributed. With a single ledger the whole
						// amount goes under the local ledger name; otherwise it is halved through
						// double division and half goes to each of the local and central ledger
						// names, so 90 becomes 45 and 45. The first lookup for a name gets null
						// from the Hashtable and passes it through setAmount before adding, and
						// two ledgers with the same name add into one total.
						if (currentTaxSetting.isSingleLedger()) {
							BigDecimal value = (BigDecimal) localAmounts.get(localTaxLedger.getName());
							BigDecimal bValue = AdcNumberFormatter.getDefault().setAmount(value);
							BigDecimal sum = bValue.add(ade.getTaxAmount());
							localAmounts.put(localTaxLedger.getName(), sum);
						} else {
							BigDecimal value = (BigDecimal) localAmounts.get(localTaxLedger.getName());
							BigDecimal bValue = AdcNumberFormatter.getDefault().setAmount(value);
							BigDecimal divide = amounts.toBigDecimal(Double.valueOf(ade.getTaxAmount().doubleValue() / 2d));
							BigDecimal sum = bValue.add(divide);
							localAmounts.put(localTaxLedger.getName(), sum);

							BigDecimal value_1 = (BigDecimal) localAmounts.get(centralTaxLedger.getName());
							BigDecimal bValue_1 = AdcNumberFormatter.getDefault().setAmount(value_1);
							BigDecimal sum_1 = bValue_1.add(divide);
							localAmounts.put(centralTaxLedger.getName(), sum_1);
						}
					}
				} else if (settings.getTaxMode() == 5
						|| settings.getTaxMode() == 6
						|| settings.getTaxMode() == 10
						|| settings.getTaxMode() == 11
						|| settings.getTaxMode() == 9) {
					// Under tax modes 5, 6, 9, 10 and 11, the listed format types render with the
					// renderer's boolean flag false and unscaled amounts. Other formats pass true,
					// and a non-composite format may first scale amountVal by the conversion rate.
					// Under any other tax mode, a non-split entry with a descriptor produces no
					// row.
					if (settings.getFormatType() == 129
							|| settings.getFormatType() == 151
							|| settings.getFormatType() == 196
							|| settings.getFormatType() == 213
							|| settings.getFormatType() == 191
							|| settings.getFormatType() == 198
							|| settings.getFormatType() == 133) {
						if (InvoiceHtmlRenderer.isCompositeTaxType(settings.getFormatType())) {
							InvoiceHtmlRenderer h = InvoiceHtmlRenderer.getInstance();
							h.appendCompositeTax(ade.getLedgerId(), ade
									.getTaxAmount(), ade.getTaxableAmount(), settings, descriptionHtml, amountHtml, invoice.getHeader()
									.getNetAmount(), invoice.getHeader().getGrossAmount(),
									getAccountId(), false, BigDecimal.ONE, invoice.getHeader().getTaxType());
						} else {
							InvoiceHtmlRenderer h = InvoiceHtmlRenderer.getInstance();
							h.appendTax(ade.getLedgerId(), ade
									.getTaxAmount(), ade.getTaxableAmount(), settings, descriptionHtml, amountHtml, invoice.getHeader()
									.getNetAmount(), invoice.getHeader().getGrossAmount(),
									getAccountId(), false, BigDecimal.ONE, invoice.getHeader().getTaxType(), BigDecimal.ZERO);
						}
					} else {
						BigDecimal amountVal = ade.getTaxAmount();
						// Formats 111, 224 and 204 scale only type 1 (first-tax) entries, while
						// 214 scales every entry. The scaled amountVal goes to appendTax, and the
						// composite call uses the entry's own tax amount.
						if (settings.getFormatType() == 111
								|| settings.getFormatType() == 224
								|| settings.getFormatType() == 204) {
							if (ade.getType() == 1) {
								amountVal = amountVal.multiply(settings.getConversionRate());
							}
						}
						if (settings.getFormatType() == 214) {
							amountVal = amountVal.multiply(settings.getConversionRate());
						}
						if (InvoiceHtmlRenderer.isCompositeTaxType(settings.getFormatType())) {

							InvoiceHtmlRenderer h = InvoiceHtmlRenderer
									.getInstance();
							h.appendCompositeTax(ade.getLedgerId(), ade.getTaxAmount(),
									ade.getTaxableAmount(), settings, descriptionHtml, amountHtml, invoice
											.getHeader().getNetAmount(), invoice.getHeader().getGrossAmount(), getAccountId(), true, BigDecimal.ONE, invoice.getHeader().getTaxType());

						} else {
							InvoiceHtmlRenderer h = InvoiceHtmlRenderer
									.getInstance();
							h.appendTax(ade.getLedgerId(), amountVal,
									ade.getTaxableAmount(), settings, descriptionHtml, amountHtml, invoice.getHeader().getNetAmount(), invoice
											.getHeader().getGrossAmount(), getAccountId(), true, BigDecimal.ONE, invoice.getHeader().getTaxType(), BigDecimal.ZERO);
						}
					}
				}
			} else { // no tax descriptor found for this entry
				descriptionHtml
						.append("<TR><TD>")
						.append(context.getLedger(ade.getLedgerId()).getName())
						.append("</TD>");
				amountHtml
						.append("<TR><TD>")
						.append(AdcNumberFormatter.getDefault().setAmount(ade.getTaxAmount(), "IV"))
						.append("</TD>");
			}
		}

		if (AmountUtil.parse("0").doubleValue() > 0) {
			descriptionHtml.append("<TR><TD>Cess @ 0</TD>");
			amountHtml.append("<TR><TD>").append(AdcNumberFormatter.getDefault().setAmount(BigDecimal.ZERO, "IV")).append("</TD>");
		}

		// display distributed local Amounts
		iLocalAmounts = localAmounts.entrySet().iterator();
		// Local and central totals follow the per-ledger rows in Hashtable iteration order, which
		// is unspecified, so their relative order can vary.
		while (iLocalAmounts.hasNext()) {
			Map.Entry me = (Map.Entry) (iLocalAmounts.next());
			descriptionHtml.append("<TR><TD>")
					.append(me.getKey()).append(
							"</TD>");
			amountHtml.append("<TR><TD>")
					.append(AdcNumberFormatter.getDefault().setAmount((BigDecimal)me.getValue(), "IV"))
					.append("</TD>");
		}
		// ajustments
		BigDecimal value = BigDecimal.ZERO;
		// Unless settings hide adjustments, each adjustment with a positive ledger id shows credit
		// minus debit at 3 decimals, rounded half-up; credit 0 and debit 12.5 shows -12.500. value
		// sums these figures and is read only by the converted total of formats 111, 224 and 204.
		if (invoice.getHeader().getAdjustments() != null
				&& !invoice.getHeader().getAdjustments().isEmpty()) {
			if (!settings.isHideAdjustments()) {
				Iterator it = invoice.getHeader().getAdjustments().iterator();
				while (it.hasNext()) {
					AmountEntry ae = (AmountEntry) it.next();
					// ledger,amount
					if (ae.getLedgerId() > 0) {
						Ledger l = ClientRegistry
								.getInstance()
								.getLedgers()
								.get(
										 Long.valueOf(ae.getLedgerId()));
						descriptionHtml
								.append("<TR><TD>")
								.append(l.getName())
								.append("</TD>");

						BigDecimal diff = AdcNumberFormatter.getDefault().setAmount(ae.getCredit()).
								subtract(AdcNumberFormatter.getDefault().setAmount(ae.getDebit())
										).divide(BigDecimal.ONE, 3, RoundingMode.HALF_UP);
						amountHtml
								.append("<TR><TD>")
								.append(AdcNumberFormatter.getDefault().setAmount(diff, "IV"))
								.append("</TD>");
						BigDecimal difference = AdcNumberFormatter.getDefault().setAmount(ae.getCredit()).
								subtract(AdcNumberFormatter.getDefault().setAmount
										(ae.getDebit())).divide(BigDecimal.ONE
								, 3, RoundingMode.HALF_UP);
						
						value = value.add(AdcNumberFormatter.getDefault().setAmount(difference, "IV"));
					}
				}
			}
		}

		// invoice total
		if (AmountUtil.compare(invoice.getHeader().getRoundOff(),
				null) != 0) {
			// The round-off row appears only when AmountUtil.compare of the round-off against null
			// is non-zero.
			descriptionHtml.append("<TR><TD> Disc./ Roundoff </TD>");
			BigDecimal roundOff = invoice.getHeader()
					.getRoundOff().divide(BigDecimal.ONE, 3, RoundingMode.HALF_UP);
			amountHtml.append("<TR><TD>")
					.append(AdcNumberFormatter.getDefault().setAmount(roundOff, "IV"))
					.append("</TD>");
		}
		// The description column closes here, so each branch below must append the total figure
		// and close amountHtml.
		descriptionHtml
				.append("<TR><TD><B> Invoice Total </B></TD></HTML>");
		// A conversion rate other than 1, outside format types 45, 215 and 217, converts the
		// total. Formats 111, 224 and 204 rebuild it as gross times rate plus packing, freight,
		// adjustments and round-off: gross 100 at rate 2 with packing 5, freight 3, adjustments of
		// -2 and round-off of 0.40 gives 206.40. Other formats multiply the header total by the
		// rounded rate.
		if ((AmountUtil.compare(settings
				.getConversionRate(), BigDecimal.ONE)) != 0
				&& (settings.getFormatType() != 45
				&& settings.getFormatType() != 215
				&& settings.getFormatType() != 217)) {
			if (settings.getFormatType() == 111
					|| settings.getFormatType() == 224
					|| settings.getFormatType() == 204) {
				BigDecimal zValue = invoice.getHeader().getGrossAmount();
				BigDecimal zValueNew = AdcNumberFormatter.getDefault().setAmount(zValue);
				BigDecimal total = zValueNew.multiply(
						settings.getConversionRate());
				BigDecimal p = invoice.getHeader().getPackingAmount();
				BigDecimal pNew = AdcNumberFormatter.getDefault().setAmount(p);
				total = total.add(pNew);
				BigDecimal q = invoice.getHeader().getFreightAmount();
				BigDecimal qNew = AdcNumberFormatter.getDefault().setAmount(q);
				total = total.add(qNew);
				BigDecimal pTotal = AdcNumberFormatter.getDefault().setAmount(value).add(
					invoice.getHeader().getRoundOff());
				total = total.add(pTotal);
				amountHtml.append("<TR><TD><B>")
						.append(AdcNumberFormatter.getDefault().setAmount(total, "IV"))
						.append("</B></TD></HTML>");
			} else {
				BigDecimal dtotal = invoice.getHeader().getTotal()
						.multiply(AmountUtil.round(settings.getConversionRate()));
				amountHtml.append("<TR><TD><B>")
						.append(AdcNumberFormatter.getDefault().setAmount(dtotal, "IV"))
						.append("</B></TD></HTML>");
			}
		} else {
			// At a rate of 1, the header total is shown at 3 decimals, rounded half-up.
			BigDecimal yValue = invoice.getHeader().getTotal();
			BigDecimal yTotal = AdcNumberFormatter.getDefault().setAmount(yValue);
			amountHtml
					.append("<TR><TD><B>")
					.append(AdcNumberFormatter.getDefault().setAmount(yTotal.
							divide(BigDecimal.ONE, 3, RoundingMode.HALF_UP), "IV"))
					.append("</B></TD></HTML>");
		}
	}
	// Account id of the invoice header, used for the tax setting lookups and the renderer calls.
	private long getAccountId() {
		return invoice.getHeader().getAccountId();
	}
}// ENDOF CLASS
