/*
 * Describes the secext XPathSoap type to the encoding layer. The type has a string value kept in a
 * SimpleContent field and three optional attributes, Dialect, Signer and Transform; the first two
 * carry default values. The tables are static and built once by the static block at class load. On
 * its first call, _getFields combines the parent's field descriptors with the local one under the
 * static init flag and keeps the result in FIELDINFO. VisibilityTypeSD uses this type for its
 * MessageParts field.
 */
package com.sap.engine.services.wssec.types._mapping.wssp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class XPathSoapSD extends GeneratedComplexType {
  public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2002/12/secext"; }
  public String _d_originalLocalName() { return "XPathSoap"; }

private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // There are three slots, in the order Dialect, Signer, Transform; all three entries are
    // created before any property is set.
    ATTRIBUTEINFO = new AttributeInfo[3];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "Dialect";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Dialect";
    // Dialect is typed anyURI in the schema but mapped to a Java String, and carries a default URI
    // in defaultValue.
    ATTRIBUTEINFO[0].typeName = "anyURI";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = "http://www.w3.org/TR/1999/REC-xpath-19991116";
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setDialect";
    ATTRIBUTEINFO[0].getterMethod = "getDialect";
    ATTRIBUTEINFO[0].checkMethod = null;
    ATTRIBUTEINFO[1].fieldLocalName = "Signer";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Signer";
    // Signer is typed as a plain string even though its default value is a URI.
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = "http://schemas.xmlsoap.org/2002/12/secext/originalSender";
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setSigner";
    ATTRIBUTEINFO[1].getterMethod = "getSigner";
    ATTRIBUTEINFO[1].checkMethod = null;
    ATTRIBUTEINFO[2].fieldLocalName = "Transform";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "Transform";
    ATTRIBUTEINFO[2].typeName = "string";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
    // Transform is the only attribute here without a default value.
    ATTRIBUTEINFO[2].defaultValue = null;
    ATTRIBUTEINFO[2].required = false;
    ATTRIBUTEINFO[2].setterMethod = "setTransform";
    ATTRIBUTEINFO[2].getterMethod = "getTransform";
    ATTRIBUTEINFO[2].checkMethod = null;
  }
  /**
   * Returns the shared static array itself, so changes a caller makes to it affect every instance.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

private static FieldInfo[] FIELDINFO;

  static {
    initFields();
    initAttribs();
  }
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[1];

    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SimpleContent";
    FIELDINFO[0].fieldLocalName = "";
    // fieldModel 0 here pairs with the 0 returned by _getModelType, the same pairing
    // SubjectNameTypeSD uses for its SimpleContent field.
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].isSoapArray = false;
    // minOccurs and maxOccurs are both 1, so the single string value is mandatory and not
    // repeated.
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "java.lang.String";
    FIELDINFO[0].typeLocalName = "string";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getSimpleContent";
    FIELDINFO[0].setterMethod = "setSimpleContent";
    FIELDINFO[0].checkMethod = null;
  }
  /**
   * The first call replaces FIELDINFO with the parent's fields combined with the SimpleContent
   * entry and sets init, so later calls return that stored array.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] parentFields = super._getFields();
      FIELDINFO = _insertFieldInfo(parentFields,FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  /**
   * Adds the length of FIELDINFO to the parent's count; before _getFields has run, that is 1 plus
   * the parent's count.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }
  /**
   * Returns 0, as SubjectNameTypeSD does, while the other types here return 3.
   */
  public int _getModelType() {
    return 0;
  }
/**
 * Starts false by default, so the first _getFields call performs the merge exactly once.
 */
private static boolean init;

}
