/*
 * Base context for session bean instances. It supplies one SessionContext, created with the bean
 * context and returned on every getEJBContext call. Each SessionContext method first asks the
 * allowed-methods holder whether it may run in the instance's current state, and throws
 * IllegalStateException if not. It then delegates to the container for the bean's object
 * references, or reads the current invocation context.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.webservices.jaxrpc.handlers.JAXRPCHandlersEngine;

import java.rmi.RemoteException;

import javax.ejb.EJBContext;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionContext;
import javax.xml.rpc.handler.MessageContext;

public abstract class SessionBeanContext extends AbstractEnterpriseBeanContext {
    
	private EJBContext context;
    
	protected SessionBeanContext(DefaultEnterpriseBeanContainer container) {
		super(container);
		this.context = new SessionContextImpl();
    }
	
	@Override
	public EJBContext getEJBContext() {
		return this.context;
	}
	
	private class SessionContextImpl extends AbstractEnterpriseBeanContext.EJBContextImpl implements SessionContext {
		
	 	/**
		 * Serial Version ID.
		 */
		private static final long serialVersionUID = -3115808521304590413L;

		/**
		 * @see javax.ejb.SessionContext#getEJBLocalObject()
		 */
		public EJBLocalObject getEJBLocalObject() throws IllegalStateException {
			if (!getAllowedMethodsHolder().isMethodForStateAllowed(AllowedMethodsHolder.Method.GET_EJB_LOCAL_OBJECT, getState())) {
				throw new IllegalStateException("Method " + AllowedMethodsHolder.Method.GET_EJB_LOCAL_OBJECT + " is not allowed for state " + getState());
			}
			return getContainer().getEJBLocalObject(getInstanceIdentity());
		}

		/**
		 * @see javax.ejb.SessionContext#getEJBObject()
		 */
		public EJBObject getEJBObject() throws IllegalStateException {
			if (!getAllowedMethodsHolder().isMethodForStateAllowed(AllowedMethodsHolder.Method.GET_EJB_OBJECT, getState())) {
				throw new IllegalStateException("Method " + AllowedMethodsHolder.Method.GET_EJB_OBJECT + " is not allowed for state " + getState());
			}
			return getContainer().getEJBObject(getInstanceIdentity());
		}

		/**
		 * @see javax.ejb.SessionContext#getMessageContext()
		 */
		public MessageContext getMessageContext() throws IllegalStateException {
			if (!getAllowedMethodsHolder().isMethodForStateAllowed(AllowedMethodsHolder.Method.GET_MESSAGE_CONTEXT, getState())) {
				throw new IllegalStateException("Method " + AllowedMethodsHolder.Method.GET_MESSAGE_CONTEXT + " is not allowed for state " + getState());
			}
			// The message context is read from the current thread, not stored in this context.
			return JAXRPCHandlersEngine.getSOAPMessageContextFromThread();
		}
		
		/**
		 * @see javax.ejb.SessionContext#getBusinessObject(java.lang.Class)
		 */
		public Object getBusinessObject(Class businessInterface) throws IllegalStateException {
			if (!getAllowedMethodsHolder().isMethodForStateAllowed(AllowedMethodsHolder.Method.GET_BUSINESS_OBJECT, getState())) {
				throw new IllegalStateException("Method " + AllowedMethodsHolder.Method.GET_BUSINESS_OBJECT + " is not allowed for state " + getState());
			}
			// A null interface is rejected with IllegalStateException rather than passed on to the
			// container.
			if (businessInterface == null) {
				throw new IllegalStateException(" businessInterface == null ");
			}
			return getContainer().getBusinessObject(businessInterface, getInstanceIdentity());
		}
		/**
		 * @see javax.ejb.SessionContext#getInvokedBusinessInterface()
		 */
		public Class getInvokedBusinessInterface() throws IllegalStateException {
			if (!getAllowedMethodsHolder().isMethodForStateAllowed(AllowedMethodsHolder.Method.GET_INVOKED_BUSINESS_INTERFACE, getState())) {
				throw new IllegalStateException("Method " + AllowedMethodsHolder.Method.GET_INVOKED_BUSINESS_INTERFACE + " is not allowed for state " + getState());
			}
			ComponentInterface currentAccess = getCurrentInvocationContext().getInvokingInterface();
			// The interface comes from the current invocation. A call not made through a client
			// view leaves it null and is rejected.
			if(currentAccess == null) {
				throw new IllegalStateException("The bean instance currently is not accessed throught client view interface");
			} 
			Bean bean = getCurrentInvocationContext().getEnterpriseBeanContainer().getBean();
			// The bean model is checked because only a SessionBean carries the business local and
			// remote lists consulted below.
			if( !(bean instanceof SessionBean) ) {
				throw new IllegalStateException("Only session beans can access their invoking business interface.");
			}
			SessionBean sessionBean =(SessionBean) bean;
			try {
				Class interfaceClass = currentAccess.ejb_getComponentInterfaceClass();
				// The invoked interface must be listed by name among the bean's business local or
				// business remote interfaces. For example, a call through an interface named in
				// neither list, such as a component interface, ends in IllegalStateException
				// instead of returning its class.
				if(!sessionBean.getBusinessLocal().contains(interfaceClass.getName()) &&
					!sessionBean.getBusinessRemote().contains(interfaceClass.getName()) ) {
					throw new IllegalStateException("Session beans cannot access their invoking component interface. The current call is from the component interface " +
							interfaceClass.getName());
				}
				return interfaceClass;
			}catch (RemoteException rex) {
				// A RemoteException while reading the interface class is reported as an
				// IllegalStateException with it as the cause.
				throw new IllegalStateException(rex);
			}	
		}
	}
}
