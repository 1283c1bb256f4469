package com.sap.engine.lib.descriptors.j2ee.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Schema Descriptor for xsdBooleanType from the namespace http://java.sun.com/xml/ns/j2ee
 * (bean com.sap.engine.lib.descriptors.j2ee.XsdBooleanType): a boolean text content with an optional id.
 */
public class XsdBooleanTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://java.sun.com/xml/ns/j2ee";
  }

  public String _d_originalLocalName() {
    return "xsdBooleanType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO = null;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[1];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "id";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Id";
    ATTRIBUTEINFO[0].typeName = "ID";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setId";
    ATTRIBUTEINFO[0].getterMethod = "getId";
    ATTRIBUTEINFO[0].checkMethod = null;
  }

  private static FieldInfo[] FIELDINFO = null;

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    // The element's text content (empty local name) is the bean's _value.
    FIELDINFO = new FieldInfo[1];

    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "_value";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "http://java.sun.com/xml/ns/j2ee";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "boolean";
    FIELDINFO[0].typeLocalName = "boolean";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "is_value";
    FIELDINFO[0].setterMethod = "set_value";
    FIELDINFO[0].checkMethod = null;
  }

  static {
    initFields();
    initAttribs();
  }

  public int _getModelType() {
    return 0;
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
