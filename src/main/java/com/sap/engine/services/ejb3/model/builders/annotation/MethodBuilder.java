/*
 * Turns a method's reflective info into a method model element whose identity combines the method
 * name with its canonical parameter list, marked as coming from annotations.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.impl.MethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.WrappedIdentity;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MethodBuilder extends ModelElementAnnotationBuilder {
	MethodInfo methodInfo;

	public MethodBuilder(ModelElement parent, MethodInfo _methodInfo) {
		super(parent, false);
		methodInfo = _methodInfo;
	}

	public MethodImpl getMethodImpl() {
		return (MethodImpl) getBuiltModelElement();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List process() throws ModelException {
		List warnings = new ArrayList();
		String methodName = methodInfo.getName();
		// The parameter types become a list so they can be stored on the model and rendered
		// through toString as part of the identity.
		List params = Arrays.asList(methodInfo.getCanonicalParameters());
		// Two methods with the same name but different parameter lists get distinct identity
		// strings, so overloads do not collide.
		String methodIdentityString = ModelElementImpl.getSingleStringIdentifier(new String[] {methodName, 
				params == null ? "WITHOUT_PARAMETERS" : params.toString()});
		ModelElementIdentity methodIdentity = new WrappedIdentity(methodIdentityString, MetadataSourceType.annotation);
		
		MethodImpl methodModel = new MethodImpl(methodIdentity);
		methodModel.setMethodName(methodName);
		methodModel.setParams(params);
		// setModelElement also stamps the annotation metadata source on the element's identity.
		setModelElement(methodModel);
		return warnings;
	}

}
