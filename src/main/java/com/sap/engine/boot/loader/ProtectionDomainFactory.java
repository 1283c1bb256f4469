/*
 * Singleton that builds protection domains and can delegate to a registered implementation.
 */
package com.sap.engine.boot.loader;

import java.security.CodeSource;
import java.security.Policy;
import java.security.ProtectionDomain;

public class ProtectionDomainFactory {

  private static ProtectionDomainFactory thisSingleton = null;
  private static ProtectionDomainFactory implementation = null;
  
  protected ProtectionDomainFactory() {
  }
  
  /**
   * Shared code, or a call made when no implementation is registered, gets a domain with the
   * permissions the current Policy grants its code source; otherwise the registered implementation
   * decides.
   */
  public ProtectionDomain getProtectionDomain(CodeSource codeSource, String applicationName, boolean isShared) {
      if(isShared || implementation == null) {
          return new ProtectionDomain(codeSource, Policy.getPolicy().getPermissions(codeSource));
      }
      return implementation.getProtectionDomain(codeSource, applicationName, isShared);
  }
  
  public static synchronized ProtectionDomainFactory getFactory() {
      if(thisSingleton == null) {
          thisSingleton = new ProtectionDomainFactory();
      }
      return thisSingleton;
  }
  
  /**
   * Null and the default singleton are ignored, which keeps the default from delegating to itself
   * in an endless loop.
   */
  public static void setImplementation(ProtectionDomainFactory impl) {
      if(impl == null || impl == thisSingleton) {
          return;
      }
      implementation = impl;
  }
}
