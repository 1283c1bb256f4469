/*
 * Extends XsdStringType with an optional string id. equals needs the superclass test to pass as
 * well as matching ids, and two null ids count as a match. hashCode adds the id's hash to the
 * superclass hash.
 */
package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.lib.descriptors.j2ee.XsdStringType;

import java.io.Serializable;

public class ConfigPropertyNameType extends XsdStringType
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
    // Even if the superclass test accepts an object, this check rejects any object that is not a
    // ConfigPropertyNameType.
    if (!(compObj instanceof ConfigPropertyNameType))
      return false;

    ConfigPropertyNameType tst_Object=(ConfigPropertyNameType)compObj;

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
   * Defers to the superclass, so the id field plays no part in this value.
   */
  public String get__ID() {
    return super.get__ID();
  }

}
