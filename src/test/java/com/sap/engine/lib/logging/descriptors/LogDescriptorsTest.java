package com.sap.engine.lib.logging.descriptors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Descriptors built separately with the same contents are equal, so they must hash alike. */
public class LogDescriptorsTest {

  @Test
  public void equalConfigurationsHashAlike() {
    assertEqualHashes(new LogConfiguration(), new LogConfiguration());
  }

  @Test
  public void equalControllersHashAlike() {
    LogControllerDescriptor a = new LogControllerDescriptor();
    LogControllerDescriptor b = new LogControllerDescriptor();
    a.setName("com.sap.test");
    b.setName("com.sap.test");
    assertEqualHashes(a, b);
  }

  @Test
  public void equalDestinationsHashAlike() {
    LogDestinationDescriptor a = new LogDestinationDescriptor();
    a.setName("test.log");
    assertEqualHashes(a, a.deepClone());
  }

  private static void assertEqualHashes(Object a, Object b) {
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
  }
}
