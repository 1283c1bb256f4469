/*
 * Adds a three-state exclude-default-interceptors flag to an interceptable element. The flag is
 * null when never set, otherwise an explicit true or false.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.InterceptableClass;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

public class InterceptableClassImpl extends InterceptableImpl implements
		InterceptableClass {

	private static final long serialVersionUID = -6073639274324678102L;

	private Boolean excludeDefaultInterceptors;

	protected InterceptableClassImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
		super(_parent, _elementIdentity);
	}

	public InterceptableClassImpl(ModelElement _parent,
			String interceptableUniqueName) {
		super(_parent, interceptableUniqueName);
	}

	protected InterceptableClassImpl(ModelElement _parent,
			String[] elementUniqueCompositeName) {
		super(_parent, elementUniqueCompositeName);
	}

	public void setExcludeDefaultInterceptors(Boolean _excludeDefaultInterceptors) {
		excludeDefaultInterceptors = _excludeDefaultInterceptors;
	}

	public boolean excludeDefaultInterceptors() {
		// Unset is treated as false, so only an explicit true excludes the default interceptors.
		return null == excludeDefaultInterceptors ? false : excludeDefaultInterceptors;
	}

	public Boolean excludeDefaultInterceptorsEx() {
		// Returns the raw value so callers can tell "not set" (null) from an explicit false.
		return excludeDefaultInterceptors;
	}
}
