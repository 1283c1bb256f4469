package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.TechnicalLockException;

import java.rmi.Remote;

/** 
 *
 * Provides access to the locking from Java applications.
 * 
 * <p>The LogicalLockingFactory provides methods for creating the LogicalLocking objects, which, in turn, provide access to the lock/unlock methods.
 * 
 * @see LogicalLocking
 *
 */

public interface LogicalLockingFactory
  extends LockingConstants, Remote
{
  /**
   * Name under which the factory is looked up through JNDI.
   */
  public static final String JNDI_NAME = "LogicalLockingFactory";

  /**
   * Creates a locking object.
   * 
   * @param namespace name of locking namespace.
   * @param description description of the created LogicalLocking instance.
   */
  public LogicalLocking createLogicalLocking(String namespace, String description)
    throws TechnicalLockException, IllegalArgumentException;
}
