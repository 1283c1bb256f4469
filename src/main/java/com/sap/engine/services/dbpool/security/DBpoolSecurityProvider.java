package com.sap.engine.services.dbpool.security;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.services.dbpool.PoolFrame;

import java.rmi.AccessException;

/**
 * Checks that the caller of an administrative operation of the pool service may use it. A call
 * of the server itself (no thread context, or a system thread) passes, and so does a caller in the
 * security service's role administrators; every other caller, and one without a session, is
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
    SecurityContext security = (SecurityContext) appContext.getContainerContext().getObjectRegistry().getServiceInterface("security");
    SecurityRole administrators = security == null ? null : security.getAuthorizationContext().getSecurityRoleContext().getSecurityRole("administrators");
    if (administrators != null && administrators.isCallerInRole()) {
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
