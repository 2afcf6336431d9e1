/*
 * Despatch details of one invoice row: mode, GR number, reference and two dates.
 * AmountUtil.formatDespatch can turn a mode and GR number into text such as "By Road GR No. 7".
 */
package com.as.common.messages;

import java.util.Date;

public class Despatch {
	private String despatchMode;
	private String grNo;
	private String reference;
	private Date date;
	private Date grDate;

	public String getDespatchMode() {
		return despatchMode;
	}

	public void setDespatchMode(String despatchMode) {
		this.despatchMode = despatchMode;
	}

	public String getGrNo() {
		return grNo;
	}

	public void setGrNo(String grNo) {
		this.grNo = grNo;
	}

	public String getReference() {
		return reference;
	}

	public Date getDate() {
		return date;
	}

	public Date getGrDate() {
		return grDate;
	}
}
