/*
 * Acts as a cross object identifier whose object id is the serialized form of the identifier
 * itself. That form is built on the first _getObjectId call and cached. The static toByteArray and
 * fromByteArray pair converts between the identifier and bytes through
 * ApplicationMetaDataSerializator. Both wrap checked I/O and class-loading failures in
 * EJBException, so callers see only unchecked exceptions.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.ObjectIdentifier;
import com.sap.engine.services.ejb3.container.ApplicationMetaDataSerializator;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.ejb.EJBException;

/**
 * Serializable identifier of a redirectable EJB proxy. It holds the access
 * type, the component interface class name and the instance identity, and is
 * resolved back to a component interface by
 * {@link RedirectableEJBProxyObjectFactory}.
 */
public class RedirectableEJBProxyIdentifier implements ObjectIdentifier,
		Serializable {

	private static final long serialVersionUID = 6714865238025465960L;

	private final InstanceIdentity id;

	private final AccessType access;

	private final String ciClassName;

	/**
	 * Transient, so the cached bytes are not serialized with the identifier; after deserialization
	 * it is null and is rebuilt on demand.
	 */
	private transient byte[] objIdentifier;

	RedirectableEJBProxyIdentifier(final AccessType access,
			final String ciClassName, final InstanceIdentity id) {
		this.access = access;
		this.ciClassName = ciClassName;
		this.id = id;
	}

	public String _getFactoryName() {
		return RedirectableEJBProxyObjectFactory.BUSINESS_INTERFACE_OBJECT_FACTORY;
	}

	public Serializable _getObjectId() {
		// The check is not synchronized, so two first calls at the same time may each serialize
		// before one result is kept.
		if (objIdentifier == null) {
			objIdentifier = toByteArray(this);
		}
		return objIdentifier;
	}

	protected InstanceIdentity getInstanceIdentity() {
		return id;
	}

	protected AccessType getAccessType() {
		return access;
	}

	protected String getCiClassName() {
		return ciClassName;
	}

	static byte[] toByteArray(final RedirectableEJBProxyIdentifier id) {
		try {
			return ApplicationMetaDataSerializator.serializeObject(id);
		} catch (IOException e) {
			throw new EJBException("", e);
		}
	}

	static RedirectableEJBProxyIdentifier fromByteArray(final byte[] id) {
		try {
			// If the bytes hold another type, the cast throws ClassCastException, which is not
			// wrapped.
			return (RedirectableEJBProxyIdentifier) ApplicationMetaDataSerializator
					.deserializeObject(new ByteArrayInputStream(id));
		} catch (IOException e) {
			throw new EJBException("", e);
		} catch (ClassNotFoundException e) {
			throw new EJBException("", e);
		}
	}
}
