package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ArraySDTest {

  @Test
  public void anArraySizeIsReadInTheOrderItIsWritten() throws Exception {
    ArraySD sd = new ArraySD("http://www.w3.org/2001/XMLSchema", "int");
    assertArrayEquals(new int[] {2, 3}, sd.getDimensions(sd.getArraySize(new int[] {2, 3}), 6));
  }
}
