/*
 * Models a reference element that carries five string XML attributes (modelName, path, package,
 * name and type) and has no child elements. Static initialization builds an AttributeInfo table
 * whose setter, getter and check method names refer to the accessor methods below. It also builds
 * an empty FIELDINFO that is later combined with the parent's fields. Each attribute keeps a value
 * and a separate presence flag: setX stores the value and raises the flag, hasX reports the flag,
 * and clearX lowers the flag without touching the stored value.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CoreForeignReference  extends GeneratedComplexType{

  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "";
  }

  /**
   * Built once in the static block; its entries are in the order modelName, path, package, name,
   * type.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;

  private static  FieldInfo[] FIELDINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }

    // Each entry maps an unqualified attribute (empty fieldUri) of XML Schema type string to a
    // java.lang.String property with no default value.
    ATTRIBUTEINFO = new AttributeInfo[5];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[3] = new AttributeInfo();
    ATTRIBUTEINFO[4] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "modelName";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "ModelName";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // modelName, package, name and type are marked required; path at index 1 is the only optional
    // attribute.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setModelName";
    ATTRIBUTEINFO[0].getterMethod = "getModelName";
    ATTRIBUTEINFO[0].checkMethod ="hasModelName";
    ATTRIBUTEINFO[1].fieldLocalName = "path";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Path";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setPath";
    ATTRIBUTEINFO[1].getterMethod = "getPath";
    ATTRIBUTEINFO[1].checkMethod ="hasPath";
    ATTRIBUTEINFO[2].fieldLocalName = "package";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "Package";
    ATTRIBUTEINFO[2].typeName = "string";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[2].defaultValue = null;
    ATTRIBUTEINFO[2].required = true;
    ATTRIBUTEINFO[2].setterMethod = "setPackage";
    ATTRIBUTEINFO[2].getterMethod = "getPackage";
    ATTRIBUTEINFO[2].checkMethod ="hasPackage";
    ATTRIBUTEINFO[3].fieldLocalName = "name";
    ATTRIBUTEINFO[3].fieldUri = "";
    ATTRIBUTEINFO[3].fieldJavaName = "Name";
    ATTRIBUTEINFO[3].typeName = "string";
    ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[3].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[3].defaultValue = null;
    ATTRIBUTEINFO[3].required = true;
    ATTRIBUTEINFO[3].setterMethod = "setName";
    ATTRIBUTEINFO[3].getterMethod = "getName";
    ATTRIBUTEINFO[3].checkMethod ="hasName";
    ATTRIBUTEINFO[4].fieldLocalName = "type";
    ATTRIBUTEINFO[4].fieldUri = "";
    ATTRIBUTEINFO[4].fieldJavaName = "Type";
    ATTRIBUTEINFO[4].typeName = "string";
    ATTRIBUTEINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[4].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[4].defaultValue = null;
    ATTRIBUTEINFO[4].required = true;
    ATTRIBUTEINFO[4].setterMethod = "setType";
    ATTRIBUTEINFO[4].getterMethod = "getType";
    ATTRIBUTEINFO[4].checkMethod ="hasType";
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }

    // Empty because this type has attributes only; after _getFields, the array holds what
    // _insertFieldInfo produces from the parent's entries.
    FIELDINFO = new FieldInfo[0];

  }

  public int _getModelType() {
	  return 3; 
  }

  static {
    // Both tables are filled when the class loads, so any instance sees them populated.
    initFields();
    initAttribs();
  }

  /**
   * The flag, not a null check, tells whether the attribute was set, so setModelName(null) still
   * counts as present.
   */
  private String    _a_ModelName;
  private boolean   _a_hasModelName;

  public void setModelName(String _ModelName) {
    this._a_ModelName = _ModelName;
    this._a_hasModelName = true;
  }

  /**
   * Only lowers the flag, so getModelName keeps returning the previous value; callers should
   * consult hasModelName before trusting the getter.
   */
  public void clearModelName(String _ModelName) {
    this._a_hasModelName = false;
  }

  public String getModelName() {
    return this._a_ModelName;
  }

  public boolean hasModelName() {
    return this._a_hasModelName;
  }

  private String    _a_Path;
  private boolean   _a_hasPath;

  public void setPath(String _Path) {
    this._a_Path = _Path;
    this._a_hasPath = true;
  }

  public void clearPath(String _Path) {
    this._a_hasPath = false;
  }

  public String getPath() {
    return this._a_Path;
  }

  public boolean hasPath() {
    return this._a_hasPath;
  }

  private String    _a_Package;
  private boolean   _a_hasPackage;

  public void setPackage(String _Package) {
    this._a_Package = _Package;
    this._a_hasPackage = true;
  }

  public void clearPackage(String _Package) {
    this._a_hasPackage = false;
  }

  public String getPackage() {
    return this._a_Package;
  }

  public boolean hasPackage() {
    return this._a_hasPackage;
  }

  private String    _a_Name;
  private boolean   _a_hasName;

  public void setName(String _Name) {
    this._a_Name = _Name;
    this._a_hasName = true;
  }

  public void clearName(String _Name) {
    this._a_hasName = false;
  }

  public String getName() {
    return this._a_Name;
  }

  public boolean hasName() {
    return this._a_hasName;
  }

  private String    _a_Type;
  private boolean   _a_hasType;

  public void setType(String _Type) {
    this._a_Type = _Type;
    this._a_hasType = true;
  }

  public void clearType(String _Type) {
    this._a_hasType = false;
  }

  public String getType() {
    return this._a_Type;
  }

  public boolean hasType() {
    return this._a_hasType;
  }

  private static boolean init = false;

  /**
   * The first call replaces FIELDINFO with the combination of the parent's descriptions and this
   * class's empty array, then sets init so later calls return it directly.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType._insertFieldInfo( parent, FIELDINFO );
      init = true;
    }
    return FIELDINFO;
  }

  /**
   * Adds FIELDINFO's current length to the parent's count; before _getFields runs, that is 0 plus
   * the parent's count.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  /**
   * Returns the shared static array itself, so any change made through the returned reference is
   * seen by every instance.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
