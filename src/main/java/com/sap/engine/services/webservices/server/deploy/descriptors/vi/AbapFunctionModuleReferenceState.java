/*
 * Holds the data and mapping metadata for AbapFunctionModuleReferenceState on top of
 * EndpointReferenceState. The static initializer builds ATTRIBUTEINFO with two XML Schema string
 * attributes: functionModuleName, which is optional, and name, which is required. Each entry names
 * its setter, getter and has-method as strings. Each attribute is stored as a value plus a
 * presence flag that the setter turns on. The class adds no element fields of its own; the first
 * call to _getFields merges the superclass fields into the static FIELDINFO, and the init flag
 * makes sure this merge happens only once.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AbapFunctionModuleReferenceState extends EndpointReferenceState {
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
    return "AbapFunctionModuleReferenceState";
  }

  /**
   * The null check turns a second call into a no-op; the arrays are static, so all instances share
   * them.
   */
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[2];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "functionModuleName";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "FunctionModuleName";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // The attribute is optional, while name in entry 1 is marked required.
    ATTRIBUTEINFO[0].required = false;
    // The accessors are linked only by these strings, so renaming setFunctionModuleName,
    // getFunctionModuleName or hasFunctionModuleName requires changing these entries as well.
    ATTRIBUTEINFO[0].setterMethod = "setFunctionModuleName";
    ATTRIBUTEINFO[0].getterMethod = "getFunctionModuleName";
    ATTRIBUTEINFO[0].checkMethod = "hasFunctionModuleName";
    ATTRIBUTEINFO[1].fieldLocalName = "name";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Name";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = true;
    ATTRIBUTEINFO[1].setterMethod = "setName";
    ATTRIBUTEINFO[1].getterMethod = "getName";
    ATTRIBUTEINFO[1].checkMethod = "hasName";
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    // Starts empty because this type declares no element fields of its own; the inherited ones are
    // added by _getFields.
    FIELDINFO = new FieldInfo[0];
  }

  public int _getModelType() {
    return 3;
  }

  private String _a_FunctionModuleName;

  /**
   * Records whether the value was set at all; setFunctionModuleName(null) still makes
   * hasFunctionModuleName return true.
   */
  private boolean _a_hasFunctionModuleName;

  public void setFunctionModuleName(String _FunctionModuleName) {
    _a_FunctionModuleName = _FunctionModuleName;
    _a_hasFunctionModuleName = true;
  }

  /**
   * Only resets the presence flag and ignores its argument, so getFunctionModuleName still returns
   * the old value after this call.
   */
  public void clearFunctionModuleName(
      String _FunctionModuleName) {
    _a_hasFunctionModuleName = false;
  }

  public String getFunctionModuleName() {
    return _a_FunctionModuleName;
  }

  public boolean hasFunctionModuleName() {
    return _a_hasFunctionModuleName;
  }

  private String _a_Name;

  private boolean _a_hasName;

  public void setName(String _Name) {
    _a_Name = _Name;
    _a_hasName = true;
  }

  /**
   * As with clearFunctionModuleName, the argument is ignored and only hasName changes; getName
   * keeps returning the stored value.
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

  /**
   * Static, so the merge in _getFields runs once for the class, not once per instance.
   */
  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo fields[] = super._getFields();
      // The superclass array and this class's empty array are combined by _insertFieldInfo, and
      // the result replaces FIELDINFO, so every later call returns that same merged array.
      FIELDINFO = GeneratedComplexType._insertFieldInfo(fields, FIELDINFO);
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
