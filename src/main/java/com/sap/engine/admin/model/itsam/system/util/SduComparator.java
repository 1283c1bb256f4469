package com.sap.engine.admin.model.itsam.system.util;

import com.sap.engine.services.dc.api.model.Sdu;

import java.util.Comparator;

/**
 * Sorts deployed units by name, then vendor, both ascending, with null before any value, as
 * ComponentElementIFComparator sorts the software elements.
 */
public class SduComparator implements Comparator<Sdu> {

	public int compare(Sdu sdu1, Sdu sdu2) {
		int result = compare(sdu1.getName(), sdu2.getName());
		return result != 0 ? result : compare(sdu1.getVendor(), sdu2.getVendor());
	}

	private static int compare(String s1, String s2) {
		if (s1 == null || s2 == null) {
			return s1 == null ? (s2 == null ? 0 : -1) : 1;
		}
		return s1.compareTo(s2);
	}
}
