/*
 * Extends DevelopmentObjectState with two XML attributes, a required string name and an optional
 * boolean isInitial, and adds no child elements of its own. Static setup fills the attribute table
 * and an empty field table. The field table gains the parent's entries on the first _getFields
 * call, and _getNumberOfFields accounts for that step through the shared init flag. Each attribute
 * pairs a value with a presence flag, managed by its set, clear, get and has methods.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class DefaultValueState extends DevelopmentObjectState{

  /**
   * After construction, the name is null and isInitial is false, with both presence flags false.
   */
  public DefaultValueState(){
  }

  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "DefaultValueState";
  }

  private static  FieldInfo[] FIELDINFO;

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }

    ATTRIBUTEINFO = new AttributeInfo[2];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "name";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Name";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setName";
    ATTRIBUTEINFO[0].getterMethod = "getName";
    ATTRIBUTEINFO[0].checkMethod ="hasName";
    // isInitial maps xsd:boolean to a primitive boolean with the declared default "false", which
    // matches the Java default of the field. An unset attribute and an explicit false therefore
    // read the same through getIsInitial.
    ATTRIBUTEINFO[1].fieldLocalName = "isInitial";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "IsInitial";
    ATTRIBUTEINFO[1].typeName = "boolean";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "boolean";
    ATTRIBUTEINFO[1].defaultValue = "false";
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setIsInitial";
    ATTRIBUTEINFO[1].getterMethod = "getIsInitial";
    ATTRIBUTEINFO[1].checkMethod ="hasIsInitial";
  }

  private static synchronized void initFields() {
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

  /**
   * A primitive cannot be null, so hasIsInitial is the only way to tell an absent attribute from
   * an explicit false.
   */
  private boolean   _a_IsInitial;
  private boolean   _a_hasIsInitial;

  public void setIsInitial(boolean _IsInitial) {
    this._a_IsInitial = _IsInitial;
    this._a_hasIsInitial = true;
  }

  public void clearIsInitial(boolean _IsInitial) {
    this._a_hasIsInitial = false;
  }

  public boolean getIsInitial() {
    return this._a_IsInitial;
  }

  public boolean hasIsInitial() {
    return this._a_hasIsInitial;
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields() {
    // This uses the same class-level lock as _getNumberOfFields, so the count never sees init set
    // without the combined FIELDINFO, or the reverse.
    synchronized (DefaultValueState.class) {
      if (!init) {
        FieldInfo[] parent = super._getFields();
        FIELDINFO = com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType._insertFieldInfo( parent, FIELDINFO );
        init = true;
      }
      return FIELDINFO;
    }
  }

  /**
   * After _getFields has merged the parent's fields, FIELDINFO already holds them.
   */
  public int _getNumberOfFields() {
    // The parent's count is read before the lock is taken. For example, with a parent reporting 3
    // fields, the result is 0 + 3 = 3 before _getFields runs, and the combined array's length
    // afterwards.
    int parentCount = super._getNumberOfFields();
    synchronized (DefaultValueState.class) {
      return init ? FIELDINFO.length : FIELDINFO.length + parentCount;
    }
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
