/*
 * Manages stateful session beans by creating a bean-managed or container-managed session context
 * for each new session key and keeping active sessions in base. Whenever base hands back a session
 * on a put, that session is passivated, and a count of passive sessions is kept. For stateful
 * failover, it writes, reads and deletes bean state in the failover persistent storage. Registered
 * as a cross object factory, it also rebuilds sessions from stored beans in getObject. init must
 * run first, because it fetches the storage, registers the factory and reads the cluster ID.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.cross.CrossObjectFactory;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.session.EJBHomeImpl;
import com.sap.engine.services.ejb.session.EJBLocalHomeImpl;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.session.SessionContainer;
import com.sap.engine.services.ejb.util.LRUHashtable;
import com.sap.engine.services.ejb.util.MonitoringInfo;
import com.sap.engine.services.failover.exceptions.PersistentStorageException;
import com.sap.engine.services.failover.storage.PersistentStorage;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Stack;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionBean;
import javax.ejb.SessionSynchronization;

public class StatefulContainer extends SessionContainer implements CrossObjectFactory {

	/**
	 * Changed in startSession_passivation, activateSession and decreasePassivated, and reported as
	 * session property 4.
	 */
	private volatile int passiveSessionsCount = 0;
	private static final Location LOCATION = Location.getLocation(StatefulContainer.class);
	/**
	 * True when the descriptor says the beans keep open resources; accessedSession then skips
	 * updating the LRU order.
	 */
	protected boolean passivateByFailover = false;
        private PersistentStorage failoverPersistentStorage;
        private int serverId;

	// ===============================================================

	public StatefulContainer() throws RemoteException {
	}

	// ===============================================================

	public void init(Environment env, String appName, DeploymentDescriptor descr, ClassLoader loader)
			throws ContainerInitializationException {
		super.init(env, appName, descr, loader);
		monitoringInfo = new MonitoringInfo(2);
		
		failoverPersistentStorage = env.getFailoverPersistentStorage();
		// A missing storage is fatal only if passivation or failover is configured. Passivation is
		// checked first, so with both set the error is ejb_1090.
		if (failoverPersistentStorage == null) {
		    if (descriptor.usePassivation()) {
		        throw new ContainerInitializationException("ejb_1090", new String[]{beanName}); 		    
		    } else if (descriptor.useStatefulFailover()) {
		        throw new ContainerInitializationException("ejb_1089", new String[]{beanName});
		    }
		}
		
		if (descriptor.useStatefulFailover()) {
		  // Registered under the bean's JNDI name so that getObject can serve it; destroy removes
		  // the registration.
		  env.getCrossInterface().registerObjectFactory(descriptor.getJndiName(), this);
		} 
		passivateByFailover = descriptor.keepsOpenResources();
		
                // Cluster ID of the current participant, returned by getServerId.
                serverId = env.getServiceContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
	}

	public int getServerId() {
	  return serverId;
	}

	// ===============================================================

	public void decreasePassivated() {
		passiveSessionsCount--;
	}

	// ===============================================================

	protected Session createSession(long sessionKey) throws NoSuchSessionException {
		// Transaction type 0 yields a bean-managed context. Any other value yields a
		// container-managed one, flagged as synchronized when the bean class implements
		// SessionSynchronization.
		if (descriptor.getTransactionType() == 0) {
			return new BMStatefulSessionContext(this, sessionKey);
		}
		return new CMStatefulSessionContext(this, sessionKey, SessionSynchronization.class.isAssignableFrom(beanClass));
	}

	// ===============================================================

	protected void accessedSession(StatefulSession session) {
		// Access is recorded under the lock on base so the LRU order stays consistent with
		// concurrent puts.
		if (!passivateByFailover)
			synchronized (base) {
				((LRUHashtable) base).access(session);
			}
	}

	// ===============================================================

	public Session startSession_passivation() throws NoSuchSessionException {
		Session session = null;
		Object popSession = null;
		long sessionKey = getNextSessionID();
		session = createSession(sessionKey);
		// put may return another session from base; that session is passivated outside the lock
		// and counted as passive.
		synchronized (base) {
			popSession = base.put(sessionKey, session);
		}
		if (popSession != null) {
			// if there is a bean session which can be passivated
			((StatefulSessionContext) popSession).passivate();
			passiveSessionsCount++;
		}
		return session;
	}

	// ===============================================================

	protected void activateSession(StatefulSession session) {
		Object popSession = null;

		synchronized (base) {
			// If put returns a displaced session, that one is passivated in place of the
			// reactivated one and the passive count is unchanged. Otherwise the count drops by
			// one.
			popSession = base.put(((Session) session).getSessionKey(), session);
		}
		if (popSession != null) {
			((StatefulSessionContext) popSession).passivate();
		} else {
			passiveSessionsCount--;
		}
	}

	// ===============================================================

	public Object restoreSession(String id, Hashtable map, boolean local) throws RemoteException {
		try {
			Session session = null;
			// map links an instance id to the session key created for it, so a second restore of
			// the same id reuses the same session.
			Long existingKey = (Long) map.get(id);
			long newKey;

			if (existingKey != null) {
				newKey = existingKey.longValue();
				session = findBySessionKey(newKey);
				// For a known id, the session's getObject() result is returned.
				return session.getObject();
			} else {
				if (descriptor.usePassivation()) {
					session = startSession_passivation();
				} else {
					session = startSession();
				}
				newKey = session.getSessionKey();
				// The key is recorded before the EJB object is built, and the object is stored on
				// the session so later lookups return it.
				map.put(id, new Long(newKey));
				if (local) {
					EJBLocalObject localObject = ((EJBLocalHomeImpl) ejbLocalHome).createEJBLocalObject(session);
					session.setLocalObject(localObject);
					return localObject;
				} else {
					EJBObject remObject = ((EJBHomeImpl) ejbHome).createEJBObject(session);
					session.setObject(remObject);
					return remObject;
				}
			}
		} catch (NoSuchSessionException nexc) {
			BaseRemoteException toThrow = new BaseRemoteException("ejb_1034", nexc);
			LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
			throw toThrow;
		} catch (Exception exc) {
			// Any other failure, including a failed cast, is wrapped as ejb_1035 after logging.
			BaseRemoteException toThrow = new BaseRemoteException("ejb_1035", exc);
			LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
			throw toThrow;
		}
	}

	/*
	  * id = instance unique identifier
	  */

	public void writeInstance(String id, long sessionKey, Stack IDs, ObjectOutputStream outStream) throws IOException {

		try {
			StatefulSessionContext session = (StatefulSessionContext) findBySessionKey(sessionKey);
			SessionBean instance = session.getInstanceForSerialization();

			// The id is written before the bean, so a reader must read them in that order.
			outStream.writeObject(id);
			outStream.writeObject(instance);

		} catch (NoSuchSessionException ss) {
			BaseIOException toThrow = new BaseIOException("ejb_1037", ss);
			LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
			throw toThrow;
		}
	}

	public void restoreStatefulInstance(Session session, Object obj) throws RemoteException {
		try {
			SessionBean instance = (SessionBean) obj;
			((StatefulSessionContext) session).setBean(instance);
			((StatefulSessionContext) session).passivatedByFailover = true;
		} catch (Exception exc) {
			BaseRemoteException toThrow = new BaseRemoteException("ejb_1038", exc);
			LOCATION.traceThrowableT(Severity.ERROR, "", toThrow);
			throw toThrow;
		}
	}

	// ===============================================================

	public int getSessionProperty(int property) {
		// Example: property 4 returns passiveSessionsCount and property 3 the number of sessions
		// in base; an unknown code is logged as ejb_1085 and gives -1.
		switch (property) {
		case 1:
			return descriptor.getSessionTimeout();
		case 2:
			return descriptor.getStatefulTimeout();
		case 3:
			return base.size();
		case 4:
			return passiveSessionsCount;
		case 5:
			return completedSessionsCount;
		}
		LOCATION.errorT(EJBResourceAccessor.category, "ejb_1085", new Object[] { new Integer(property) });
		return -1;
	}

	// ===============================================================

	public int getPoolProperty(int property) {
		// Always -1 for this container.
		return -1;
	}

	// ===============================================================

	public int getType() throws RemoteException {
		return 1;
	}

	// ===============================================================

	public void destroy() {
		if (descriptor.useStatefulFailover()) {
		  // Undoes the registration made in init before the base container is torn down.
		  env.getCrossInterface().unregisterObjectFactory(descriptor.getJndiName());
		}
		super.destroy();
	}

	// ===============================================================

	public boolean serializeSession(String key, Object bean) {
	  try {
	    // Bean state is stored under the application name and the given key. A storage failure is
	    // logged and reported as false instead of being thrown.
	    failoverPersistentStorage.serializeSession(applicationName, key, bean);
	    return true;
	  } catch (PersistentStorageException pexc) {
	    LOCATION.traceThrowableT(Severity.ERROR, "", pexc);
	    return false;
	  }
	}
	
	// ===============================================================
	
	public SessionBean readBeanFromPersistentStorage(String key) throws PersistentStorageException {
	  // The container's class loader is passed so the bean's classes can be resolved while
	  // reading.
	  return (SessionBean) failoverPersistentStorage.readSession(applicationName, key, getClassLoader());
	}
	
	// ===============================================================
	
	public void deleteInstanceFromPersistentStorage(String key) {
	  try {
	    // Deletion failures are only logged.
	    failoverPersistentStorage.deleteSession(applicationName, key);
	  } catch (PersistentStorageException pexc) {
	    LOCATION.traceThrowableT(Severity.ERROR, "", pexc);
	  }
	}
	
	// ===============================================================
	
	public Object getObject(String name) {
      try {
	    // A name starting with _OBJECT_ carries the old failover ID after the prefix. The stored
	    // bean is read and attached to a fresh session, and the new remote object keeps the old ID
	    // so later serializeSession calls use the same key.
	    if (name.startsWith(_OBJECT_)) {
		  String oldIdentifier = name.substring(_OBJECT_.length());
		  SessionBean bean = readBeanFromPersistentStorage(oldIdentifier);
		  Session session = null;
	      if (descriptor.usePassivation()) {
		    session = startSession_passivation();
		  } else {
			  session = startSession();
		  }
		  StatefulSessionContext statefulSession = (StatefulSessionContext) session;
		  statefulSession.setBean(bean);
		  StatefulEJBObjectImpl remObject = (StatefulEJBObjectImpl) ((EJBHomeImpl) ejbHome).createEJBObject(session);
		  remObject.setFailoverID(oldIdentifier);
		  session.setObject((EJBObject) remObject);
		  return remObject;
	    } else if (name.startsWith(_HOME_)) {
		  // For a _HOME_ name the home object is returned; unmatched names and any exception give
		  // null.
		  return ejbHome;
	    }
	  } catch (PersistentStorageException pexc) {
		LOCATION.traceThrowableT(Severity.ERROR, "", pexc); 
	  } catch (NoSuchSessionException nexc) {
		LOCATION.traceThrowableT(Severity.ERROR, "", nexc);
	  } catch (Exception exc) {
		LOCATION.traceThrowableT(Severity.ERROR, "", exc);
	  }
	  return null;
	}
}
