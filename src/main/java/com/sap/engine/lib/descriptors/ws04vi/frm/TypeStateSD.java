package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 * Serialization descriptor for TypeState: the required name, the isInterface and isAbstract flags
 * (default false) and the optional parentTypeName, with the optional Type.Original,
 * Type.SoapExtensionType and Type.ParentTypes children after the inherited fields. The descriptors
 * of the concrete type states (ElementaryStateSD and the others) extend it.
 */
public class TypeStateSD extends DevelopmentObjectStateSD {
  private static AttributeInfo[] ATTRIBUTEINFO;

  private static FieldInfo[] FIELDINFO;

  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "TypeState";
  }

  private static AttributeInfo attribute(String localName, String javaName, String typeName, String typeJavaName, String defaultValue, boolean required) {
    AttributeInfo info = new AttributeInfo();
    info.fieldLocalName = localName;
    info.fieldUri = "";
    info.fieldJavaName = javaName;
    info.typeName = typeName;
    info.typeUri = "http://www.w3.org/2001/XMLSchema";
    info.typeJavaName = typeJavaName;
    info.defaultValue = defaultValue;
    info.required = required;
    info.setterMethod = "set" + javaName;
    // The beans read a boolean through isX and everything else through getX.
    info.getterMethod = ("boolean".equals(typeJavaName) ? "is" : "get") + javaName;
    info.checkMethod = null;
    return info;
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[4];
    ATTRIBUTEINFO[0] = attribute("name", "Name", "string", "java.lang.String", null, true);
    ATTRIBUTEINFO[1] = attribute("isInterface", "IsInterface", "boolean", "boolean", "false", false);
    ATTRIBUTEINFO[2] = attribute("isAbstract", "IsAbstract", "boolean", "boolean", "false", false);
    ATTRIBUTEINFO[3] = attribute("parentTypeName", "ParentTypeName", "string", "java.lang.String", null, false);
  }

  private static FieldInfo field(String localName, String javaName) {
    FieldInfo info = new FieldInfo();
    info.defaultValue = null;
    info.fieldJavaName = javaName;
    info.fieldLocalName = localName;
    info.fieldModel = 1;
    info.fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
    info.isSoapArray = false;
    info.maxOccurs = 1;
    info.minOccurs = 0;
    info.nillable = false;
    info.soapArrayDimensions = 0;
    info.soapArrayItemTypeJavaName = null;
    info.soapArrayItemTypeLocalName = null;
    info.soapArrayItemTypeUri = null;
    info.typeJavaName = "com.sap.engine.lib.descriptors.ws04vi." + javaName;
    info.typeLocalName = "";
    info.typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
    info.getterMethod = "get" + javaName;
    info.setterMethod = "set" + javaName;
    info.checkMethod = null;
    return info;
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[3];
    FIELDINFO[0] = field("Type.Original", "TypeOriginal");
    FIELDINFO[1] = field("Type.SoapExtensionType", "TypeSoapExtensionType");
    FIELDINFO[2] = field("Type.ParentTypes", "TypeParentTypes");
  }

  public int _getModelType() {
    return 3;
  }

  static {
    initFields();
    initAttribs();
  }

  private static boolean init = false;

  /**
   * Merges the inherited fields in front of the own three on the first call, once.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] temp = super._getFields();
      FIELDINFO = _insertFieldInfo(temp, FIELDINFO);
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
