/*
 * Answers the container's security queries with fixed results. Permission checks pass silently,
 * every role query succeeds and no method counts as unchecked. Both doAs variants and the context
 * getters return null without running anything.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.security;

import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;
import com.sap.engine.services.ejb3.jacc.ContextPrincipalAssociation;

import java.lang.reflect.Method;
import java.security.AccessControlContext;
import java.security.PrivilegedExceptionAction;
import java.security.ProtectionDomain;

import javax.security.auth.Subject;

public class ContainerJ2EESecurityProviderStandaloneImpl implements ContainerJ2EESecurityProvider {

  /**
   * Returns normally for every method and interface name, so no call is ever denied.
   */
  public void checkMethodPermission(Method methodObject, String i) {

  }

  public void destroy() {

  }

  public Object doAs(Object beanInstance, Method methodObject, Object[] arguments, ContextPrincipalAssociation contextPrincipalAssociation) 
          throws Throwable
  {
    // Neither the bean method nor the action is invoked, so callers get null instead of a result.
    return null;
  }

  public Object doAs(PrivilegedExceptionAction action, ContextPrincipalAssociation contextPrincipalAssociation) throws Throwable {
    return null;
  }

  public AccessControlContext getAccessControlContext() {
    return null;
  }

  public ProtectionDomain[] getProtectionDomains() {
    return null;
  }

  public Subject getRunAsSubject() {
    return null;
  }

  public boolean isCallerInRole(String role) {
    // Grants every role, even null or empty names, without looking at any principal.
    return true;
  }

  public boolean isUnchecked(Method methodObject, String i) {
    return false;
  }

}
