/*
 * Supplies static schema metadata for the XML Encryption TransformsType, which has no attributes
 * and one repeating Transform element taken from the XML Signature namespace. The static
 * initializer builds both arrays once behind null guards. The first _getFields call merges the
 * superclass descriptors into FIELDINFO through _insertFieldInfo, and the static init flag keeps
 * every later call returning that merged array.
 */
package com.sap.engine.services.wssec.types._mapping.xenc;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TransformsTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://www.w3.org/2001/04/xmlenc#";
  }

  public String _d_originalLocalName() {
    return "TransformsType";
  }

  public int _getModelType() {
    return 3;
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static FieldInfo[] FIELDINFO;

  private static boolean init = false;

  private static synchronized void initAttribs() {

    if (ATTRIBUTEINFO != null) {
      return;
    }

    // A zero-length array, so _getNumberOfAttributes returns 0 instead of failing on null.
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static synchronized void initFields() {

    if (FIELDINFO != null) {
      return;
    }

    // One descriptor, covering the whole sequence of Transform elements.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    // <element ref="ds:Transform" minOccurs="1" maxOccurs="unbounded" nillable="false"/>
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Transform";
    FIELDINFO[0].fieldLocalName = "Transform";
    FIELDINFO[0].fieldModel = 1;
    // The element is referenced from the XML Signature namespace, so both its field namespace and
    // its type namespace differ from the xenc namespace of this type.
    FIELDINFO[0].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].isSoapArray = false;
    // Unbounded occurrence is stored as Integer.MAX_VALUE; minOccurs 1 requires at least one
    // Transform.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // The array Java type in the dsig package matches the repeating element.
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.dsig.TransformType[]";
    FIELDINFO[0].typeLocalName = "TransformType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].getterMethod = "getTransform";
    FIELDINFO[0].setterMethod = "setTransform";
    // No isSet check method is declared for this array field, in the same way as the other
    // unbounded fields.
    FIELDINFO[0].checkMethod = null;
  }

  static {
    // Runs once when the class initializes.
    initFields();
    initAttribs();
  }

  /**
   * Merges on the first call only, then returns the cached array.
   */
  public synchronized FieldInfo[] _getFields() {

    if (!init) {
      FieldInfo[] parent = super._getFields();
      // The merged result replaces the shared local-only array.
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }

    return FIELDINFO;
  }

  /**
   * Before any merge this is 1 plus the superclass count.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  /**
   * Always 0 here.
   */
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
