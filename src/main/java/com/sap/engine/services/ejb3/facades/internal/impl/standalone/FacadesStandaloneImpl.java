/*
 * Builds the full set of standalone facades from the startup properties and hands them out through
 * getters. The framework, deploy, JNDI, locking and thread-context facades are fixed classes. The
 * RMI, cross, transaction, security, session and messaging facades come from classes named by
 * properties and are created reflectively. The deploy facade reads its applications before the
 * property-driven facades load. Any failure prints its stack trace and is rethrown, so no partly
 * built instance is returned.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.CrossFacade;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.facades.internal.LockingFacade;
import com.sap.engine.services.ejb3.facades.internal.MessagingFacade;
import com.sap.engine.services.ejb3.facades.internal.RMIFacade;
import com.sap.engine.services.ejb3.facades.internal.SecurityFacade;
import com.sap.engine.services.ejb3.facades.internal.SessionFacade;
import com.sap.engine.services.ejb3.facades.internal.ThreadContextFacade;
import com.sap.engine.services.ejb3.facades.internal.TransactionFacade;

import java.lang.reflect.Constructor;
import java.util.Properties;

public class FacadesStandaloneImpl implements Facades {
	
	private FRMWFacade frmwfacade;
	private JNDIFacade jndiFacade;
	private DeployFacade deployFacade;
	private RMIFacade rmiFacade;
	private CrossFacade crossFacade;
	private TransactionFacade transactionFacade;
	private SecurityFacade securityFacade;
	private SessionFacade sessionFacade;
	private MessagingFacade messagingFacade;
	private LockingFacade lockingFacade;
	private ThreadContextFacade threadContextFacade;
	
	public FacadesStandaloneImpl(Properties props) throws Exception {
		super();
		try {
			// The framework facade is a shared instance reused by every FacadesStandaloneImpl in
			// the VM; it resolves the deploy facade only when used, so it can be taken before
			// deployFacade exists.
			frmwfacade = FRMWFacadeImpl.getSingleton();
			deployFacade = new DeployFacadeImpl(props);
			jndiFacade = new JNDIFacadeImpl(props);
			// Each of these properties is required: for example, an absent "ejb.facades.rmi"
			// throws IllegalStateException "Property ejb.facades.rmi not found". A class that does
			// not implement the expected interface fails the cast with ClassCastException.
			rmiFacade = (RMIFacade) loadFacadeByPropName("ejb.facades.rmi", props);
			crossFacade = (CrossFacade) loadFacadeByPropName("ejb.facades.cross", props);
			transactionFacade = (TransactionFacade) loadFacadeByPropName("ejb.facades.transactions", props);
			securityFacade = (SecurityFacade) loadFacadeByPropName("ejb.facades.security", props);
			sessionFacade = (SessionFacade) loadFacadeByPropName("ejb.facades.session", props);
			messagingFacade = (MessagingFacade) loadFacadeByPropName("ejb.facades.messaging", props);
			lockingFacade = new LockingFacadeImpl();
			threadContextFacade = new ThreadContextFacadeImpl();
		} catch (Exception e) {
			// The same exception is rethrown after printing, so callers still see the original
			// failure.
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Uses get instead of getProperty, so defaults of a parent Properties are not consulted, and
	 * the value must be a String.
	 */
	private Object loadFacadeByPropName(String propName, Properties props) throws Exception {
		String className = (String) props.get(propName);
		if (className == null) {
			throw new IllegalStateException("Property " + propName + " not found");
		}
		return loadFacadeByClassName(className, props);
	}
	
	private Object loadFacadeByClassName(String className, Properties props) throws Exception {
		Class clazz = this.getClass().getClassLoader().loadClass(className);
		Constructor constructor = null;
		Object result = null;
		
		try {
			// The declared no-arg constructor is tried first; only NoSuchMethodException triggers
			// the fallback, and other instantiation errors propagate.
			constructor = clazz.getDeclaredConstructor();
			result = constructor.newInstance();
		} catch (NoSuchMethodException e) {
			// fall back to a constructor taking the startup properties
			constructor = clazz.getDeclaredConstructor(new Class[] {Properties.class});
			// If the class has neither constructor, the NoSuchMethodException from the second
			// lookup propagates to the constructor's catch, which prints it and rethrows it.
			result = constructor.newInstance(props);
		}
		return result;
	}

	public JNDIFacade getJNDIFacade() {
		return this.jndiFacade;
	}

	public FRMWFacade getFRMWFacade() {
		return this.frmwfacade;
	}

	public DeployFacade getDeployFacade() {
		return this.deployFacade;
	}

	public RMIFacade getRMIFacade() {
		return this.rmiFacade;
	}

	public CrossFacade getCrossFacade() {
		return this.crossFacade;
	}

	public TransactionFacade getTransactionFacade() {
		return this.transactionFacade;
	}

	public SecurityFacade getSecurityFacade() {
		return this.securityFacade;
	}

	public SessionFacade getSessionFacade() {
		return this.sessionFacade;
	}

	public MessagingFacade getMessagingFacade() {
		return this.messagingFacade;
	}

	public LockingFacade getLockingFacade() {
		return this.lockingFacade;
	}

	public ThreadContextFacade getThreadContextFacade() {
		return this.threadContextFacade;
	}
}
