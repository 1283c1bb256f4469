/*
 * Contract for locking and unlocking an entity bean's data by lifetime, connection and mode
 * character, and for releasing all locks of one lifetime. Each unlock has a variant with an extra
 * asynchronious flag. EJBLockingImpl implements it through table locking, and JNDI_NAME gives its
 * lookup name.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import java.sql.Connection;

import javax.ejb.EntityBean;

public interface EJBLocking {
  
  public static final String JNDI_NAME = "EJBLocking";

  /**
  * @param lockingArgument EntityBean, each EntityBean accessible via LockObject
  */
	public void lock(byte lifetime, Connection connection, EntityBean lockingArgument, char mode) throws EJBLockException;

  public void unlock(byte lifetime, Connection connection, EntityBean lockingArgument, char mode);
  
  public void unlock(byte lifetime, Connection connection, EntityBean lockingArgument, char mode, boolean asynchronious);
  
  public void unlockAll(byte lifetime);
  
  public void unlockAll(byte lifetime, boolean asynchronious);
}
