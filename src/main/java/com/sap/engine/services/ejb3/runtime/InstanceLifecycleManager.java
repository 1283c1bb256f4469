/*
 * Ends a bean instance, given its context, either by destroy or by discard.
 */
package com.sap.engine.services.ejb3.runtime;

import javax.ejb.EJBException;

public interface InstanceLifecycleManager {
	
	public void destroy(EnterpriseBeanContext beanContext) throws ApplicationException, EJBException;

	public void discard(EnterpriseBeanContext beanContext) throws EJBException, ApplicationException;

}
