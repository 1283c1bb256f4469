/*
 * Holds static schema metadata for the pre-persist element of the persistence ORM namespace, which
 * has no child fields of its own and one required attribute, method-name, carried as a String via
 * setMethodName and getMethodName. The static initializer builds both arrays once; _getFields
 * folds the superclass's field entries into FIELDINFO on first use, and the count and attribute
 * accessors return data from these same arrays.
 */
package com.sap.engine.lib.descriptors5.ormapping.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PrePersistSD extends GeneratedComplexType {
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  public String _d_originalUri() {
    return "http://java.sun.com/xml/ns/persistence/orm";
  }
  public String _d_originalLocalName() {
    return "pre-persist";
  }

static {
    // Fields are set up before attributes, and the null checks make repeat calls harmless no-ops.
    initFields();
    initAttribs();
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null)
      return;
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "method-name";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "MethodName";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setMethodName";
    ATTRIBUTEINFO[0].getterMethod = "getMethodName";
    ATTRIBUTEINFO[0].checkMethod = null;
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null)
      return;
    FIELDINFO = new FieldInfo[0];
  }

  public int _getModelType() {
    return 3;
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    if (init == false) {
      FieldInfo[] fieldInfo = super._getFields();
      // The merged array replaces FIELDINFO, and the static init flag prevents the superclass
      // fields from being merged again on later calls.
      FIELDINFO = _insertFieldInfo(fieldInfo, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    // FIELDINFO starts with no entries, so until the merge this returns only the superclass count.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
