/*
 * Supplies the encoding framework with schema metadata for the complex type
 * outbound-resourceadapterType, which has no namespace and no attributes. Its static field table
 * describes one repeated connection-definition element. A static block builds the field and
 * attribute tables when the class loads. The first _getFields call then passes the parent type's
 * fields and this table to _insertFieldInfo and stores the result for later calls.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class OutboundResourceadapterTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "outbound-resourceadapterType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;

  private synchronized static void initAttribs() {
    if (ATTRIBUTEINFO != null)
      return;
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private synchronized static void initFields() {
    // The null check makes this a no-op once the table exists, so only the first call builds it.
    if (FIELDINFO != null)
      return;

    FIELDINFO = new FieldInfo[1];



	FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "ConnectionDefinition";
    FIELDINFO[0].fieldLocalName = "connection-definition";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // maxOccurs is Integer.MAX_VALUE and minOccurs is 1, so at least one connection-definition is
    // expected and there is no practical upper limit. This matches the ConnectionDefinitionType[]
    // Java type.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectionDefinitionType[]";
    FIELDINFO[0].typeLocalName = "connection-definitionType";
    FIELDINFO[0].typeUri = "";
    FIELDINFO[0].getterMethod = "getConnectionDefinition";
    FIELDINFO[0].setterMethod = "setConnectionDefinition";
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
   * The init flag is static, so the merge with the parent's fields runs on the first call for the
   * class. From then on, every instance gets the same stored array.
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
