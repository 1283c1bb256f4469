/*
 * Models a resource reference in a bean's JNDI environment, adding three optional attributes to
 * JNDIEnvRefImpl: authentication type, sharing scope and a non-transactional flag. Each stays null
 * until its setter runs. The has-methods test for null, and the getters delegate to
 * returnNotNullOrThrowException, which declares MissingOptionalDataException, so callers test the
 * has-method first. equalsData extends the inherited comparison with a null-tolerant check of each
 * attribute.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.AuthenticationType;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ResourceRef;
import com.sap.engine.services.ejb3.model.ResourceSharingScopeType;
import com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefIdentifiers;

public class ResourceRefImpl extends JNDIEnvRefImpl implements ResourceRef {

	private static final long serialVersionUID = 8085536568564488017L;

	private AuthenticationType resourceAuth;
	private ResourceSharingScopeType resourceSharingScope;
	/**
	 * Boxed so that null can mean not specified, distinct from an explicit false.
	 */
	private Boolean isNonTransactional;

	public ResourceRefImpl(JNDIRefs _parent, String _referenceName,
			String _referenceType) {
		super(_parent, _referenceName, _referenceType);
	}

	public ResourceRefImpl(JNDIRefs _parent, JNDIRefIdentifiers jndiRefIdentifiers) {
		super(_parent, jndiRefIdentifiers.getRefName(), jndiRefIdentifiers.getRefType());
	}

	public void setResourceAuth(AuthenticationType _resourceAuth) {
		resourceAuth = _resourceAuth;
	}

	public boolean hasResourceAuth() {
		return null != resourceAuth;
	}

	public AuthenticationType getResourceAuth()
			throws MissingOptionalDataException {
		return (AuthenticationType) returnNotNullOrThrowException("resourceAuth", resourceAuth);
	}

	public void setResourceSharingScope(
			ResourceSharingScopeType _resourceSharingScope) {
		resourceSharingScope = _resourceSharingScope;
	}

	public boolean hasResourceSharingScope() {
		return null != resourceSharingScope;
	}

	public ResourceSharingScopeType getResourceSharingScope()
			throws MissingOptionalDataException {
		return (ResourceSharingScopeType) returnNotNullOrThrowException("resourceSharingScope",
				resourceSharingScope);
	}

	public void setIsNonTransactional(Boolean _isNonTransactional) {
		isNonTransactional = _isNonTransactional;
	}

	public boolean hasIsNonTransactional() {
		return null != isNonTransactional;
	}

	/**
	 * Unboxes the stored Boolean after the null check, so a stored false returns false rather than
	 * signalling absence.
	 */
	public boolean isNonTransactional() throws MissingOptionalDataException {
		return (Boolean) returnNotNullOrThrowException("isNonTransactional",
				isNonTransactional);
	}
	
	@Override
	public <T extends JNDIEnvRef> boolean equalsData(final T other) {
		// Evaluated left to right with short-circuiting. The casts run only after the inherited
		// comparison succeeds, and then other must be a ResourceRefImpl.
		return super.equalsData(other) &&
			equalsResourceAuth((ResourceRefImpl)other) &&
			equalsResourceSharingScope((ResourceRefImpl)other) &&
			equalsIsNonTransactional((ResourceRefImpl)other);
	}
	
	/**
	 * Each field helper treats two nulls as equal and a null on one side only as unequal. For
	 * example, resourceAuth null here and set in other gives false.
	 */
	private boolean equalsResourceAuth(final ResourceRefImpl other) {
		if (this.resourceAuth == null) {
			return other.resourceAuth == null;
		} else {
			return this.resourceAuth.equals(other.resourceAuth);
		}
	}
	
	private boolean equalsResourceSharingScope(final ResourceRefImpl other) {
		if (this.resourceSharingScope == null) {
			return other.resourceSharingScope == null;
		} else {
			return this.resourceSharingScope.equals(other.resourceSharingScope);
		}
	}
	
	private boolean equalsIsNonTransactional(final ResourceRefImpl other) {
		if (this.isNonTransactional == null) {
			return other.isNonTransactional == null;
		} else {
			return this.isNonTransactional.equals(other.isNonTransactional);
		}
	}

}
