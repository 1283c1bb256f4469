/*
 * Base for entity beans: reports the entity bean type, holds an optional reentrant flag, and
 * refuses simple-data cloning.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.Module;

public abstract class EntityBeanImpl extends BeanWithInterfacesImpl implements EntityBean {
	
	private static final long serialVersionUID = -9096039138220634658L;

	public static final String TYPE_CONTAINER = "Container";
    public static final String TYPE_BEAN = "Bean";

    /**
     * Boxed so that null means the flag was never set; being public, it can also be written
     * without setReentrant.
     */
    public Boolean reentrant;
    
	public EntityBeanImpl(Module _parent, String beanName, String beanClass) {
		super(_parent, beanName, beanClass);
	}
	
	@Override
	public BeanImpl cloneSimpleData() {
		// Any call throws UnsupportedOperationException whose message names copyFields and the
		// concrete class.
		throw new UnsupportedOperationException("Method copyFields() is not implemented in model class " + this.getClass().getName());
	}

	public BeanType getBeanType(){
		return BeanType.entity;
	}
	
    /**
     * Sets reentrant information
     * @param _reentrant
     */
	public void setReentrant(Boolean _reentrant) {
		reentrant = _reentrant;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.EntityBean#reentrant()
	 */
	public Boolean reentrant() {
		return reentrant;
	}
	

}
