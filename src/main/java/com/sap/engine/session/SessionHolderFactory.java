package com.sap.engine.session;

/**
 * Makes the holders of a domain's sessions. A domain uses the factory set as its domain attribute
 * <code>session.SessionHolderFactory</code>, else holders of its own.
 */
public interface SessionHolderFactory {

  public AbstractSessionHolder getInstance(String sessionName, SessionDomain sd);

}
