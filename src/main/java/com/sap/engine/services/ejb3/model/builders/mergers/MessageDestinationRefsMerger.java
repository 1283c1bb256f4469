/*
 * Merges message destination references using only the base class's generic reference merging,
 * with no warnings of its own.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MessageDestinationRefsMerger extends BaseRefsMerger {

	public MessageDestinationRefsMerger(Map _xmlRefs, Collection<? extends JNDIEnvRef> _annRefs) {
		super(_xmlRefs, _annRefs);
	}

	@Override
	public List<String> process() throws ModelException {
		List<String> warnings = new ArrayList<String>();
		warnings.addAll(super.process());
		return warnings;
	}

	/**
	 * The empty body means a matched annotation reference contributes nothing beyond what the base
	 * class merge already handles.
	 */
	@Override
	protected void copyMissingPropertesInXML(JNDIEnvRefImpl xmlRef, JNDIEnvRef annRef) {
		// no specific properties	
	}

}
