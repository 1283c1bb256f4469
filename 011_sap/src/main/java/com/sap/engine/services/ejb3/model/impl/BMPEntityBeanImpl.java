/*
 * A bean-managed-persistence entity bean model element. It is constructed exactly as
 * EntityBeanImpl is, and it reports the fixed constants entity as its bean type and bmp as its
 * persistence type.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.PersistenceType;

public class BMPEntityBeanImpl extends EntityBeanImpl implements EntityBean {

	private static final long serialVersionUID = 3503744449830429051L;

	public BMPEntityBeanImpl(Module _parent, String beanName) {
		super(_parent, beanName);
	}

	public BeanType getBeanType() {
		return BeanType.entity;
	}

	public PersistenceType getPersistenceType() {
		return PersistenceType.bmp;
	}
}
