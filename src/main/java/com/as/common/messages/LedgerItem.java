/*
 * Named entry cached by id in ClientRegistry's ledger item map.
 */
package com.as.common.messages;

public class LedgerItem {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
