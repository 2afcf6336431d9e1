/*
 * Singleton that holds tax settings keyed by tax type and a central tax ledger id, and resolves
 * both to Ledger objects through ClientRegistry's ledger map.
 */
package com.as.client.asui.common;

import com.as.common.TaxSetting;
import com.as.common.messages.Ledger;

import java.util.Hashtable;
import java.util.Map;

public final class ServiceLocator {
	private static final ServiceLocator instance = new ServiceLocator();
	private final Map<Integer, TaxSetting> taxSettings = new Hashtable<Integer, TaxSetting>();
	/**
	 * Zero until setCentralTaxLedgerId is called.
	 */
	private long centralTaxLedgerId;

	public static ServiceLocator getInstance() {
		return instance;
	}

	public Map<Integer, TaxSetting> getTaxSettings() {
		return taxSettings;
	}

	public void setCentralTaxLedgerId(long centralTaxLedgerId) {
		this.centralTaxLedgerId = centralTaxLedgerId;
	}

	public TaxSetting getTaxSetting(long accountId, boolean interstate, int taxType) {
		return taxSettings.get(taxType);
	}

	public Ledger getLocalTaxLedger(long accountId, boolean interstate, int taxType) {
		// Throws NullPointerException when no TaxSetting is stored for taxType.
		return ClientRegistry.getInstance().getLedgers().get(getTaxSetting(accountId, interstate, taxType).getLocalTaxLedgerId());
	}

	public Ledger getCentralTaxLedger() {
		return ClientRegistry.getInstance().getLedgers().get(centralTaxLedgerId);
	}
}
