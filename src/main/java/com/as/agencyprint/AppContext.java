/*
 * Eager singleton that gives print code one place to read company details, ledgers and book
 * prefixes. Each of these is looked up in ClientRegistry on every call. It also holds two pieces
 * of its own state: the current PrintSettings and a map of viewer window bounds by key. A lookup
 * that misses returns null, or throws NullPointerException where a further getter is chained onto
 * it.
 */
package com.as.agencyprint;

import com.as.client.asui.common.AmountUtil;
import com.as.client.asui.common.ClientRegistry;
import com.as.common.messages.Ledger;
import com.as.common.messages.LedgerItem;
import com.as.common.messages.PrintSettings;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Map;

public final class AppContext {
	private static final AppContext instance = new AppContext();
	private final AmountUtil amountUtil = new AmountUtil();
	/**
	 * Hashtable, so a null key or value is rejected on put; callers fill it through
	 * getViewerBounds.
	 */
	private final Map<String, Rectangle> viewerBounds = new Hashtable<String, Rectangle>();
	private PrintSettings printSettings;

	public static AppContext getInstance() {
		return instance;
	}

	public AmountUtil getAmountUtil() {
		return amountUtil;
	}

	public Ledger getLedger(long id) {
		return ClientRegistry.getInstance().getLedgers().get(id);
	}

	public LedgerItem getLedgerItem(long id) {
		return ClientRegistry.getInstance().getLedgerItemMap().get(id);
	}

	public String getCompanyName() {
		return ClientRegistry.getInstance().getCompany().getName();
	}

	public String getCompanyAddress() {
		return ClientRegistry.getInstance().getCompany().getAddress();
	}

	public String getLogo() {
		return ClientRegistry.getInstance().getCompany().getLogo();
	}

	public String getBookPrefix(long bookId) {
		// Throws NullPointerException when no AgencySettings is stored for bookId.
		return ClientRegistry.getInstance().getAgencySettings().get(bookId).getPrefix();
	}

	public PrintSettings getPrintSettings() {
		return printSettings;
	}

	public void setPrintSettings(PrintSettings printSettings) {
		this.printSettings = printSettings;
	}

	public Map<String, Rectangle> getViewerBounds() {
		return viewerBounds;
	}

	public Point getViewerPosition(String key) {
		// The key must already be in viewerBounds; otherwise get returns null and getLocation
		// throws NullPointerException.
		return viewerBounds.get(key).getLocation();
	}

	public Dimension getViewerSize(String key) {
		return viewerBounds.get(key).getSize();
	}
}
