/*
 * Merges environment entries through the inherited reference merge, returning its warnings
 * unchanged. The override below limits the fill-in step to the ref type.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EnvEntriesMerger extends BaseRefsMerger {

	public EnvEntriesMerger(Map _xmlRefs,
			Collection<JNDIEnvRef> _annRefs) {
		super(_xmlRefs, _annRefs);
	}

	public List process() throws ModelException {
		List warnings = new ArrayList(); 
		warnings.addAll(super.process());
		return warnings;
	}

	/**
	 * Unlike the EJB reference merge, only the ref type is copied into the XML entry, and only if
	 * the XML entry lacks one. A MissingOptionalDataException leaves it unset.
	 */
	protected void copyMissingPropertesInXML(JNDIEnvRefImpl xmlRef, JNDIEnvRef annRef) {
		// common props
		if (!xmlRef.hasRefType() && annRef.hasRefType()) {
			try {
				xmlRef.setRefType(annRef.getRefType());
			} catch (MissingOptionalDataException mode) {
			}
		}
	}
}
