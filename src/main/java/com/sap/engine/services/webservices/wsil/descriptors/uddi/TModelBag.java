/*
 * Describes the UDDI v2 tModelBag element: no attributes, and one or more tModelKey children kept
 * as plain strings in a String array. The metadata tables are built once at class load by the
 * static initializer. _getFields merges the superclass field metadata into this class's table on
 * its first call and returns the cached table afterwards.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TModelBag extends GeneratedComplexType {

  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "tModelBag"; }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // The table is zero-length, so _getNumberOfAttributes always returns 0.
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static FieldInfo[] FIELDINFO;

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "TModelKey";
    FIELDINFO[0].fieldLocalName = "tModelKey";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    // With minOccurs 1, at least one tModelKey is expected, and maxOccurs Integer.MAX_VALUE leaves
    // the count unbounded.
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // Each key maps to a Java String, while the XML type is the UDDI-namespace tModelKey type.
    FIELDINFO[0].typeJavaName = "java.lang.String";
    FIELDINFO[0].typeLocalName = "tModelKey";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getTModelKey";
    FIELDINFO[0].setterMethod = "setTModelKey";
    FIELDINFO[0].checkMethod = "hasTModelKey";
    }

  public int _getModelType() {
    return 3;
  }

  /**
   * Starts as an empty array; setTModelKey swaps in the given reference, null included.
   */
  private String[] _f_TModelKey = new String[0];

  public void setTModelKey(String[] _TModelKey) {
    _f_TModelKey = _TModelKey;
  }

  public String[] getTModelKey() {
    return _f_TModelKey;
  }

  private static boolean init = false;
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] _f = super._getFields();
      FIELDINFO = _insertFieldInfo(_f, FIELDINFO);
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

  static {
    // Field metadata is built before attribute metadata; each builder returns early if its table
    // already exists.
    initFields();
    initAttribs();
    }
}
