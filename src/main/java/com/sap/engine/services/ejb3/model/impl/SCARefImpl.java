/*
 * Reference element that adds an optional required flag to ReferenceImpl. Null means unspecified,
 * hasRequired tests for it, and getRequired unboxes the value after the check in
 * returnNotNullOrThrowException.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.SCARef;
import com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefIdentifiers;

public class SCARefImpl extends ReferenceImpl implements SCARef {
	/**
	 * Starts null, so getRequired declares MissingOptionalDataException until setRequired supplies
	 * a value.
	 */
	private Boolean required = null;

	public SCARefImpl(ModelElement _parent, JNDIRefIdentifiers identity) {
		super(_parent, identity);

	}

	public boolean hasRequired() {
		return required != null;
	}

	public boolean getRequired() throws MissingOptionalDataException {
		return (Boolean) returnNotNullOrThrowException("required", required);
	}

	public void setRequired(Boolean _required) {
		required = _required;
	}

}
