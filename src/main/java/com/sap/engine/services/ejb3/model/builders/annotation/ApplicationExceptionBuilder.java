/*
 * Builds the model entry for an application exception class from its annotation. The constructor
 * names the element after the class that carries the annotation, and process() copies the optional
 * rollback flag into it. process() never adds a warning, so the list it returns is always empty.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ApplicationExceptionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;

import java.util.ArrayList;
import java.util.List;

public class ApplicationExceptionBuilder extends ModelElementAnnotationBuilder {

	ApplicationExceptionBuilder(AnnotationRecord annotation, Module _parentElement) {
		super(_parentElement, annotation);
		// The annotation's owner is cast to ClassInfo, so this only works for an annotation placed
		// on a class.
		String className = ((ClassInfo)annotation.getOwner()).getName();		
		setModelElement(new ApplicationExceptionImpl(_parentElement,className)); 
	}
	
	ApplicationExceptionImpl getApplicationException() {
		return (ApplicationExceptionImpl)getBuiltModelElement();
	}

	/**
	 * @see ModelElementBuilder#process()
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		// check if optional parameter 'rollback' is present
		AnnotationRecord.NamedMember rollbackMember = getRelatedAnnotation().getMember("rollback");
		// When rollback is absent, the setter is not called and the element keeps its own default.
		if (rollbackMember != null) {
			boolean rollback = rollbackMember.getBooleanValue();
			getApplicationException().setRollback(rollback);
		}
		return warnings;
	}
}
