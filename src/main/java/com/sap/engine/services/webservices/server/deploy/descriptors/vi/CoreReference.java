/*
 * Models a reference element with four optional string attributes (path, package, name and type)
 * and no child elements. It follows the same layout as the foreign reference above, but without
 * modelName and with every attribute optional. Static initialization fills the attribute table and
 * an empty field table. Each attribute has a value plus a presence flag, managed by its set,
 * clear, get and has methods. The field list is combined with the parent's lazily, under a
 * class-level lock.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CoreReference  extends GeneratedComplexType{

  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "";
  }

  private static  FieldInfo[] FIELDINFO;

  /**
   * Entries are in the order path, package, name, type, and all are marked required false, so the
   * table demands none of them.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }

    // Each entry names an unqualified xsd:string attribute mapped to java.lang.String, with no
    // default, plus the accessor method names for it.
    ATTRIBUTEINFO = new AttributeInfo[4];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[3] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "path";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Path";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setPath";
    ATTRIBUTEINFO[0].getterMethod = "getPath";
    ATTRIBUTEINFO[0].checkMethod ="hasPath";
    ATTRIBUTEINFO[1].fieldLocalName = "package";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Package";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setPackage";
    ATTRIBUTEINFO[1].getterMethod = "getPackage";
    ATTRIBUTEINFO[1].checkMethod ="hasPackage";
    ATTRIBUTEINFO[2].fieldLocalName = "name";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "Name";
    ATTRIBUTEINFO[2].typeName = "string";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[2].defaultValue = null;
    ATTRIBUTEINFO[2].required = false;
    ATTRIBUTEINFO[2].setterMethod = "setName";
    ATTRIBUTEINFO[2].getterMethod = "getName";
    ATTRIBUTEINFO[2].checkMethod ="hasName";
    ATTRIBUTEINFO[3].fieldLocalName = "type";
    ATTRIBUTEINFO[3].fieldUri = "";
    ATTRIBUTEINFO[3].fieldJavaName = "Type";
    ATTRIBUTEINFO[3].typeName = "string";
    ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[3].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[3].defaultValue = null;
    ATTRIBUTEINFO[3].required = false;
    ATTRIBUTEINFO[3].setterMethod = "setType";
    ATTRIBUTEINFO[3].getterMethod = "getType";
    ATTRIBUTEINFO[3].checkMethod ="hasType";
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }

    // There are no child elements, so this class's own field table is empty until it is combined
    // with the parent's.
    FIELDINFO = new FieldInfo[0];

  }

  public int _getModelType() {
	  return 3; 
  }

  static {
    initFields();
    initAttribs();
  }

  /**
   * hasPath, not a null test on _a_Path, signals presence; setPath(null) still marks the attribute
   * present.
   */
  private String    _a_Path;
  private boolean   _a_hasPath;

  public void setPath(String _Path) {
    this._a_Path = _Path;
    this._a_hasPath = true;
  }

  /**
   * Clearing only lowers the flag, so getPath still returns the last value that was set.
   */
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
   * The class lock is taken inside the instance lock, so the static init flag and FIELDINFO are
   * updated by one thread at a time across all instances. The first call combines the parent's
   * descriptions into FIELDINFO; later calls return the cached array.
   */
  public synchronized FieldInfo[] _getFields() {
    synchronized (CoreReference.class) {
      if (!init) {
        FieldInfo[] parent = super._getFields();
        FIELDINFO = com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType._insertFieldInfo( parent, FIELDINFO );
        init = true;
      }
      return FIELDINFO;
    }
  }

  /**
   * Before any _getFields call, this returns 0 plus the parent's count, since this class's own
   * table is empty.
   */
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
