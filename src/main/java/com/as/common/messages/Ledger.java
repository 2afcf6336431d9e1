/*
 * Account cached by id in ClientRegistry, with a name, an address that ClientRegistry.getAddress
 * can flatten, and a LedgerItem id.
 */
package com.as.common.messages;

public class Ledger {
	private String name;
	private long ledgerItemId;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getLedgerItemId() {
		return ledgerItemId;
	}

	public void setLedgerItemId(long ledgerItemId) {
		this.ledgerItemId = ledgerItemId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
