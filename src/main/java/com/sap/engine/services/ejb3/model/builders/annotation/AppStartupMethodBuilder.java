/*
 * Builds the model element for a stateless session bean method marked as an application startup
 * method. The constructor installs an AppStartupMethodImpl owned by the bean in place of the
 * element chosen by BeanMethodBuilder. process() adds nothing beyond the common bean method
 * processing and returns its warnings unchanged.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.AppStartupMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.ArrayList;
import java.util.List;

public class AppStartupMethodBuilder extends BeanMethodBuilder {

	AppStartupMethodBuilder(MethodInfo _methodInfo, ModelElement parent, StatelessSessionBeanImpl _bean) {
		super(_methodInfo, parent, _bean);
		AppStartupMethodImpl im = new AppStartupMethodImpl(_bean);
		// Installing this element is what lets getAppStartupMethod cast the built element to
		// AppStartupMethodImpl.
		setModelElement(im);
	}	

	/**
	 * @return meta data representation for the startup method
	 */
	AppStartupMethodImpl getAppStartupMethod() {
		return (AppStartupMethodImpl) getBuiltModelElement();
	}

	/**
	 * Processes the startup method as a common bean method.
	 * 
	 * @see ModelElementBuilder#process()
	 */
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());
	
		return warnings;
	}

}
