/*
 * Locks and unlocks entity-bean data through a TableLocking service, using the one table name
 * given at construction for every per-bean call. Each lock and unlock first turns the bean into a
 * primary-key map: it reads the bean's public ejb_persistent field reflectively, casts the value
 * to LockObject and calls getPKMap on it. Failures are logged, then rethrown. A refused lock
 * becomes LockException, and a technical failure becomes BaseEJBException.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.applocking.TableLocking;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Map;

import javax.ejb.EntityBean;

public class EJBLockingImpl implements EJBLocking {
  
  public static final String EJB_PERSISTENT_FIELD_NAME = "ejb_persistent";
  
  private String tableName;// area name
  private TableLocking tableLock;
  /**
   * Looked up once, from the class of the first bean passed to getPKMap, and reused for every
   * later bean with no further lookup.
   */
  private Field ejb_persistentField;
  
  public EJBLockingImpl(TableLocking _tableLock, String _tableName) {
    tableName = _tableName;
    tableLock = _tableLock;
  }
  
	public void lock(byte lifetime, Connection connection, EntityBean lockingArgument, char mode) throws LockException {
    try {
      tableLock.lock(lifetime, connection, tableName, getPKMap(lockingArgument), mode);
    } catch (com.sap.engine.frame.core.locking.LockException le) {
      le.log();
      throw new LockException("ejb_0209", le);
    } catch (TechnicalLockException tle) {
      tle.log();
      throw new BaseEJBException("ejb_0210", tle);
    }
	}

  public void unlock(byte lifetime, Connection connection, EntityBean lockingArgument, char mode) {
    try {
      tableLock.unlock(lifetime, connection, tableName, getPKMap(lockingArgument), mode);
    } catch (TechnicalLockException tle) {
      tle.log();
      throw new BaseEJBException("ejb_0207", tle);
    }
  }

  public void unlock(byte lifetime, Connection connection, EntityBean lockingArgument, char mode, boolean asynchronious) {
    try {
      tableLock.unlock(lifetime, connection, tableName, getPKMap(lockingArgument), mode);
    } catch (TechnicalLockException tle) {
      tle.log();
      throw new BaseEJBException("ejb_0207", tle);
    }
  }

  public void unlockAll(byte lifetime) {
    try {
      tableLock.unlockAll(lifetime);
    } catch (TechnicalLockException tle) {
      tle.log();
      throw new BaseEJBException("ejb_0207", tle);
    }
  }

  public void unlockAll(byte lifetime, boolean asynchronious) {
    try {
      tableLock.unlockAll(lifetime, asynchronious);
    } catch (TechnicalLockException tle) {
      tle.log();
      throw new BaseEJBException("ejb_0207", tle);
    }
  }

  /**
   * getField finds only public fields, inherited ones included, so a missing or non-public field
   * fails with ejb_0208. A null field value makes the getPKMap call throw NullPointerException,
   * and a value that is not a LockObject throws ClassCastException.
   */
  private Map getPKMap(EntityBean bean) {
    if(ejb_persistentField == null) {
      try {
        ejb_persistentField = bean.getClass().getField(EJB_PERSISTENT_FIELD_NAME);
      } catch (Exception e) {
        throw new BaseEJBException("ejb_0208", e);
      }
    }
    LockObject persistentObject = null;
    try {
      persistentObject = (LockObject) ejb_persistentField.get(bean);
    } catch (IllegalAccessException e) {
      throw new BaseEJBException("ejb_0208", e);
    }
    return persistentObject.getPKMap();
  }
}
