/*
 * Describes the load-selected-objectsType schema type for the encoding layer. The type has one
 * optional attribute, lock, and no element fields of its own. The static block fills both metadata
 * arrays once when the class loads, and each init method returns early if its array is already
 * set. On its first call, _getFields merges the inherited field metadata into FIELDINFO and keeps
 * the result behind the static init flag.
 */
package com.sap.engine.lib.descriptors.persistent.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LoadSelectedObjectsTypeSD extends GeneratedComplexType {
  public LoadSelectedObjectsTypeSD() {}

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "load-selected-objectsType";
  }

  /**
   * Attribute metadata shared by all instances. It holds a single entry once initAttribs has run.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void  initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }

    ATTRIBUTEINFO = new AttributeInfo[1];
       ATTRIBUTEINFO[0] = new AttributeInfo();
       ATTRIBUTEINFO[0].fieldLocalName = "lock";
       ATTRIBUTEINFO[0].fieldUri = "";
       ATTRIBUTEINFO[0].fieldJavaName = "Lock";
       // The type name is a schema path to the anonymous simple type declared on the attribute.
       // typeJavaName names the Java class that carries the attribute's values.
       ATTRIBUTEINFO[0].typeName = "/xs:schema/xs:complexType[11]/xs:attribute/xs:simpleType";
       ATTRIBUTEINFO[0].typeUri = "";
       ATTRIBUTEINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.persistent.Lock";
       // The attribute has no default value and is not required, so the metadata allows it to be
       // omitted.
       ATTRIBUTEINFO[0].defaultValue = null;
       ATTRIBUTEINFO[0].required = false;
       ATTRIBUTEINFO[0].setterMethod = "setLock";
       ATTRIBUTEINFO[0].getterMethod = "getLock";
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
   * The first call combines the superclass fields with this type's empty FIELDINFO. It stores the
   * merged array back into the static field, and every later call returns that stored array.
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
