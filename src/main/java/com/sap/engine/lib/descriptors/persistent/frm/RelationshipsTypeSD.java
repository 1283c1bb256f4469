/*
 * Describes the relationshipsType schema type for the encoding layer. The type has no attributes
 * and one repeatable table-relation element whose items are table-relationType values. The static
 * block builds both metadata arrays once when the class loads. On its first call, _getFields
 * merges the inherited field metadata with this element entry while holding the class lock, then
 * caches the merged array in FIELDINFO.
 */
package com.sap.engine.lib.descriptors.persistent.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RelationshipsTypeSD extends GeneratedComplexType {
  public RelationshipsTypeSD() {}

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "relationshipsType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void  initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }

    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  /**
   * Element metadata shared by all instances. It holds the single table-relation entry until
   * _getFields replaces it with the merged array.
   */
  private static FieldInfo[] FIELDINFO;

  private static synchronized void  initFields() {
    if (FIELDINFO != null) {
      return;
    }

    FIELDINFO = new FieldInfo[1];
       FIELDINFO[0] = new FieldInfo();
       FIELDINFO[0].defaultValue = null;
       FIELDINFO[0].fieldJavaName = "TableRelation";
       FIELDINFO[0].fieldLocalName = "table-relation";
       FIELDINFO[0].fieldModel = 1;
       FIELDINFO[0].fieldUri = "";
       FIELDINFO[0].isSoapArray = false;
       // The element may occur zero to unbounded times, so the Java side holds the relations as an
       // array of TableRelationType.
       FIELDINFO[0].maxOccurs  = Integer.MAX_VALUE;
       FIELDINFO[0].minOccurs  = 0;
       FIELDINFO[0].nillable = false;
       FIELDINFO[0].soapArrayDimensions = 0;
       FIELDINFO[0].soapArrayItemTypeJavaName = null;
       FIELDINFO[0].soapArrayItemTypeLocalName = null;
       FIELDINFO[0].soapArrayItemTypeUri = null;
       FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.persistent.TableRelationType[]";
       FIELDINFO[0].typeLocalName = "table-relationType";
       // The empty typeUri matches the empty namespace this type reports through _d_originalUri.
       FIELDINFO[0].typeUri = "";
       FIELDINFO[0].getterMethod = "getTableRelation";
       FIELDINFO[0].setterMethod = "setTableRelation";
      FIELDINFO[0].checkMethod  = null;
  }

public int _getModelType() {
  return 3;
}


  static {
    initFields();
    initAttribs();
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    // A synchronized instance method only blocks other calls on the same instance. Also locking
    // the class object puts the one-time merge of the shared static arrays under a single lock for
    // all instances.
    synchronized (RelationshipsTypeSD.class) {
    if (!init) {
        FieldInfo[] parent = super._getFields();
        FIELDINFO = _insertFieldInfo(parent, FIELDINFO);

      init = true;
    }

    return FIELDINFO;
    }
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
