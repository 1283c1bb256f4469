/*
 * Describes the secext UsePasswordType to the encoding layer. The type declares no fields of its
 * own and has two optional string attributes, Type and MatchType. The static block builds both
 * tables once at class load. The first _getFields call combines the parent's fields with the empty
 * local array, so the resulting field list comes only from the parent.
 */
package com.sap.engine.services.wssec.types._mapping.wssp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class UsePasswordTypeSD extends GeneratedComplexType {
  public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2002/12/secext"; }
  public String _d_originalLocalName() { return "UsePasswordType"; }

private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // The two slots are filled in the order Type then MatchType, which is the order callers of
    // _getAttributes see.
    ATTRIBUTEINFO = new AttributeInfo[2];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "Type";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Type";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // Neither attribute is required, and neither has a default value.
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setType";
    ATTRIBUTEINFO[0].getterMethod = "getType";
    ATTRIBUTEINFO[0].checkMethod = null;
    ATTRIBUTEINFO[1].fieldLocalName = "MatchType";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "MatchType";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setMatchType";
    ATTRIBUTEINFO[1].getterMethod = "getMatchType";
    ATTRIBUTEINFO[1].checkMethod = null;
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
    // A zero-length array rather than null, so _getNumberOfFields and the merge in _getFields
    // still work when the type has no fields of its own.
    FIELDINFO = new FieldInfo[0];
  }
  /**
   * The first call stores the parent's fields, combined with the empty local array, in FIELDINFO
   * and sets init.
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
    // With no fields of its own, this is 0 plus the parent's count until _getFields replaces
    // FIELDINFO.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public int _getModelType() {
    return 3;
  }
private static boolean init;

}
