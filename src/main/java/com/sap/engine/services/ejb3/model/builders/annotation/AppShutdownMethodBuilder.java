package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.AppShutdownMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple holder of methods which are marked as application shutdown methods
 */
public class AppShutdownMethodBuilder extends BeanMethodBuilder {

	AppShutdownMethodBuilder(MethodInfo _methodInfo, ModelElement parent, StatelessSessionBeanImpl _bean) {
		super(_methodInfo, parent, _bean);
		// The model element created by the superclass constructor is replaced, so the built
		// element is the shutdown method model.
		AppShutdownMethodImpl sm = new AppShutdownMethodImpl(_bean);
		setModelElement(sm);
	}	

	/**
	 * @return meta data representation for the shutdown method
	 */
	AppShutdownMethodImpl getAppShutdownMethod() {
		return (AppShutdownMethodImpl) getBuiltModelElement();
	}

	/**
	 * Processes the shutdown method as a common bean method.
	 * 
	 * @see ModelElementBuilder#process()
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		// Only the common bean method processing is applied; no shutdown-specific checks add
		// warnings.
		warnings.addAll(super.process());
	
		return warnings;
	}

}
