/*
 * Wraps a security session taken from the current thread's security context, so that HTTP sessions
 * can register as its listeners and another thread can later adopt it through joinThread. The
 * wrapper keeps its own list of registered HTTP sessions and counts as expired once that list is
 * empty. Equality, hash code and string form all come from the wrapped session, so two wrappers
 * around the same session compare equal.
 */
package com.sap.engine.services.servlets_jsp.server.security.policy;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.interfaces.security.auth.SecuritySessionExtention;
import com.sap.engine.lib.util.AbstractDataStructure;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.ConcurrentArrayObject;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.runtime.client.ApplicationSession;

import javax.security.auth.Subject;

public class SecuritySessionWrapper {

  /**
   * Cached id of the "security" context object, looked up on first use; -1 means it has not been
   * looked up yet.
   */
  private static int securityObjectId = -1;

  private SecuritySessionExtention securitySession = null;
  /**
   * Holds the listeners added by registerListener, each at most once because of the contains
   * check; isExpired reads its size.
   */
  private ArrayObject httpSessions = new ConcurrentArrayObject(2, 2);  

  /**
   * Takes the session from the current thread's context without a null check, unlike
   * getSecuritySessionIfAny, so a security context object must be present.
   */
  protected SecuritySessionWrapper() {
    SecurityContextObject security = getSecurityContext();
    securitySession = (SecuritySessionExtention) security.getSession();
  }

  protected SecuritySessionWrapper(SecuritySessionExtention securitySession) {
    this.securitySession = securitySession;
  }

  public String getUserName() {
    return ((SecuritySession) securitySession).getPrincipal().getName();
  }
  
  /**
   * Puts the wrapped session into the calling thread's security context, so later security calls
   * on this thread see this session.
   */
  public void joinThread() {
    SecurityContextObject security = getSecurityContext();
    security.setSession(securitySession);
  }

  /**
   * Returns null when there is no context, authentication is still pending, there is no session,
   * or the session has no authentication configuration; otherwise it returns a new wrapper on each
   * call.
   */
  public static SecuritySessionWrapper getSecuritySessionIfAny() {
    SecuritySessionExtention securitySession = null;
    SecurityContextObject security = getSecurityContext();
    if (security != null && !security.isAuthenticationPending()) { 
      securitySession = (SecuritySessionExtention) security.getSession();
    }    
    if (securitySession != null && ((SecuritySession) securitySession).getAuthenticationConfiguration() != null) {
      return new SecuritySessionWrapper(securitySession);
    } else
      return null;
  }

  /**
   * The listener must be an ApplicationSession or the cast fails. securitySessionCreated runs on
   * every call, but only the first call per listener registers it with the security session and
   * sets logout parameters from its id, with global logout on unless that session disables it.
   */
  public void registerListener(SessionListener sessionListener) {
    ((ApplicationSession) sessionListener).securitySessionCreated();
    if (!httpSessions.contains(sessionListener)) {
      httpSessions.add(sessionListener);
      ((SecuritySession) securitySession).registerListener(sessionListener);
      securitySession.setLogoutParameters(((ApplicationSession) sessionListener).getId(),
          !((ApplicationSession) sessionListener).isGlobalLogoutDisabled());
    }
  }

  public void unregisterListener(SessionListener sessionListener) {
    if (httpSessions.contains(sessionListener)) {
      httpSessions.remove(sessionListener);
      ((SecuritySession) securitySession).unregisterListener(sessionListener);
    }
  }

  /**
   * True whenever no HTTP session is registered, including right after construction.
   */
  public boolean isExpired() {
    return ((AbstractDataStructure) httpSessions).size() == 0;
  }

  /**
   * Logs out by setting the session's expiration period to zero.
   */
  public void logout() {
    ((SecuritySession) securitySession).setExpirationPeriod(0L);
  }

  /**
   * Returns the security context.
   */
  private static SecurityContextObject getSecurityContext() {
    ThreadContext localTC = SBasic.threadSystem.getThreadContext();
    if (securityObjectId == -1) {
      securityObjectId = localTC.getContextObjectId("security");
    }
    return (SecurityContextObject) localTC.getContextObject(securityObjectId);
  }

  public boolean equals(Object obj) {
	if (obj == null) {		
		return false;
	}
	if (!(obj instanceof SecuritySessionWrapper)) {		
		return false;
	}
    return securitySession.equals(((SecuritySessionWrapper) obj).securitySession);
  }
  
  public boolean isValid() {
	return securitySession.isValid();
  }

  public int hashCode() {
    return securitySession.hashCode();
  }

  public long getSessionNumber() {
    return ((SecuritySession) securitySession).getSessionNumber();
  }

  public Subject getSubject() {
    return ((SecuritySession) securitySession).getSubject();
  }

  public ArrayObject getHttpSessions() {
    return httpSessions;
  }
  
  public String toString() {
    return securitySession.toString();
  }
}
