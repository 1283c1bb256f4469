package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * How data between client and server is protected: NONE, INTEGRAL or CONFIDENTIAL.
 */
public class TransportGuaranteeType extends com.sap.engine.lib.descriptors.j2ee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof TransportGuaranteeType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
