/*
 * Models one feature entry of the logical-ports XML data: a Name attribute, optional Provider and
 * Original attributes, and a repeating Property element of PropertyType. The static AttributeInfo
 * and FieldInfo tables are built once in the static initializer and are shared by every instance.
 * They describe each member by XML name, schema type and the names of its setter, getter and check
 * methods, and they are exposed through _getAttributes and _getFields. Each attribute pairs a
 * value field with a has-flag: its setter raises the flag and its clear method lowers it. The
 * Property array is kept keyed by property name.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class FeatureType extends GeneratedComplexType {
  protected java.lang.String _d_originalUri() { return "http://www.sap.com/webservices/logicalports"; }
  protected java.lang.String _d_originalLocalName() { return "FeatureType"; }
  /**
   * Attribute table shared by all instances, filled by initAttribs in the order Name, Provider,
   * Original; _getAttributes returns it in that order.
   */
  private static AttributeInfo [] ATTRIBUTEINFO;
  private static FieldInfo [] FIELDINFO;

  private static void initAttribs() {
    ATTRIBUTEINFO = new AttributeInfo[3];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "Name";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Name";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // Name is the only attribute marked required here; Provider and Original are flagged optional.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setName";
    ATTRIBUTEINFO[0].getterMethod = "getName";
    ATTRIBUTEINFO[0].checkMethod = "hasName";
    ATTRIBUTEINFO[1].fieldLocalName = "Provider";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Provider";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setProvider";
    ATTRIBUTEINFO[1].getterMethod = "getProvider";
    ATTRIBUTEINFO[1].checkMethod = "hasProvider";
    ATTRIBUTEINFO[2].fieldLocalName = "Original";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "Original";
    ATTRIBUTEINFO[2].typeName = "boolean";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "boolean";
    // The default is the text "false", which matches the Java default of the boolean _a_Original
    // field, so getOriginal returns false before setOriginal is called.
    ATTRIBUTEINFO[2].defaultValue = "false";
    ATTRIBUTEINFO[2].required = false;
    ATTRIBUTEINFO[2].setterMethod = "setOriginal";
    ATTRIBUTEINFO[2].getterMethod = "getOriginal";
    ATTRIBUTEINFO[2].checkMethod = "hasOriginal";
  }

  /**
   * Describes the single element field, Property, whose items are PropertyType values in the
   * logical-ports namespace.
   */
  private static void initFields() {
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Property";
    FIELDINFO[0].fieldLocalName = "Property";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // maxOccurs is Integer.MAX_VALUE and minOccurs is 0, so Property may repeat without bound or
    // be absent, which the array in _f_Property reflects.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.PropertyType";
    FIELDINFO[0].typeLocalName = "PropertyType";
    FIELDINFO[0].typeUri = "http://www.sap.com/webservices/logicalports";
    FIELDINFO[0].getterMethod = "getProperty";
    FIELDINFO[0].setterMethod = "setProperty";
    FIELDINFO[0].checkMethod = "hasProperty";
  }

  public int _getModelType() { return 3; }

  static {
    // Runs once, when the class is initialized, before any instance can report its fields or
    // attributes.
    initFields();
    initAttribs();
  }

  public FeatureType() {
    // Property starts as an empty array rather than null, so getProperty(String) can loop over it
    // straight away.
    _f_Property = new PropertyType[0];
  }

  public void setName(String _Name) {
    _a_Name = _Name;
    _a_hasName = true;
  }
  /**
   * The argument is ignored and only the flag is lowered, so getName still returns the old value
   * afterwards; callers must check hasName to know whether Name counts as set.
   */
  public void clearName(String _Name) {
    _a_hasName = false;
  }
  public String getName() {
    return _a_Name;
  }
  public boolean hasName() {
    return _a_hasName;
  }
  private String _a_Name;
  private boolean _a_hasName;
  public void setProvider(String _Provider) {
    _a_Provider = _Provider;
    _a_hasProvider = true;
  }
  public void clearProvider(String _Provider) {
    _a_hasProvider = false;
  }
  public String getProvider() {
    return _a_Provider;
  }
  public boolean hasProvider() {
    return _a_hasProvider;
  }
  private String _a_Provider;
  private boolean _a_hasProvider;
  public void setOriginal(boolean _Original) {
    _a_Original = _Original;
    _a_hasOriginal = true;
  }
  public void clearOriginal(boolean _Original) {
    _a_hasOriginal = false;
  }
  public boolean getOriginal() {
    return _a_Original;
  }
  public boolean hasOriginal() {
    return _a_hasOriginal;
  }
  private boolean _a_Original;
  private boolean _a_hasOriginal;
  public void setProperty(PropertyType [] _Property) {
    _f_Property = _Property;
  }
  public PropertyType [] getProperty() {
    return _f_Property;
  }
  /**
   * Replaces an entry with the same name in place, or otherwise appends by copying into an array
   * one longer. For example, with names [a, b], adding a new b gives [a, b'], and then adding c
   * gives [a, b', c]. The comparison calls equals on each stored entry's name, so stored names
   * must be non-null.
   */
  public void addProperty(PropertyType _Property) {
    if (_f_Property != null) {
      for (int i=0; i<_f_Property.length; i++) {
        if (_f_Property[i].getName().equals(_Property.getName())) {
          _f_Property[i] = _Property;
          return;
        }
      }
      PropertyType [] perm = new PropertyType[_f_Property.length+1];
      System.arraycopy(_f_Property,0,perm,0,_f_Property.length);
      perm[_f_Property.length]=_Property;
      _f_Property=perm;
    } else {
      _f_Property=new PropertyType[1];
      _f_Property[0]= _Property;
    }
  }
  /**
   * Linear search that returns the first entry whose name equals propertyName, or null when none
   * matches.
   */
  public PropertyType getProperty(String propertyName) {
    for (int i=0; i<_f_Property.length; i++) {
      if (_f_Property[i].getName().equals(propertyName)) {
        return _f_Property[i];
      }
    }
    return null;
  }
  /**
   * Resets Property to an empty array, not null, which keeps the name lookup usable.
   */
  public void clearProperty() {
    _f_Property=new PropertyType[0];
  }
  private PropertyType [] _f_Property;

  /**
   * Returns the shared static array itself, so changes made by a caller affect every instance.
   */
  public FieldInfo[] _getFields() {
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length;
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
