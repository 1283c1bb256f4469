/*
 * Wraps each container-managed stateful session call in enter and exit calls on a per-session
 * ResourceContext, and ties the session to at most one transaction at a time. beforeInvoke or
 * beforeInvoke_ binds the caller's transaction on first use through afterBegin, which registers
 * this object as that transaction's Synchronization. Any other transaction is rejected until
 * afterCompletion clears the binding. afterInvoke must follow each successful beforeInvoke so that
 * enterMethod and exitMethod stay paired. When stateful failover is on, the bean is written to
 * persistent storage after every completed transaction.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionSynchronization;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

public class CMStatefulSessionContextFP extends CMStatefulSessionContext {

	/**
	 * Created once per session in the constructor and destroyed with the session. Every enter and
	 * exit call here goes through it except in afterCompletion, which uses the container's
	 * restricted context.
	 */
	private final ResourceContext resourceContext;

	private static final Location LOCATION = Location.getLocation(CMStatefulSessionContextFP.class);
	
	/**
	 * The transaction this session is bound to: set in afterBegin, compared in beforeInvoke, and
	 * reset to null in afterCompletion.
	 */
	private Transaction transaction = null;

	// ==========================================================================

	public CMStatefulSessionContextFP(StatefulContainer container, long addressKey, boolean _synchronized_session)
			throws NoSuchSessionException {

		super(container, addressKey, _synchronized_session);
		// This flag decides whether the bean's SessionSynchronization callbacks are called at all
		// in beforeCompletion, afterCompletion and afterBegin.
		super.synchronized_session = _synchronized_session;

	    String appName = container.getApplicationName();
	    String trimmedJndiName = AdminUtils.trimLeadingChars(container.getDescriptor().getJndiName(), '/');	    
	    // For application "shop" and JNDI name "/ejb/Cart" with the leading slash trimmed, the
	    // name is "ejbContexts/shop/ejb/Cart".
	    String compName = "ejbContexts/"+appName+"/"+trimmedJndiName;
	    // The container's class loader is passed only when both the descriptor and the environment
	    // ask for the context class loader to be changed for local beans.
	    if (container.getDescriptor().changeContextClassLoaderForLocalBeans() &&
	        container.getEnvironment().changeContextClassLoaderForLocalBeans()) {
	      resourceContext = container.getEnvironment().getResourceContextFactory().createContext(appName, compName, false, container.getClassLoader());
	    } else {
	      resourceContext = container.getEnvironment().getResourceContextFactory().createContext(appName, compName, false);
	    }
	}
	// ==========================================================================

	public ResourceContext getResourceContext() {
		return resourceContext;
	}

	// ==========================================================================

	public void beforeCompletion() {
		if (super.synchronized_session) {
			try {
				resourceContext.enterMethod("beforeCompletion");
				// passed is handed to exitMethod in the finally block, so the resource context
				// learns whether the callback failed.
				boolean passed = true;
				try {
					setMethod(3);
					((SessionSynchronization) bean).beforeCompletion();
				} catch (Exception ex) {
					// A failing beforeCompletion marks the bound transaction rollback-only so it
					// cannot commit, then ends the session as fatal.
					passed = false;
					LOCATION.traceThrowableT(Severity.ERROR, "", ex);
					try {
						transaction.setRollbackOnly();
					} catch (SystemException sysexc) {
						LOCATION.traceThrowableT(Severity.ERROR, "", sysexc);
					}
					end(true);
				} finally {
					resourceContext.exitMethod("beforeCompletion", passed);
				}
			} catch (ResourceContextException rexc) {
				// Failures of enterMethod or exitMethod are logged and end the session but are not
				// rethrown, because beforeCompletion declares no checked exceptions.
				LOCATION.traceThrowableT(Severity.ERROR, "", rexc);
				end(true);
			}
		}
	}

	// ==========================================================================

	public void beforeRollback() {

	}

	// ==========================================================================

	public void afterCompletion(int status) {
		// Only STATUS_COMMITTED yields true; a rolled-back or any other status passes false to the
		// bean.
		boolean success = status == Status.STATUS_COMMITTED ? true : false;
		// The cast requires this context to belong to a StatefulContainerFP, whose restricted
		// resource context wraps this callback.
		StatefulContainerFP statefulContainer = (StatefulContainerFP) container;
		ResourceContext restrictedResourceContext = statefulContainer.getRestrictedResourceContext();
		if (super.synchronized_session) {
			try {
				restrictedResourceContext.enterMethod("afterCompletion");
				setMethod(2);
				boolean passed = true;
				try {
					((SessionSynchronization) bean).afterCompletion(success);
				} catch (Exception ex) {
					LOCATION.traceThrowableT(Severity.ERROR, "", ex);
					passed = false;
					end(true);
				} finally {
					restrictedResourceContext.exitMethod("afterCompletion", passed);
				}
			} catch (ResourceContextException rexc) {
				end(true);
				LOCATION.traceThrowableT(Severity.ERROR, "", rexc);

			}
		}
		// Cleared whether or not the bean is synchronized, so the next beforeInvoke can bind a new
		// transaction.
		transaction = null;
		if (super.statefulFailover) {
			// The EJB object's failover ID is the storage key, so each completed transaction
			// stores the bean under the same key.
			container.serializeSession(((StatefulEJBObjectImpl) ejbObject).getFailoverID(), bean);
		}
	}

	// ==========================================================================

	private void afterBegin(Transaction tx) throws RemoteException, EJBException {
		// Stored before registration, so beforeInvoke still sees the binding even if registration
		// fails and the transaction is only marked rollback-only.
		this.transaction = tx;
		try {
			// Registering this object makes the transaction call beforeCompletion and
			// afterCompletion on it.
			tx.registerSynchronization(this);
		} catch (Exception e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
			try {
				tx.setRollbackOnly();
			} catch (SystemException sysEx) {
				LOCATION.traceThrowableT(Severity.ERROR, "", e);
			}
		}

		if (super.synchronized_session) {
			try {
				resourceContext.enterMethod("afterBegin");
				boolean passed = true;
				try {
					setMethod(3);
					((SessionSynchronization) bean).afterBegin();
				} catch (RemoteException reEx) {
					// Bean failures end the session as fatal and are rethrown to the caller after
					// exitMethod has run in the finally block.
					passed = false;
					end(true);
					throw reEx;
				} catch (EJBException ejbEx) {
					passed = false;
					end(true);
					throw ejbEx;
				} finally {
					resourceContext.exitMethod("afterBegin", passed);
				}
			} catch (ResourceContextException rexc) {
				// A resource context failure ends the session and is wrapped as a remote exception
				// with code ejb_1087.
				end(true);
				throw new BaseRemoteException("ejb_1087", rexc);
			}
		}
	}

	// ==========================================================================

	public void beforeInvoke(Transaction t, String methodName) throws RemoteException, EJBException {
		begin();
		setMethod(3);

		// Example: with no binding and t = T1, afterBegin binds T1, and a later call with T1
		// passes. A call with T2, or with null while T1 is bound, ends the session and throws
		// ejb_1018.
		if (transaction == null) {
			if (t != null) {
				afterBegin(t);
			}
		} else if (!transaction.equals(t)) {
			end(true);
			throw new BaseRemoteException("ejb_1018");
		}

		try {
			// Entered last, after the transaction check, so a rejected call never leaves an
			// enterMethod without a matching exit.
			resourceContext.enterMethod(methodName);
		} catch (ResourceContextException rexc) {
			LOCATION.traceThrowableT(Severity.ERROR, "", rexc);
			end(true);
			throw new BaseEJBException("ejb_1087", rexc);
		}
	}

	// ==========================================================================

	public void beforeInvoke_(Transaction t, String methodName) throws RemoteException, EJBException {
		// Same as beforeInvoke, except that the session is begun through beginWithNoPassivation
		// instead of begin.
		beginWithNoPassivation();
		setMethod(3);

		if (transaction == null) {
			if (t != null) {
				afterBegin(t);
			}
		} else if (!transaction.equals(t)) {
			end(true);
			throw new BaseRemoteException("ejb_1018");
		}

		try {
			resourceContext.enterMethod(methodName);
		} catch (ResourceContextException rexc) {
			LOCATION.traceThrowableT(Severity.ERROR, "", rexc);
			end(true);
			throw new BaseEJBException("ejb_1087", rexc);
		}
	}

	// ==========================================================================

	public void afterInvoke(boolean fatal, String methodName) throws EJBException {
		try {
			// The method counts as passed when the call was not fatal; the session is then ended
			// with the same fatal flag.
			resourceContext.exitMethod(methodName, !fatal);
		} catch (ResourceContextException rexc) {
			super.end(true);
			throw new BaseEJBException("ejb_1087", rexc);
		}
		super.end(fatal);
	}

	// ==========================================================================

	public void setRollbackOnly() throws IllegalStateException {
		// Rejected while the state set by setMethod is below 3; afterCompletion sets 2, so the
		// bean cannot call this from there.
		if (method < 3) {
			BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1073", new Object[] { "setRollbackOnly()" });
			toThrow.trace(LOCATION);
			throw toThrow;
		}
		// Uses the transaction held by the resource context, not the one this session is bound to,
		// and fails when there is none.
		if (resourceContext.getTransaction() == null) {
			BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1075");
			toThrow.trace(LOCATION);
			throw toThrow;
		}
		try {
			resourceContext.getTransaction().setRollbackOnly();
		} catch (SystemException se) {
			BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1076", new Object[] { "setRollbackOnly()" });
			toThrow.trace(LOCATION);
			throw toThrow;
		}
	}

	// ==========================================================================

	public void destroySession() {
		super.destroySession();
		// In both destroy paths, the resource context is destroyed after the superclass has torn
		// the session down.
		resourceContext.destroy();
	}

	// ==========================================================================

	public void destroySessionWithoutRemove() {
		super.destroySessionWithoutRemove();
		resourceContext.destroy();
	}

}
