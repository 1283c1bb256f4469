/*
 * Adds an optional Id attribute to the inherited javaee String value and folds that Id into the
 * inherited equality and hash, so both the base value and the Id must match.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class WarPathType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, IdenticObject {
  
  private String _a_Id;

  public void setId(String _Id) {
    _a_Id = _Id;
  }

  public String getId() {
    return _a_Id;
  }

  public boolean equals(Object object) {
    // The base-class comparison runs first, and the Id is checked only when it passes. Two null
    // Ids count as equal.
    if (!super.equals(object)) {
      return false;
    }
    if (object == null) {
      return false;
    }
    if (!(object instanceof com.sap.engine.lib.descriptors5.web.WarPathType)) {
      return false;
    }
    com.sap.engine.lib.descriptors5.web.WarPathType typed = (com.sap.engine.lib.descriptors5.web.WarPathType)object;
    if (_a_Id != null) {
      if (typed._a_Id == null) {
        return false;
      }
      if (!_a_Id.equals(typed._a_Id)) {
        return false;
      }
    }
    else if (typed._a_Id != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Starts from the base hash and adds the Id's hash when the Id is present.
    int result = super.hashCode();
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    return result;
  }

  public String get__ID() {
    return super.get__ID();
  }

}
