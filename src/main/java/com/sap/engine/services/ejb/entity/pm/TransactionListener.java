package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.lib.util.base.LinearItem;

import java.sql.Connection;

/**
 * used by the transaction management system of the ejb container to handle
 * various types of events fired during that transaction.
 */
public interface TransactionListener extends LinearItem {

  /**
   * Status codes a listener can carry; only their distinct values matter here.
   */
  public static final int DEFAULT = 1;

  public static final int UPDATED = 2;

  public static final int REMOVED = 3;

  public static final int CREATED = 4;

  public static final int V_REMOVED = 5;

  /**
   * Perform database actions such as insert or delete.
   * 
   * @param connection JDBC connection.
   */
  public void ejbFlush(Connection connection);

  /**
   * steps to be performed at the end of the transaction.
   *
   * @param tc the transaction context being finished
   * @param commit transaction completed successfully.
   */
  public void ejbFinish(TransactionContext tc, boolean commit);

  /**
   * special case for finders with flushing needed.
   */
  public void ejbEndFlushFinderMethod();

}
