/*
 * Builds the model element for a service reference from an annotation: the constructor creates a
 * ServiceRefImpl from the reference name and type and hands it to the superclass, and process runs
 * the inherited environment-reference processing before copying the annotation's wsdlLocation
 * attribute into the element's WSDL file.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.impl.JNDIRefsImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ServiceRefImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.ArrayList;
import java.util.List;

public class ServiceRefBuilder extends JNDIEnvRefBuilder {
	public ServiceRefBuilder(AnnotationRecord _relatedAnnotation, JNDIRefsImpl _jndiRefsImpl, JNDIRefIdentifiers _jndiRefIdentifiers) {
		super(_relatedAnnotation, new ServiceRefImpl(_jndiRefsImpl, _jndiRefIdentifiers.getRefName(), _jndiRefIdentifiers.getRefType()), _jndiRefIdentifiers);
	}
	
	public ServiceRefImpl getServiceRefImpl() {
		// The cast holds because the constructor always passes a ServiceRefImpl to the superclass
		// as the built element.
		return (ServiceRefImpl) this.getBuiltModelElement();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());
	
		this.getServiceRefImpl().setWSDLFile(AnnotationUtils.getAnnotationStringAttribute(this.getRelatedAnnotation(), "wsdlLocation"));
		
		return warnings;
	}	
}
