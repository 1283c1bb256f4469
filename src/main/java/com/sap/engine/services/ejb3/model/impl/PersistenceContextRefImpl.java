/*
 * Models a persistence-context reference in a bean's JNDI environment. JNDIEnvRefImpl keeps the
 * name and type, and this class adds an optional context type, persistence unit name and property
 * map. Setters store values as given. Each optional attribute has a has-method that tests for
 * null, and a getter that hands the null check to returnNotNullOrThrowException, which declares
 * MissingOptionalDataException, so callers test the has-method first. equalsData extends the
 * inherited data comparison with null-tolerant comparisons of the three extra fields.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.PersistenceContextRef;
import com.sap.engine.services.ejb3.model.builders.annotation.JNDIRefIdentifiers;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Map;
import java.util.Set;

public class PersistenceContextRefImpl extends JNDIEnvRefImpl implements PersistenceContextRef {
	private static final long serialVersionUID = -9102534019390125711L;

	private PersistenceContextType persistenceContextType;
	private String persistenceUnitName;
	private Map<String,String> properties;
	
	public PersistenceContextRefImpl(JNDIRefs _parent, String _referenceName,  String _referenceType) {
		super(_parent, _referenceName, _referenceType);
	}
	
	public PersistenceContextRefImpl(JNDIRefs _parent, JNDIRefIdentifiers jndiRefIdentifiers) {
		super(_parent, jndiRefIdentifiers.getRefName(), jndiRefIdentifiers.getRefType());
	}
	
	public void setPersistenceUnitName(String persistenceUnitName) {
		this.persistenceUnitName = persistenceUnitName;
	}
	
	/**
	 * Keeps the caller's map reference itself rather than a copy, so later changes to that map
	 * show through getPersistenceProperties and equalsData.
	 */
	public void setPersistenceProperties(Map<String,String> properties) {
		this.properties = properties;
	}
	
	public void setPersistenceContextType(PersistenceContextType persistenceContextType) {
		this.persistenceContextType = persistenceContextType;
	}
	
	/**
	 * Maps the descriptor text case-sensitively: "Transaction" gives TRANSACTION and "Extended"
	 * gives EXTENDED. Null leaves the current value untouched. Anything else, such as
	 * "transaction", raises ModelException with message ASJ.ejb.004082 naming the value and this
	 * element's identity.
	 */
	public void setPersistenceContextTypeFromXML(String persistenceContextTypeStr) throws ModelException {
		if (persistenceContextTypeStr != null) {
			if (persistenceContextTypeStr.equals("Transaction")) {
				persistenceContextType= PersistenceContextType.TRANSACTION;
			} else if (persistenceContextTypeStr.equals("Extended")) {
				persistenceContextType= PersistenceContextType.EXTENDED;
			} else {
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004082", "Illegal persistence context type : {0} defined for {1}", 
						new Object[] {persistenceContextTypeStr, getModelElementIdentity()}));
			}
		}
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
	public boolean hasPersistenceContextType() {
		return null != persistenceContextType;
	}
	
	@Override
	public PersistenceContextType getPersistenceContextType() throws MissingOptionalDataException {
		return (PersistenceContextType) returnNotNullOrThrowException("persistenceContextType",
				persistenceContextType);
	}
	
	@Override
	public boolean hasPersistenceProperties() {
		return null != properties;
	}
	
	@Override
	public Map<String,String> getPersistenceProperties() throws MissingOptionalDataException {
		return (Map) returnNotNullOrThrowException("properties", properties);
	}
	
	@Override
	public <T extends JNDIEnvRef> boolean equalsData(final T other) {
		// The && chain stops at the first mismatch, so the casts are reached only after the
		// inherited comparison succeeds. Past that point other must be a
		// PersistenceContextRefImpl, or the cast throws ClassCastException.
		return super.equalsData(other) &&
			equalsPersistenceContextType((PersistenceContextRefImpl)other) &&
			equalsPersistenceUnitName((PersistenceContextRefImpl)other) &&
			equalsProperties((PersistenceContextRefImpl)other);
	}
	
	private boolean equalsPersistenceContextType(final PersistenceContextRefImpl other) {
		if (this.persistenceContextType == null) {
			return other.persistenceContextType == null;
		} else {
			return this.persistenceContextType.equals(other.persistenceContextType);
		}
	}
	
	private boolean equalsPersistenceUnitName(final PersistenceContextRefImpl other) {
		if (this.persistenceUnitName == null) {
			return other.persistenceUnitName == null;
		} else {
			return this.persistenceUnitName.equals(other.persistenceUnitName);
		}
	}
	
	/**
	 * Two null maps are equal, and a null map on one side only is unequal. Otherwise the maps need
	 * equal size and, for every key here, the same key in other with an equal value. Equal size
	 * plus containment makes the key sets match. For example, {a=1,b=2} against {a=1,b=3} passes
	 * the size and key checks and fails only on b, returning false.
	 */
	private boolean equalsProperties(final PersistenceContextRefImpl other) {
		if (this.properties == null) {
			return other.properties == null;
		} else if (other.properties == null) {
			return false;
		} else if (this.properties.size() != other.properties.size()) {
			return false;
		} else {
			Set<String> thisKeys = this.properties.keySet();
			for (String thisKey : thisKeys) {
				if (other.properties.containsKey(thisKey) == false) {
					return false;
				} else {
					String thisValue = this.properties.get(thisKey);
					String otherValue = other.properties.get(thisKey);
					if (thisValue.equals(otherValue) == false) {
						return false;
					}
				}
			}
			return true;
		}
	}
	
}
