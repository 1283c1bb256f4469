/*
 * Stand-in for the thread security context of the security service's login core (a sign-in
 * service, not rebuilt): the context object "security" that the security service stand-in
 * registers for every thread. It holds the session of the thread's user: none until a user logs in
 * through the stand-in's login contexts on the thread; a child thread takes its parent's. It keeps the login core's
 * shared parts that the session code reads: its trace location, the anonymous session (session
 * number 0, no user, never expires) and the pool of security sessions. load() takes the session
 * of a ticket from the pool, as a node asked for a subject by ticket does.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecurityContextObjectListener;

import java.security.Principal;
import java.util.Arrays;

import javax.security.auth.Subject;

public class SecurityContext implements SecurityContextObject, com.sap.engine.lib.security.SecurityContext {

  public static final com.sap.tc.logging.Location TRACER =
      com.sap.tc.logging.Location.getLocation("com.sap.engine.services.security.login");

  public static final SecuritySession ANONYMOUS_SESSION = new SecuritySession(0, 0, null, new Subject(), null);

  private static SecuritySessionPool pool;

  private com.sap.engine.interfaces.security.SecuritySession session;

  public static synchronized SecuritySessionPool getPool() {
    if (pool == null) {
      pool = new SecuritySessionPool();
    }
    return pool;
  }

  /** Takes the session of the ticket at offset in data from the pool (none if the pool has none). */
  public void load(byte[] data, int offset) {
    session = getPool().getSession(Arrays.copyOfRange(data, offset, data.length));
  }

  public Subject getSubject() {
    return session == null ? null : session.getSubject();
  }

  public com.sap.engine.interfaces.security.SecuritySession getSession() {
    return session;
  }

  public void setSession(com.sap.engine.interfaces.security.SecuritySession session) {
    this.session = session;
  }

  /** The principal of the session (read as the thread's user by the HTTP server's log). */
  public Principal getPrincipal() {
    return session == null ? null : session.getPrincipal();
  }

  public boolean isClientAnonymous() {
    return session == null || session == ANONYMOUS_SESSION;
  }

  public void emptySessionContextObjects() {
    session = null;
  }

  public boolean isAuthenticationPending() {
    return false;
  }

  public ContextObject childValue(ContextObject parent, ContextObject child) {
    SecurityContext result = new SecurityContext();
    result.session = ((SecurityContext) parent).session;
    return result;
  }

  public ContextObject getInitialValue() {
    return new SecurityContext();
  }

  public void empty() {
    session = null;
  }

  public void runAs(Subject subject) {
    throw new UnsupportedOperationException("not in the security service stand-in");
  }

  public void addListener(SecurityContextObjectListener listener, boolean permanent) {
    throw new UnsupportedOperationException("not in the security service stand-in");
  }

  public void removeListener(SecurityContextObjectListener listener) {
    throw new UnsupportedOperationException("not in the security service stand-in");
  }
}
