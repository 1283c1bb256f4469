/*
 * Builds a bean-method model element for one method. The constructor creates the BeanMethodImpl
 * under the given parent and bean, and process hands the method details to a MethodBuilder and
 * attaches the result.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.MethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.ArrayList;
import java.util.List;

public class BeanMethodBuilder extends ModelElementAnnotationBuilder {

	MethodInfo methodInfo;

	BeanMethodBuilder(MethodInfo _methodInfo, ModelElement parent, Bean bean) {
		super(parent, true);
		BeanMethodImpl bm = new BeanMethodImpl(parent, bean);
		this.setModelElement(bm);
		this.methodInfo = _methodInfo;
	}

	BeanMethodImpl getBeanMethodImpl() {
		return (BeanMethodImpl) getBuiltModelElement();
	}

	public MethodInfo getMethodInfo() {
		return methodInfo;
	}


	@Override
	public List process() throws ModelException {
		List warnings = new ArrayList();
		// The MethodBuilder gets this bean method as its parent and the same MethodInfo.
		MethodBuilder methodBuilder = new MethodBuilder(getBeanMethodImpl(), methodInfo);
		warnings.addAll(methodBuilder.process());
		MethodImpl method = methodBuilder.getMethodImpl();
		getBeanMethodImpl().setMethod(method);
		// The bean method's low-level identity wraps the identity of the built method, which ties
		// the two elements together.
		getBeanMethodImpl().getLowLevelModelElementIdentityImpl().addWrappedIdentity(method.getModelElementIdentity());
		return warnings;
	}

}
