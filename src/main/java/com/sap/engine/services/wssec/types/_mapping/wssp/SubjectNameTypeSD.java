/*
 * Describes one secext schema type, SubjectNameType, to the encoding layer. The type has a string
 * value held in a SimpleContent field and one optional MatchType attribute. The static block fills
 * the attribute table and the field table once, when the class loads. The first _getFields call
 * then combines the parent's field descriptors with the local one and keeps the result in the
 * shared static FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.wssp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SubjectNameTypeSD extends GeneratedComplexType {
  public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2002/12/secext"; }
  public String _d_originalLocalName() { return "SubjectNameType"; }

/**
 * Filled once by initAttribs and returned as is by _getAttributes, so a caller that writes into
 * the returned array changes it for every instance.
 */
private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[1];

    ATTRIBUTEINFO[0] = new AttributeInfo();
    // An empty fieldUri makes MatchType an unqualified attribute; it is optional and has no
    // default value.
    ATTRIBUTEINFO[0].fieldLocalName = "MatchType";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "MatchType";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    // Accessor names are held as plain strings, so the compiler does not check them against any
    // method.
    ATTRIBUTEINFO[0].setterMethod = "setMatchType";
    ATTRIBUTEINFO[0].getterMethod = "getMatchType";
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
    // Fields are set up before attributes, but neither init method reads the other's table, so
    // their order does not matter.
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
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].isSoapArray = false;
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
  public synchronized FieldInfo[] _getFields() {
    // Only the first call merges; later calls return the combined array already stored in
    // FIELDINFO.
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
   * Returns 0, as XPathSoapSD does for its own SimpleContent field.
   */
  public int _getModelType() {
    return 0;
  }
/**
 * Starts false by default, so the first _getFields call on any instance performs the merge.
 */
private static boolean init;

}
