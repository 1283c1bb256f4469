/*
 * Describes the UDDI v2 tModelInfos element, which has no attributes and one repeated tModelInfo
 * child kept as a TModelInfo array. The static initializer builds the attribute and field metadata
 * tables once at class load. On its first call, _getFields merges the superclass field metadata
 * into the field table and caches the merged table for all later calls.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TModelInfos extends GeneratedComplexType {

  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "tModelInfos"; }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // The table is zero-length rather than null, so _getAttributes returns an empty array and
    // _getNumberOfAttributes returns 0.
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
    FIELDINFO[0].fieldJavaName = "TModelInfo";
    FIELDINFO[0].fieldLocalName = "tModelInfo";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    // With minOccurs 0 and unbounded maxOccurs, an element with no tModelInfo children is valid
    // and matches the initial empty array.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.TModelInfo";
    FIELDINFO[0].typeLocalName = "tModelInfo";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getTModelInfo";
    FIELDINFO[0].setterMethod = "setTModelInfo";
    FIELDINFO[0].checkMethod = "hasTModelInfo";
    }

  public int _getModelType() {
    return 3;
  }

  /**
   * Defaults to an empty array; setTModelInfo replaces the reference with whatever it is given.
   */
  private TModelInfo[] _f_TModelInfo = new TModelInfo[0];

  public void setTModelInfo(TModelInfo[] _TModelInfo) {
    _f_TModelInfo = _TModelInfo;
  }

  public TModelInfo[] getTModelInfo() {
    return _f_TModelInfo;
  }

  /**
   * Shared across instances; once it is set, _getFields skips the merge and returns the cached
   * table.
   */
  private static boolean init = false;
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] _f = super._getFields();
      FIELDINFO = (FieldInfo[]) _insertFieldInfo(_f, FIELDINFO);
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
    initFields();
    initAttribs();
    }
}
