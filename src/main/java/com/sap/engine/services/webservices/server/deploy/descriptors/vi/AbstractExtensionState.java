/*
 * Holds the data and mapping metadata for AbstractExtensionState on top of DevelopmentObjectState.
 * It has one required XML Schema string attribute, name, whose setter, getter and has-method are
 * named as strings in ATTRIBUTEINFO. The attribute is stored as a value plus a presence flag. The
 * type has no element fields of its own: on the first call to _getFields, the superclass fields
 * are merged into the static FIELDINFO under a class-level lock, and the init flag stops any
 * further merging.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AbstractExtensionState extends DevelopmentObjectState {
  private static AttributeInfo[] ATTRIBUTEINFO;

  private static FieldInfo[] FIELDINFO;

  static {
    initFields();
    initAttribs();
  }

  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "AbstractExtensionState";
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "name";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Name";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // The attribute is marked required in the metadata, but nothing in this class checks that it
    // has actually been set.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setName";
    ATTRIBUTEINFO[0].getterMethod = "getName";
    ATTRIBUTEINFO[0].checkMethod = "hasName";
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    FIELDINFO = new FieldInfo[0];
  }

  public int _getModelType() {
    return 3;
  }

  private String _a_Name;

  private boolean _a_hasName;

  public void setName(String _Name) {
    _a_Name = _Name;
    _a_hasName = true;
  }

  /**
   * Resets only the presence flag; the argument is ignored and the stored value stays, so getName
   * still returns it.
   */
  public void clearName(String _Name) {
    _a_hasName = false;
  }

  public String getName() {
    return _a_Name;
  }

  public boolean hasName() {
    return _a_hasName;
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    // Locks on the class because init and FIELDINFO are static and shared by every instance.
    synchronized (AbstractExtensionState.class) {
      if (!init) {
        FieldInfo fields[] = super._getFields();
        FIELDINFO = GeneratedComplexType._insertFieldInfo(fields, FIELDINFO);
        init = true;
      }
      return FIELDINFO;
    }
  }

  /**
   * Uses the same class lock as _getFields so that init and FIELDINFO are read together. For
   * example, with 3 superclass fields this returns 0 + 3 before the merge and the merged array's
   * length after it.
   */
  public int _getNumberOfFields() {
    // After _getFields has run, FIELDINFO already holds the inherited fields, so they are not
    // added again.
    synchronized (AbstractExtensionState.class) {
      return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
    }
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
