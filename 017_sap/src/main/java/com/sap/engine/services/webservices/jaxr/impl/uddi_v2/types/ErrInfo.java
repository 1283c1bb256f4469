package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Bean for the UDDI v2 errInfo element (the error of a result): string text plus a required
 * errCode attribute.
 */
public class ErrInfo extends GeneratedComplexType {
  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }

  public String _d_originalLocalName() {
    return "errInfo";
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) { return; }
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "errCode";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "ErrCode";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // errCode is required; hasErrCode still only reports whether
    // setErrCode was called.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setErrCode";
    ATTRIBUTEINFO[0].getterMethod = "getErrCode";
    ATTRIBUTEINFO[0].checkMethod = "hasErrCode";
  }

  /**
   * One text-body field, SimpleContent, with an empty local name and fieldModel 0.
   */
  private static synchronized void initFields() {
    if (FIELDINFO != null) { return; }
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SimpleContent";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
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
    FIELDINFO[0].checkMethod = "hasSimpleContent";
  }

  public int _getModelType() {
    return 0;
  }

  public void setErrCode(String errCode) {
    this.errCode = errCode;
    errCodeSet = true;
  }

  /**
   * Clears only the flag; errCode keeps its last value and the argument is unused.
   */
  public void clearErrCode(String errCode) {
    errCodeSet = false;
  }

  public String getErrCode() {
    return errCode;
  }

  public boolean hasErrCode() {
    return errCodeSet;
  }

  public void setSimpleContent(String simpleContent) {
    this.simpleContent = simpleContent;
  }

  public String getSimpleContent() {
    return simpleContent;
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  private String errCode;
  private boolean errCodeSet;
  private String simpleContent;
  private static boolean init = false;

  /**
   * The static init flag limits the merge with the parent's descriptors to the first call for the
   * whole class.
   */
  public synchronized FieldInfo[] _getFields() {
    // Prepend the parent's field descriptors once
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    // Becomes larger than the array from _getFields after the merge, because the parent entries
    // are then counted twice.
    return FIELDINFO.length+super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

  static {
    initFields();
    initAttribs();
  }
}
