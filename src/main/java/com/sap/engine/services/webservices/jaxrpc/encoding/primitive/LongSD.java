/*
 * Maps xs:long to the primitive long and the Long wrapper by passing both classes to
 * DiscreteDecimal.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

public class LongSD extends DiscreteDecimal {
  public LongSD() {
    super(long.class, Long.class);
    _d_LocalName = "long";
  }

  public LongSD(String namespace, String localName) {
    super(long.class, Long.class);
    _d_Namespace = namespace;
    _d_LocalName = localName;
  }
}
