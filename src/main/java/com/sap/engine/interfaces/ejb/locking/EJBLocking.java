/*
 * Declares a service that locks and unlocks entity beans for a transaction type over a JDBC
 * connection; EJBLockException is unchecked, so methods not declaring it may still throw it.
 */
package com.sap.engine.interfaces.ejb.locking;

import java.sql.Connection;

import javax.ejb.EntityBean;

/*
  Locking service responsible to lock and unlock entity beans.
*/

public interface EJBLocking {

  String JNDI_NAME = "EJBLocking";

  void lock  (byte txType, Connection conn, EntityBean entityBean, char lockType) throws EJBLockException;
  void unlock(byte txType, Connection conn, EntityBean entityBean, char lockType);
  void unlock(byte txType, Connection conn, EntityBean entityBean, char lockType, boolean force);
  void unlockAll(byte txType);
  void unlockAll(byte txType, boolean force);

}
