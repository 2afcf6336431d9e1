package com.as.agencyprint;

import com.as.common.AmountEntry;

import java.util.Comparator;

final class ItemComparator implements Comparator {

	ItemComparator(AgencyPrintBuilder builder) {
	}

	@Override
	public int compare(Object o1, Object o2) {
		AmountEntry i2 = (AmountEntry) o1;
		AmountEntry i3 = (AmountEntry) o2;

		if (i2.getSequence() > i3.getSequence()) {
			return 1;
		} else if (i2.getSequence() < i3.getSequence()) {
			return -1;
		} else {
			return 0;
		}

	}

}
