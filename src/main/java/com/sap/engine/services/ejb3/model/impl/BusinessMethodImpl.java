/*
 * Models one business method of a bean, optionally bound to a single interface type. The
 * constructor builds the element's identity from the bean name plus either the interface type's
 * text or the literal ALL_INTERFACES when no type is given. It nests that identity under the
 * parent's identity.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BusinessMethod;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;

public class BusinessMethodImpl extends BeanMethodImpl implements BusinessMethod {

	private static final long serialVersionUID = 6769094021884028027L;

	private InterfaceType methodInterface;

	public BusinessMethodImpl(ModelElement _parent, Bean bean, InterfaceType _methodInterface) {
		super(_parent, bean);
		  
    	// The name is built from two parts, so methods of the same bean are told apart by
    	// interface. A null interface falls back to ALL_INTERFACES instead of failing on toString.
    	String elementUniqueName = getSingleStringIdentifier(
    			new String[] { 
    				bean.getBeanName(),
    				_methodInterface != null ? _methodInterface.toString() : "ALL_INTERFACES"
    				}); 		
    	// The parent's identity is read here, so _parent must not be null.
    	setModelElementIdentity(new LowLevelModelElementIdentityImpl(_parent.getModelElementIdentity(), elementUniqueName));
		setMethodInterface(_methodInterface);
	}


	public boolean hasMethodInterface() {
		return methodInterface != null;
	}
	/**
	 * @see com.sap.engine.services.ejb3.model.BusinessMethod#getMethodInterface()
	 */
	public InterfaceType getMethodInterface() throws MissingOptionalDataException  {
		// The null check is handed to returnNotNullOrThrowException under the key methodInterface;
		// hasMethodInterface tells beforehand whether a value is set.
		return (InterfaceType) returnNotNullOrThrowException("methodInterface", methodInterface);
	}

	public void setMethodInterface(InterfaceType methodInterface) {
		this.methodInterface = methodInterface;
	}
}
