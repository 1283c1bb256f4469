/*
 * Provides the EJBContext base handed to beans, keeping the owning container and the bean instance
 * and answering security and transaction queries through that container. Role checks go from the
 * descriptor's role references to the container's security role context, and transaction state
 * comes from the container's transaction manager. The caller principal is read live from the
 * container's security context unless setCallerPrincipal has stored an override, which
 * getCallerPrincipal then prefers. NamingException and SystemException are wrapped in a
 * BaseRuntimeException passed through BaseContainer.traceError. Subclasses supply the home
 * references.
 */
package com.sap.engine.services.ejb.session.stateless_sp5;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.exceptions.BaseUnsupportedOperationException;

import java.security.Identity;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBContext;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EnterpriseBean;
import javax.ejb.TimerService;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

public abstract class BaseContext implements EJBContext
{
	private final BaseContainer container;
	/**
	 * Null means the current principal is read from the container's security context on every
	 * call; a non-null value overrides it until it is reset to null.
	 */
	private Principal callerPrincipal = null;
	private final EnterpriseBean beanInstance;


	protected BaseContext(BaseContainer container, EnterpriseBean beanInstance)
	{
		this.container = container;
		this.beanInstance = beanInstance;
	}

	protected final BaseContainer getBaseContainer()
	{
		return container;
	}

	public final EnterpriseBean getBeanInstance()
	{
		return beanInstance;
	}

	public Properties getEnvironment()
	{
		throw  new BaseUnsupportedOperationException("ejb_1069");
	}

	public Identity getCallerIdentity() {
		throw  new BaseUnsupportedOperationException("ejb_1070");
	}

	public boolean isCallerInRole(Identity role) {
		throw  new BaseUnsupportedOperationException("ejb_1071");
  
	}

	public Principal getCallerPrincipal()
	{
		// The override wins, so code that switches identity must store the caller here first and
		// clear it afterwards, or the switched identity would be reported as the caller.
		return callerPrincipal != null ? callerPrincipal : container.getSecurityContext().getPrincipal();
	}

	protected void setCallerPrincipal(Principal principal)
	{
		this.callerPrincipal = principal;
	}

	public boolean isCallerInRole(String roleReferenceName)
	{
		// Resolution takes two steps: the reference name maps to a role name through the
		// descriptor, then the role name maps to a SecurityRole, e.g. "admin" to "Administrators"
		// to its SecurityRole; a gap at either step answers false.
		Hashtable secRoleReferences = this.getBaseContainer().getDescriptor().getRoleReferences();
		SecurityRoleReference secRoleRef = (SecurityRoleReference) secRoleReferences.get(roleReferenceName);
		if (secRoleRef == null) return false; //Undefined role reference returns false on all roles

		String roleName = secRoleRef.getSecurityRoleName();

		SecurityRole securityRole = this.getBaseContainer().getSecurityRoleContext().getSecurityRole(roleName);
		if (securityRole == null) return false; //Undefined role mapping returns false on all roles

		return securityRole.isCallerInRole();
	}

	public UserTransaction getUserTransaction()
	{
		java.util.Properties properties = new Properties();
		// Each call builds a fresh InitialContext with this fixed factory class and domain flag,
		// so nothing is cached between calls.
		properties.put(InitialContext.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
		properties.put("domain", "true");
		try
		{
			InitialContext in = new InitialContext(properties);
			return (UserTransaction) in.lookup("UserTransaction");
		}
		catch(NamingException ne)
		{
			//TODO: All errors in bean methods should be caught
			throw (RuntimeException) BaseContainer.traceError(new BaseRuntimeException("ejb_1009", ne));
		}
	}

	public void setRollbackOnly() throws IllegalStateException
	{
		try
		{
			// Only SystemException is wrapped; an IllegalStateException from the transaction
			// manager reaches the bean unchanged.
			container.getTransactionManager().setRollbackOnly();
		}
		catch(SystemException se)
		{
			//TODO: All errors in bean methods should be caught
			throw (RuntimeException) BaseContainer.traceError(new BaseRuntimeException("ejb_1009", se));
		}
	}

	public boolean getRollbackOnly() throws IllegalStateException
	{
		try
		{
			Transaction tran = this.getBaseContainer().getTransactionManager().getTransaction();
			// True only for STATUS_MARKED_ROLLBACK; any other status, even one that has already
			// rolled back, gives false.
			return (tran.getStatus() == Status.STATUS_MARKED_ROLLBACK);
		}
		catch(SystemException se)
		{
			//TODO: All errors in bean methods should be caught
			throw (RuntimeException) BaseContainer.traceError(new BaseRuntimeException("ejb_1009", se));
		}
	}

	public abstract EJBHome getEJBHome();
	public abstract EJBLocalHome getEJBLocalHome();

	/**
	 * The stateless container has no timer service.
	 */
	public TimerService getTimerService() throws IllegalStateException
	{
		throw new IllegalStateException();
	}

	/**
	 * Looks the name up in the bean's environment (java:comp/env); a name that is not bound
	 * gives IllegalArgumentException.
	 */
	public Object lookup(String name)
	{
		try {
			// The name is appended to the environment prefix, so "jdbc/Db" becomes
			// "java:comp/env/jdbc/Db"; this uses a default InitialContext, not the properties
			// built in getUserTransaction.
			return new InitialContext().lookup("java:comp/env/" + name);
		} catch (NamingException ne) {
			IllegalArgumentException toThrow = new IllegalArgumentException(name);
			// The NamingException is kept as the cause so the lookup failure stays visible.
			toThrow.initCause(ne);
			throw toThrow;
		}
	}
}
