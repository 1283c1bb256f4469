/*
 * Describes the lockingType schema type for the encoding layer. The type has one optional
 * attribute, type, with a recorded default of Table, and no element fields of its own. The static
 * block builds both static metadata arrays once when the class loads, and the null checks make
 * repeated init calls do nothing. On its first call, _getFields merges the inherited field
 * metadata into FIELDINFO and caches the result.
 */
package com.sap.engine.lib.descriptors.persistent.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LockingTypeSD extends GeneratedComplexType {
  public LockingTypeSD() {}

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "lockingType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void  initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }

    ATTRIBUTEINFO = new AttributeInfo[1];
       ATTRIBUTEINFO[0] = new AttributeInfo();
       ATTRIBUTEINFO[0].fieldLocalName = "type";
       ATTRIBUTEINFO[0].fieldUri = "";
       ATTRIBUTEINFO[0].fieldJavaName = "Type";
       // The schema path points at the anonymous simple type on the type attribute, which maps to
       // the Java class named below.
       ATTRIBUTEINFO[0].typeName = "/xs:schema/xs:complexType[12]/xs:attribute/xs:simpleType";
       ATTRIBUTEINFO[0].typeUri = "";
       ATTRIBUTEINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.persistent.Type";
       // This is the default recorded for the type attribute. Together with required false below,
       // it means the attribute may be left out of the XML.
       ATTRIBUTEINFO[0].defaultValue = "Table";
       ATTRIBUTEINFO[0].required = false;
       ATTRIBUTEINFO[0].setterMethod = "setType";
       ATTRIBUTEINFO[0].getterMethod = "getType";
  ATTRIBUTEINFO[0].checkMethod  = null;
  }

  private static FieldInfo[] FIELDINFO;

  private static synchronized void  initFields() {
    if (FIELDINFO != null) {
      return;
    }

    FIELDINFO = new FieldInfo[0];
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
   * The static init flag lets the merge with the superclass fields run only on the first call.
   * Later calls return the stored array.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
        FieldInfo[] parent = super._getFields();
        FIELDINFO = _insertFieldInfo(parent, FIELDINFO);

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
