/*
 * Models a persistence-unit reference in a bean's JNDI environment, adding one optional
 * persistence unit name to the name and type kept by JNDIEnvRefImpl. hasPersistenceUnitName tests
 * for null, and getPersistenceUnitName delegates to returnNotNullStringOrThrowException, which
 * declares MissingOptionalDataException, so callers check the has-method first. equalsData adds a
 * null-tolerant comparison of the unit name to the inherited one.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.PersistenceUnitRef;
import com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefIdentifiers;

public class PersistenceUnitRefImpl extends JNDIEnvRefImpl implements PersistenceUnitRef {
	private static final long serialVersionUID = -5034600162416106978L;
	
	private String persistenceUnitName;
	
	public PersistenceUnitRefImpl(JNDIRefs _parent, String _referenceName,  String _referenceType) {
		super(_parent, _referenceName, _referenceType);
	}
	
	public PersistenceUnitRefImpl(JNDIRefs _parent, JNDIRefIdentifiers jndiRefIdentifiers) {
		super(_parent, jndiRefIdentifiers.getRefName(), jndiRefIdentifiers.getRefType());
	}
	
	public void setPersistenceUnitName(String persistenceUnitName) {
		this.persistenceUnitName = persistenceUnitName;
	}
	
	@Override
	public boolean hasPersistenceUnitName() {
		return null != persistenceUnitName;
	}
	
	@Override
	public String getPersistenceUnitName() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("persistenceUnitName",
				persistenceUnitName);
	}
	
	@Override
	public <T extends JNDIEnvRef> boolean equalsData(final T other) {
		// Short-circuits, so the cast to PersistenceUnitRefImpl runs only when the inherited
		// comparison holds; at that point another reference type throws ClassCastException.
		return super.equalsData(other) &&
			equalsPersistenceUnitName((PersistenceUnitRefImpl)other);
	}
	
	private boolean equalsPersistenceUnitName(final PersistenceUnitRefImpl other) {
		if (this.persistenceUnitName == null) {
			return other.persistenceUnitName == null;
		} else {
			return this.persistenceUnitName.equals(other.persistenceUnitName);
		}
	}
	
}
