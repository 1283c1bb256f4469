/*
 * Supplies the encoding framework with schema metadata for the complex type
 * extended-propertiesType, which has no namespace and no attributes. A static block fills the
 * class-wide FIELDINFO and ATTRIBUTEINFO tables when the class loads. The first _getFields call on
 * any instance then passes the parent type's fields and this table to _insertFieldInfo and keeps
 * the result in FIELDINFO.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ExtendedPropertiesTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "extended-propertiesType";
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

    // The table has one entry. Index 0 describes the property element, which is read and written
    // through getProperty and setProperty.
    FIELDINFO = new FieldInfo[1];



	FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Property";
    FIELDINFO[0].fieldLocalName = "property";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // maxOccurs is Integer.MAX_VALUE and minOccurs is 1, so at least one property element is
    // expected and there is no practical upper limit. That is why typeJavaName is an array type.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.connectorj2eeengine.PropertyType[]";
    FIELDINFO[0].typeLocalName = "propertyType";
    FIELDINFO[0].typeUri = "";
    FIELDINFO[0].getterMethod = "getProperty";
    FIELDINFO[0].setterMethod = "setProperty";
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
   * The init flag is static, so the parent fields are inserted into the shared table once for the
   * class, not once per instance. Later calls return the stored result unchanged.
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
