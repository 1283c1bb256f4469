/*
 * Maps the RSAKeyValueType of the XML Signature namespace to a bean. It has two required elements,
 * Modulus and Exponent, each a CryptoBinary value carried as byte[], and no attributes. Class
 * loading fills the descriptor arrays once. The first _getFields call replaces FIELDINFO with the
 * array _insertFieldInfo returns for the superclass and local descriptors, and the init flag keeps
 * it from being merged again.
 */
package com.sap.engine.services.wssec.types._mapping.dsig;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RSAKeyValueTypeSD extends GeneratedComplexType{
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  public int _getModelType(){ return 3;}
  public String _d_originalUri(){ return "http://www.w3.org/2000/09/xmldsig#";}
  public String _d_originalLocalName(){ return "RSAKeyValueType";}
  private static synchronized void initAttribs(){
    if(ATTRIBUTEINFO!=null){ return;}
    // An empty array rather than null, so _getAttributes and _getNumberOfAttributes work without
    // special cases and report 0.
    ATTRIBUTEINFO = new AttributeInfo[0];
  }
  private static synchronized void initFields(){
    if(FIELDINFO!=null){ return;}
    // Slot order decides which descriptor comes first in the array handed to _insertFieldInfo:
    // Modulus at 0, Exponent at 1.
    FIELDINFO = new FieldInfo[2];
    FIELDINFO [0] = new FieldInfo();
    FIELDINFO [1] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Modulus";
    FIELDINFO[0].fieldLocalName = "Modulus";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    // The type is the signature namespace's CryptoBinary, not a schema built-in, and Java holds it
    // as a raw byte array. minOccurs and maxOccurs of 1 mean exactly one occurrence.
    FIELDINFO[0].typeJavaName = "byte[]";
    FIELDINFO[0].typeLocalName = "CryptoBinary";
    FIELDINFO[0].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].getterMethod = "getModulus";
    FIELDINFO[0].setterMethod = "setModulus";
    FIELDINFO[0].checkMethod = null;
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "Exponent";
    FIELDINFO[1].fieldLocalName = "Exponent";
    FIELDINFO[1].fieldModel = 1;
    FIELDINFO[1].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[1].isSoapArray = false;
    FIELDINFO[1].maxOccurs = 1;
    FIELDINFO[1].minOccurs = 1;
    FIELDINFO[1].nillable = false;
    FIELDINFO[1].soapArrayDimensions = 0;
    FIELDINFO[1].soapArrayItemTypeJavaName = null;
    FIELDINFO[1].soapArrayItemTypeLocalName = null;
    FIELDINFO[1].soapArrayItemTypeUri = null;
    FIELDINFO[1].typeJavaName = "byte[]";
    FIELDINFO[1].typeLocalName = "CryptoBinary";
    FIELDINFO[1].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[1].getterMethod = "getExponent";
    FIELDINFO[1].setterMethod = "setExponent";
    FIELDINFO[1].checkMethod = null;
  }
  private static boolean init = false;
  static {
    initFields();
    initAttribs();
  }
  /**
   * This is a synchronized instance method, so it holds the monitor of the instance it is called
   * on, not the class monitor that the static init methods use.
   */
  public synchronized FieldInfo[] _getFields(){
    if (init == false) {
      FieldInfo[] superinfo = super._getFields();
      FIELDINFO = _insertFieldInfo(superinfo, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  /**
   * With two local descriptors and a superclass count of n, this returns 2 + n.
   */
  public int _getNumberOfFields() { return FIELDINFO.length + super._getNumberOfFields(); }
  public AttributeInfo[] _getAttributes(){ return ATTRIBUTEINFO;}
  public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
