package com.sap.engine.services.security.login;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This is an utility that performs fast check if a given security session is revoked.
 */
public class SecuritySessionRevocationPool {

  private static SecuritySessionRevocationPool instance;

  /**
   * Maps a session number to the time, in milliseconds, when it would have expired; for example
   * creation 1000 plus period 500 keeps it until 1500.
   */
  private Map revokedSessions = new HashMap();
  
  private SecuritySessionRevocationPool() {
    // singleton
  }

  /**
   * Lazy creation; synchronized so concurrent first calls share a single instance.
   */
  public static synchronized SecuritySessionRevocationPool getInstance() {
    if (instance == null) {
      instance = new SecuritySessionRevocationPool();
    }
    return instance;
  }

  synchronized boolean isSessionRevoked(long sessionNumber) {
    return revokedSessions.containsKey(new Long(sessionNumber));
  }

  public synchronized void addRevokedSession(SecuritySession session) {
    revokedSessions.put(new Long(session.getSessionNumber()), new Long(session.getCreationTime() + session.getExpirationPeriod()));
    // Expired entries are purged only when a new revocation is added, so checks between adds may
    // still find them.
    clearExpiredSessions();
  }

  private void clearExpiredSessions() {
    long now = System.currentTimeMillis();
    Iterator iter = revokedSessions.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      Long expTime = (Long) entry.getValue();
      if (now >= expTime.longValue()) {
        iter.remove();
      }
    }
  }
}
