package com.sap.engine.lib.descriptors5.javaee.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 * Schema Descriptor for xsdNMTOKENType from the namespace http://java.sun.com/xml/ns/javaee
 * (bean com.sap.engine.lib.descriptors5.javaee.XsdNMTOKENType), a string restricted to NMTOKEN.
 */
public class XsdNMTOKENTypeSD extends StringSD {

  public String _d_originalUri() {
    return "http://java.sun.com/xml/ns/javaee";
  }

  public String _d_originalLocalName() {
    return "xsdNMTOKENType";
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
    // No content of its own: the text content comes from the base type's _value field.
    FIELDINFO = new FieldInfo[0];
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
    return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
