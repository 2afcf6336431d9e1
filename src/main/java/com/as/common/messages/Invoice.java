/*
 * Pairs an InvoiceHeader with a raw Vector of rows; the vector starts empty and callers fill the
 * live one.
 */
package com.as.common.messages;

import java.util.Vector;

@SuppressWarnings("rawtypes")
public class Invoice {
	private InvoiceHeader header;
	private final Vector rows = new Vector();

	public InvoiceHeader getHeader() {
		return header;
	}

	public void setHeader(InvoiceHeader header) {
		this.header = header;
	}

	public Vector getRows() {
		return rows;
	}
}
