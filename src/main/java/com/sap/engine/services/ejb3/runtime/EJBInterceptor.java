/*
 * One interceptor step; it receives the invocation context and returns the call's result or
 * throws.
 */
package com.sap.engine.services.ejb3.runtime;

import javax.ejb.EJBException;

public interface EJBInterceptor {
	
	public Object invoke(EJBInvocationContext ejbContext) throws ApplicationException, EJBException ;

}
