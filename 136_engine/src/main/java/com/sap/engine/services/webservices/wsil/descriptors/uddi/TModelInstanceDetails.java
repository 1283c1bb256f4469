/*
 * Describes the UDDI v2 tModelInstanceDetails element, which has no attributes and one repeated
 * tModelInstanceInfo child kept as a TModelInstanceInfo array. The static initializer fills the
 * metadata tables at class load. _getFields merges the superclass field metadata into this class's
 * table once, guarded by a static flag, and returns the cached table afterwards.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TModelInstanceDetails extends GeneratedComplexType {

  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "tModelInstanceDetails"; }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // The table is zero-length rather than null, so attribute lookups see an empty table instead
    // of failing.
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
    FIELDINFO[0].fieldJavaName = "TModelInstanceInfo";
    FIELDINFO[0].fieldLocalName = "tModelInstanceInfo";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    // With minOccurs 0, an element with no tModelInstanceInfo children is valid; maxOccurs
    // Integer.MAX_VALUE leaves the count unbounded.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.TModelInstanceInfo";
    FIELDINFO[0].typeLocalName = "tModelInstanceInfo";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getTModelInstanceInfo";
    FIELDINFO[0].setterMethod = "setTModelInstanceInfo";
    FIELDINFO[0].checkMethod = "hasTModelInstanceInfo";
    }

  public int _getModelType() {
    return 3;
  }

  /**
   * Starts empty, so the getter returns a non-null array until a caller sets null.
   */
  private TModelInstanceInfo[] _f_TModelInstanceInfo = new TModelInstanceInfo[0];

  public void setTModelInstanceInfo(TModelInstanceInfo[] _TModelInstanceInfo) {
    _f_TModelInstanceInfo = _TModelInstanceInfo;
  }

  public TModelInstanceInfo[] getTModelInstanceInfo() {
    return _f_TModelInstanceInfo;
  }

  private static boolean init = false;
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] _f = super._getFields();
      // The superclass entries and this class's entry go through _insertFieldInfo, and its result
      // becomes the cached FIELDINFO.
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
    // Always 0 here, because initAttribs builds a zero-length table.
    return ATTRIBUTEINFO.length;
  }

  static {
    initFields();
    initAttribs();
    }
}
