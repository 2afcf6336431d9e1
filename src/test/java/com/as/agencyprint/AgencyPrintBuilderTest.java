/*
 * Tests AgencyPrintBuilder end to end. Each test loads stubs/invoice.xml through Main.load and
 * fetches agency settings 1 from the ClientRegistry singleton. It then changes settings or lines,
 * prints, and reads back the JasperPrint from the open ReportViewer. The text of the first page
 * and the rows grouped by rows() are compared with expected strings. A test that needs a fresh
 * invoice part way through calls close and load itself before printing again.
 */
package com.as.agencyprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.as.client.asui.common.AmountUtil;
import com.as.client.asui.common.ClientRegistry;
import com.as.common.AmountEntry;
import com.as.common.InvoiceLine;
import com.as.common.messages.AgencySettings;
import com.as.common.messages.Invoice;
import com.as.common.messages.InvoiceRow;
import com.as.report.ReportViewer;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AgencyPrintBuilderTest {
	private Invoice invoice;
	private AgencySettings settings;
	private ReportViewer viewer;
	private JasperPrint print;

	/**
	 * Also called inside tests to reload the stub invoice, which drops any edits made to its lines
	 * and rows.
	 */
	@Before
	public void load() throws Exception {
		invoice = Main.load("stubs/invoice.xml");
		settings = ClientRegistry.getInstance().getAgencySettings().get(1L);
	}

	/**
	 * Disposes every AWT window, so a viewer left from one print cannot be picked up by the next
	 * print call.
	 */
	@After
	public void close() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	/**
	 * Builds and prints the invoice and keeps the last displayable ReportViewer it finds. It then
	 * returns the text of each element on the first page, one per line, with an empty line for
	 * each element that is not text.
	 */
	private String print(boolean preview) throws Exception {
		AgencyPrintBuilder builder = new AgencyPrintBuilder(invoice);
		builder.setPreview(preview);
		builder.print();
		for (Window window : Window.getWindows()) {
			// isDisplayable skips windows that are already disposed.
			if (window instanceof ReportViewer && window.isDisplayable()) {
				viewer = (ReportViewer) window;
			}
		}
		// Both fields are private, so they are opened with setAccessible. If the library renames
		// either field, getDeclaredField throws NoSuchFieldException.
		Field jrViewer = JasperViewer.class.getDeclaredField("viewer");
		jrViewer.setAccessible(true);
		Field controller = JRViewer.class.getDeclaredField("viewerContext");
		controller.setAccessible(true);
		print = ((JRViewerController) controller.get(jrViewer.get(viewer))).getJasperPrint();
		StringBuilder texts = new StringBuilder();
		for (JRPrintElement element : print.getPages().get(0).getElements()) {
			texts.append(text(element)).append('\n');
		}
		return texts.toString();
	}

	/**
	 * A non-text element and a null text both give an empty string, so the output keeps exactly
	 * one line per element.
	 */
	private static String text(JRPrintElement element) {
		String text = element instanceof JRPrintText ? ((JRPrintText) element).getFullText() : null;
		return text == null ? "" : text;
	}

	/**
	 * An element with the key "row" starts a new row. Any later element at the same Y as the
	 * latest row starter is added after a '|', so "Cotton Shirting" followed by 10.00 at its Y
	 * gives "Cotton Shirting|10.00". Elements before the first row starter, or at any other Y, are
	 * left out.
	 */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		JRPrintElement first = null;
		for (JRPrintElement element : print.getPages().get(0).getElements()) {
			if ("row".equals(element.getKey())) {
				first = element;
				rows.add(text(element));
			} else if (first != null && element.getY() == first.getY()) {
				rows.set(rows.size() - 1, rows.get(rows.size() - 1) + "|" + text(element));
			}
		}
		return rows;
	}

	private InvoiceLine line(int i) {
		return (InvoiceLine) invoice.getHeader().getLines().get(i);
	}

	@Test
	public void printShowsInvoiceInPlacedViewer() throws Exception {
		String texts = print(false);
		assertEquals("Agency Print Report", viewer.getTitle());
		// In print mode the viewer has this title and fixed bounds; previewShowsInvoice checks
		// that preview uses a different title.
		assertEquals(new Rectangle(120, 80, 900, 700), viewer.getBounds());
		assertTrue(texts.contains("AGENCY SALES\nSharma Agencies\n12 Mall Road, Ludhiana\nInvoice No. AG 1001\nDate 10/12/2026\nGupta Traders"));
		assertEquals("Cotton Shirting|10.00|50.00|10.50|1000.00", rows().get(0));
		assertEquals("Silk Saree|2.00|149.99|31.50|2999.70", rows().get(1));
		assertEquals(19, rows().size());
		assertTrue(texts.contains("Addl. Tax @ 1 %\nVAT @ 5 %\nInsurance\nDisc./ Roundoff"));
		// The printed values sum to the bold total: 1000.00 + 2999.70 + 42.00 + 199.99 + 25.00 +
		// 0.31 = 4267.00.
		assertTrue(texts.contains("42.00\n199.99\n25.00\n0.31\n<style isBold=\"true\">4267.00"));
		assertTrue(texts.contains("RUPEES FOUR THOUSAND TWO HUNDRED SIXTY-SEVEN ONLY\nFor Sharma Agencies"));
	}

	@Test
	public void previewShowsInvoice() throws Exception {
		String texts = print(true);
		assertTrue(viewer.isVisible());
		assertFalse(viewer.getTitle().equals("Agency Print Report"));
		assertTrue(texts.contains("Silk Saree"));
	}

	@Test
	public void defaultFormatPrintsRowDiscountAsRow() throws Exception {
		settings.setFormatType(1);
		print(false);
		// In format 1 the 20.00 packing charge has its own row, and the first line shows 980.00;
		// the two add up to the 1000.00 printed in the default layout.
		assertEquals(Arrays.asList("Cotton Shirting|10.00|980.00", "   Packing Charges|0.00|20.00", "Silk Saree|2.00|2999.70"), rows());
	}

	@Test
	public void format2FoldsPackingAndFreightIntoRow() throws Exception {
		settings.setFormatType(2);
		print(false);
		assertEquals(Arrays.asList("Cotton Shirting|10.00|20.00||50.00|980.00", "Silk Saree|2.00|||149.99|2999.70"), rows());
		close();
		load();
		settings.setFormatType(2);
		((AmountEntry) ((InvoiceRow) invoice.getRows().get(0)).getDiscounts().get(0)).setLedgerId(22);
		print(false);
		assertEquals("Cotton Shirting|10.00||20.00|50.00|980.00", rows().get(0));
	}

	@Test
	public void format3AddsDiscountRows() throws Exception {
		settings.setFormatType(3);
		print(false);
		// The -100.00 discount row is 10.00 % of the 1000.00 line amount.
		assertEquals(Arrays.asList("Cotton Shirting|By Road GR No. 4512|10.00|980.00", "|   Discount 10.00 %|0.00|-100.00",
				"   Packing Charges|   Packing Charges|0.00|20.00", "Silk Saree|By Road GR No. 4513|2.00|2999.70"), rows());
		close();
		load();
		settings.setFormatType(3);
		// Without a discount the discount row is not printed, and the packing row moves up to
		// index 1.
		line(0).setDiscount(null);
		print(false);
		assertEquals("   Packing Charges|   Packing Charges|0.00|20.00", rows().get(1));
		close();
		load();
		settings.setFormatType(3);
		// Moving the discount to the second part (type 2, value 10) prints the same 10.00 % row,
		// so either part can carry the discount.
		line(0).getDiscount().setFirstType(0);
		line(0).getDiscount().setSecondType(2);
		line(0).getDiscount().setSecondValue(BigDecimal.TEN);
		print(false);
		assertEquals("|   Discount 10.00 %|0.00|-100.00", rows().get(1));
	}

	@Test
	public void format4PadsRowsAndPrintsGroupAndGrandTotal() throws Exception {
		settings.setFormatType(4);
		String texts = print(false);
		assertEquals(21, rows().size());
		assertEquals("CS01|Textiles|10.00|1000.31", rows().get(0));
		assertEquals("SS02|Textiles|2.00|2999.70", rows().get(1));
		assertTrue(texts.contains("Grand Total 4267.00"));
	}

	@Test
	public void taxLinesGroupByLedgerAndNegativesApartInTaxMode9() throws Exception {
		line(1).setFirstTax(new BigDecimal("-149.99"));
		// Splitting with limit -1 keeps trailing empty pieces, so length minus one counts every
		// occurrence, including one at the very end.
		assertEquals(1, print(false).split("VAT @ 5 %", -1).length - 1);
		close();
		load();
		settings.setTaxMode(9);
		line(1).setFirstTax(new BigDecimal("-149.99"));
		ClientRegistry.getInstance().getTaxDescriptors().remove(12L);
		String texts = print(false);
		// In tax mode 9 the negative tax gets a VAT line of its own, giving two. With descriptor
		// 12 removed, the label Additional Tax Payable also appears.
		assertEquals(2, texts.split("VAT @ 5 %", -1).length - 1);
		assertTrue(texts.contains("Additional Tax Payable\n"));
	}

	@Test
	public void taxMode5PrintsDiscountAndAdjustments() throws Exception {
		settings.setTaxMode(5);
		String texts = print(false);
		assertTrue(texts.contains("Discount 10.00 %\nInsurance\n\n<style isBold=\"true\">Invoice Amt </style>"));
		assertTrue(texts.contains("-100.00\n25.00\n\n<style isBold=\"true\">4192.00</style>"));
		assertTrue(texts.contains("RUPEES FOUR THOUSAND ONE HUNDRED NINETY-TWO ONLY"));
	}

	@Test
	public void amountInWordsUsesLakhCroreAndPaise() {
		// 12345678.049 gives "five paise", so the fraction is rounded half up to 0.05 before it is
		// put into words.
		assertEquals("Rupees one crore twenty-three lakh forty-five thousand six hundred seventy-eight and five paise only",
				AmountUtil.toWords(new BigDecimal("12345678.049"), false, "Rupees"));
		assertEquals("Rupees ten only", AmountUtil.toWords(BigDecimal.TEN, false, "Rupees"));
	}

	@Test
	public void stampOnlyWhenPrintedAndTyped() throws Exception {
		// Either check alone removes the stamp text: a stamp type of 0 on the first line, or
		// printStamp set to false.
		line(0).setStampType(0);
		assertFalse(print(false).contains("For Sharma Agencies"));
		close();
		load();
		settings.setPrintStamp(false);
		assertFalse(print(false).contains("For Sharma Agencies"));
	}

	@Test
	public void logoReplacesCompanyName() throws Exception {
		File logo = File.createTempFile("logo", ".png");
		logo.deleteOnExit();
		// A blank 4x4 PNG in a temporary file is enough for the report to embed an image element.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", logo);
		ClientRegistry.getInstance().getCompany().setLogo(logo.getPath());
		settings.setPrintLogo(true);
		String texts = print(false);
		assertFalse(texts.contains("12 Mall Road"));
		assertTrue(print.getPages().get(0).getElements().stream().anyMatch(e -> e instanceof JRPrintImage));
	}
}
