/*
 * Abstract base that fills in identity and capability members from the name supplied by the
 * implementation superclass. Element name and instance ID share the same derivation, description
 * repeats the caption, and the capability flags are false unless a subclass overrides them.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ManagedObject;

public abstract class SAP_ITSAMJ2eeJCAConnectionFactory_Adapter extends
		SAP_ITSAMJ2eeJCAConnectionFactory_Impl implements ManagedObject {

	/**
	 * Drops the first 35 characters of the name and keeps the text up to the first comma, if there
	 * is one. If the remainder is "a,b", the result is "a". A null name yields null, and a name
	 * shorter than 35 characters makes substring throw StringIndexOutOfBoundsException.
	 */
	public String getInstanceID() {
		String name = getName();
		if (name != null) {
			name = name.substring(35);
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

	public String getManagedConnectionFactory() {
		return null;
	}
}
