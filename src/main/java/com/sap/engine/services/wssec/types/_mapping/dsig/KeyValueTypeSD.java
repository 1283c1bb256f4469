/*
 * Maps the KeyValueType type of the W3C XML Signature namespace to a Java bean, using static
 * descriptor arrays that the encoding base class reads. The static block fills three element
 * descriptors and an empty attribute array once, at class load. The first _getFields call then
 * passes the superclass descriptors and these to _insertFieldInfo and stores the result back in
 * FIELDINFO, so later callers get that array. The init methods are static synchronized and
 * _getFields locks KeyValueTypeSD.class, so the initial fill and the one-time merge share the
 * class monitor.
 */
package com.sap.engine.services.wssec.types._mapping.dsig;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class KeyValueTypeSD extends GeneratedComplexType{
  /**
   * Class-wide state shared by every instance; each init method returns at once when its array is
   * already non-null, so it is filled only once.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  public int _getModelType(){ return 2;}
  public String _d_originalUri(){ return "http://www.w3.org/2000/09/xmldsig#";}
  public String _d_originalLocalName(){ return "KeyValueType";}
  private static synchronized void initAttribs(){
    if(ATTRIBUTEINFO!=null){ return;}
    // KeyValueType has no attributes, so a zero-length array is stored rather than null, and
    // _getNumberOfAttributes returns 0 instead of throwing.
    ATTRIBUTEINFO = new AttributeInfo[0];
  }
  private static synchronized void initFields(){
    if(FIELDINFO!=null){ return;}
    FIELDINFO = new FieldInfo[3];
    FIELDINFO [0] = new FieldInfo();
    FIELDINFO [1] = new FieldInfo();
    FIELDINFO [2] = new FieldInfo();
    // Descriptors name the bean's getter, setter and isSet methods only as strings, which the
    // compiler does not check against the bean class.
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "DSAKeyValue";
    FIELDINFO[0].fieldLocalName = "DSAKeyValue";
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
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.dsig.DSAKeyValueType";
    FIELDINFO[0].typeLocalName = "DSAKeyValueType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].getterMethod = "getDSAKeyValue";
    FIELDINFO[0].setterMethod = "setDSAKeyValue";
    FIELDINFO[0].checkMethod = "isSetDSAKeyValue";
    FIELDINFO[1].defaultValue = null;
    FIELDINFO[1].fieldJavaName = "RSAKeyValue";
    FIELDINFO[1].fieldLocalName = "RSAKeyValue";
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
    FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.dsig.RSAKeyValueType";
    FIELDINFO[1].typeLocalName = "RSAKeyValueType";
    FIELDINFO[1].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[1].getterMethod = "getRSAKeyValue";
    FIELDINFO[1].setterMethod = "setRSAKeyValue";
    FIELDINFO[1].checkMethod = "isSetRSAKeyValue";
    // The third slot maps to org.w3c.dom.Element, and its type URI is the XML Schema namespace
    // with anyType rather than the signature namespace.
    FIELDINFO[2].defaultValue = null;
    FIELDINFO[2].fieldJavaName = "_any";
    FIELDINFO[2].fieldLocalName = "";
    FIELDINFO[2].fieldModel = 5;
    FIELDINFO[2].fieldUri = "";
    FIELDINFO[2].isSoapArray = false;
    FIELDINFO[2].maxOccurs = 1;
    FIELDINFO[2].minOccurs = 1;
    FIELDINFO[2].nillable = false;
    FIELDINFO[2].soapArrayDimensions = 0;
    FIELDINFO[2].soapArrayItemTypeJavaName = null;
    FIELDINFO[2].soapArrayItemTypeLocalName = null;
    FIELDINFO[2].soapArrayItemTypeUri = null;
    FIELDINFO[2].typeJavaName = "org.w3c.dom.Element";
    FIELDINFO[2].typeLocalName = "anyType";
    FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[2].getterMethod = "get_any";
    FIELDINFO[2].setterMethod = "set_any";
    FIELDINFO[2].checkMethod = "isSet_any";
  }
  /**
   * Declared before the static block, so it is already false when that block runs; only _getFields
   * sets it to true, after the merge.
   */
  private static boolean init = false;
  static {
    initFields();
    initAttribs();
  }
  public FieldInfo[] _getFields(){
    synchronized (KeyValueTypeSD.class) {
    if (init == false) {
      FieldInfo[] superinfo = super._getFields();
      // Reassigning the static FIELDINFO changes what every instance and every later reader sees,
      // not just this call's return value.
      FIELDINFO = _insertFieldInfo(superinfo, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
    }
  }
  /**
   * Adds the current FIELDINFO length to the superclass count; with the three descriptors from
   * initFields and a superclass count of n, this returns 3 + n.
   */
  public int _getNumberOfFields() { return FIELDINFO.length + super._getNumberOfFields(); }
  public AttributeInfo[] _getAttributes(){ return ATTRIBUTEINFO;}
  public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
