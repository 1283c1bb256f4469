/*
 * Maps the UDDI v2 email element to a Java bean. The element's text is kept as simpleContent, and
 * its optional useType attribute is kept as a string with its own set flag. The static initializer
 * builds two shared descriptor arrays once per class. They give each property's XML name, schema
 * type and the names of its getter, setter and check methods, so encoding code can find the
 * accessors by name. On first use, _getFields merges the parent's field descriptors into the
 * shared field array.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Email extends GeneratedComplexType {
  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }

  public String _d_originalLocalName() {
    return "email";
  }

  /**
   * Returns early once the array exists, so a repeated call keeps the shared descriptor. required
   * is false because an email element may omit useType.
   */
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) { return; }
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "useType";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "UseType";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setUseType";
    ATTRIBUTEINFO[0].getterMethod = "getUseType";
    ATTRIBUTEINFO[0].checkMethod = "hasUseType";
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) { return; }
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SimpleContent";
    // The empty local name makes this entry stand for the element's own text rather than a named
    // child, read and written through the SimpleContent accessors.
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 0;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "java.lang.String";
    FIELDINFO[0].typeLocalName = "string";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getSimpleContent";
    FIELDINFO[0].setterMethod = "setSimpleContent";
    FIELDINFO[0].checkMethod = "hasSimpleContent";
  }

  public int _getModelType() {
    return 0;
  }

  /**
   * Sets the flag even for a null value, so hasUseType reports whether a value was assigned, not
   * whether it is non-null.
   */
  public void setUseType(String useType) {
    this.useType = useType;
    useTypeSet = true;
  }

  /**
   * Only the flag is reset. The argument is not used and the stored string stays, so getUseType
   * still returns the last value.
   */
  public void clearUseType(String useType) {
    useTypeSet = false;
  }

  public String getUseType() {
    return useType;
  }

  public boolean hasUseType() {
    return useTypeSet;
  }

  public void setSimpleContent(String simpleContent) {
    this.simpleContent = simpleContent;
  }

  public String getSimpleContent() {
    return simpleContent;
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  private String useType;
  private boolean useTypeSet;
  private String simpleContent;
  private static boolean init = false;

  /**
   * The init flag is static, so the merge happens on the first call on any instance, and every
   * later call returns that same merged array.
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
    return ATTRIBUTEINFO.length;
  }

  static {
    // The static block comes last in the class, so it runs after init is set to false; fields are
    // built first, then attributes.
    initFields();
    initAttribs();
  }
}
