/*
 * Merges resource-env references from the deployment descriptor with those from annotations. All
 * merging comes from BaseRefsMerger, and the gap-filling hook does nothing.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ResourceEnvRefsMerger extends BaseRefsMerger {

	public ResourceEnvRefsMerger(Map _xmlRefs, Collection<JNDIEnvRef> _annRefs) {
		super(_xmlRefs, _annRefs);
	}

	
	/**
	 * Returns a fresh list holding the base merger's warnings.
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());
		return warnings;
	}
	
	
	protected void copyMissingPropertesInXML(JNDIEnvRefImpl xmlRef, JNDIEnvRef annRef) {
		// no properties are copied for resource-env-ref elements
	}

}
