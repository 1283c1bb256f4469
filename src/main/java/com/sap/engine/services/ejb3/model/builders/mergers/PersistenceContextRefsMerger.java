/*
 * Merges persistence-context references from the deployment descriptor with those from
 * annotations. It extends BaseRefsMerger and overrides the hook that fills gaps in a descriptor
 * reference from its annotation counterpart.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.PersistenceContextRef;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.PersistenceContextRefImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PersistenceContextRefsMerger extends BaseRefsMerger {
	
	public PersistenceContextRefsMerger(Map _xmlRefs, 
			Collection<? extends JNDIEnvRef> _annRefs) {
		super(_xmlRefs, _annRefs);
	}

	
	/**
	 * Returns a fresh list holding the base merger's warnings and adds none of its own.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());
		return warnings;
	}
	
	
	/**
	 * Unit name, context type and properties are each copied only when the descriptor lacks the
	 * value and the annotation has it, so a descriptor value is never overwritten. A
	 * MissingOptionalDataException from the annotation getter leaves that value unset. Both
	 * arguments are cast, so they must be persistence-context refs.
	 */
	protected void copyMissingPropertesInXML(JNDIEnvRefImpl xmlRef, JNDIEnvRef annRef) {
		PersistenceContextRefImpl perCtxXMLRef = (PersistenceContextRefImpl)xmlRef;
		PersistenceContextRef perCtxAnnRef = (PersistenceContextRef)annRef;
		if (!perCtxXMLRef.hasPersistenceUnitName() && perCtxAnnRef.hasPersistenceUnitName()) {
			try {
				perCtxXMLRef.setPersistenceUnitName(perCtxAnnRef.getPersistenceUnitName());
			} catch (MissingOptionalDataException annEx) {
				//do nothing
			}
		}
		if (!perCtxXMLRef.hasPersistenceContextType() && perCtxAnnRef.hasPersistenceContextType()) {
			try {
				perCtxXMLRef.setPersistenceContextType(perCtxAnnRef.getPersistenceContextType());
			} catch (MissingOptionalDataException annEx) {
				//do nothing
			}

		}
		if (!perCtxXMLRef.hasPersistenceProperties() && perCtxAnnRef.hasPersistenceProperties()) {
			try {
				perCtxXMLRef.setPersistenceProperties(perCtxAnnRef.getPersistenceProperties());
			} catch (MissingOptionalDataException annEx) {
				//do nothing
			}
		}
	}

}
