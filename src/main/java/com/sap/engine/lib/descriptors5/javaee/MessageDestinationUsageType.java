package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * How a message destination is used: Consumes, Produces or ConsumesProduces.
 */
public class MessageDestinationUsageType extends String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof MessageDestinationUsageType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
