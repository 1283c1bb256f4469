/*
 * Implements EJBLocking by delegating each lock and unlock to a TableLocking for one table,
 * turning the bean into its primary-key map. getPKMap reads the bean's public ejb_persistent field
 * by reflection, caching the Field after the first lookup, and asks that LockObject for its key
 * map. Locking failures become LockException and technical failures become BaseEJBException, each
 * traced at error severity first.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.interfaces.ejb.locking.EJBLocking;
import com.sap.engine.services.applocking.TableLocking;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Map;

import javax.ejb.EntityBean;

public class EJBLockingImpl implements EJBLocking {
	
	/**
	 * Logging and tracing info.
	 */
	private static final Location LOCATION = Location.getLocation(EJBLockingImpl.class);
	/**
	 * Name of the public field, found with getField, that a bean must declare to hold its
	 * LockObject.
	 */
	public static final String EJB_PERSISTENT_FIELD_NAME = "ejb_persistent";
	
	private TableLocking tableLock;
	
  private String tableName;
	
	/**
	 * Set on the first getPKMap call and reused by every later call.
	 */
	private Field ejb_persistentField;

	public EJBLockingImpl(TableLocking _tableLock, String _tableName) {
		tableName = _tableName;
		tableLock = _tableLock;
	}
	
	public void lock(byte lifetime, Connection connection,
			EntityBean lockingArgument, char mode)  throws LockException {
		try {
			// Lifetime, connection and mode pass through unchanged; only the bean is converted
			// into its key map.
			tableLock.lock(lifetime, connection, tableName, getPKMap(lockingArgument), mode);
		} catch(com.sap.engine.frame.core.locking.LockException le) {			
			// Traced before wrapping so the original locking cause reaches the log.
			LOCATION.traceThrowableT(Severity.ERROR, null, le);
			throw new LockException("ejb_0209", le);
		} catch(TechnicalLockException tle) {
			LOCATION.traceThrowableT(Severity.ERROR, null, tle);
			throw new BaseEJBException("ejb_0210", tle);
		}
	}

	public void unlock(byte lifetime, Connection connection,
			EntityBean lockingArgument, char mode) {
		try {
			tableLock.unlock(lifetime, connection, tableName, getPKMap(lockingArgument), mode);
		} catch(TechnicalLockException tle) {
			LOCATION.traceThrowableT(Severity.ERROR, null, tle);
			throw new BaseEJBException("ejb_0207", tle);
		}
	}

	public void unlock(byte lifetime, Connection connection,
			EntityBean lockingArgument, char mode, boolean asynchronous) {
		try {
			tableLock.unlock(lifetime, connection, tableName, getPKMap(lockingArgument), mode);
		} catch(TechnicalLockException tle) {
			LOCATION.traceThrowableT(Severity.ERROR, null, tle);
			throw new BaseEJBException("ejb_0207", tle);
		}
	}

	public void unlockAll(byte lifetime) {
		try {
			tableLock.unlockAll(lifetime);
		} catch(TechnicalLockException tle) {
			LOCATION.traceThrowableT(Severity.ERROR, null, tle);
			throw new BaseEJBException("ejb_0207", tle);
		}
	}

	public void unlockAll(byte lifetime, boolean asynchronous) {
		try {
			tableLock.unlockAll(lifetime, asynchronous);
		} catch(TechnicalLockException tle) {
			LOCATION.traceThrowableT(Severity.ERROR, null, tle);
			throw new BaseEJBException("ejb_0207", tle);
		}
	}

	
	private Map getPKMap(EntityBean bean) {
		if (ejb_persistentField == null) {
      try {
				ejb_persistentField = bean.getClass().getField(EJB_PERSISTENT_FIELD_NAME);
			} catch(Exception e) {
				throw new BaseEJBException("ejb_0208", e);
			}
		}
		LockObject persistentObject = null;
		try {
			// The field value must be a LockObject; its getPKMap supplies the key names and values
			// used as the lock argument.
			persistentObject = (LockObject) ejb_persistentField.get(bean);
		} catch(IllegalAccessException e) {
			throw new BaseEJBException("ejb_0208", e);
		}
		return persistentObject.getPKMap();
	}

}
