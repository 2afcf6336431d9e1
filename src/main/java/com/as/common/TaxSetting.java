/*
 * Per-tax-type setting with a singleLedger flag and a localTaxLedgerId, which ServiceLocator
 * resolves to a Ledger through ClientRegistry.
 */
package com.as.common;

public class TaxSetting {
	private boolean singleLedger;
	private long localTaxLedgerId;

	public boolean isSingleLedger() {
		return singleLedger;
	}

	public long getLocalTaxLedgerId() {
		return localTaxLedgerId;
	}

	public void setLocalTaxLedgerId(long localTaxLedgerId) {
		this.localTaxLedgerId = localTaxLedgerId;
	}
}
