/*
 * Extends com.sap.engine.lib.descriptors.j2ee.String with an optional string id. equals requires
 * both the superclass equality and matching ids, and two null ids count as equal. hashCode adds
 * the id's hash to the superclass hash.
 */
package com.sap.engine.lib.descriptors.connector;

import java.io.Serializable;

public class ConfigPropertyTypeType extends com.sap.engine.lib.descriptors.j2ee.String
													implements Serializable, Cloneable
													, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
													{

  private String id;

  public void setId(String _id) {
    id = _id;
  }

  public String getId() {
    return id;
  }


  public boolean equals(Object compObj) {
    if ( (!super.equals(compObj)) )
      return false;
    if (compObj==null)
      return false;
    // Rejects any object that is not a ConfigPropertyTypeType, even if the superclass test
    // accepted it.
    if (!(compObj instanceof ConfigPropertyTypeType))
      return false;

    ConfigPropertyTypeType tst_Object=(ConfigPropertyTypeType)compObj;

    if (id!=null) {
      if (tst_Object.id==null)
        return false;
      if (!id.equals(tst_Object.id))
        return false;
    } else if (tst_Object.id!=null)
      return false;

    return true;
  }

  public int hashCode() {
    int iCode=super.hashCode();
    if (id!=null)
      iCode+=id.hashCode();
    return iCode;
  }

  /**
   * Passes the superclass result through unchanged, without using the id.
   */
  public String get__ID() {
    return super.get__ID();
  }

}
