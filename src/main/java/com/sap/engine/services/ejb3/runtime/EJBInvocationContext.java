/*
 * Holds the state of one call moving through an InvocationChain. That state is the target
 * container and bean context, the Method and its parameters, a context-data map, the transaction
 * found for the call and the principal association. The two proceed methods continue the call, one
 * of them with an explicit EnterpriseBeanContext. getInvocationContext exposes the same call
 * through the javax.interceptor API.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.jacc.ContextPrincipalAssociation;

import java.lang.reflect.Method;
import java.util.Map;

import javax.ejb.EJBException;
import javax.interceptor.InvocationContext;
import javax.transaction.Transaction;

public interface EJBInvocationContext {

	public EnterpriseBeanContainer getEnterpriseBeanContainer();

	public Object proceed(EnterpriseBeanContext beanContext)
			throws ApplicationException, EJBException;

	public EnterpriseBeanContext getEnterpriseBeanContext();

	public Map<String, Object> getContextData();

	public void setParameters(Object... values);

	public Method getMethod();

	public InvocationContext getInvocationContext();

	public InstanceIdentity getInstanceIdentity();

	public Object[] getParameters();

	public Transaction getFoundTransaction();

	public void setFoundTransaction(Transaction transaction);

	public void setContextData(Map<String, Object> data);

        public InvocationChain getChain();
        
        public Object proceed() throws ApplicationException, EJBException;
        
        public void setContextPrincipalAssociation(ContextPrincipalAssociation cpa);

        public ContextPrincipalAssociation getContextPrinciapalAssociation();

        public ComponentInterface getInvokingInterface();
}
