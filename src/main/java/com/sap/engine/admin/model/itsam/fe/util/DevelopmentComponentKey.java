/*
 * Identifies a development component by the name and vendor fields inherited from
 * FunctionalUnitKey. Equality requires the other object to also be a DevelopmentComponentKey.
 */
package com.sap.engine.admin.model.itsam.fe.util;

public class DevelopmentComponentKey extends FunctionalUnitKey {
	
	public DevelopmentComponentKey() {
		
	}
	
	public DevelopmentComponentKey(String name, String vendor) {
		super (name, vendor);
	}
	
	@Override
	public boolean equals(Object o) {
		if (null == o || !(o instanceof DevelopmentComponentKey)) {
			return false;
		}
		
		DevelopmentComponentKey key = (DevelopmentComponentKey) o;
		
		String dcName = key.getName();
		String dcVendor = key.getVendor();
		
		// Any null name or vendor on either side makes the keys unequal, even when a key is
		// compared with itself.
		if (dcName == null || dcVendor == null || name == null || vendor == null) {
			return false;
		}
		
		return dcName.equals(name) && dcVendor.equals(vendor);
	}
	
	@Override
	public int hashCode() {
		// Uses fullName's hash when it is set, else the superclass hash.
		if (fullName == null) {
			return super.hashCode();
		}
		return fullName.hashCode();
	}
}
