package com.sap.engine.session;

/**
 * Makes the session object of a new session; the domain calls it when a holder asks for a session
 * that does not exist yet.
 */
public interface SessionFactory {

  /**
   * @param sessionId id of the new session
   * @return the new session, whose id is <code>sessionId</code>
   */
  public Session getSession(String sessionId) throws CreateException;

}
