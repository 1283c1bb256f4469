package com.sap.engine.services.keystore.impl.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.impl.StorageManagerDBTest;

import java.util.Properties;

import org.junit.Test;

/**
 * The permission checks in front of the keystore's storage (a database of its own, as
 * StorageManagerDBTest makes it): which views they take as secure.
 */
public class SecurityRestrictionsCheckerDBTest {

  @Test
  public void aSecureViewMadeAfterAnUnsecureOneOfTheSameNameIsSecure() throws Exception {
    StorageManager storage = new StorageManager(StorageManagerDBTest.emptyKeystoreRoot(), true);
    SecurityRestrictionsChecker checker = new SecurityRestrictionsChecker(storage);
    storage.createKeystoreViewEntry("recreated", new Properties());
    storage.setProperty("recreated", "security_type", "unsecure");
    assertFalse(checker.isSecureView("recreated"));
    checker.destroyKeystoreViewEntry("recreated");

    storage.createKeystoreViewEntry("recreated", new Properties());
    assertTrue(checker.isSecureView("recreated"));
  }
}
