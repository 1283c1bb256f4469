package com.sap.engine.webadmin.handler.deploy.ear.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An interface's methods in their short and formatted forms, for a method named like a part of
 * its interface's package.
 */
public class IntfMetaTest {

  /** Its methods' names are parts of this package's name. */
  public interface Archive {
    String common(int copies);
  }

  @Test
  public void aMethodNamedLikeAPackage() throws Exception {
    IntfMeta meta = new IntfMeta(Archive.class);
    assertEquals("common(int)", meta.getMethodFormattedByShortName("common"));
    assertEquals(Archive.class.getMethod("common", int.class), meta.getMethodByFormattedName("common(int)"));
  }
}
