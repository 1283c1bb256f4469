/*
 * Supplies the encoding framework with schema metadata for the complex type messageadapterType,
 * which has no namespace and no attributes. Its static field table holds one repeated
 * messagelistener element. A static block builds the field and attribute tables when the class
 * loads. The first _getFields call then inserts the parent type's fields through _insertFieldInfo
 * and keeps the merged array in FIELDINFO.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class MessageadapterTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "messageadapterType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;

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
    FIELDINFO[0].fieldJavaName = "Messagelistener";
    FIELDINFO[0].fieldLocalName = "messagelistener";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // maxOccurs is Integer.MAX_VALUE and minOccurs is 1, so at least one messagelistener is
    // expected and there is no practical upper limit. That is why the Java type is
    // MessagelistenerType[].
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.connectorj2eeengine.MessagelistenerType[]";
    FIELDINFO[0].typeLocalName = "messagelistenerType";
    FIELDINFO[0].typeUri = "";
    FIELDINFO[0].getterMethod = "getMessagelistener";
    FIELDINFO[0].setterMethod = "setMessagelistener";
    FIELDINFO[0].checkMethod = null;

  }

  public int _getModelType() {
    return 3;
  }

  static {
    // Each init method returns at once if its table already exists, so these calls build each
    // table only once.
    initFields();
    initAttribs();
  }

  private static boolean init = false;
  /**
   * The static init flag means the parent fields are merged on the first call for the whole class,
   * not once per instance.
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

  /**
   * The attribute table is built as an empty array, never null, so callers get a zero-length
   * result.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
