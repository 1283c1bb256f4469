/*
 * Registers the component interface factories of a stateless session bean with the container's
 * component interface manager. perform first sets up the RFC factories, and only if the bean names
 * an RFC interface, then hands over to the superclass perform. createHomeFactory builds
 * singleton-wrapped home and remote factories and computes per-method unchecked flags for the EJB
 * 2.x home and remote methods. It then registers a stateless home factory and a stateless remote
 * factory, which share one remote singleton. createRemoteFactory registers nothing, and
 * createLocalFactory registers a singleton local factory.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.utils.RFCUtils;
import com.sap.engine.services.ejb3.runtime.AccessType;

import java.lang.reflect.Method;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

public class Actions_StatelessBeanFactoriesInitialization extends
		Actions_SessionBeanFactoriesInitialization {

	Actions_StatelessBeanFactoriesInitialization(Bean bean, boolean redirectable) {
		super(bean,redirectable);
	}
	
	public List perform() throws ActionException {
		// The bean given at construction must be a SessionBean, or this cast throws. If
		// createRFCFactory throws an ActionException, super.perform never runs.
		SessionBean statelessBean = (SessionBean) getBean();
		createRFCFactory(statelessBean);
		return super.perform();
	}

	protected void createHomeFactory(String home,
			ComponentInterfacesProvider bean,
			DefaultEnterpriseBeanContainer container) {
		String remote = null;
		try {
			// A missing remote interface becomes an unchecked RuntimeException, because this
			// method declares no checked exception; a bean that has a home but no remote fails
			// here.
			remote = bean.getRemote();
		} catch (MissingOptionalDataException ex) {
			throw new RuntimeException(ex);
		}

		SingletonComponentInterfaceFactory homeFactory;
		SingletonComponentInterfaceFactory remoteFactory;
		
		homeFactory = new SingletonComponentInterfaceFactory(
							new CrossComponentInterfaceFactory(
							container,
							bean.getBeanIdentity(), 
							container.getApplicationClass(home), 
							EJBHome.class, 
							AccessType.REMOTE,
							getBean().getIORSecurityConfigs(),
							oldStyleRemoteViewConverter
							));
		
		// This single remoteFactory instance goes both into the home factory below and into the
		// remote interface factory at the end, so both views share it.
		remoteFactory = new SingletonComponentInterfaceFactory(
							new CrossComponentInterfaceFactory(
							container, 
							bean.getBeanIdentity(), 
							container.getApplicationClass(remote), 
							EJBObject.class, 
							AccessType.REMOTE,
							getBean().getIORSecurityConfigs(),
							oldStyleRemoteViewConverter
							));

		// Both flag arrays are read by position, so the index order set in getHomeAccess and
		// getRemoteAccess must stay fixed.
		StatelessHomeInterfaceFactory cif = new StatelessHomeInterfaceFactory(
				homeFactory, remoteFactory,
				getHomeAccess(home, container), getRemoteAccess(container));

		getContainer().getComponentInterfaceManager()
				.registerComponentInterfaceFactory(cif);
		StatelessRemoteInterfaceFactory cif1 = new StatelessRemoteInterfaceFactory(
				cif, remoteFactory);
		getContainer().getComponentInterfaceManager()
				.registerComponentInterfaceFactory(cif1);
	}

	private boolean[] getHomeAccess(String home,
			DefaultEnterpriseBeanContainer container) {
		// Index 0 is getEJBMetaData, 1 getHomeHandle, 2 remove(Handle), 3 remove(Object) and 4 the
		// no-argument create of the application's home class. Each flag is true when the security
		// provider reports that method as unchecked under "Home".
		boolean[] acs = new boolean[5];
		ContainerJ2EESecurityProvider containerJ2EESecurityProvider = container
				.getSecurityProvider();
		try {

			String interfaceIdentification = "Home";
			Method m = EJBHome.class.getMethod("getEJBMetaData",
					(Class[]) null);
			acs[0] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
			m = EJBHome.class.getMethod("getHomeHandle", (Class[]) null);
			acs[1] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
			m = EJBHome.class.getMethod("remove", Handle.class);
			acs[2] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
			m = EJBHome.class.getMethod("remove", Object.class);
			acs[3] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
			// Only a parameterless create is looked up, so a home whose only create methods take
			// arguments ends in the AssertionError below.
			m = container.getApplicationClass(home).getMethod(
					"create", (Class[]) null);
			acs[4] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
		} catch (NoSuchMethodException nsme) {
			throw new AssertionError(false);
		}
		return acs;
	}

	private boolean[] getRemoteAccess(DefaultEnterpriseBeanContainer container) {
		// Index 0 is getEJBHome, 1 getHandle, 2 getPrimaryKey, 3 isIdentical and 4 remove(). Each
		// flag is true when the method is unchecked under "Remote".
		boolean[] acs = new boolean[5];
		ContainerJ2EESecurityProvider containerJ2EESecurityProvider = container
				.getSecurityProvider();
		try {

			String interfaceIdentification = "Remote";
			Method m = EJBObject.class
					.getMethod("getEJBHome", (Class[]) null);
			acs[0] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
			m = EJBObject.class.getMethod("getHandle", (Class[]) null);
			acs[1] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
			m = EJBObject.class.getMethod("getPrimaryKey",
					(Class[]) null);
			acs[2] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
			m = EJBObject.class.getMethod("isIdentical",
					EJBObject.class);
			acs[3] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
			m = EJBObject.class.getMethod("remove", (Class[]) null);
			acs[4] = containerJ2EESecurityProvider.isUnchecked(m,
					interfaceIdentification);
		} catch (NoSuchMethodException nsme) {
			throw new AssertionError(false);
		}
		return acs;
	}

	/**
	 * The stateless remote interface factory is already registered in createHomeFactory alongside
	 * the home factory, so this hook adds nothing.
	 */
	@Override
	protected void createRemoteFactory(String remote,
			ComponentInterfacesProvider bean,
			DefaultEnterpriseBeanContainer container) {		
	}

	protected void createLocalFactory(String local,
			ComponentInterfacesProvider bean,
			DefaultEnterpriseBeanContainer container) {
			
		// Unlike the remote factories, the local factory receives no IOR security configs and uses
		// the local-view exception converter.
		SingletonComponentInterfaceFactory cif = null;				
		cif = new SingletonComponentInterfaceFactory(				
				new AbstractComponentInterfaceFactory(
								container, 
								bean.getBeanIdentity(),  
								container.getApplicationClass(local), 
								EJBLocalObject.class, 
								AccessType.LOCAL,								
								oldStyleLocalViewConverter
								));
		getContainer().getComponentInterfaceManager()
				.registerComponentInterfaceFactory(cif);				
	}

	/**
	 * Returns without registering anything when RFCUtils reports no RFC interface name. Otherwise
	 * the home factory is registered first and then the RFC interface factory, both using the same
	 * converter and AccessType.RFC.
	 */
	protected void createRFCFactory(SessionBean bean) throws ActionException {
		DefaultEnterpriseBeanContainer container = getContainer();
		String rfcAccessIntfName;

		try {
			rfcAccessIntfName = RFCUtils.getRFCInterface(bean, container
					.getApplicationClassLoader());
		} catch (ClassNotFoundException cnfe) {
			throw new ActionException(cnfe);
		}

		if (rfcAccessIntfName == null)
			return;
		ClientViewExceptionConverter exceptionConverter;
		try {
			// Exceptions are converted the local way only when RFCUtils classifies the RFC access
			// as local; otherwise the remote-view converter is used.
			exceptionConverter = RFCUtils
					.isLocalRFC(bean, container.getApplicationClassLoader()) 
					? oldStyleLocalViewConverter
					:oldStyleRemoteViewConverter;
		} catch(ClassNotFoundException cnfe) {
			throw new ActionException(cnfe);
		}
		try {
			String rfcHomeName = RFCUtils.getRFCHomeInterface(bean, container
					.getApplicationClassLoader());
			SingletonComponentInterfaceFactory homeFactory = new SingletonComponentInterfaceFactory(				
					new AbstractComponentInterfaceFactory(
									container, 
									bean.getBeanIdentity(),
									container.getApplicationClass(rfcHomeName), 
									RFCUtils.getRFCHomeOldStyleClass(bean, container
											.getApplicationClassLoader()),
									AccessType.RFC,
									exceptionConverter //XXX: check the usage for EJBs w/o LocalHome or remote home?
									));
			getContainer().getComponentInterfaceManager()
					.registerComponentInterfaceFactory(homeFactory);
		} catch (ClassNotFoundException cnfe) {
			throw new ActionException(cnfe);
		}

		// Whether the RFC interface behaves as an EJBLocalObject or an EJBObject is decided by
		// getOldStyleRFCIntf.
		AbstractComponentInterfaceFactory rfcIF = new AbstractComponentInterfaceFactory(				
				container, 
				bean.getBeanIdentity(), 
				container.getApplicationClass(rfcAccessIntfName),
				getOldStyleRFCIntf(bean, rfcAccessIntfName), 
				AccessType.RFC,
				exceptionConverter);
		getContainer().getComponentInterfaceManager()
				.registerComponentInterfaceFactory(new SingletonComponentInterfaceFactory(rfcIF));
	}

	/**
	 * For example, local interface "a.Calc" with RFC name "a.Calc" gives EJBLocalObject, while RFC
	 * name "a.CalcRfc" gives EJBObject. If hasLocal is true but getLocal still throws, the result
	 * is an IllegalStateException.
	 */
	static Class getOldStyleRFCIntf(SessionBean bean, String rfcIntfName) {
		if(bean.hasLocal()) //The RFC interface is local only if it is the bean's local interface
			try {
				return bean.getLocal().equals(rfcIntfName) ? EJBLocalObject.class
						: EJBObject.class;
			} catch(MissingOptionalDataException mode) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		return EJBObject.class;
	}
	
}
