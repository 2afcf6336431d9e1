/*
 * Company details kept in ClientRegistry: name, address, logo and currency strings, plus a
 * Registration created along with the object.
 */
package com.as.common.messages;

public class Company {
	private String name;
	private String address;
	private String logo;
	private String currency;
	/**
	 * Final and built in place, so getRegistration never returns null.
	 */
	private final Registration registration = new Registration();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Registration getRegistration() {
		return registration;
	}
}
