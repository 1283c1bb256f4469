package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;

import org.junit.Test;

public class StringSDTest {

  @Test
  public void aTrimmedCharIsTheFirstNonBlank() throws Exception {
    StringSD sd = new StringSD();
    sd.setTrim(true);
    assertEquals(Character.valueOf('x'), sd.deserialize("  xy", new SOAPDeserializationContext(), Character.class));
  }
}
