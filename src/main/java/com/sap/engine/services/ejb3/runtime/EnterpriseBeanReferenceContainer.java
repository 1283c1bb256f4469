/*
 * Minimal view of a bean's container: its Bean model, its EJBHome and EJBLocalHome objects, and
 * business interface lookup by class name and AccessType.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.model.Bean;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;

public interface EnterpriseBeanReferenceContainer {
	
	public Bean getBean();
	
	public EJBHome getEJBHome();
	
	public EJBLocalHome getEJBLocalHome();
	
	public Object getBusinessInterface(String fqcn , AccessType access);

}
