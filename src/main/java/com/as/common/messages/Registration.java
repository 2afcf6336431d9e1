/*
 * The vatNo and cstNo strings held by a Company.
 */
package com.as.common.messages;

public class Registration {
	private String vatNo;
	private String cstNo;

	public String getVatNo() {
		return vatNo;
	}

	public String getCstNo() {
		return cstNo;
	}
}
