/*
 * Describes the UDDI v2 sharedRelationships element: one required direction attribute and one or
 * more keyedReference children kept as a KeyedReference array. Static attribute and field tables,
 * filled at class load, give each item's XML name, type and accessor names. The direction value is
 * paired with a presence flag that setDirection raises and clearDirection lowers. _getFields
 * merges the superclass field metadata into this class's table on its first call and caches the
 * result.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SharedRelationships extends GeneratedComplexType {

  public String _d_originalUri() { return "urn:uddi-org:api_v2"; }
  public String _d_originalLocalName() { return "sharedRelationships"; }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "direction";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Direction";
    ATTRIBUTEINFO[0].typeName = "direction";
    ATTRIBUTEINFO[0].typeUri = "urn:uddi-org:api_v2";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // Direction is required and maps to java.lang.String, although its XML type is the
    // UDDI-namespace direction type.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setDirection";
    ATTRIBUTEINFO[0].getterMethod = "getDirection";
    ATTRIBUTEINFO[0].checkMethod = "hasDirection";
  }

  private static FieldInfo[] FIELDINFO;

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "KeyedReference";
    FIELDINFO[0].fieldLocalName = "keyedReference";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    // With minOccurs 1 and unbounded maxOccurs, at least one keyedReference must be present,
    // unlike the initial empty array.
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.KeyedReference";
    FIELDINFO[0].typeLocalName = "keyedReference";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getKeyedReference";
    FIELDINFO[0].setterMethod = "setKeyedReference";
    FIELDINFO[0].checkMethod = "hasKeyedReference";
    }

  public int _getModelType() {
    return 3;
  }

  private String _a_Direction;
  private boolean _a_hasDirection;

  /**
   * Presence is set whenever this is called, even with null, so hasDirection reports that a call
   * was made, not that a value is non-null.
   */
  public void setDirection(String _Direction) {
    _a_Direction = _Direction;
    _a_hasDirection = true;
  }

  /**
   * The argument is ignored and the old value stays in place; only hasDirection turns false.
   */
  public void clearDirection(String _Direction) {
    _a_hasDirection = false;
  }

  public String getDirection() {
    return _a_Direction;
  }

  public boolean hasDirection() {
    return _a_hasDirection;
  }

  /**
   * Empty by default; setKeyedReference stores the given array reference without copying it.
   */
  private KeyedReference[] _f_KeyedReference = new KeyedReference[0];

  public void setKeyedReference(KeyedReference[] _KeyedReference) {
    _f_KeyedReference = _KeyedReference;
  }

  public KeyedReference[] getKeyedReference() {
    return _f_KeyedReference;
  }

  /**
   * The static flag means the first _getFields call from any instance triggers the merge, and
   * every later call reuses the result.
   */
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
    // The sum reads FIELDINFO at call time, so it depends on whether _getFields has already
    // replaced the table.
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
