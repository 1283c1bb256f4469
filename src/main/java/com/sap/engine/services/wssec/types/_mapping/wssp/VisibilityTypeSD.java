/*
 * Describes the secext VisibilityType to the encoding layer. The type has exactly one MessageParts
 * element of type XPathSoap and no attributes. The static block builds the one-entry field table
 * and an empty attribute table once. The first _getFields call combines the parent's field
 * descriptors with the local one and stores the result in FIELDINFO, shared by all instances.
 */
package com.sap.engine.services.wssec.types._mapping.wssp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class VisibilityTypeSD extends GeneratedComplexType {
  public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2002/12/secext"; }
  public String _d_originalLocalName() { return "VisibilityType"; }

private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // An empty array instead of null lets _getNumberOfAttributes return 0 rather than fail.
    ATTRIBUTEINFO = new AttributeInfo[0];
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
    FIELDINFO[0].fieldJavaName = "MessageParts";
    FIELDINFO[0].fieldLocalName = "MessageParts";
    // MessageParts takes the XPathSoap type, the type that XPathSoapSD describes with the same
    // namespace and local name.
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].isSoapArray = false;
    // minOccurs and maxOccurs are both 1, so the element must appear exactly once and typeJavaName
    // names a single XPathSoap rather than an array.
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wssp.XPathSoap";
    FIELDINFO[0].typeLocalName = "XPathSoap";
    FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].getterMethod = "getMessageParts";
    FIELDINFO[0].setterMethod = "setMessageParts";
    FIELDINFO[0].checkMethod = null;
  }
  /**
   * Only the first call merges the parent's fields; later calls return the stored combined array.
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
  public int _getModelType() {
    return 3;
  }
private static boolean init;

}
