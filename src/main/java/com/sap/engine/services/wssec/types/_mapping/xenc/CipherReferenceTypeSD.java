/*
 * Supplies static schema metadata for the XML Encryption CipherReferenceType: its qualified name,
 * a model type code, one required URI attribute and one optional Transforms element. The static
 * initializer fills the field array and then the attribute array, each guarded so it is built only
 * once. On the first _getFields call the superclass descriptors are merged in through
 * _insertFieldInfo, and the result replaces the shared FIELDINFO.
 */
package com.sap.engine.services.wssec.types._mapping.xenc;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CipherReferenceTypeSD extends GeneratedComplexType {

  public String _d_originalUri() {
    return "http://www.w3.org/2001/04/xmlenc#";
  }

  public String _d_originalLocalName() {
    return "CipherReferenceType";
  }

  public int _getModelType() {
    return 2;
  }

  /**
   * One shared entry, built by initAttribs, so _getNumberOfAttributes returns 1.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;

  private static FieldInfo[] FIELDINFO;

  /**
   * Static flag that records whether FIELDINFO already holds the merged parent and local
   * descriptors.
   */
  private static boolean init = false;

  private static synchronized void initAttribs() {

    if (ATTRIBUTEINFO != null) {
      return;
    }

    // A single slot for the URI attribute declared in the schema comment below.
    ATTRIBUTEINFO = new AttributeInfo[1];

    ATTRIBUTEINFO[0] = new AttributeInfo();

      //<attribute name="URI" use="required" type="anyURI"/>
    ATTRIBUTEINFO[0].fieldLocalName = "URI";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "URI";
    ATTRIBUTEINFO[0].typeName = "anyURI";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // The attribute is declared use="required", so required is true; there is no default value and
    // no check method, unlike the optional Transforms element.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setURI";
    ATTRIBUTEINFO[0].getterMethod = "getURI";
    ATTRIBUTEINFO[0].checkMethod = null;
  }

  private static synchronized void initFields() {

    if (FIELDINFO != null) {
      return;
    }

    // Holds only the Transforms element until _getFields merges in the parent fields.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    //<element name="Transforms" minOccurs="0" maxOccurs="1" nillable="false" type="TransformsType"/>
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Transforms";
    FIELDINFO[0].fieldLocalName = "Transforms";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://www.w3.org/2001/04/xmlenc#";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    // minOccurs 0 makes Transforms optional, which is why it gets an isSetTransforms check method;
    // maxOccurs 1 keeps it a single value rather than an array.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // Transforms is described in this package by TransformsTypeSD.
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.xenc.TransformsType";
    FIELDINFO[0].typeLocalName = "TransformsType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/04/xmlenc#";
    FIELDINFO[0].getterMethod = "getTransforms";
    FIELDINFO[0].setterMethod = "setTransforms";
    FIELDINFO[0].checkMethod = "isSetTransforms";
    
  }

  static {
    // Both initializers run once at class load; their null guards make any further call a no-op.
    initFields();
    initAttribs();
  }

  /**
   * The first call merges parent descriptors and sets the shared flag; every later call returns
   * the same array.
   */
  public synchronized FieldInfo[] _getFields() {

    if (!init) {
      FieldInfo[] parent = super._getFields();
      // FIELDINFO is overwritten by the merged result, which all instances then share.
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

  /**
   * Returns the shared static array, not a copy.
   */
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
