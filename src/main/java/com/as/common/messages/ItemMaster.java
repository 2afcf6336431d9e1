/*
 * Item record cached in ClientRegistry by id and by name, with a description, a tax amount and a
 * group id.
 */
package com.as.common.messages;

import java.math.BigDecimal;

public class ItemMaster {
	private String description;
	private BigDecimal taxAmount;
	private long groupId;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
}
