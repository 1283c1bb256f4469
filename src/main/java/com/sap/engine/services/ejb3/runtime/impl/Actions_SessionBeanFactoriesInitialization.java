/*
 * Registers the client view factories of a session bean after the parent action has registered its
 * own. It creates one local factory per business local interface and one cross factory per
 * business remote interface. It also creates one service endpoint factory, built from the declared
 * service endpoint or, if there is none, from the bean class. Remote factories pick their
 * exception converter by whether the interface extends java.rmi.Remote and receive the
 * redirectable flag given at construction.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.runtime.AccessType;

import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

public class Actions_SessionBeanFactoriesInitialization extends Actions_ComponentInterfaceProviderFactoriesInitialization {

	/**
	 * One static converter shared by all instances for EJB 3.0 local and remote business
	 * interfaces and service endpoints.
	 */
	protected static final ClientViewExceptionConverter ejb30BusinessInterfaceExcConverter = new ClientViewExceptionConverter();

	/**
	 * Set once in the constructor and passed to every remote business interface factory.
	 */
	private boolean redirectable;

	Actions_SessionBeanFactoriesInitialization(Bean bean, boolean _redirectable) {
		super(bean);

		this.redirectable = _redirectable;
	}

	public String getName() {
		return "Initalizes client view factories the session bean " + this.getBean().getBeanIdentity();
	}

	public List perform() throws ActionException {
		// The parent's warnings are copied into a new list and returned; nothing in this method
		// adds to them.
		List warnings = new ArrayList(super.perform());

		DefaultEnterpriseBeanContainer container = this.getContainer();
		SessionBean sessionBean = (SessionBean) this.getBean();

		Iterator iter = sessionBean.getBusinessLocal().iterator();
		while (iter.hasNext()) {
			String intf = (String) iter.next();
			this.createLocalBusinessInterfaceFactory(intf, sessionBean, container);
		}

		iter = sessionBean.getBusinessRemote().iterator();
		while (iter.hasNext()) {
			String intf = (String) iter.next();
			this.createRemoteBusinessInterfaceFactory(intf, sessionBean, container);
		}

		if (sessionBean.hasServiceEndpoint()) {
			try {
				String serviceEndpoint = sessionBean.getServiceEndpoint();
				this.createServiceEndpointInterfaceFactory(serviceEndpoint, sessionBean, this.getContainer());
			} catch (MissingOptionalDataException mdex) { /* can never happen */
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			// With no declared service endpoint, the bean class name stands in as the interface,
			// so a service endpoint factory is registered in both branches.
			this.createServiceEndpointInterfaceFactory(sessionBean.getBeanClass(), sessionBean, this.getContainer());
		}

		return warnings;
	}

	protected void createLocalBusinessInterfaceFactory(String intf, SessionBean bean, DefaultEnterpriseBeanContainer container) throws ActionException {
		// Local factories pair the business interface with EJBLocalObject and local access.
		AbstractComponentInterfaceFactory cif = new AbstractComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(intf), EJBLocalObject.class, AccessType.LOCAL, ejb30BusinessInterfaceExcConverter);
		this.getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
	}

	protected void createServiceEndpointInterfaceFactory(String intf, SessionBean bean, DefaultEnterpriseBeanContainer container) throws ActionException {
		// Service endpoint factories pass null where the other factories pass EJBLocalObject or
		// EJBObject.
		AbstractComponentInterfaceFactory cif = new AbstractComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(intf), null, AccessType.SERVICE_ENDPOINT, ejb30BusinessInterfaceExcConverter);
		this.getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
	}

	protected void createRemoteBusinessInterfaceFactory(String intf, SessionBean bean, DefaultEnterpriseBeanContainer container) throws ActionException {
		// The interface class is looked up twice: once for the factory and once for the converter
		// choice. A remote interface that extends java.rmi.Remote gets the inherited
		// oldStyleRemoteViewConverter; any other interface gets the EJB 3.0 converter. The factory
		// also receives the bean's IOR security configs.
		CrossBusinessInterfaceFactory cif = new CrossBusinessInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(intf), EJBObject.class, AccessType.REMOTE, this.getBean().getIORSecurityConfigs(), Remote.class.isAssignableFrom(container.getApplicationClass(intf)) ? oldStyleRemoteViewConverter : ejb30BusinessInterfaceExcConverter, isRedirectable());
		this.getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
	}

	public boolean isRedirectable() {
		return redirectable;
	}

}
