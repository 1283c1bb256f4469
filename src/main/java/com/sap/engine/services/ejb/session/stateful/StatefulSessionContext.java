/*
 * Holds the state of one stateful session: the bean instance, its remote and local EJB objects, a
 * call lock, and passivation flags. A call runs begin or beginWithNoPassivation, then the bean
 * work, then end; begin reactivates a passivated bean by reading it back from storage. passivate
 * writes the bean to storage (unless stateful failover is on), drops it and registers this context
 * as a timeout listener; timeout reads the stored copy back and unexports the session. Two calls
 * of checkState with no begin between them stop the session, and the next/prev fields let the
 * container link contexts into a list.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.lib.util.base.NextItem;
import com.sap.engine.lib.util.base.PrevItem;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.engine.services.ejb.EJBContainerEventListener;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.session.BasicSessionContext;
import com.sap.engine.services.ejb.session.EJBHomeImpl;
import com.sap.engine.services.ejb.session.EJBLocalHomeImpl;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.SessionContainer;
import com.sap.engine.services.ejb.session.SessionEJBLocalObjectImpl;
import com.sap.engine.services.ejb.session.SessionEJBObjectImpl;
import com.sap.engine.services.failover.exceptions.PersistentStorageException;
import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionBean;

/**
 * The generic StatefulSessionContext.
 *
 */
public class StatefulSessionContext extends BasicSessionContext
	implements StatefulSession, EJBContainerEventListener, TimeoutListener
{

	/**
	 * In milliseconds (3600000 ms is 60 minutes); the constructor uses it when the descriptor
	 * gives a timeout of 0.
	 */
	private final static long DEF_STATEFUL_TIMEOUT = 3600000; // keep stateful beans in cache for 60 minutes
	/**
	 * Prefix of the storage key used without failover: prefix + server id + "_" + sessionKey.
	 */
	private final static String PASSIVATED = "_passivated_";

	/**
	 * Current location extension
	 */
	protected static final Location LOCATION = Location.getLocation(StatefulSessionContext.class);

	protected EJBObject ejbObject = null;
	protected EJBLocalObject ejbLocalObject = null;
	protected StatefulContainer container = null;

	protected NextItem next = null;
	protected PrevItem prev = null;

	/**
	 * Null until startFunctionalityRelatedToService runs and again after
	 * stopFunctionalityRelatedToService; while null, timeout registration is skipped.
	 */
	private TimeoutManager timeoutService = null;
	/**
	 * Set once by either destroy method, so a second destroy returns at once; begin uses it to
	 * pick the error code.
	 */
	private boolean stopped = false;
	private long sessionKey;
	/**
	 * Set by begin, beginWithNoPassivation and lock, cleared only by end, so one call holds the
	 * session at a time.
	 */
	private boolean locked = false;
	private boolean passivated = false;
	protected boolean passivatedByFailover = false;
	/**
	 * Starts at 1 so the first checkState after creation only resets the counter instead of
	 * stopping the session.
	 */
	private int invocations = 1;

	private long timeout = 0;

	public StatefulSessionContext(StatefulContainer container, long addressKey) throws NoSuchSessionException {
		sessionKey = addressKey;
		this.container = container;
		bean = container.createBean();
		// Registers for start and stop of the "timeout" service, which delivers the TimeoutManager
		// through startFunctionalityRelatedToService.
		container.getEnvironment().registerContainerListener(this, "timeout");
		String appName = container.getApplicationName();
		String compName = "ejbContexts/" + appName + "/" + container.getDescriptor().getJndiName();
		int isolationLevel = container.getDescriptor().getIsolationLevel();
		// -1 means the descriptor sets no isolation level, so the resource set is built without
		// one.
		if (isolationLevel == -1) {
			super.resource = new ResourceSetImpl(appName, compName);
		} else {
			super.resource = new ResourceSetImpl(appName, compName, isolationLevel);
		}
		// Converts the descriptor's seconds to milliseconds, e.g. 300 gives 300000; 0 falls back
		// to the default.
		timeout = 1000 * container.getDescriptor().getStatefulTimeout();
		if (timeout == 0) {
			timeout = DEF_STATEFUL_TIMEOUT;
		}
	}

	public void startFunctionalityRelatedToService(Object serviceInterface) {
		timeoutService  = (TimeoutManager) serviceInterface;
		// A session passivated before the service arrived had no listener registered, so it is
		// registered here.
		if (isPassivated()) {
			timeoutService.registerTimeoutListener(this, timeout, 0, false);
		}
	}

	public void stopFunctionalityRelatedToService(String serviceName) {
		timeoutService = null;
	}

	public long getSessionKey() {
		return sessionKey;
	}

	public SessionContainer getContainer() {
		return container;
	}

	/**
	 * Returns the local object, or null if none has been set.
	 */
	public EJBLocalObject getLocalObject() {
		return ejbLocalObject;
	}

	public void setLocalObject(EJBLocalObject localObject) {
		ejbLocalObject = localObject;
	}

	/**
	 * Returns object - if already ejb object has been created.
	 */
	public EJBObject getObject() {
		return ejbObject;
	}

	public void setObject(EJBObject object) {
		ejbObject = object;
	}
	/**
	 * Passivates the bean: writes it to storage (unless stateful failover is used),
	 * releases it and starts the timeout for the passivated session.
	 */
	public void passivate() {
		callEJBPassivate();
		boolean useStatefulFailover = container.getDescriptor().useStatefulFailover();
		if ( !useStatefulFailover) {
			// If writing fails, the session is destroyed without ejbRemove and the bean reference
			// is kept, since the method returns before clearing it.
			if (!container.serializeSession( PASSIVATED + container.getServerId() + "_" + sessionKey, bean)) {
				destroySessionWithoutRemove();
				return;
			}
		}
		// With failover the bean is not written here; readFromStream later loads it by the remote
		// object's failover id.
		bean = null;
		passivated = true;
		if (timeoutService != null) {
			timeoutService.registerTimeoutListener(this, timeout, 0, false);
		}
	}

	/**
	 * Returns the bean for serialization, passivating it first when the container passivates by failover.
	 */
	public SessionBean getInstanceForSerialization() {
		// When the container passivates by failover, ejbPassivate runs now and the flag tells
		// begin to call only ejbActivate later, since the bean stays in memory.
		if (container.passivateByFailover) {
			callEJBPassivate();
			
			passivatedByFailover = true;
		}
		return bean;
	}

	/**
	 * Invokes EJBPassivate() on bean before the state is serialized.
	 */
	private void callEJBPassivate() {
		try {
			// The remote object is used when present, otherwise the local one.
			if (ejbObject != null) {
				((StatefulEJBObjectImpl)ejbObject).passivateBean(bean);
			} else {
				((StatefulEJBLocalObjectImpl)ejbLocalObject).passivateBean(bean);
			}
		} catch (Exception t) {
			// A failing ejbPassivate ends the session without ejbRemove.
			destroySessionWithoutRemove();

			LOCATION.traceThrowableT(Severity.ERROR, "", t);
		}
	}

	public void timeout() {
		try {
			// Reads the bean back, which without failover also deletes the stored copy; the
			// session is unexported even when reading fails.
			readFromStream();
			container.decreasePassivated();
		} catch (NoSuchSessionException nsse) {
			LOCATION.traceThrowableT(Severity.ERROR, "", nsse);
		}
		unexportSession();
	}

	public boolean check() {
		return true;
	}

	protected void begin() throws EJBException {
		synchronized(this) {
			// Stopped and locked gives ejb_1023, merely locked gives ejb_1024.
			if (locked) {
				if (stopped) {
					throw new BaseEJBException("ejb_1023");
				} else {
					throw new BaseEJBException("ejb_1024");
				}
			}
			locked = true;
			try {
				// A passivated bean is read back from storage; one passivated by failover is still
				// in memory and only needs ejbActivate.
				if (isPassivated()) {
					activate();
					container.decreasePassivated();
				} else if (passivatedByFailover) {
					callEJBActivate();
					passivatedByFailover = false;
				}
			} catch (NoSuchSessionException nss) {
				throw new BaseEJBException("ejb_1025", nss);
			}
		}
		// Runs outside the synchronized block; the counter increment lets checkState see the
		// session as used.
		container.accessedSession(this);
		invocations++;
	}

	/**
	 * Takes the same lock as begin but neither reactivates the bean nor reports access to the
	 * container.
	 */
	protected void beginWithNoPassivation() throws EJBException {
		synchronized(this) {
			if (locked) {
				if (stopped) {
					throw new BaseEJBException("ejb_1023");
				} else {
					throw new BaseEJBException("ejb_1024");
				}
			}
			locked = true;
		}
		invocations++;
	}

	/**
	 * A fatal end destroys the session without ejbRemove; the lock is released in both cases.
	 */
	protected synchronized void end(boolean fatal) {
		if (fatal) {
			destroySessionWithoutRemove();
		}
		locked = false;
	}

	private void unexportSession() {
		if (ejbObject != null) {
			((SessionEJBObjectImpl)ejbObject).unexportSession();
		}
		if (ejbLocalObject != null) {
			((SessionEJBLocalObjectImpl)ejbLocalObject).unexportSession();
		}
		ejbObject = null;
		ejbLocalObject = null;
	}

	/**
	 *  Destroys session with calling ejbRemove()
	 */
	public void destroySession() {
		// Guard makes repeated destroy calls do nothing.
		if (stopped) {
			return;
		}
		stopped = true;
		try {
			if (ejbObject != null) {
				((StatefulEJBObjectImpl)ejbObject).removeBean(bean);
			}
			if (ejbLocalObject != null) {
				((StatefulEJBLocalObjectImpl)ejbLocalObject).removeBean(bean);
			}
		} catch (Exception remvEx) {
			// If ejbRemove fails the bean is dropped and cleanup continues.
			bean = null;
			LOCATION.traceThrowableT(Severity.ERROR, "", remvEx);
		}
		unexportSession();
		container.getEnvironment().unregisterContainerListener(this, "timeout");
		// Only a passivated session has a timeout listener registered.
		if (isPassivated() && timeoutService != null) {
			timeoutService.unregisterTimeoutListener(this);
		}
		if (container.getDescriptor().useStatefulFailover() ) {
			// The failover key has no PASSIVATED prefix: server id + "_" + sessionKey.
			container.deleteInstanceFromPersistentStorage(container.getServerId() + "_" + sessionKey);
		}
	}

	/**
	 * Same cleanup as destroySession except that removeBean is not called and persistent storage
	 * is not touched.
	 */
	public void destroySessionWithoutRemove() {
		if (stopped) {
			return;
		}
		stopped = true;
		unexportSession();
		container.getEnvironment().unregisterContainerListener(this, "timeout");
		if (isPassivated() && timeoutService != null) {
			timeoutService.unregisterTimeoutListener(this);
		}
	}

	public EJBObject getEJBObject() {
		// A method value below 2 is rejected as an illegal state.
		if (method < 2) {
			BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1028", new Object[] {"getEJBObject()"});
			LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
			throw toThrow;
		}
		// Created lazily through the home on first use and cached in the field.
		if (ejbObject == null) {
			EJBHomeImpl ejbHomeImpl = (EJBHomeImpl) container.getEJBHome();
			if (ejbHomeImpl == null) {
				BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1029");
				LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
				throw toThrow;
			} else {
				try {
					return ejbObject = ejbHomeImpl.createEJBObject(this);
				} catch (RemoteException remEx) {
					// Wraps the detail of the RemoteException, not the exception itself.
					BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1030", remEx.detail);
					LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
					throw toThrow;
				}
			}
		}
		return ejbObject;
	}

	public EJBLocalObject getEJBLocalObject() {
		// Mirrors getEJBObject for the local view, with its own error codes.
		if (method < 2) {
			BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1031", new Object[] {"getEJBLocalObject()"});
			LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
			throw toThrow;
		}
		if (ejbLocalObject == null) {
			EJBLocalHomeImpl ejbLocalHomeImpl = (EJBLocalHomeImpl) container.getEJBLocalHome();
			if (ejbLocalHomeImpl == null) {
				BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1032");
				LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
				throw toThrow;
			} else {
				try {
					return ejbLocalObject = ejbLocalHomeImpl.createEJBLocalObject(this);
				} catch (EJBException ejbEx) {
					BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1033", ejbEx);
					LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
					throw toThrow;
				}
			}
		}
		return ejbLocalObject;
	}

	/**
	 * A stopped or already passivated session must not be passivated again.
	 */
	protected boolean notReadyForPassivate() {
		return stopped || isPassivated();
	}

	private void readFromStream() throws NoSuchSessionException {
		String identifier;
		try {
			boolean useStatefulFailover = container.getDescriptor().useStatefulFailover();
			if (useStatefulFailover) {
				// Reads the failover id through the remote object.
				identifier = ((StatefulEJBObjectImpl)ejbObject).getFailoverID();
				bean = container.readBeanFromPersistentStorage(identifier);
			} else {

				bean = container.readBeanFromPersistentStorage(PASSIVATED + container.getServerId() + "_" + sessionKey);
				container.deleteInstanceFromPersistentStorage(PASSIVATED + container.getServerId() + "_" + sessionKey);
			}
			// Cleared only when reading succeeded; on a storage error the flag stays set and
			// NoSuchSessionException is thrown.
			passivated = false;
		} catch (PersistentStorageException pexc) {
			throw new NoSuchSessionException("ejb_1039", pexc);
		}
	}

	protected boolean isPassivated() {
		return passivated;
	}

	private void activate() throws NoSuchSessionException {
		// Unregistering first keeps the timeout from firing while the bean is being restored.
		if (timeoutService != null) {
			timeoutService.unregisterTimeoutListener(this);
		}
		readFromStream();
		callEJBActivate();
		container.activateSession(this);
	}

	/**
	 * Invokes EJBActivate() on the bean after its state has been restored.
	 */
	private void callEJBActivate() throws NoSuchSessionException {
		try {
			if (ejbObject != null) {
				((StatefulEJBObjectImpl)ejbObject).activateBean(bean);
			} else {
				((StatefulEJBLocalObjectImpl)ejbLocalObject).activateBean(bean);
			}
		} catch (Exception e) {
			// On failure the bean is dropped, the session destroyed, and begin turns the exception
			// into ejb_1025.
			bean = null;
			destroySessionWithoutRemove();
			throw new NoSuchSessionException("ejb_1040", e);
		}
	}

	/**
	 * Two-step idle detection: with invocations at 1 a call sets it to 0; if no begin runs before
	 * the next call, it sees 0, locks and asks the container to stop the session. If the session
	 * is locked, lock throws ejb_1041, which is only logged.
	 */
	public void checkState() {
		if (invocations == 0) {
			try {
				lock();
				container.stopSession(this);
			} catch (EJBException ejbexc) {
				LOCATION.traceThrowableT(Severity.ERROR, "", ejbexc);
			}
		} else {
			invocations = 0;
		}
	}

	protected void setBean(SessionBean sessionBean) {
		bean = sessionBean;
	}

	/**
	 * Unlike begin, it never reactivates the bean and gives the ejb_1041 error code.
	 */
	private synchronized void lock() {
		if (locked) {
			throw new BaseEJBException("ejb_1041");
		}
		locked = true;
	}

	public void setNext(NextItem item) {
		next = item;
	}

	public NextItem getNext() {
		return next;
	}

	public void setPrev(PrevItem item) {
		prev = item;
	}

	public PrevItem getPrev() {
		return prev;
	}

	/**
	 * Unlinks this context from its neighbours in the container's list.
	 */
	public void clearItem() {
		prev = null;
		next = null;
	}

	/**
	 * Cloning always throws ejb_1020 after logging it.
	 */
	public Object clone() {
		BaseEJBException toThrow = new BaseEJBException("ejb_1020");
		LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
		throw toThrow;
	}
}
