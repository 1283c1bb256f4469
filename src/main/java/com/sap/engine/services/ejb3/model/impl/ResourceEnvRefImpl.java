/*
 * Models a resource-environment reference in a bean's JNDI environment. It adds no state to
 * JNDIEnvRefImpl and only passes the reference name and type through, given directly or via
 * JNDIRefIdentifiers.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.ResourceEnvRef;
import com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefIdentifiers;

public class ResourceEnvRefImpl extends JNDIEnvRefImpl implements ResourceEnvRef {
	private static final long serialVersionUID = 6966667498975495379L;

	public ResourceEnvRefImpl(JNDIRefs _parent, String _referenceName,
			String _referenceType) {
		super(_parent, _referenceName, _referenceType);
	}
	
	public ResourceEnvRefImpl(JNDIRefs _parent, JNDIRefIdentifiers jndiRefIdentifiers) {
		super(_parent, jndiRefIdentifiers.getRefName(), jndiRefIdentifiers.getRefType());
	}

}
