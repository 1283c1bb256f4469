package com.sap.engine.services.monitor;

import java.util.Comparator;

/**
 * Compares String arrays by their first element.
 *
 */
class ArrayComparator implements Comparator {

	/*
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(Object arr1, Object arr2) {
		// A null on either side always yields -1, so the order is not symmetric for nulls; a null
		// first element in a non-null array throws NullPointerException.
		return ((arr1 == null || arr2 == null) ? -1 : (((String[]) arr1)[0].compareTo(((String[]) arr2)[0])));
	}
	
}// end of class
