/*
 * Supplies the encoding framework with schema metadata for the complex type
 * inbound-resourceadapterType, which has no namespace and no attributes. Its static field table
 * holds a single optional messageadapter element. A static block builds the field and attribute
 * tables when the class loads. The first _getFields call then merges in the parent type's fields
 * through _insertFieldInfo, once per class.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class InboundResourceadapterTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "inbound-resourceadapterType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;

  /**
   * The attribute table is an empty array rather than null, so _getAttributes returns an empty
   * array and _getNumberOfAttributes returns 0.
   */
  private synchronized static void initAttribs() {
    if (ATTRIBUTEINFO != null)
      return;
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private synchronized static void initFields() {
    if (FIELDINFO != null)
      return;

    FIELDINFO = new FieldInfo[1];



	FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Messageadapter";
    FIELDINFO[0].fieldLocalName = "messageadapter";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    // minOccurs 0 and maxOccurs 1 mean messageadapter may be absent or appear once. The Java type
    // is therefore a single MessageadapterType, not an array.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.connectorj2eeengine.MessageadapterType";
    FIELDINFO[0].typeLocalName = "messageadapterType";
    FIELDINFO[0].typeUri = "";
    FIELDINFO[0].getterMethod = "getMessageadapter";
    FIELDINFO[0].setterMethod = "setMessageadapter";
    FIELDINFO[0].checkMethod = null;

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
   * The static init flag limits the merge to the first call for the whole class. After that,
   * FIELDINFO holds the combined array returned by _insertFieldInfo.
   */
  public synchronized FieldInfo[] _getFields() {
    if (init == false) {
      FieldInfo[] parent_fields = super._getFields();
      FIELDINFO = _insertFieldInfo(parent_fields, FIELDINFO);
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

}
