/*
 * Describes one field of a schema-bound Java class as plain data: its schema name and namespace,
 * its Java name, its type in schema and Java terms, occurrence bounds, nillability, SOAP array
 * shape, the names of its getter, setter and check methods, and which content model it belongs to.
 * Every value sits in a public field with a matching getter and setter, so callers may use either.
 * Field and type QNames are derived on demand from the name strings and kept once built. The
 * cached QNames are not transient, so serialization writes them too.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.util.StaticQNameCache;

import java.io.Serializable;

import javax.xml.namespace.QName;

public final class FieldInfo implements Serializable {

  // ************** CONST part; begins

  public static final int FIELD_BASE = 0,
                          FIELD_ELEMENT = 1,
                          FIELD_CHOICE = 2,
                          FIELD_SEQUENCE = 3,
                          FIELD_ALL = 4,
                          FIELD_ANY = 5;

  /**
   * The same models under the names the schema-to-Java generator uses: simple content, element,
   * choice, sequence, all and any.
   */
  public static final int SIMPLECONTENT_FIELD = FIELD_BASE,
                          ELEMENT_FIELD = FIELD_ELEMENT,
                          CHOICE_FIELD = FIELD_CHOICE,
                          SEQUENCE_FIELD = FIELD_SEQUENCE,
                          ALLMODELGROUP_FIELD = FIELD_ALL,
                          ANY_FIELD = FIELD_ANY;

  // ************** CONST part; ends

  // ************** variables part; begins

  public String fieldLocalName;
  /**
   * Namespace of the schema name; may be null, in which case it is passed as is to the QName
   * cache.
   */
  public String fieldUri;
  public String fieldJavaName;

  /**
   * Schema type of the field, split like the field name into local part and namespace, plus the
   * Java class name.
   */
  public String typeLocalName;
  public String typeUri;
  public String typeJavaName;

  /**
   * Held as text, not converted to the field's type.
   */
  public String defaultValue;
  public boolean nillable;
  /**
   * Both start at 1 in the no-argument constructor; no setter checks that minOccurs stays at or
   * below maxOccurs.
   */
  public int minOccurs;
  public int maxOccurs;

  /**
   * The soapArray values describe the item type and the dimension count; setting them does not set
   * isSoapArray, and setting isSoapArray does not fill them.
   */
  public boolean isSoapArray;
  public int soapArrayDimensions;
  public String soapArrayItemTypeUri;
  public String soapArrayItemTypeLocalName;
  public String soapArrayItemTypeJavaName;

  /**
   * Names only, as strings; resolving them to Method objects is left to callers.
   */
  public String setterMethod;
  public String getterMethod;
  public String checkMethod;

  /**
   * Any int is accepted; the FIELD_ and _FIELD constants give the known models, e.g.
   * SEQUENCE_FIELD equals FIELD_SEQUENCE equals 3.
   */
  public int fieldModel;

  /**
   * Has no accessor here; reached only as a public field.
   */
  public Object objectValue;

  // ************** variables part; ends

  // ************** access part; begins

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * Field name in the Java class.
   */
  public String getFieldJavaName() {
    return fieldJavaName;
  }

  public void setFieldJavaName(String fieldJavaName) {
    this.fieldJavaName = fieldJavaName;
  }

  /**
   * Field name in the schema.
   */
  public String getFieldLocalName() {
    return fieldLocalName;
  }

  public void setFieldLocalName(String fieldLocalName) {
    this.fieldLocalName = fieldLocalName;
  }

  /**
   * One of the FIELD_* constants.
   */
  public int getFieldModel() {
    return fieldModel;
  }

  public void setFieldModel(int fieldModel) {
    this.fieldModel = fieldModel;
  }

  /**
   * Field Uri.
   */
  public String getFieldUri() {
    return fieldUri;
  }

  public void setFieldUri(String fieldUri) {
    this.fieldUri = fieldUri;
  }

  /**
   * Can get null value.
   */
  public boolean isNillable() {
    return nillable;
  }

  public void setNillable(boolean nillable) {
    this.nillable = nillable;
  }

  public boolean isSoapArray() {
    return isSoapArray;
  }

  public void setSoapArray(boolean soapArray) {
    isSoapArray = soapArray;
  }

  /**
   * Maximal number of elements in an array.
   */
  public int getMaxOccurs() {
    return maxOccurs;
  }

  public void setMaxOccurs(int maxOccurs) {
    this.maxOccurs = maxOccurs;
  }

  /**
   * Minimal number of elements in an array; can be 0.
   */
  public int getMinOccurs() {
    return minOccurs;
  }

  public void setMinOccurs(int minOccurs) {
    this.minOccurs = minOccurs;
  }

  public int getSoapArrayDimensions() {
    return soapArrayDimensions;
  }

  public void setSoapArrayDimensions(int soapArrayDimensions) {
    this.soapArrayDimensions = soapArrayDimensions;
  }

  /**
   * If it is array; the class name of elements.
   */
  public String getSoapArrayItemTypeJavaName() {
    return soapArrayItemTypeJavaName;
  }

  public void setSoapArrayItemTypeJavaName(String soapArrayItemTypeJavaName) {
    this.soapArrayItemTypeJavaName = soapArrayItemTypeJavaName;
  }

  /**
   * If it is array; the name of elements.
   */
  public String getSoapArrayItemTypeLocalName() {
    return soapArrayItemTypeLocalName;
  }

  public void setSoapArrayItemTypeLocalName(String soapArrayItemTypeLocalName) {
    this.soapArrayItemTypeLocalName = soapArrayItemTypeLocalName;
  }

  /**
   * If it is array; the uri of elements.
   */
  public String getSoapArrayItemTypeUri() {
    return soapArrayItemTypeUri;
  }

  public void setSoapArrayItemTypeUri(String soapArrayItemTypeUri) {
    this.soapArrayItemTypeUri = soapArrayItemTypeUri;
  }

  public String getTypeJavaName() {
    return typeJavaName;
  }

  public void setTypeJavaName(String typeJavaName) {
    this.typeJavaName = typeJavaName;
  }

  public String getTypeLocalName() {
    return typeLocalName;
  }

  public void setTypeLocalName(String typeLocalName) {
    this.typeLocalName = typeLocalName;
  }

  /**
   * Uri String
   */
  public String getTypeUri() {
    return typeUri;
  }

  public void setTypeUri(String typeUri) {
    this.typeUri = typeUri;
  }

  public String getCheckMethod() {
    return checkMethod;
  }

  public void setCheckMethod(String checkMethod) {
    this.checkMethod = checkMethod;
  }

  /**
   * Getter method in the Java class.
   */
  public String getGetterMethod() {
    return getterMethod;
  }

  public void setGetterMethod(String getterMethod) {
    this.getterMethod = getterMethod;
  }

  /**
   * Setter method in the Java class.
   */
  public String getSetterMethod() {
    return setterMethod;
  }

  public void setSetterMethod(String setterMethod) {
    this.setterMethod = setterMethod;
  }

  // ************** access part; ends

  // ************** constructor part; begins
  public FieldInfo() {
    // Defaults describe a plain element that must occur exactly once and may not be nil.
    nillable = false;
    isSoapArray = false;
    fieldModel = FIELD_ELEMENT;
    maxOccurs = 1;
    minOccurs = 1;
  }

  /**
   * Caches for getFieldQName and getTypeQName; not transient, so serialization writes them along
   * with the strings.
   */
  private QName fqname = null;
  private QName tqname = null;

  public QName getFieldQName() {
    // Built once, on the first call after fieldLocalName is set; returns null while it is null.
    // Later changes to fieldLocalName or fieldUri do not reach an already built QName.
    if (fqname == null && fieldLocalName != null) {
      fqname = StaticQNameCache.get(fieldUri, fieldLocalName);
    }
    return fqname;
  }

  public QName getTypeQName() {
    // Same lazy rule as getFieldQName, keyed on typeLocalName and typeUri.
    if (tqname == null && typeLocalName != null) {
      tqname = StaticQNameCache.get(typeUri, typeLocalName);
    }
    return tqname;
  }

  /**
   * Parameters map to fields by position, not by name: typeName becomes typeLocalName,
   * soapArrayItemType the item local name, soapArrayItemUri the item namespace, soapArrayItemJava
   * the item Java name, modelType fieldModel. Getter, setter and check method names and dataMember
   * keep their defaults.
   */
  public FieldInfo(String fName,
                   String fUri,
                   String fJavaName,
                   String typeName,
                   String typeUri,
                   String typeJavaName,
                   String defaultValue,
                   boolean isNillable,
                   int minOccurs,
                   int maxOccurs,
                   boolean isSOAPArray,
                   int soapArrayDimensions,
                   String soapArrayItemType,
                   String soapArrayItemUri,
                   String soapArrayItemJava,
                   int modelType
  ) {
    fieldLocalName = fName;
    this.fieldUri = fUri;
    this.fieldJavaName = fJavaName;
    this.typeLocalName = typeName;
    this.typeUri = typeUri;
    this.typeJavaName = typeJavaName;
    this.defaultValue = defaultValue;
    nillable = isNillable;
    this.minOccurs = minOccurs;
    this.maxOccurs = maxOccurs;
    this.isSoapArray = isSOAPArray;
    this.soapArrayDimensions = soapArrayDimensions;
    soapArrayItemTypeLocalName = soapArrayItemType;
    soapArrayItemTypeUri = soapArrayItemUri;
    soapArrayItemTypeJavaName = soapArrayItemJava;
    this.fieldModel = modelType;
  }

  // Data Member Support
  public boolean dataMember = false;

  /**
   * Neither constructor sets dataMember, so it is false until setDataMember is called.
   */
  public boolean isDataMember() {
    return dataMember;
  }

  public void setDataMember(boolean b) {
    dataMember = b;
  }

// constructor part; ends
}
