package com.sap.engine.lib.descriptors.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A scripting variable a tag defines: its name or the attribute that names it, class, declare flag and scope.
 */
public class VariableType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(com.sap.engine.lib.descriptors.j2ee.DescriptionType[] value) {
    description.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) description.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors.j2ee.DescriptionType[] result = new com.sap.engine.lib.descriptors.j2ee.DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private com.sap.engine.lib.descriptors.j2ee.JavaIdentifierType nameGiven;

  public void setNameGiven(com.sap.engine.lib.descriptors.j2ee.JavaIdentifierType value) {
    this.nameGiven = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.JavaIdentifierType getNameGiven() {
    return nameGiven;
  }

  private com.sap.engine.lib.descriptors.j2ee.XsdNMTOKENType nameFromAttribute;

  public void setNameFromAttribute(com.sap.engine.lib.descriptors.j2ee.XsdNMTOKENType value) {
    this.nameFromAttribute = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.XsdNMTOKENType getNameFromAttribute() {
    return nameFromAttribute;
  }

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType variableClass;

  public void setVariableClass(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.variableClass = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getVariableClass() {
    return variableClass;
  }

  private com.sap.engine.lib.descriptors.j2ee.GenericBooleanType declare;

  public void setDeclare(com.sap.engine.lib.descriptors.j2ee.GenericBooleanType value) {
    this.declare = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.GenericBooleanType getDeclare() {
    return declare;
  }

  private VariableScopeType scope;

  public void setScope(VariableScopeType value) {
    this.scope = value;
  }

  public VariableScopeType getScope() {
    return scope;
  }

  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof VariableType)) return false;
    VariableType typed = (VariableType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (nameGiven != null) {
      if (!nameGiven.equals(typed.nameGiven)) return false;
    } else if (typed.nameGiven != null) return false;
    if (nameFromAttribute != null) {
      if (!nameFromAttribute.equals(typed.nameFromAttribute)) return false;
    } else if (typed.nameFromAttribute != null) return false;
    if (variableClass != null) {
      if (!variableClass.equals(typed.variableClass)) return false;
    } else if (typed.variableClass != null) return false;
    if (declare != null) {
      if (!declare.equals(typed.declare)) return false;
    } else if (typed.declare != null) return false;
    if (scope != null) {
      if (!scope.equals(typed.scope)) return false;
    } else if (typed.scope != null) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    for (int i = 0; i < description.size(); i++) result += description.get(i).hashCode();
    if (nameGiven != null) result += nameGiven.hashCode();
    if (nameFromAttribute != null) result += nameFromAttribute.hashCode();
    if (variableClass != null) result += variableClass.hashCode();
    if (declare != null) result += declare.hashCode();
    if (scope != null) result += scope.hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
