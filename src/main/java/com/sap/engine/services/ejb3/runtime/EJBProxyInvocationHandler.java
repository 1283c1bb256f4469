/*
 * Serializable reflection proxy handler that redeclares hashCode and equals and exposes the
 * EnterpriseBeanContainer it belongs to.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;

public interface EJBProxyInvocationHandler extends InvocationHandler, Serializable {
	
	public int hashCode();

	public boolean equals(Object other);
        
        public EnterpriseBeanContainer getContainer();
}
