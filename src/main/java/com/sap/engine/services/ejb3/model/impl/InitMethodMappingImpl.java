/*
 * Pairs an interface create method with the bean method behind it, under a stateful bean parent.
 * Both methods are set after construction. Equality looks at the parent bean and the bean method,
 * while the hash combines both methods with a bitwise OR.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.InitMethodMapping;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.StatefulBean;

public class InitMethodMappingImpl extends LowLevelModelElementImpl implements InitMethodMapping {

	private static final long serialVersionUID = -117996051492772033L;
	
	private BeanMethodImpl interfaceMethod;
	
	private BeanMethodImpl beanMethod;

	public InitMethodMappingImpl(ModelElement _parent, String uniqueName) {
		// The identity nests the unique name under the parent's identity, so the name needs to be
		// unique only among mappings of the same parent.
		super(_parent, new LowLevelModelElementIdentityImpl(_parent.getModelElementIdentity(), uniqueName));
	}

	public StatefulBean getStatefulBean() {
		return (StatefulBean) getParentElement();
	}

	public BeanMethodImpl getInterfaceCreateMethod() {
		return interfaceMethod;
	}

	public BeanMethod getBeanCreateMethod() {
		return beanMethod;
	}

	public void setInterfaceMethod(BeanMethodImpl interfaceMethod) {
		this.interfaceMethod = interfaceMethod;
	}

	public void setBeanMethod(BeanMethodImpl beanMethod) {
		this.beanMethod = beanMethod;
	}

	public void setModelElementIdentity(
			LowLevelModelElementIdentityImpl _elementIdentity) {
		// Public overload that accepts only the low-level identity type and forwards it to the
		// inherited setter.
		super.setModelElementIdentity(_elementIdentity);
	}

	@Override
	public int hashCode() {
		// Both methods must be set before hashing, since each one is dereferenced here.
		return this.interfaceMethod.hashCode() | this.beanMethod.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		
		InitMethodMappingImpl initMapping = null;
		try {
			
			// An object of another type makes the cast throw; the exception is caught and reported
			// as not equal.
			initMapping = (InitMethodMappingImpl) obj;
			
		} catch (ClassCastException e) {
			return false;
		}
		
		// The interface method plays no part: two mappings to the same bean method under one bean
		// compare equal.
		if (!initMapping.getStatefulBean().equals(this.getStatefulBean()))
			return false;
		
		if (!initMapping.getBeanCreateMethod().equals(this.getBeanCreateMethod()))
			return false;
		
		return true;
		
	}
}
