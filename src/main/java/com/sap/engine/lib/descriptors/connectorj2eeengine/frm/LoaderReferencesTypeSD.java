/*
 * Supplies the encoding framework with schema metadata for the complex type loader-referencesType,
 * which has no namespace and no attributes. The static field table describes one repeated
 * loader-name element. A static block fills the field and attribute tables when the class loads.
 * The first _getFields call then inserts the parent type's fields through _insertFieldInfo and
 * keeps the result for all later calls.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LoaderReferencesTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "loader-referencesType";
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
    FIELDINFO[0].fieldJavaName = "LoaderName";
    FIELDINFO[0].fieldLocalName = "loader-name";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // maxOccurs is Integer.MAX_VALUE and minOccurs is 1, so at least one loader-name is expected
    // and there is no practical upper limit. This matches the LoaderName[] Java type.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.connectorj2eeengine.LoaderName[]";
    // The element's type has no name of its own, so typeLocalName holds a path to its anonymous
    // definition inside the schema instead of a type name.
    FIELDINFO[0].typeLocalName = "/xsd:schema/xsd:complexType[18]/xsd:sequence/xsd:element/xsd:complexType";
    FIELDINFO[0].typeUri = "";
    FIELDINFO[0].getterMethod = "getLoaderName";
    FIELDINFO[0].setterMethod = "setLoaderName";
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
   * The flag is static, so the parent fields are merged into the shared table only on the first
   * call for the class. Every later call returns that stored array.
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
