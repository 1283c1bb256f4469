/*
 * Compares Integer values in natural order, or in reverse by negating the result when built with
 * ascending set to false. Arguments that aren't Integer fail the cast.
 */
package com.brabelia.common.license.domain;

import java.util.Comparator;

class IntegerComparator implements Comparator {

	boolean ascendingOrder = true;

	public IntegerComparator() {
	}

	public IntegerComparator( boolean ascending ) {
		ascendingOrder = ascending;
	}

	public int compare( Object o1, Object o2 ) {
		Integer i1 = (Integer) o1;
		Integer i2 = (Integer) o2;
		int compare = i1.compareTo(i2);
		return ascendingOrder ? compare : -compare;
	}

	public boolean equals( Object obj ) {
		return obj != null && obj instanceof IntegerComparator && ((IntegerComparator)obj).ascendingOrder == ascendingOrder;
	}

}
