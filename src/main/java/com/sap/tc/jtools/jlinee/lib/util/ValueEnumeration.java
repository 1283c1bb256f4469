package com.sap.tc.jtools.jlinee.lib.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Represents an enumeration of possible element values 
 */
public class ValueEnumeration {
	
	private final Set values;
	private String elementName; 
	
	public ValueEnumeration(String elementName, String[] allowedValues) {
		// Duplicate allowed values collapse into one entry, and a null array fails here.
		values = new HashSet(Arrays.asList(allowedValues));
		this.elementName = elementName;	
	}
	
	/**
	 * Checks if provided value belongs to this enumeration
	 * @param value - value to check
	 * @return true - if value is contained in the enumeration, false - otherwise
	 */
	public boolean containsValue(String value) {
		return values.contains(value) ;
	}
	
	/**
	 * Provides the list of values that belong to this enumeration
	 * @return the comma-separated list in a human-readable string
	 */
	public String getCommaSepValueList() {
		StringBuffer buf = new StringBuffer();
		int i = 0;
		// The set's iteration order is unspecified, so the listed order can change between runs.
		for (Iterator iter = values.iterator() ; iter.hasNext() ; i++) {
			// For values a and b the result is "'a', 'b'"; an empty enumeration yields an empty
			// string.
			if (i > 0) buf.append(", ");
			buf.append("'" + ((String)iter.next()) + "'");
		}
		return buf.toString();
	}
	
	/**
	 * Returns the name of XML element this enumeration belongs to
	 * @return mapping element name
	 */
	public String getElementName() {
		return elementName;
	}
	
}
