package com.sap.engine.services.dbpool.security;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.services.dbpool.PoolFrame;

import java.rmi.AccessException;

/**
 * Checks that the caller of an administrative operation of the pool service may use it. A call
 * of the server itself (no thread context, or a system thread) passes. A caller with a security
 * session would need the service access permission of that name; there is no user management in
 * this build to ask about the session's user, so such a caller, and one without a session, is
 * refused.
 */
public class DBpoolSecurityProvider {

  public static void checkServiceAccessPermission(String permissionName) throws AccessException {
    ApplicationServiceContext appContext = PoolFrame.getAppContext();
    ThreadContext threadContext = appContext == null ? null
        : appContext.getCoreContext().getThreadSystem().getThreadContext();
    if (threadContext == null || threadContext.isSystem()) {
      return;
    }
    SecurityContextObject securityContext = (SecurityContextObject) threadContext.getContextObject(
        threadContext.getContextObjectId("security"));
    String principal = securityContext == null || securityContext.getSession() == null
        || securityContext.getSession().getPrincipal() == null ? null
        : securityContext.getSession().getPrincipal().getName();
    throw new AccessException("The caller " + (principal == null ? "without a security session" : principal)
        + " cannot be authorized for the permission " + permissionName + " of the connection pool service.");
  }
}
