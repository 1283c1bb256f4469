/*
 * Describes the secext TokenInfoType to the encoding layer. The type holds one or more
 * SecurityToken elements, mapped to a SecurityTokenType array, plus an optional Actor attribute
 * that is typed anyURI in the schema but held as a Java String. Both descriptor tables are static,
 * built once by the static block and shared by all instances. The first _getFields call combines
 * the parent's field descriptors with the local one through _insertFieldInfo and stores the result
 * back in FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.wssp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TokenInfoTypeSD extends GeneratedComplexType {
  public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2002/12/secext"; }
  public String _d_originalLocalName() { return "TokenInfoType"; }

private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[1];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    // Actor is unqualified (empty fieldUri), optional and has no default value.
    ATTRIBUTEINFO[0].fieldLocalName = "Actor";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Actor";
    ATTRIBUTEINFO[0].typeName = "anyURI";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setActor";
    ATTRIBUTEINFO[0].getterMethod = "getActor";
    ATTRIBUTEINFO[0].checkMethod = null;
  }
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
    FIELDINFO[0].fieldJavaName = "SecurityToken";
    FIELDINFO[0].fieldLocalName = "SecurityToken";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].isSoapArray = false;
    // minOccurs 1 together with maxOccurs Integer.MAX_VALUE allows one or more tokens with no
    // practical upper bound, which is why typeJavaName below names an array type.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // typeJavaName names the array class, while typeLocalName names the schema type of each
    // element.
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wssp.SecurityTokenType[]";
    FIELDINFO[0].typeLocalName = "SecurityTokenType";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].getterMethod = "getSecurityToken";
    FIELDINFO[0].setterMethod = "setSecurityToken";
    FIELDINFO[0].checkMethod = null;
  }
  /**
   * The first call replaces FIELDINFO with the combined array and sets init, so later calls skip
   * the parent lookup.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] parentFields = super._getFields();
      FIELDINFO = _insertFieldInfo(parentFields,FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  public int _getNumberOfFields() {
    // Before _getFields has run, this is 1 plus the parent's count.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  /**
   * Returns 3, the same value UsePasswordTypeSD and VisibilityTypeSD return, while the two
   * SimpleContent types here return 0.
   */
  public int _getModelType() {
    return 3;
  }
private static boolean init;

}
