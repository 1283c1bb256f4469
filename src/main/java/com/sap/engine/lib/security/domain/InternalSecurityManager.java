package com.sap.engine.lib.security.domain;

/**
 * Makes the protected SecurityManager.getClassContext reachable, so that ProtectionDomainFactory
 * can read the classes of the current call stack. It is never installed as the security manager.
 */
class InternalSecurityManager extends SecurityManager {

  private static final InternalSecurityManager MANAGER = new InternalSecurityManager();

  private InternalSecurityManager() {
  }

  public Class[] getClassContext() {
    return super.getClassContext();
  }

  static InternalSecurityManager getInternalSecurityManager() {
    return MANAGER;
  }
}
