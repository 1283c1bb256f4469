package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ArrayIteratorTest {

  @Test
  public void aZeroLengthDimensionHasNoElements() {
    assertFalse(new ArrayIterator(new int[] {2, 0}, new String[2][0]).hasMoreElements());
  }

  @Test
  public void aResetEmptyIteratorStaysEmpty() {
    ArrayIterator empty = new ArrayIterator(new int[] {2, 0}, String.class);
    empty.reset();
    assertFalse(empty.hasMoreElements());
  }
}
