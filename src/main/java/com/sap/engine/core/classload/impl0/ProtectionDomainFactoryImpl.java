/*
 * Delegates to the security library's factory, registering the domain under dcName with the given
 * source; the restricted flag is not used.
 */
package com.sap.engine.core.classload.impl0;

import com.sap.engine.boot.loader.ProtectionDomainFactory;

import java.security.CodeSource;
import java.security.ProtectionDomain;

class ProtectionDomainFactoryImpl extends ProtectionDomainFactory {

  public ProtectionDomain getProtectionDomain(CodeSource source, String dcName, boolean restricted) {
    return com.sap.engine.lib.security.domain.ProtectionDomainFactory.getFactory().registerProtectionDomain(dcName, source);
  }

}
