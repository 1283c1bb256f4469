/*
 * Maps SignaturePropertiesType of the XML Signature namespace to a bean: an optional Id attribute
 * and a repeated SignatureProperty element. Both static descriptor arrays are filled once at class
 * load. The first _getFields call then swaps FIELDINFO for the array _insertFieldInfo builds from
 * the superclass descriptors and this one, guarded by the init flag.
 */
package com.sap.engine.services.wssec.types._mapping.dsig;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SignaturePropertiesTypeSD extends GeneratedComplexType{
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  public int _getModelType(){ return 3;}
  public String _d_originalUri(){ return "http://www.w3.org/2000/09/xmldsig#";}
  public String _d_originalLocalName(){ return "SignaturePropertiesType";}
  private static synchronized void initAttribs(){
    if(ATTRIBUTEINFO!=null){ return;}
    // One attribute, Id, typed as schema ID but held as String; required is false and no check
    // method is named.
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO [0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "Id";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Id";
    ATTRIBUTEINFO[0].typeName = "ID";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setId";
    ATTRIBUTEINFO[0].getterMethod = "getId";
    ATTRIBUTEINFO[0].checkMethod = null;
  }
  private static synchronized void initFields(){
    if(FIELDINFO!=null){ return;}
    FIELDINFO = new FieldInfo[1];
    FIELDINFO [0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "SignatureProperty";
    FIELDINFO[0].fieldLocalName = "SignatureProperty";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].isSoapArray = false;
    // Integer.MAX_VALUE serves as no upper limit on repeats, so the Java type is the array
    // SignaturePropertyType[]. minOccurs 1 asks for at least one entry.
    FIELDINFO[0].maxOccurs = java.lang.Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.dsig.SignaturePropertyType[]";
    FIELDINFO[0].typeLocalName = "SignaturePropertyType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].getterMethod = "getSignatureProperty";
    FIELDINFO[0].setterMethod = "setSignatureProperty";
    FIELDINFO[0].checkMethod = null;
  }
  /**
   * Stays false until the first _getFields call finishes the merge, and after that it keeps the
   * merge from running again.
   */
  private static boolean init = false;
  static {
    initFields();
    initAttribs();
  }
  /**
   * Synchronized on the instance; the first call does the merge, and every call returns the shared
   * static array.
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
   * With one local descriptor and a superclass count of n, this returns 1 + n.
   */
  public int _getNumberOfFields() { return FIELDINFO.length + super._getNumberOfFields(); }
  public AttributeInfo[] _getAttributes(){ return ATTRIBUTEINFO;}
  public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
