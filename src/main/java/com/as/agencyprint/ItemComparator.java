/*
 * Orders amount entries by ascending sequence number, so entries with equal sequences compare as
 * 0.
 */
package com.as.agencyprint;

import com.as.common.AmountEntry;

import java.util.Comparator;

final class ItemComparator implements Comparator {

	ItemComparator(AgencyPrintBuilder builder) {
	}

	@Override
	public int compare(Object o1, Object o2) {
		AmountEntry entry1 = (AmountEntry) o1;
		AmountEntry entry2 = (AmountEntry) o2;

		if (entry1.getSequence() > entry2.getSequence()) {
			return 1;
		} else if (entry1.getSequence() < entry2.getSequence()) {
			return -1;
		} else {
			return 0;
		}

	}

}
