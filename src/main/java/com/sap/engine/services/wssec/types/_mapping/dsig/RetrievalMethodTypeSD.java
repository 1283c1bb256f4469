/*
 * Maps RetrievalMethodType of the XML Signature namespace to a bean. It has optional URI and Type
 * attributes, both anyURI held as String, and one optional Transforms child element. The static
 * block fills both arrays once. On its first call, _getFields combines the superclass descriptors
 * with the local one through _insertFieldInfo and caches the result in FIELDINFO, using the init
 * flag and the calling instance's monitor.
 */
package com.sap.engine.services.wssec.types._mapping.dsig;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RetrievalMethodTypeSD extends GeneratedComplexType{
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  public int _getModelType(){ return 3;}
  public String _d_originalUri(){ return "http://www.w3.org/2000/09/xmldsig#";}
  public String _d_originalLocalName(){ return "RetrievalMethodType";}
  private static synchronized void initAttribs(){
    if(ATTRIBUTEINFO!=null){ return;}
    // Two attribute descriptors: URI in slot 0 and Type in slot 1. Both have required false and no
    // check method, so neither names an isSet accessor.
    ATTRIBUTEINFO = new AttributeInfo[2];
    ATTRIBUTEINFO [0] = new AttributeInfo();
    ATTRIBUTEINFO [1] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "URI";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "URI";
    // anyURI values are not turned into a URI object; typeJavaName keeps them as java.lang.String,
    // so the bean gets the text unchanged.
    ATTRIBUTEINFO[0].typeName = "anyURI";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setURI";
    ATTRIBUTEINFO[0].getterMethod = "getURI";
    ATTRIBUTEINFO[0].checkMethod = null;
    ATTRIBUTEINFO[1].fieldLocalName = "Type";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Type";
    ATTRIBUTEINFO[1].typeName = "anyURI";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setType";
    ATTRIBUTEINFO[1].getterMethod = "getType";
    ATTRIBUTEINFO[1].checkMethod = null;
  }
  private static synchronized void initFields(){
    if(FIELDINFO!=null){ return;}
    FIELDINFO = new FieldInfo[1];
    FIELDINFO [0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Transforms";
    FIELDINFO[0].fieldLocalName = "Transforms";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = 1;
    // minOccurs 0 with maxOccurs 1 lets Transforms be absent or appear once. The mapped value is
    // therefore a single TransformsType, not an array.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.dsig.TransformsType";
    FIELDINFO[0].typeLocalName = "TransformsType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2000/09/xmldsig#";
    FIELDINFO[0].getterMethod = "getTransforms";
    FIELDINFO[0].setterMethod = "setTransforms";
    FIELDINFO[0].checkMethod = null;
  }
  private static boolean init = false;
  static {
    initFields();
    initAttribs();
  }
  /**
   * The init test and the reassignment of the static FIELDINFO run under this instance's monitor,
   * not the class monitor.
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
  /**
   * Returns 2, for URI and Type; unlike fields, attributes are not combined with any superclass
   * descriptors.
   */
  public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
