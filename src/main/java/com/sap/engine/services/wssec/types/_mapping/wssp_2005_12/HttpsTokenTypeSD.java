/*
 * Describes the schema type HttpsTokenType to the encoding framework: one optional boolean
 * attribute, RequireClientCertificate, and one wildcard element field that holds any number of DOM
 * elements. The static block fills ATTRIBUTEINFO and FIELDINFO when the class loads, so the
 * accessors never see null arrays. The first _getFields call then swaps FIELDINFO for its
 * combination with the superclass fields, and every later call reuses that array.
 */
package com.sap.engine.services.wssec.types._mapping.wssp_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class HttpsTokenTypeSD extends GeneratedComplexType{

  public String _d_originalUri() { 
     return "http://docs.oasis-open.org/ws-sx/ws-securitypolicy/200512/ws-securitypolicy"; 
  } 
  public String _d_originalLocalName() { 
     return "HttpsTokenType"; 
  } 

  private static  AttributeInfo[] ATTRIBUTEINFO; 
  private static synchronized void initAttribs() { 
    // Returns early if the array already exists, so calling this again after class load changes
    // nothing.
    if (null != ATTRIBUTEINFO) return ;
    ATTRIBUTEINFO = new AttributeInfo[1];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "RequireClientCertificate";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "RequireClientCertificate";
    ATTRIBUTEINFO[0].typeName = "boolean";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    // The schema boolean maps to the wrapper Boolean rather than the primitive, so an absent
    // optional attribute can be held as null.
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.Boolean";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = false;
    //Setter method name
    ATTRIBUTEINFO[0].setterMethod = "setRequireClientCertificate";
    //Getter method name
    ATTRIBUTEINFO[0].getterMethod = "getRequireClientCertificate";
    //Method name for check if field is set
    ATTRIBUTEINFO[0].checkMethod = null;
  } 

  private static  FieldInfo[] FIELDINFO; 
  private static synchronized void initFields() {
    if (null != FIELDINFO) return;
    FIELDINFO = new FieldInfo[ 1 ];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    // This entry has no element name and the anyType type, and its Java type is an Element array,
    // so it stands for arbitrary child elements read and written through get_any and set_any.
    FIELDINFO[0].fieldJavaName = "_any";
    FIELDINFO[0].fieldLocalName = "";
    FIELDINFO[0].fieldModel = 5;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // 2147483647 is Integer.MAX_VALUE, used here as no upper limit, while minOccurs 0 allows the
    // content to be absent.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "org.w3c.dom.Element[]";
    FIELDINFO[0].typeLocalName = "anyType";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "get_any";
    FIELDINFO[0].setterMethod = "set_any";
    FIELDINFO[0].checkMethod = null;
  } 

  public int _getModelType() { 
     return 3; 
  } 

  private static boolean init = false; 
  static { initFields(); initAttribs(); } 
  public synchronized FieldInfo[] _getFields() { 
    // Combines with super._getFields only on the first call; the check and the flag update happen
    // under this instance's lock.
    if (!init) { 
       FieldInfo[] parent = super._getFields(); 
       FIELDINFO = _insertFieldInfo(parent, FIELDINFO); 
       init = true; 
    } 
    return FIELDINFO; 
  } 
  public int _getNumberOfFields() { return FIELDINFO.length + super._getNumberOfFields(); } 
  public AttributeInfo[] _getAttributes() { 
     return ATTRIBUTEINFO; 
  } 
  public int _getNumberOfAttributes() { 
     return ATTRIBUTEINFO.length; 
  } 
}
