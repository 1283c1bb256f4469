/*
 * Supplies the encoding framework with schema metadata for the complex type identity-subjectType,
 * which has no namespace and no attributes. Loading the class runs initFields and then
 * initAttribs, which build the static field and attribute tables. The first _getFields call then
 * passes the parent type's fields and this table to _insertFieldInfo and stores the result in
 * FIELDINFO for every later call. Instances share these static tables and hold no metadata of
 * their own.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class IdentitySubjectTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "identity-subjectType";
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

    // The table has two entries, one per child element: index 0 for caller-principal and index 1
    // for resource-principal. Each entry names its own getter and setter.
    FIELDINFO = new FieldInfo[2];



	FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "CallerPrincipal";
    FIELDINFO[0].fieldLocalName = "caller-principal";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    // minOccurs 0 with maxOccurs 1 makes caller-principal optional but never repeated. Its Java
    // type is therefore a single CallerPrincipalType, not an array.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.connectorj2eeengine.CallerPrincipalType";
    FIELDINFO[0].typeLocalName = "caller-principalType";
    FIELDINFO[0].typeUri = "";
    FIELDINFO[0].getterMethod = "getCallerPrincipal";
    FIELDINFO[0].setterMethod = "setCallerPrincipal";
    FIELDINFO[0].checkMethod = null;

	FIELDINFO[1] = new FieldInfo();
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "ResourcePrincipal";
    FIELDINFO[1].fieldLocalName = "resource-principal";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 1;
    // Both bounds are 1, so resource-principal must appear exactly once, unlike the optional
    // caller-principal before it.
    FIELDINFO[1].minOccurs = 1;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "com.sap.engine.lib.descriptors.connectorj2eeengine.ResourcePrincipalType";
    FIELDINFO[1].typeLocalName = "resource-principalType";
    FIELDINFO[1].typeUri = "";
    FIELDINFO[1].getterMethod = "getResourcePrincipal";
    FIELDINFO[1].setterMethod = "setResourcePrincipal";
    FIELDINFO[1].checkMethod = null;

  }

  public int _getModelType() {
    return 3;
  }

  static {
    // Each init method returns early when its table is already non-null, so calling either one
    // again leaves the existing table untouched.
    initFields();
    initAttribs();
  }

  private static boolean init = false;
  /**
   * The first call inserts the parent's fields into the shared static table and sets the static
   * flag. Every later call, from any instance, returns that same array.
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
