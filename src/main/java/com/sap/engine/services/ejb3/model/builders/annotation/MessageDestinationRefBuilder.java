/*
 * Builds a message-destination reference. The constructor creates the model element under the
 * given parent from the identifiers' name and type, and process returns the base builder's
 * warnings unchanged in a new list.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.impl.MessageDestinationRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * @stereotype builder
 */
public class MessageDestinationRefBuilder extends JNDIEnvRefBuilder {

	/**
	 * Package-private, so instances are created from within this package, as the resource-ref
	 * factory does.
	 */
	MessageDestinationRefBuilder(
			JNDIRefs parent,
			AnnotationRecord resourceRefAnnotation,
			JNDIRefIdentifiers jndiRefIdentifiers) {
		super(
				resourceRefAnnotation,
				new MessageDestinationRefImpl(
						parent, 
						jndiRefIdentifiers.getRefName(), 
						jndiRefIdentifiers.getRefType()),
				jndiRefIdentifiers);
	}

	@Override
	public List<String> process() throws ModelException {
		List<String> warnings = new ArrayList<String>();
		warnings.addAll(super.process());
		return warnings;
	}
}
