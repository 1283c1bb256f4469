/*
 * Ordered sequence of interceptor indexes for one method, together with its transaction attribute
 * and an interface identification string.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.model.TransactionAttribute;

import java.lang.reflect.Method;

public interface InvocationChain {
	
	public int getLength();

	public int getInterceptorAt(int index);
	
	public Method getMethod();

	public TransactionAttribute getTransactionAttribute();
	
	public String getInterfaceIdentification();
}
