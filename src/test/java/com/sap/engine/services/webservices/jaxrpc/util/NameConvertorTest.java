package com.sap.engine.services.webservices.jaxrpc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameConvertorTest {

  @Test
  public void aDottedSegmentInsideThePathIsKept() {
    assertEquals("com.example._0.v1.types", new NameConvertor().generatePkgName("http://example.com/v1.0/types"));
  }

  @Test
  public void aShortHostIsAccepted() {
    assertEquals("ab.x", new NameConvertor().generatePkgName("http://ab/x"));
  }
}
