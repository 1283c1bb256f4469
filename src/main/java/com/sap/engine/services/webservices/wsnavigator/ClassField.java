/*
 * Turns the attribute and element descriptors of a generated complex type into one serializable
 * record per member: its Java type name, XML local name, getter and setter names, nillability,
 * default value and XML type. getClassFields is the entry point; it builds the records through the
 * two constructors, which reduce "optional" to the same pair of flags for attributes and for
 * elements. Everything else is read-only access to what the constructors stored.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class ClassField implements Serializable {
  /**
   * Field typeJavaName
   */
  private String typeJavaName;

  /**
   * Field fieldLocalName
   */
  private String fieldLocalName;

  /**
   * Field getterMethod
   */
  private String getterMethod;

  /**
   * Field setterMethod
   */
  private String setterMethod;

  /**
   * Field nillable
   */
  private boolean nillable;

  /**
   * Field showSendInsteadOfNull
   */
  private boolean showSendInsteadOfNull = false;

  /**
   * Field defaultValue
   */
  private String defaultValue;

  /**
   * Field xmlType
   */
  private QName xmlType;

  /**
   * Field minOccurs
   */
  private int minOccurs;

  /**
   * Constructor ClassField
   *
   *
   * @param fieldInfo
   *
   */
  public ClassField(FieldInfo fieldInfo) {
    typeJavaName = fieldInfo.getTypeJavaName();

    // A maxOccurs above 1 turns the reported type into an array, so "int" with maxOccurs 2 becomes
    // "int[]"; a maxOccurs of 0 or 1 leaves the name as is.
    if (fieldInfo.getMaxOccurs() > 1) {
      typeJavaName = typeJavaName + "[]";
    }

    fieldLocalName = fieldInfo.getFieldLocalName();
    getterMethod = fieldInfo.getGetterMethod();
    setterMethod = fieldInfo.getSetterMethod();
    nillable = fieldInfo.isNillable();
    minOccurs = fieldInfo.getMinOccurs();

    // An element with minOccurs 0 may be left out, so it is forced nillable and flagged
    // showSendInsteadOfNull even when the schema marks it non-nillable.
    if (minOccurs == 0) {
      showSendInsteadOfNull = true;
      nillable = true;
    }

    defaultValue = fieldInfo.getDefaultValue();
    // Only this constructor sets minOccurs; records built from attributes keep the default 0.
    xmlType = new QName(fieldInfo.getTypeUri(), fieldInfo.getTypeLocalName());
  }

  /**
   * Constructor ClassField
   *
   *
   * @param attrInfo
   *
   */
  public ClassField(AttributeInfo attrInfo) {
    // Attribute descriptors have no occurrence bounds, so the type name never gets "[]" on this
    // path.
    typeJavaName = attrInfo.getTypeJavaName();
    fieldLocalName = attrInfo.getFieldLocalName();
    getterMethod = attrInfo.getGetterMethod();
    setterMethod = attrInfo.getSetterMethod();

    // An optional attribute becomes nillable and flagged, the same as an element with minOccurs 0;
    // a required attribute is never nillable and stays unflagged.
    if (!attrInfo.isRequired()) {
      showSendInsteadOfNull = true;
      nillable = true;
    } else {
      nillable = false;
    }

    defaultValue = attrInfo.getDefaultValue();
    xmlType = new QName(attrInfo.getTypeUri(), attrInfo.getTypeName());
  }

  /**
   * Method getClassFields
   *
   *
   * @param complexType 
   *
   * @return
   *
   */
  public static ClassField[] getClassFields(GeneratedComplexType complexType) {
    AttributeInfo[] attribs = complexType._getAttributes();
    FieldInfo[] fields = complexType._getFields();
    // Attributes fill indices 0 to attribs.length-1 and elements follow from offset; with 2
    // attributes and 3 fields that is indices 0-1 and then 2-4. Endpoint turns these records into
    // method parameter classes in this same order, so the order must match the generated method
    // signature.
    ClassField[] classFields = new ClassField[attribs.length + fields.length];

    for (int i = 0; i < attribs.length; i++) {
      classFields[i] = new ClassField(attribs[i]);
    }

    int offset = attribs.length;

    for (int i = 0; i < fields.length; i++) {
      classFields[i + offset] = new ClassField(fields[i]);
    }

    return classFields;
  }

  /**
   * Method getFieldLocalName
   *
   *
   * @return
   *
   */
  public String getFieldLocalName() {
    return fieldLocalName;
  }

  /**
   * Method getGetterMethod
   *
   *
   * @return
   *
   */
  public String getGetterMethod() {
    return getterMethod;
  }

  /**
   * Method getSetterMethod
   *
   *
   * @return
   *
   */
  public String getSetterMethod() {
    return setterMethod;
  }

  /**
   * Method getTypeJavaName
   *
   *
   * @return
   *
   */
  public String getTypeJavaName() {
    return typeJavaName;
  }

  /**
   * Method isNillable
   *
   *
   * @return
   *
   */
  public boolean isNillable() {
    // True for any optional element or attribute, whatever the schema's nillable setting.
    return nillable;
  }

  /**
   * Method getDefaultValue
   *
   *
   * @return
   *
   */
  public String getDefaultValue() {
    return defaultValue;
  }

  /**
   * Method getXMLType
   *
   *
   * @return
   *
   */
  public QName getXMLType() {
    return xmlType;
  }

  /**
   * Method isShowSendInsteadOfNull
   *
   *
   * @return 
   */
  public boolean isShowSendInsteadOfNull() {
    return showSendInsteadOfNull;
  }

  /**
   * Method getMinOccurs
   *
   *
   * @return
   *
   */
  public int getMinOccurs() {
    return minOccurs;
  }
}
