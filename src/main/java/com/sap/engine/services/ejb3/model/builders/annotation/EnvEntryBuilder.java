/*
 * Builds an EnvEntryImpl under a JNDIRefs parent by creating the element up front and leaving all
 * annotation reading to JNDIEnvRefBuilder.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.impl.EnvEntryImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.ArrayList;
import java.util.List;

public class EnvEntryBuilder extends JNDIEnvRefBuilder {

	
	EnvEntryBuilder(JNDIRefs parent, AnnotationRecord resourceRefAnnotation, JNDIRefIdentifiers jndiRefIdentifiers) {
		// Creating the EnvEntryImpl here is what makes the cast in getEnvEntryImpl hold.
		super(resourceRefAnnotation, new EnvEntryImpl(parent, jndiRefIdentifiers), jndiRefIdentifiers);
	}

	
	public EnvEntryImpl getEnvEntryImpl() {
		return (EnvEntryImpl) getBuiltModelElement();
	}


	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();		
		// Adds no warnings of its own and returns a new list holding the superclass's warnings.
		warnings.addAll(super.process());
		
		return warnings;
	}
}
