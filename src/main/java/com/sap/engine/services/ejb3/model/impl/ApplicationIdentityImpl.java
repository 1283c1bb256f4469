/*
 * Identifies an application by its name alone. equals and hashCode both use that name, so
 * identities built separately for the same name match and hash alike in maps.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ApplicationIdentity;
import com.sap.engine.services.ejb3.model.MetadataSourceType;

public final class ApplicationIdentityImpl extends ModelElementIdentityImpl implements ApplicationIdentity {
	
	private static final long serialVersionUID = 7658502400036869371L;

	public ApplicationIdentityImpl(String _applicationName) {
		super(_applicationName);
	}

	public String getApplicationName() {
		return getElementUniqueName();
	}
	
	/**
	 * Applications carry no metadata source, so any call fails at runtime rather than returning a
	 * value.
	 */
	MetadataSourceType getMetadataSource() {
		throw new UnsupportedOperationException("Metadata source type for application identity is not applicable.");
	}
	
	public String toString() {
		return getApplicationName();
	}

	public boolean equals(Object obj) {
		boolean result = false;
		
		if (obj instanceof ApplicationIdentityImpl) {
			// Only another ApplicationIdentityImpl can be equal, so another ApplicationIdentity
			// implementation with the same name is not.
			result = getApplicationName().equals(((ApplicationIdentityImpl) obj).getApplicationName());
		}
		
		return result;
	}
	
	public int hashCode() {
		return getApplicationName().hashCode();
	}

}
