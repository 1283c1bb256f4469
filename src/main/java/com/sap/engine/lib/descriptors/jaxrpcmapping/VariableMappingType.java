package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Maps a Java field or property to an XML element, wildcard or attribute.
 */
public class VariableMappingType implements Serializable, Cloneable, IdenticObject {

  private com.sap.engine.lib.descriptors.j2ee.String javaVariableName;

  public void setJavaVariableName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.javaVariableName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getJavaVariableName() {
    return javaVariableName;
  }

  private com.sap.engine.lib.descriptors.j2ee.EmptyType dataMember;

  public void setDataMember(com.sap.engine.lib.descriptors.j2ee.EmptyType value) {
    this.dataMember = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.EmptyType getDataMember() {
    return dataMember;
  }

  private com.sap.engine.lib.descriptors.j2ee.String xmlElementName;

  public void setXmlElementName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.xmlElementName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getXmlElementName() {
    return xmlElementName;
  }

  private com.sap.engine.lib.descriptors.j2ee.EmptyType xmlWildcard;

  public void setXmlWildcard(com.sap.engine.lib.descriptors.j2ee.EmptyType value) {
    this.xmlWildcard = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.EmptyType getXmlWildcard() {
    return xmlWildcard;
  }

  private com.sap.engine.lib.descriptors.j2ee.String xmlAttributeName;

  public void setXmlAttributeName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.xmlAttributeName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getXmlAttributeName() {
    return xmlAttributeName;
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
    if (!(object instanceof VariableMappingType)) return false;
    VariableMappingType typed = (VariableMappingType) object;
    if (javaVariableName != null) {
      if (!javaVariableName.equals(typed.javaVariableName)) return false;
    } else if (typed.javaVariableName != null) return false;
    if (dataMember != null) {
      if (!dataMember.equals(typed.dataMember)) return false;
    } else if (typed.dataMember != null) return false;
    if (xmlElementName != null) {
      if (!xmlElementName.equals(typed.xmlElementName)) return false;
    } else if (typed.xmlElementName != null) return false;
    if (xmlWildcard != null) {
      if (!xmlWildcard.equals(typed.xmlWildcard)) return false;
    } else if (typed.xmlWildcard != null) return false;
    if (xmlAttributeName != null) {
      if (!xmlAttributeName.equals(typed.xmlAttributeName)) return false;
    } else if (typed.xmlAttributeName != null) return false;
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
    if (javaVariableName != null) result += javaVariableName.hashCode();
    if (dataMember != null) result += dataMember.hashCode();
    if (xmlElementName != null) result += xmlElementName.hashCode();
    if (xmlWildcard != null) result += xmlWildcard.hashCode();
    if (xmlAttributeName != null) result += xmlAttributeName.hashCode();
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
