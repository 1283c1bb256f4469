/*
 * Records the class and method named as an injection-complete callback, using that pair as the
 * element's composite identity.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.InjectionComplete;
import com.sap.engine.services.ejb3.model.ModelElement;

class InjectionCompleteImpl extends LowLevelModelElementImpl implements
		InjectionComplete {

	private static final long serialVersionUID = 2323862149001319938L;
	
	private String injectionCompleteClass;
	
	private String injectionCompleteMethod;

	InjectionCompleteImpl(ModelElement _parent,
			String[] elementUniqueCompositeName) {
		// The array needs at least two entries, index 0 the class and index 1 the method; a
		// shorter array throws ArrayIndexOutOfBoundsException.
		super(_parent, elementUniqueCompositeName);
		this.injectionCompleteClass = elementUniqueCompositeName[0];
		this.injectionCompleteMethod = elementUniqueCompositeName[1];
	}

	public String getInjectionCompleteClass() {
		return injectionCompleteClass;
	}

	public String getInjectionCompleteMethod() {
		return injectionCompleteMethod;
	}

}
