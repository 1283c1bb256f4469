/*
 * Holds the per-instance state of a bean in the default container: the bean and interceptor
 * instances, their identities, the lifecycle state, the discard and rollback flags, and the
 * current invocation. The constructor picks the bean's transaction type, falling back to
 * container-managed, and passes it to the subclass's initAllowedMethodsHolder, which has to
 * install the holder through setAllowedMethodsHolder. The inner EJBContextImpl checks each
 * EJBContext call against that holder for the current state before it delegates to the container.
 * The container, resource tracker and naming context are transient; after deserialization they are
 * rebuilt on first use, with the container found again by bean identity.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTracker;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.security.Identity;
import java.security.Principal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.TimerService;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

public abstract class AbstractEnterpriseBeanContext implements
		EnterpriseBeanContext, Serializable {

	/**
	 * Static and obtained when the class is loaded, so it is never serialized with a context and
	 * every context shares it.
	 */
	private static JNDIFacade jndi = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();

	//states variable
	private AllowedMethodsHolder allowedMethodsHolder;
	/**
	 * Every context starts in CONSTRUCTOR; the allowed-method checks below read this value through
	 * getState.
	 */
	private AllowedMethodsHolder.State state = AllowedMethodsHolder.State.CONSTRUCTOR;

	//identity variables
	private BeanIdentity beanIdentity;
	/**
	 * Set by subclasses through setInstanceIdentity; the debug traces in the mark methods
	 * dereference it.
	 */
	private InstanceIdentity instanceIdentity;
	
	//invocation context variables
	private EJBInvocationContext currentInvocation;

	//instance classes
	private Object beanInstance;
	/**
	 * Keyed by fully qualified class name, so a second instance bound under the same name replaces
	 * the first.
	 */
	private Map<String,Object> interceptorInstances = new HashMap<String,Object>(); // track instances by class name

	//container variables
	private transient DefaultEnterpriseBeanContainer container;
	
	//transaction related stuff.
	private transient ResourceUsageTracker resourceUsageTracker;

	//if true then this context is marked for discard
	private boolean markedForDiscard;
	/**
	 * Set to true by EJBContextImpl.setRollbackOnly only after the transaction was actually
	 * marked.
	 */
	private boolean markedAsRollbackOnly;
	
	//cached java:comp/env context for lookups
	private transient Context beanRelativeEnvNamingContext;
	
	/**
	 * @throws IllegalStateException If the bean reports a transaction type that cannot be read.
	 */
	protected AbstractEnterpriseBeanContext(DefaultEnterpriseBeanContainer container) {
		this.container = container;
		this.beanIdentity = container.getBean().getBeanIdentity();

		// A bean that declares no transaction type is treated as container-managed; one that
		// claims a type it cannot supply causes an IllegalStateException.
		if (container.getBean().hasTransactionType()) {
			try {
				TransactionType type = container.getBean().getTransactionType();
				// Runs inside this constructor, before subclass field initializers. Every
				// allowed-method check dereferences the holder, so the implementation must call
				// setAllowedMethodsHolder.
				initAllowedMethodsHolder(type);
			} catch (MissingOptionalDataException mde) {
				throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
			}
		} else {
			initAllowedMethodsHolder(TransactionType.container);
		}
	}
	protected abstract void initAllowedMethodsHolder(TransactionType type);
	public void setState(AllowedMethodsHolder.State newState) {
		this.state = newState;
	}
	public AllowedMethodsHolder.State getState() {
		return state;
	}
	
	protected void setAllowedMethodsHolder(AllowedMethodsHolder holder) {
		this.allowedMethodsHolder = holder;
	}
	public AllowedMethodsHolder getAllowedMethodsHolder() {
		return allowedMethodsHolder;
	}

	@Override
	public Object getBeanInstance() {
		return beanInstance;
	}
	
	protected void setInstanceIdentity(InstanceIdentity id) {
		this.instanceIdentity = id;
	}
	
	@Override
	public InstanceIdentity getInstanceIdentity() {
		return this.instanceIdentity;
	}
	
	/**
	 * Get an interceptor instance
	 * 
	 * @param className fully qualified class name of interceptor
	 * @return instance of interceptor class or <tt>null</tt> if not found
	 */
	@Override
	public Object getInterceptorInstance(String className) {
		return this.interceptorInstances.get(className);
	}
	
	/**
	 * Get the instances of all interceptors.
	 * 
	 * @return read-only instances of all interceptors
	 */
	@Override
	public Collection getInterceptorInstances() {
		// A read-only view of the map's values, so interceptors bound later also show up in a
		// collection handed out earlier.
		return Collections.unmodifiableCollection(this.interceptorInstances.values());
	}
	
	protected void setBeanInstance(Object instance) {
		this.beanInstance = instance;
	}

	/**
	 * Bind an interceptor instance with instance context.
	 * 
	 * @param className fully qualified class name of interceptor
	 * @param instance instance of interceptor
	 */
	protected void setInterceptorInstance(String className, Object instance) {
		this.interceptorInstances.put(className, instance);
	}

	// Clears the container reference.
	public void unsetContainer(){
		this.container=null;
	}
	
	public void setContainer(DefaultEnterpriseBeanContainer container){
		this.container=container;
	}
	
	/**
	 * Returns the container, looking it up by bean identity when it is not set
	 * (e.g. after deserialization).
	 */
	public DefaultEnterpriseBeanContainer getContainer(){
		if(this.container==null){
			// After deserialization or unsetContainer the field is null, and the container is
			// looked up again by bean identity and cached.
			this.container = (DefaultEnterpriseBeanContainer) ContainerRepository.getContainerRepository().getEnterpriseBeanContainer(this.beanIdentity);
		}//if
		
		return this.container;
	}
	
	protected ResourceUsageTracker getResourceUsageTracker() {
		if (this.resourceUsageTracker == null) {
			// Created once per context and then cached. The third argument is true for every bean
			// type except stateful. The direct field access to container is safe from null here,
			// because getContainer has already filled it.
			this.resourceUsageTracker =
				this.getContainer().getResourceUsageTrackerFactory().createResourceUsageTracker(
						this.beanIdentity.getApplicationName(),
						this.getContainer().getResourceContextName(),
						(this.getContainer().getBean().getBeanType() != BeanType.stateful),
						this,
						container.getApplicationClassLoader());
		}//if
		
		return this.resourceUsageTracker;
	}
	
	@Override
	public boolean timerMethodAllowed() {
		return this.allowedMethodsHolder.isMethodForStateAllowed(
				AllowedMethodsHolder.Method.TIMER_METHODS, this.getState());
	}
	
	@Override
	public boolean timerServiceMethodAllowed() {
		// True only if the holder allows timer service methods in the current state and the
		// container's timer services manager allows timer service use at all.
		return this.allowedMethodsHolder.isMethodForStateAllowed(
				AllowedMethodsHolder.Method.TIMER_SERVICE_METHODS, this.getState())
				&& //timer service must be allowed
				this.getContainer().getTimerServicesManager().isTimerServiceAllowed();
	}
	
	/**
	 * Each supported method first asks the outer context's holder whether it may run in the outer
	 * context's current state, throws IllegalStateException naming the method and state if not,
	 * and then delegates to the container, the transaction manager or JNDI.
	 */
	protected abstract class EJBContextImpl implements
		EJBContext, Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The EJB 1.1-deprecated methods here, getEnvironment and isCallerInRole(Identity) always
		 * throw, whatever the state.
		 */
		public Identity getCallerIdentity() {
			throw new UnsupportedOperationException(
					"This method has been deprecated as of EJB 1.1 specification");
		}

		public Principal getCallerPrincipal() {

			if (!AbstractEnterpriseBeanContext.this.allowedMethodsHolder
					.isMethodForStateAllowed(
							AllowedMethodsHolder.Method.GET_CALLER_PRINCIPLE,
							AbstractEnterpriseBeanContext.this.getState())) {
				throw new IllegalStateException("Method "
						+ AllowedMethodsHolder.Method.GET_CALLER_PRINCIPLE
						+ " is not allowed for state "
						+ AbstractEnterpriseBeanContext.this.getState());
			}

			// Depends on setCurrentInvocationContext having been called for the running
			// invocation; the principal comes from that invocation's principal association.
			return AbstractEnterpriseBeanContext.this
					.getCurrentInvocationContext().getContextPrinciapalAssociation().getCallerPrincipal();
		}

		public EJBHome getEJBHome() throws IllegalStateException {

			if (!AbstractEnterpriseBeanContext.this.allowedMethodsHolder
					.isMethodForStateAllowed(
							AllowedMethodsHolder.Method.GET_EJB_HOME,
							AbstractEnterpriseBeanContext.this.getState())) {
				throw new IllegalStateException("Method "
						+ AllowedMethodsHolder.Method.GET_EJB_HOME
						+ " is not allowed for state "
						+ AbstractEnterpriseBeanContext.this.getState());
			}

			return getContainer().getEJBHome();
		}

		public EJBLocalHome getEJBLocalHome() throws IllegalStateException {
			if (!AbstractEnterpriseBeanContext.this.allowedMethodsHolder
					.isMethodForStateAllowed(
							AllowedMethodsHolder.Method.GET_EJB_LOCAL_HOME,
							AbstractEnterpriseBeanContext.this.getState())) {
				throw new IllegalStateException("Method "
						+ AllowedMethodsHolder.Method.GET_EJB_LOCAL_HOME
						+ " is not allowed for state "
						+ AbstractEnterpriseBeanContext.this.getState());
			}

			return getContainer().getEJBLocalHome();
		}

		public Properties getEnvironment() {
			throw new UnsupportedOperationException(
					"This method has been deprecated as of EJB 1.1 specification");
		}

		public boolean getRollbackOnly() throws IllegalStateException {
			if (!AbstractEnterpriseBeanContext.this.allowedMethodsHolder
					.isMethodForStateAllowed(
							AllowedMethodsHolder.Method.GET_ROLLBACK_ONLY,
							AbstractEnterpriseBeanContext.this.getState())) {
				throw new IllegalStateException("Method "
						+ AllowedMethodsHolder.Method.GET_ROLLBACK_ONLY
						+ " is not allowed for state "
						+ AbstractEnterpriseBeanContext.this.getState());
			}

			try {
				Transaction tran = getContainer().getTransactionManager()
						.getTransaction();
				// No active transaction gives IllegalStateException; a transaction manager
				// SystemException is wrapped in EJBException.
				if (tran == null) {
					throw new IllegalStateException("There is no transaction in method "+AllowedMethodsHolder.Method.GET_ROLLBACK_ONLY+".");
				}
				// Only STATUS_MARKED_ROLLBACK counts; any other status, including ones reached
				// after marking, returns false.
				return tran.getStatus() == Status.STATUS_MARKED_ROLLBACK;
			} catch (SystemException se) {
				throw new EJBException(se);
			}
		}

		public TimerService getTimerService() throws IllegalStateException {
			if (!AbstractEnterpriseBeanContext.this.allowedMethodsHolder
					.isMethodForStateAllowed(
							AllowedMethodsHolder.Method.GET_TIMER_SERVICE,
							AbstractEnterpriseBeanContext.this.getState())) {
				throw new IllegalStateException("Method "
						+ AllowedMethodsHolder.Method.GET_TIMER_SERVICE
						+ " is not allowed for state "
						+ AbstractEnterpriseBeanContext.this.getState());
			}

			return getContainer().getTimerServicesManager()
					.getTimerService();
		}

		public UserTransaction getUserTransaction() throws IllegalStateException {
			if (!AbstractEnterpriseBeanContext.this.allowedMethodsHolder
					.isMethodForStateAllowed(
							AllowedMethodsHolder.Method.GET_USER_TRANSACTION,
							AbstractEnterpriseBeanContext.this.getState())) {
				throw new IllegalStateException("Method "
						+ AllowedMethodsHolder.Method.GET_USER_TRANSACTION
						+ " is not allowed for state "
						+ AbstractEnterpriseBeanContext.this.getState());
			}


			try
			{
				// Each call creates a new root context and looks up UserTransaction there. A
				// NamingException is logged and then rethrown wrapped in EJBException.
				return (UserTransaction)jndi.newRootContext().lookup("UserTransaction");
			}
			catch(NamingException ne)
			{
				SimpleLogger.traceThrowable(Severity.ERROR, EJBRuntime.location, ne, "ASJ.ejb.005006", "Unable to lookup UserTransaction", new Object[0]);
				throw new EJBException(ne);
			}
		}
		public boolean isCallerInRole(Identity identity) {
			throw new UnsupportedOperationException(
					"This method has been deprecated as of EJB 1.1 specification");
		}
		public boolean isCallerInRole(String roleReferenceName) {
			if (!AbstractEnterpriseBeanContext.this.allowedMethodsHolder
					.isMethodForStateAllowed(
							AllowedMethodsHolder.Method.IS_CALLER_IN_ROLE,
							AbstractEnterpriseBeanContext.this.getState())) {
				throw new IllegalStateException("Method "
						+ AllowedMethodsHolder.Method.IS_CALLER_IN_ROLE
						+ " is not allowed for state "
						+ AbstractEnterpriseBeanContext.this.getState());
			}

			return getContainer().getSecurityProvider()
					.isCallerInRole(roleReferenceName);
		}
		public void setRollbackOnly() throws IllegalStateException {
			if (!AbstractEnterpriseBeanContext.this.allowedMethodsHolder
					.isMethodForStateAllowed(
							AllowedMethodsHolder.Method.SET_ROLLBACK_ONLY,
							AbstractEnterpriseBeanContext.this.getState())) {
				throw new IllegalStateException("Method "
						+ AllowedMethodsHolder.Method.SET_ROLLBACK_ONLY
						+ " is not allowed for state "+
						AbstractEnterpriseBeanContext.this.getState());
			}

			try {
				Transaction t = getContainer().getTransactionManager().getTransaction();
				if (t == null) {
					throw new IllegalStateException("There is no transaction in method "+AllowedMethodsHolder.Method.SET_ROLLBACK_ONLY+".");
				}
				t.setRollbackOnly();
				//remember that this context has been marked for rollback
				setMarkedAsRollbackOnly(true);
			} catch (SystemException se) {
				throw new EJBException(se);
			}
		}

		public Object lookup(String jndiName)
		{
			// Name lookup is relative to java:comp/env, so lookup("jdbc/X") resolves
			// java:comp/env/jdbc/X.
			if(jndiName==null)throw new IllegalArgumentException("Cannot lookup jndiName null");
			try
			{
				// The env context is built once per outer context, with the "cache" property set
				// to "off". It is transient, so it is built again after deserialization.
				if(beanRelativeEnvNamingContext==null)
				{
					Properties props = new Properties();
					props.put("cache", "off");
					beanRelativeEnvNamingContext = (Context)jndi.newContext(props).lookup("java:comp/env");
				}
				return beanRelativeEnvNamingContext.lookup(jndiName);
			}
			catch(NamingException ne)
			{
				SimpleLogger.traceThrowable(Severity.ERROR, EJBRuntime.location, ne, "ASJ.ejb.005007", "Error has occurred while looking up JNDI location {0} on behalf of the bean provider. " +
						"See exception stack trace for details", new Object[]{jndiName});
				// Naming failures reach the bean as IllegalArgumentException, after being logged
				// with the requested name.
				throw new IllegalArgumentException(ne);
			}
		}
	}
	
	/**
	 * Sets the invocation context currently executed on this bean instance; it is
	 * returned by {@link #getCurrentInvocationContext()}.
	 */
	@Override
	public void setCurrentInvocationContext(EJBInvocationContext currentInvocation) {
		this.currentInvocation = currentInvocation;
	}
	
	public EJBInvocationContext getCurrentInvocationContext() {
		return this.currentInvocation;
	}

	protected boolean isMarkedForDiscard() {
		return this.markedForDiscard;
	}
	protected void setMarkedForDiscard(boolean markedForDiscard) {
		if(EJBRuntime.location.beDebug())
		{
			// In debug mode only, a throwable is created just to trace the calling stack; the
			// message dereferences the instance identity, so that must be set by then.
			SimpleLogger.traceThrowable(100, EJBRuntime.location, new Exception(), "ASJ.ejb.005005", 
					"This is only DEBUG information and shows where the EJB instance will be marked " +
					"or not for discard. The EJB Instance to be marked or not for discard is: " +
					this.getInstanceIdentity().getBeanIdentity() + " -> " + this.getBeanInstance() +
					", Mark For Discard : " + markedForDiscard, 
					new Object[0]);
		}
		this.markedForDiscard = markedForDiscard;
	}
	protected boolean isMarkedAsRollbackOnly() {
		return this.markedAsRollbackOnly;
	}
	protected void setMarkedAsRollbackOnly(boolean flag) {
		// Same debug stack trace as for discard, here recording where the rollback-only flag is
		// changed.
		if(EJBRuntime.location.beDebug())
		{
			SimpleLogger.traceThrowable(100, EJBRuntime.location, new Exception(), "ASJ.ejb.005005", 
					"This is only DEBUG information and shows where the EJB instance will be marked " +
					"or not for rollback only. The EJB Instance to be marked or not for rollback only is: " +
					this.getInstanceIdentity().getBeanIdentity() + " -> " + this.getBeanInstance() +
					", Mark For Rollback : " + flag, 
					new Object[0]);
		}
		this.markedAsRollbackOnly = flag;
	}
}
