/*
 * Eager singleton holding the client's cached reference data: agency settings by book id, items by
 * id and by name, ledgers, ledger items, tax descriptors and the company. Each map getter returns
 * the live Hashtable. Whoever loads the data fills it through these getters, and every reader sees
 * the same contents.
 */
package com.as.client.asui.common;

import com.as.common.TaxDescriptor;
import com.as.common.messages.AgencySettings;
import com.as.common.messages.Company;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.Ledger;
import com.as.common.messages.LedgerItem;

import java.awt.GraphicsEnvironment;
import java.util.Hashtable;
import java.util.Map;

public final class ClientRegistry {
	private static final ClientRegistry instance = new ClientRegistry();
	private final Map<Long, AgencySettings> agencySettings = new Hashtable<Long, AgencySettings>();
	private final Map<Long, ItemMaster> items = new Hashtable<Long, ItemMaster>();
	private final Map<String, ItemMaster> itemsByName = new Hashtable<String, ItemMaster>();
	private final Map<Long, Ledger> ledgers = new Hashtable<Long, Ledger>();
	private final Map<Long, LedgerItem> ledgerItemMap = new Hashtable<Long, LedgerItem>();
	private final Map<Long, TaxDescriptor> taxDescriptors = new Hashtable<Long, TaxDescriptor>();
	private Company company;

	public static ClientRegistry getInstance() {
		return instance;
	}

	public Map<Long, AgencySettings> getAgencySettings() {
		return agencySettings;
	}

	public Map<Long, ItemMaster> getItems() {
		return items;
	}

	public Map<String, ItemMaster> getItemsByName() {
		return itemsByName;
	}

	public Map<Long, Ledger> getLedgers() {
		return ledgers;
	}

	public Map<Long, LedgerItem> getLedgerItemMap() {
		return ledgerItemMap;
	}

	public Map<Long, TaxDescriptor> getTaxDescriptors() {
		return taxDescriptors;
	}

	public TaxDescriptor getTaxDescriptor(long id) {
		return taxDescriptors.get(id);
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public String getAddress(long accountId, boolean asStored) {
		// Throws NullPointerException when no ledger is stored for accountId or its address is
		// null.
		String address = ledgers.get(accountId).getAddress();
		// Only line feeds are replaced, so "12 Main St\nCity" becomes "12 Main St, City".
		return asStored ? address : address.replace("\n", ", ");
	}

	public boolean isInteractive() {
		// False when the JVM runs headless, with no display to show a window on.
		return !GraphicsEnvironment.isHeadless();
	}
}
