/*
 * Describes the XML Encryption CipherDataType schema type to the encoding framework as static
 * metadata: its qualified name, a model type code, an empty attribute list and two element field
 * descriptors. The class's static initializer calls initFields and then initAttribs, so both
 * arrays exist before any instance method can read them. The first _getFields call combines the
 * superclass field descriptors with the local ones through _insertFieldInfo. The combined array
 * then replaces FIELDINFO for every instance, and the static init flag stops the merge from
 * repeating.
 */
package com.sap.engine.services.wssec.types._mapping.xenc;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CipherDataTypeSD extends GeneratedComplexType {

  /**
   * Together with _d_originalLocalName this gives the qualified schema name of the described type:
   * the XML Encryption namespace plus CipherDataType.
   */
  public String _d_originalUri() {
    return "http://www.w3.org/2001/04/xmlenc#";
  }

  public String _d_originalLocalName() {
    return "CipherDataType";
  }

  public int _getModelType() {
    return 2;
  }

  /**
   * Shared by all instances and kept as a zero-length array, so _getNumberOfAttributes reports 0
   * and callers never see null.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;

  private static FieldInfo[] FIELDINFO;

  /**
   * Becomes true once _getFields has merged the parent descriptors into FIELDINFO; while it is
   * false, FIELDINFO holds only the two local entries.
   */
  private static boolean init = false;

  /**
   * The null guard makes a repeated call a no-op, so the existing array is never rebuilt.
   */
  private static synchronized void initAttribs() {

    if (ATTRIBUTEINFO != null) {
      return;
    }

    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  /**
   * The guard tests FIELDINFO for null rather than the init flag, so a later call keeps whatever
   * array is already there, merged or not.
   */
  private static synchronized void initFields() {

    if (FIELDINFO != null) {
      return;
    }

    // Index 0 is CipherValue and index 1 is CipherReference; each has minOccurs 1, maxOccurs 1 and
    // nillable false.
    FIELDINFO = new FieldInfo[2];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[1] = new FieldInfo();
    //<element name="CipherValue" minOccurs="1" maxOccurs="1" nillable="false" type="xsd:base64Binary"/>
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "CipherValue";
    FIELDINFO[0].fieldLocalName = "CipherValue";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://www.w3.org/2001/04/xmlenc#";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // Pairs the Java byte array with the XML Schema base64Binary type for the CipherValue element.
    FIELDINFO[0].typeJavaName = "byte[]";
    FIELDINFO[0].typeLocalName = "base64Binary";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getCipherValue";
    FIELDINFO[0].setterMethod = "setCipherValue";
    FIELDINFO[0].checkMethod = "isSetCipherValue";
    // <element name="CipherReference" minOccurs="1" maxOccurs="1" nillable="false" type="CipherReferenceType"/>
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "CipherReference";
    FIELDINFO[1].fieldLocalName = "CipherReference";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://www.w3.org/2001/04/xmlenc#";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 1;
    FIELDINFO[1].minOccurs = 1;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    // Unlike CipherValue, this field's type is another complex type in the xenc namespace; it is
    // described in this package by CipherReferenceTypeSD.
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.xenc.CipherReferenceType";
    FIELDINFO[1].typeLocalName = "CipherReferenceType";
    FIELDINFO[1].typeUri = "http://www.w3.org/2001/04/xmlenc#";
    FIELDINFO[1].getterMethod = "getCipherReference";
    FIELDINFO[1].setterMethod = "setCipherReference";
    FIELDINFO[1].checkMethod = "isSetCipherReference";
    
  }

  static {
    // Fields are built before attributes, and both are finished during class initialization.
    initFields();
    initAttribs();
  }

  /**
   * After the first call, the same merged array is returned without merging again.
   */
  public synchronized FieldInfo[] _getFields() {

    if (!init) {
      FieldInfo[] parent = super._getFields();
      // The parent array is passed first and the local array second; the result overwrites the
      // static FIELDINFO, so the local-only array is no longer reachable.
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }

    return FIELDINFO;
  }

  /**
   * Takes the current FIELDINFO length and adds the superclass count; before any _getFields call
   * that is 2 plus the parent's count.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  /**
   * Returns the shared static array itself, so changes made by a caller affect every instance.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
