/*
 * Supplies fixed values for a resource adapter on top of the default implementation: the three
 * capability flags report false, the JCA resource is null, the creation class names are constants,
 * and the element name is cut out of getName().
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeResourceAdapter_Adapter extends SAP_ITSAMJ2eeResourceAdapter_Impl implements ManagedObject {

	public String getDescription() {
        return getCaption();
	}
	
	public String getElementName() {
		String name = getName();
		if (name!=null) {
			// Drops the first 30 characters, then keeps the text before the first comma; if the
			// remainder is "ra1,k=v" the result is "ra1", and a null name stays null.
			name = name.substring(30);
			if (name.indexOf(',')!=-1) {
				name = name.substring(0, name.indexOf(','));
			}
		}
		return name;	
	}
	
	public String getInternalName() {
		return getName();
	}
	
	public boolean isstateManageable() {
		return false;
	}
	
	public boolean isstatisticsProvider() {
		return false;
	}
	
	public boolean iseventProvider() {
		return false;
	}
	
	public java.lang.String getJCAResource() {
		return null;
	}
	
	public String getSystemCreationClassName() {
		return "SAP_ITSAMJ2eeResourceAdapterModule";
	}
	
	public String getCreationClassName() {
		return "SAP_ITSAMJ2eeResourceAdapter";
	}

}
