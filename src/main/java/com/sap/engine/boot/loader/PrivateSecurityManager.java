/*
 * Makes SecurityManager's protected getClassContext public, returning the classes on the current
 * call stack, through one lazily created shared instance.
 */
package com.sap.engine.boot.loader;

class PrivateSecurityManager extends SecurityManager {
	
  private static PrivateSecurityManager manager;
  
  private PrivateSecurityManager() {
  }
  
  public Class[] getClassContext() {
      return super.getClassContext();
  }
  
  public static PrivateSecurityManager getInternalSecurityManager() {
      if(manager == null) {
          manager = new PrivateSecurityManager();
      }
      return manager;
  }
}
