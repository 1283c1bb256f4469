package com.sap.engine.session;

import java.io.IOException;

/**
 * Access to one session of a domain by its name. Getting the session takes access to it; the
 * access ends with {@link #commitAccess()} (the session is stored) or {@link #releaseAccess()}
 * (nothing is stored). A session in access does not expire.
 */
public interface SessionHolder {

  public String getSessionName();

  /**
   * Takes access to the session, creating it through the factory if it does not exist.
   */
  public Session getSession(SessionFactory factory) throws SessionException;

  /**
   * Takes access to an existing session and marks it accessed.
   */
  public Session getSession() throws SessionNotFoundException;

  /**
   * Takes access to an existing session without marking it accessed, so its expiration time stays
   * as it was.
   */
  public Session getTimerSession() throws SessionNotFoundException;

  /**
   * Ends the access: the session counts as accessed now and is stored as its domain's failover
   * mode says.
   */
  public void commitAccess() throws SessionException, IOException;

  /**
   * Ends the access without storing the session.
   */
  public void releaseAccess();

  /**
   * Removes the session from its domain and invalidates it.
   */
  public void remove() throws SessionException;

}
