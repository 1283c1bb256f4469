package com.sap.engine.services.keystore.impl.security;

import java.security.KeyStoreException;

import org.junit.Test;

import com.sap.engine.lib.security.domain.ProtectionDomainFactory;

/**
 * The code-based checks made for an application caller.
 */
public class CodeBasedSecurityConnectorTest {

  @Test(expected = KeyStoreException.class)
  public void aCheckWithoutAViewAliasIsRefusedWithAKeystoreException() throws Exception {
    ProtectionDomainFactory.mapCodeSourcesToComponent(
        new java.net.URL[] {getClass().getProtectionDomain().getCodeSource().getLocation()}, "keystore_test_app");
    try {
      CodeBasedSecurityConnector.getConnector().checkPermissions_removeView(null);
    } finally {
      ProtectionDomainFactory.removeMappedComponent("keystore_test_app");
    }
  }
}
