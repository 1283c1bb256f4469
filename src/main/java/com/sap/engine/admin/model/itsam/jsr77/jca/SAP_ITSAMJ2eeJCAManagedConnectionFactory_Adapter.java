/*
 * Abstract base that derives instance ID and element name from the superclass's name, repeats the
 * caption as description, and reports false for each capability flag unless a subclass overrides
 * it.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ManagedObject;

public abstract class SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter extends
		SAP_ITSAMJ2eeJCAManagedConnectionFactory_Impl implements
		ManagedObject {

	/**
	 * Drops the first 42 characters and cuts at the first comma if present, so a remainder "x,y"
	 * gives "x". A null name gives null, and a name shorter than 42 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getInstanceID() {
		String name = getName();
		if (name != null) {
			name = name.substring(42);
			if (name.indexOf(',') != -1) {
				name = name.substring(0, name.indexOf(','));
			}
		}
		return name;
	}

	public String getDescription() {
		return getCaption();
	}

	public String getElementName() {
		return getInstanceID();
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
}
