/*
 * Orders dot-separated numeric strings, such as IP addresses, segment by segment as integers, in
 * ascending or reversed order.
 */
package com.brabelia.common.license.domain;

import java.util.Comparator;
import java.util.StringTokenizer;

class DottedStringComparator implements Comparator {

	boolean ascendingOrder = true;

	public DottedStringComparator() {
	}

	public DottedStringComparator( boolean ascending ) {
		ascendingOrder = ascending;
	}

	/**
	 * Compares matching segments as integers until one pair differs, so "10.9" sorts before
	 * "10.10", unlike string order. Segments such as "05" and "5" compare equal, and extra
	 * segments on the longer string are ignored. A non-numeric segment throws
	 * NumberFormatException from Integer.valueOf.
	 */
	public int compare( Object o1, Object o2 ) {
		String s1 = (String) o1;
		String s2 = (String) o2;
		StringTokenizer st1 = new StringTokenizer(s1,".");
		StringTokenizer st2 = new StringTokenizer(s2,".");
		int compare = 0;
		while ( compare == 0 && st1.hasMoreTokens() && st2.hasMoreTokens() ) {
			String t1 = st1.nextToken();
			String t2 = st2.nextToken();
			Integer i1 = Integer.valueOf(t1);
			Integer i2 = Integer.valueOf(t2);
			compare = i1.compareTo(i2);
		}
		return ascendingOrder ? compare : -compare;
	}

	public boolean equals( Object obj ) {
		return obj != null && obj instanceof DottedStringComparator && ((DottedStringComparator)obj).ascendingOrder == ascendingOrder;
	}

}
