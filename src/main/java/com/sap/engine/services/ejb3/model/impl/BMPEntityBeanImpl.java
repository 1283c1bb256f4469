/*
 * Models an entity bean with bean-managed persistence. It fixes the bean type to entity and the
 * persistence type to bmp, and it holds an optional primary key class name that
 * truncateEntityModel clears.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.PersistenceType;
import com.sap.engine.services.ejb3.model.entity.BMPEntityBean;

public class BMPEntityBeanImpl extends EntityBeanImpl implements BMPEntityBean  {
	private static final long serialVersionUID = 3503744449830429051L;
	private String primKeyClass;

	public BMPEntityBeanImpl(Module _parent, String beanName, String beanClass) {
		super(_parent, beanName, beanClass);
		
	}

	public BeanType getBeanType() {
		return BeanType.entity;
	}

	public PersistenceType getPersistenceType() {
		return PersistenceType.bmp;
	}
	
	public String getPrimKeyClass() {
		return primKeyClass;
	}

	public void setPrimKeyClass(String _primKeyClass) {
		this.primKeyClass = _primKeyClass;
	}
	
	/**
	 * Clearing the primary key class is the only reduction this subclass makes, so afterwards
	 * getPrimKeyClass returns null.
	 */
	public void truncateEntityModel() {
		setPrimKeyClass(null);
	}//truncateEntityModel

}
