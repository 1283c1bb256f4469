/*
 * Supplies encoding metadata for a complex type with no attributes and no element fields of its
 * own. The static block creates both static arrays empty when the class loads. The first
 * _getFields call merges the inherited field metadata into FIELDINFO and caches it behind the
 * static init flag.
 */
package com.sap.engine.lib.descriptors.persistent.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Ql21CompatibleSD extends GeneratedComplexType {
  public Ql21CompatibleSD() {}

  public String _d_originalUri() {
    return "";
  }

  public String _d_originalLocalName() {
    return "";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void  initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }

    ATTRIBUTEINFO = new AttributeInfo[0];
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
   * The init flag is static, so the merge runs once for the class, not once per instance. Later
   * calls go straight to returning the stored array.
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

  /**
   * Returns the shared empty array, so _getNumberOfAttributes reports zero.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
