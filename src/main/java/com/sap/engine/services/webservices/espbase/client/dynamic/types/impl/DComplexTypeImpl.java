/*
 * Holds the parts of a complex type: element and attribute field arrays, groups, simple content, a
 * type code and an id. The setters keep the caller's arrays by reference, so later changes to them
 * show through the getters.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic.types.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DComplexType;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DField;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DGroup;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.DSimpleContent;

public class DComplexTypeImpl extends DBaseTypeImpl implements DComplexType {

  private DField[] fields = null;
  private DField[] attributes = null;
  private DSimpleContent simpleContent = null;
  private DGroup[] groups = null;
  /**
   * -1 marks a code not yet set; setType accepts only 0 through 4, so -1 cannot be restored once
   * replaced.
   */
  private int type = -1;
  private String id;


  public DField[] getFields() {
    return fields;
  }

  public void setFields(DField[] fields) {
    this.fields = fields;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    // For example 5 or -1 throws IllegalArgumentException and leaves the previous code in place.
    if (type < 0 || type > 4) throw new IllegalArgumentException("type argument outside legal range!");
    this.type = type;
  }

  public DField[] getAttributes() {
    return attributes;
  }

  public void setAttributes(DField[] attributes) {
    this.attributes = attributes;
  }

  public DGroup[] getGroups() {
    return groups;
  }

  public void setGroups(DGroup[] groups) {
    this.groups = groups;
  }

  public DSimpleContent getSimpleContent() {
    return simpleContent;
  }

  public void setSimpleContent(DSimpleContent simpContent) {
    simpleContent = simpContent;
  }

  public String getID() {
    return id;
  }

  public void setID(String id) {
    this.id = id;
  }
}
