/*
 * Merges persistence-unit references from the deployment descriptor with those from annotations.
 * It extends BaseRefsMerger and overrides the hook that fills descriptor gaps from the annotation
 * side.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.PersistenceUnitRef;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.PersistenceUnitRefImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PersistenceUnitRefsMerger extends BaseRefsMerger {
	
	public PersistenceUnitRefsMerger(Map _xmlRefs, 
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
	 * The unit name is copied only when the descriptor ref lacks one and the annotation ref has
	 * one. A MissingOptionalDataException from the getter leaves it unset.
	 */
	protected void copyMissingPropertesInXML(JNDIEnvRefImpl xmlRef, JNDIEnvRef annRef) {
		PersistenceUnitRefImpl perUnitXMLRef = (PersistenceUnitRefImpl)xmlRef;
		PersistenceUnitRef perUnitAnnRef = (PersistenceUnitRef)annRef;
		if (!perUnitXMLRef.hasPersistenceUnitName() && perUnitAnnRef.hasPersistenceUnitName()) {
			try {
				perUnitXMLRef.setPersistenceUnitName(perUnitAnnRef.getPersistenceUnitName());
			} catch (MissingOptionalDataException annEx) {
				//do nothing
			}
		}
	}

}
