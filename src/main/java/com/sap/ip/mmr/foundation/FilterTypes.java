/*
 * HashSet whose add reports true even for an element already present.
 */
package com.sap.ip.mmr.foundation;

import java.util.HashSet;

public class FilterTypes extends HashSet {
	
	public boolean add(Object o) {
		super.add(o);
		return true;
	}

	public boolean contains(Object o) {
		return super.contains(o);
	}
	
}
