/*
 * Extends a descriptor string type with an optional Id attribute. Equality and hashing build on
 * the superclass and then add the Id, and get__ID is delegated to the superclass unchanged.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class CmpVersionType extends com.sap.engine.lib.descriptors.j2ee.String implements  Serializable , Cloneable, IdenticObject {

  private String _a_Id;


  public void setId(String _Id) {
    this._a_Id = _Id;
  }
  public String getId() {
    return this._a_Id;
  }


  /**
   * The superclass comparison must pass first; only then are the Ids checked, with two null Ids
   * counting as a match.
   */
  public boolean equals(Object o) {
    if (!super.equals(o)) return false;
    if (o == null) return false;
    if (!(o instanceof CmpVersionType)) return false;
    CmpVersionType c = (CmpVersionType) o;

    if (_a_Id != null) {
      if (c._a_Id == null) return false;
      if(!_a_Id.equals( c._a_Id)) return false;
    }
    else if (c._a_Id != null) return false;


    return true;
  }
  /**
   * Starts from the superclass hash and adds the Id hash when an Id is set, so instances that are
   * equal here hash alike.
   */
  public int hashCode() {
    int result=super.hashCode();

    if ( this._a_Id != null) result += this._a_Id.hashCode();
    return result;
  }

  public String get__ID() {
    return super.get__ID();
  }

}
