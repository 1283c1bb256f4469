package com.sap.engine.interfaces.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SAPWebResourcePermissionTest {

  @Test
  public void aNegativeSetDoesNotImplyASetHoldingOneOfItsMethods() {
    SAPWebResourcePermission allButPut = new SAPWebResourcePermission("/orders", "-PUT");
    assertTrue(allButPut.implies(new SAPWebResourcePermission("/orders", "+GET")));
    assertFalse(allButPut.implies(new SAPWebResourcePermission("/orders", "+GET,PUT")));
  }
}
