/*
 * Builds a business-method model element by reusing the bean-method build with a
 * BusinessMethodImpl that also carries an interface type, which may be null.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BusinessMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.element.MethodInfo;

public class BusinessMethodBuilder extends BeanMethodBuilder {

	BusinessMethodBuilder(MethodInfo methodInfo, ModelElement parent, Bean bean, InterfaceType interfaceType) throws ModelException {
		super(methodInfo, parent, bean);
		// Set after the superclass constructor has set its BeanMethodImpl, so it replaces that one
		// as the built element.
		BusinessMethodImpl businessMethod = new BusinessMethodImpl(getParentElement(), bean, interfaceType);
		setModelElement(businessMethod);
	}

	BusinessMethodImpl getBusinessMethod() {
		return (BusinessMethodImpl) getBuiltModelElement();
	}


}
