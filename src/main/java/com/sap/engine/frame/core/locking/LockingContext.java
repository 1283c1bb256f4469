package com.sap.engine.frame.core.locking;

import java.rmi.Remote;

/**
 * Gives access to the administrative and the server internal locking.
 */
public interface LockingContext extends LockingConstants, Remote
{

	/**
	 *	 Returns the administrative locking.
	 *
	 * Usage: Is used internally.
	 *
	 * Prerequisites: -
	 *
	 * Exceptions:
	 *
	 */
  public AdministrativeLocking getAdministrativeLocking();



  /**
   *	 Creates a server internal locking for the given user and owner.
   *
   * Usage: Is used internally.
   *
   * Prerequisites: -
   *
   * Exceptions: -
   *
   */
	public ServerInternalLocking createServerInternalLocking( String user, String owner )
			throws TechnicalLockException, IllegalArgumentException;

}
