/*
 * Extends the javaee String type with an optional id. equals first requires superclass equality
 * and then a matching id, and hashCode adds the id's hash to the superclass hash, so both stay
 * consistent with each other.
 */
package com.sap.engine.lib.descriptors5.web;

import java.io.Serializable;

public class TransportGuaranteeType
  extends com.sap.engine.lib.descriptors5.javaee.String
  implements Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
{

  private java.lang.String id;
  public void setId(java.lang.String _Id) { id = _Id; }
  public java.lang.String getId() { return id; }


  public boolean equals(java.lang.Object object)
  {
    // Runs the superclass check before anything else, so an object it rejects is unequal whatever
    // its id.
    if (!super.equals(object)) return false;
    if (object == null) return false;
    if (!(object instanceof TransportGuaranteeType)) return false;

    TransportGuaranteeType typed = (TransportGuaranteeType) object;
    if (id != null)
    {
      if (typed.id == null) return false;
      if (!(id.equals(typed.id))) return false;
    }
    else
      if (typed.id != null) return false;
    return true;
  }

  public int hashCode()
  {
    int result = super.hashCode();

    if (id != null)
      result += id.hashCode();
    return result;
  }


  /**
   * Delegates to the superclass's get__ID instead of computing one from this class's fields.
   */
  public String get__ID()
  {
  	return super.get__ID();
  }

}
