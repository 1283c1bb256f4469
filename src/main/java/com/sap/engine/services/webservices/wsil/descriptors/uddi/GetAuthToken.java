/*
 * Maps the UDDI v2 get_authToken request to a Java bean made only of attributes: userID, cred and
 * generic, each a string. There are no child or text fields, so the static field array is created
 * empty. Each attribute has a value field and a boolean flag. The setter raises the flag, the
 * clear method lowers it, and the has method reports it, so code can tell an assigned value from
 * an untouched one. The static initializer fills both descriptor arrays once per class. _getFields
 * merges the parent's descriptors into the field array on its first call.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class GetAuthToken extends GeneratedComplexType {
  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }

  public String _d_originalLocalName() {
    return "get_authToken";
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) { return; }
    // Three entries, one per attribute, all marked required; their order here is the order that
    // _getAttributes returns them in.
    ATTRIBUTEINFO = new AttributeInfo[3];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "userID";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "UserID";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setUserID";
    ATTRIBUTEINFO[0].getterMethod = "getUserID";
    ATTRIBUTEINFO[0].checkMethod = "hasUserID";
    ATTRIBUTEINFO[1].fieldLocalName = "cred";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Cred";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = true;
    ATTRIBUTEINFO[1].setterMethod = "setCred";
    ATTRIBUTEINFO[1].getterMethod = "getCred";
    ATTRIBUTEINFO[1].checkMethod = "hasCred";
    ATTRIBUTEINFO[2].fieldLocalName = "generic";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "Generic";
    ATTRIBUTEINFO[2].typeName = "string";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[2].defaultValue = null;
    ATTRIBUTEINFO[2].required = true;
    ATTRIBUTEINFO[2].setterMethod = "setGeneric";
    ATTRIBUTEINFO[2].getterMethod = "getGeneric";
    ATTRIBUTEINFO[2].checkMethod = "hasGeneric";
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) { return; }
    // A zero-length array rather than null: the null check above still treats it as built, and the
    // length-based methods below get 0 instead of failing.
    FIELDINFO = new FieldInfo[0];
  }

  /**
   * Returns 3, unlike Email and ErrInfo, which return 0 and describe a single text field.
   */
  public int _getModelType() {
    return 3;
  }

  /**
   * Marks userID as present even when given null.
   */
  public void setUserID(String userID) {
    this.userID = userID;
    userIDSet = true;
  }

  /**
   * Only the flag changes; the stored userID and the argument are left as they are.
   */
  public void clearUserID(String userID) {
    userIDSet = false;
  }

  public String getUserID() {
    return userID;
  }

  public boolean hasUserID() {
    return userIDSet;
  }

  public void setCred(String cred) {
    this.cred = cred;
    credSet = true;
  }

  /**
   * Resets credSet alone, so getCred keeps returning the last value passed to setCred.
   */
  public void clearCred(String cred) {
    credSet = false;
  }

  public String getCred() {
    return cred;
  }

  public boolean hasCred() {
    return credSet;
  }

  public void setGeneric(String generic) {
    this.generic = generic;
    genericSet = true;
  }

  /**
   * Lowers genericSet only; the argument is unused.
   */
  public void clearGeneric(String generic) {
    genericSet = false;
  }

  public String getGeneric() {
    return generic;
  }

  public boolean hasGeneric() {
    return genericSet;
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  private String userID;
  private boolean userIDSet;
  private String cred;
  private boolean credSet;
  private String generic;
  private boolean genericSet;
  private static boolean init = false;

  /**
   * With an empty own array, the merged result holds only what _insertFieldInfo produces from the
   * parent's descriptors. It is built once, because init is shared by all instances.
   */
  public synchronized FieldInfo[] _getFields() {
    // Prepend the parent's field descriptors once
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length+super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    // Always 3 here, fixed by initAttribs.
    return ATTRIBUTEINFO.length;
  }

  static {
    initFields();
    initAttribs();
  }
}
