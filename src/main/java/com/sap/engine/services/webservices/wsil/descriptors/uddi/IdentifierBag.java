/*
 * Maps the UDDI v2 identifierBag element to a Java bean holding a list of keyedReference child
 * elements as a KeyedReference array. It has no attributes, so its attribute array is empty. Its
 * one field descriptor says keyedReference appears at least once with no practical upper limit.
 * The static initializer builds both arrays once per class, and _getFields merges the parent's
 * field descriptors on first call.
 */
package com.sap.engine.services.webservices.wsil.descriptors.uddi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class IdentifierBag extends GeneratedComplexType {
  public String _d_originalUri() {
    return "urn:uddi-org:api_v2";
  }

  public String _d_originalLocalName() {
    return "identifierBag";
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) { return; }
    // Zero-length rather than null, so _getNumberOfAttributes returns 0 and the null check treats
    // the array as built.
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) { return; }
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "KeyedReference";
    FIELDINFO[0].fieldLocalName = "keyedReference";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].isSoapArray = false;
    // Integer.MAX_VALUE stands for an unbounded count, so the repeated child element may occur any
    // number of times from minOccurs 1 upward.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // Names the fully qualified class of the child bean, which encoding code would use for each
    // array element.
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.wsil.descriptors.uddi.KeyedReference";
    FIELDINFO[0].typeLocalName = "keyedReference";
    FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
    FIELDINFO[0].getterMethod = "getKeyedReference";
    FIELDINFO[0].setterMethod = "setKeyedReference";
    FIELDINFO[0].checkMethod = "hasKeyedReference";
  }

  public int _getModelType() {
    return 3;
  }

  /**
   * Stores the caller's array reference directly, so later changes to that array show through
   * getKeyedReference.
   */
  public void setKeyedReference(KeyedReference[]keyedReference) {
    this.keyedReference = keyedReference;
  }

  public KeyedReference[]getKeyedReference() {
    return keyedReference;
  }

  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
 /**
  * Starts as an empty array, so getKeyedReference returns a zero-length array rather than null
  * until a setter call replaces it.
  */
 private KeyedReference[] keyedReference = new KeyedReference[0];
  private static boolean init = false;

  /**
   * The merge runs once per class, on the first call from any instance, because init is static.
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
    initFields();
    initAttribs();
  }
}
