/*
 * Holds a separator string; AppContext keeps the current instance.
 */
package com.as.common.messages;

public class PrintSettings {
	private String separator;

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}
}
