/*
 * Identity of an application, holding only its name. Equality and hash code depend on that name
 * alone, and the string form is the bare name, which the jar and bean identities use as the prefix
 * of their own string forms.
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
	 * Applications carry no metadata source, so the base constructor never asks an application
	 * parent for one.
	 */
	MetadataSourceType getMetadataSource() {
		throw new UnsupportedOperationException("Metadata source type for application identity is not applicable.");
	}

	@Override
	public String toString() {
		return getApplicationName();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;

		if (obj instanceof ApplicationIdentityImpl) {
			result = getApplicationName().equals(((ApplicationIdentityImpl) obj).getApplicationName());
		}

		return result;
	}

	@Override
	public int hashCode() {
		return getApplicationName().hashCode();
	}

}
