package com.sap.engine.admin.model.itsam.system.util;

import com.sap.sl.util.components.api.ComponentElementIF;

import java.util.Comparator;

/**
 * Sorts by name, then vendor, both ascending, with null before any value.
 */
public class ComponentElementIFComparator implements Comparator<ComponentElementIF> {
	
	/* Vendor is compared as well, because several software elements
	 * can have the same name.
	 */
	public int compare(ComponentElementIF el1, ComponentElementIF el2) {
		String name1 = el1.getName();
		String name2 = el2.getName();
		if( name1 == null && name2 == null )
			return 0;
		// A missing name sorts first, like a missing vendor
		if( name1 == null )
			return -1;
		if( name2 == null )
			return 1;

		// Ascending order, compare name first
		int result = name1.compareTo(name2);
		// Then compare vendors
		if( result == 0 ){
			String vendor1 = el1.getVendor();
			String vendor2 = el2.getVendor();
			// Example: vendor1 "x" and vendor2 null gives 1, so the null vendor sorts first.
			if( vendor1 == null || vendor2 == null ){
				if( vendor1 == null && vendor2 == null )
					return 0;
				else if( vendor1 != null )
					return 1;
				else
					return -1;
			}
			return vendor1.compareTo(vendor2);
		}
		return result;
	}

}
