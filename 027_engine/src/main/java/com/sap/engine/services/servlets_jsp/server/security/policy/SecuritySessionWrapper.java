package com.sap.engine.services.servlets_jsp.server.security.policy;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.servlets_jsp.server.SBasic;

/**
 * The Class SecuritySessionWrapper offers access to a SecuritySession and keeps track of the session listeners
 * registered with it.
 */
public class SecuritySessionWrapper {

  /** The security session. */
  private SecuritySession security = null;

  /** The security object id. */
  private static int securityObjectId = -1;

  /** The http sessions. */
  private ArrayObject httpSessions = new ArrayObject(2, 2);

  /**
   * Creates a new SecuritySessionWrapper object.
   */
  protected SecuritySessionWrapper() {
    SecurityContextObject securityContextObject = getSecurityContext();
    security = securityContextObject.getSession();
  }

  /**
   * Creates a new SecuritySessionWrapper object.
   * 
   * @param security
   *          the security session to wrap
   */
  protected SecuritySessionWrapper(SecuritySession security) {
    this.security = security;
  }

  /**
   * Gets the user name.
   * 
   * @return the user name
   */
  public String getUserName() {
    return security.getPrincipal().getName();
  }

  /**
   * Join thread.
   */
  public void joinThread() {
    SecurityContextObject securityContextObject = getSecurityContext();
    // Binds the wrapped session to the security context of the current thread.
    securityContextObject.setSession(security);
  }

  /**
   * Gets the security session if any.
   * 
   * @return the security session if any
   */
  public static SecuritySessionWrapper getSecuritySessionIfAny() {
    SecuritySession thisSecurity = null;
    SecurityContextObject securityContextObject = getSecurityContext();
    // A session whose authentication is still pending is treated as absent.
    if (securityContextObject != null && !securityContextObject.isAuthenticationPending()) {
      thisSecurity = securityContextObject.getSession();
    }
    // A session without an authentication configuration also yields null, so callers get a wrapper
    // only for a configured session.
    if (thisSecurity != null && thisSecurity.getAuthenticationConfiguration() != null) {
      return new SecuritySessionWrapper(thisSecurity);
    } else {
      return null;
    }
  }

  /**
   * Register listener.
   * 
   * @param sessionListener
   *          the session listener
   */
  public void registerListener(SessionListener sessionListener) {
    // The local list keeps each listener registered at most once, so a repeated call does not
    // register it twice with the security session.
    if (!httpSessions.contains(sessionListener)) {
      httpSessions.add(sessionListener);
      security.registerListener(sessionListener);
    }
  }

  /**
   * Unregister listener.
   * 
   * @param sessionListener
   *          the session listener
   */
  public void unregisterListener(SessionListener sessionListener) {
    // Only listeners added through this wrapper are passed on for removal.
    if (httpSessions.contains(sessionListener)) {
      httpSessions.remove(sessionListener);
      security.unregisterListener(sessionListener);
    }
  }

  /**
   * Checks if is expired.
   * 
   * @return true, if is expired
   */
  public boolean isExpired() {
    // Expiry here means no listener is tracked any more, not that the wrapped security session has
    // timed out.
    return httpSessions.size() == 0;
  }

  /**
   * Logout.
   */
  public void logout() {
    // Logout sets the expiration period to zero rather than ending the session directly.
    security.setExpirationPeriod(0L);
  }

  /**
   * Gets the security context.
   * 
   * @return the security context
   */
  private static SecurityContextObject getSecurityContext() {
    ThreadContext localTC = SBasic.threadSystem.getThreadContext();
    // sees if the object id is already found
    if (securityObjectId == -1) {
      securityObjectId = localTC.getContextObjectId("security");
    }
    return (SecurityContextObject) localTC.getContextObject(securityObjectId);
  }

} // end of class SecuritySessionWrapper
